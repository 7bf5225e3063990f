package com.torlebex.qmres.imageview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's image view (Fresco).
 */
public class KMImageView extends SimpleDraweeView {
    public KMImageView(Context context) {
        super(context);
    }

    public KMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable resource until the image has loaded; fade says whether the image fades in over it. */
    public void setPlaceholderImage(int placeholderRes, boolean fade) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        getHierarchy().setFadeDuration(fade ? 300 : 0);
    }

    /** Loads the image at uri (none when null) decoded at width x height pixels. */
    public void setImageURI(String uri, int width, int height) {
        if (uri == null) {
            setImageURI((Uri) null);
            return;
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
    }

    public void setImageURI(Uri uri, int width, int height) {
        setImageURI(uri == null ? null : uri.toString(), width, height);
    }

    /** Shows the drawable resource when the image fails to load. */
    public void setFailureImage(int failureRes, boolean fade) {
        getHierarchy().setFailureImage(failureRes);
        getHierarchy().setFadeDuration(fade ? 300 : 0);
    }

    /** Rounds the corners: top left, top right, bottom right, bottom left, in pixels. */
    public void setRoundingParams(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
    }

    /** Loads the image at uri and tells the listener whether it showed. */
    public void setImageURI(String uri, LoadListener listener) {
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setUri(uri == null ? null : Uri.parse(uri))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        listener.onFailure();
                    }
                })
                .build());
    }

    public interface LoadListener {
        void onSuccess();

        void onFailure();
    }

    /** The player's names: a placeholder that does not fade, and showing it in place of the picture. */
    public void setPlaceholderImageFixed(int placeholderRes) {
        setPlaceholderImage(placeholderRes, false);
    }

    public void showPlaceholder() {
        setController(null);
    }

    /** Loads the image at uri at its full size. */
    public void setImageURIHighQuality(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    /** The point of the image (fractions of its width and height) that a crop keeps in sight. */
    public void setActualImageFocusPoint(android.graphics.PointF focusPoint) {
        getHierarchy().setActualImageFocusPoint(focusPoint);
    }
}
