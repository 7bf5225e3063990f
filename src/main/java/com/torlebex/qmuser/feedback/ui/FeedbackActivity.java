/*
 * The form keeps the chosen pictures in an ImagePickerAdapter. Tapping its add slot starts
 * ImagePickerActivity with the number already held, and the paths it returns come back through
 * onActivityResult as new Image entries. submit reads the trimmed text and refuses empty text with
 * a toast. Otherwise it sends the text and pictures() through FeedbackModel: success shows a toast
 * and closes the form, and a network error shows a toast and leaves the form open for another try.
 */
package com.torlebex.qmuser.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.feedback.model.FeedbackModel;
import com.torlebex.qmuser.feedback.ui.adapter.ImagePickerAdapter;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultObserver;
import unnamed.PageRoute;
import unnamed.RoutePaths;
import unnamed.RxTransformers;

/**
 * The feedback form (route user/feedback): what went wrong and up to ImagePickerActivity.MAX_IMAGE_COUNT pictures
 * (the add slot opens the picker, a picture's delete takes it off); 提交 sends them and closes the form.
 */
@PageRoute(host = "user", path = "/feedback")
public class FeedbackActivity extends BaseUserActivity {
    public EditText mContentView;
    public ImagePickerAdapter mAdapter;
    public final FeedbackModel mModel = new FeedbackModel();

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_activity, null);
        mContentView = view.findViewById(R.id.et_feedback_content);
        // The adapter's capacity is the same maximum the picker counts against.
        mAdapter = new ImagePickerAdapter(ImagePickerActivity.MAX_IMAGE_COUNT, this);
        // Any click other than on the delete icon is taken as the add slot and opens the picker.
        mAdapter.setOnItemClickListener((v, position) -> {
            if (v.getId() == R.id.iv_grid_recycle_item_del) {
                mAdapter.removeImage(position);
            } else {
                // EXTRA_COUNT tells the picker how many pictures are held already; with 3 held,
                // the picker counts from 3 toward the maximum of 4.
                startActivityForResult(new Intent(this, ImagePickerActivity.class)
                                .putExtra(ImagePickerActivity.EXTRA_COUNT, pictures().size()),
                        RoutePaths.UserRoutes.REQUEST_CODE_111);
            }
        });
        RecyclerView images = view.findViewById(R.id.rv_feedback_images);
        // The span count equals MAX_IMAGE_COUNT, so one grid row holds that many cells.
        images.setLayoutManager(new GridLayoutManager(this, ImagePickerActivity.MAX_IMAGE_COUNT));
        images.setAdapter(mAdapter);
        view.findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> submit());
        return view;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.feedback_title);
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
    }

    /** The picked pictures' paths, without the add slot. */
    private List<String> pictures() {
        List<String> paths = new ArrayList<>();
        for (Image image : mAdapter.getImages()) {
            // The filter is on the path alone, so any entry with a null or empty path is dropped.
            if (TextUtil.isNotEmpty(image.getPath())) {
                paths.add(image.getPath());
            }
        }
        return paths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result intent leave the grid as it
        // is.
        if (requestCode == RoutePaths.UserRoutes.REQUEST_CODE_111 && resultCode == Activity.RESULT_OK && data != null) {
            List<Image> images = new ArrayList<>();
            // With RESULT_OK, ImagePickerActivity always puts this list into the result.
            for (String path : data.getStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS)) {
                images.add(new Image(path));
            }
            mAdapter.addImages(images);
        }
    }

    private void submit() {
        // The text is trimmed, so whitespace-only text counts as empty and is refused before any
        // request.
        String content = mContentView.getText().toString().trim();
        if (content.isEmpty()) {
            SetToast.setToastIntShort(this, R.string.feedback_content_empty);
            return;
        }
        DefaultObserver<BaseResponse> observer = new DefaultObserver<BaseResponse>() {
            @Override
            public void doOnNext(BaseResponse response) {
                SetToast.setToastIntShort(FeedbackActivity.this, R.string.feedback_submit_success);
                finish();
            }

            @Override
            public void onNetError(Throwable e) {
                SetToast.setToastIntShort(FeedbackActivity.this, R.string.feedback_submit_failed);
            }
        };
        addSubscription(observer);
        // pictures() is read at send time, so pictures removed before tapping submit are not sent.
        mModel.saveFeedback(content, pictures()).compose(RxTransformers.defaultTransformer()).subscribe(observer);
    }
}
