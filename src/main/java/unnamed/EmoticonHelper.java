/*
 * Base for emoticon layout helpers: subclasses lay out spans in an EmoticonsTextView and react to
 * EditText changes. Static methods load drawables by resource id, by resource name or from an
 * asset file, and an instance method measures one text line's height from a TextView's text size.
 * Every method with a body first asks PatchProxy, through changeQuickRedirect, for a replacement
 * result and returns it when isSupported is true. Otherwise, loading failures are printed and
 * turned into null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.emoticons_keyboard.emoticons.widget.EmoticonsTextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情助手类
 */
public abstract class EmoticonHelper {
    /**
     * Shared static hook passed to PatchProxy.proxy by each method below; it decides whether a
     * replacement result is returned instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SpannableStringBuilder排版
     */
    public abstract void applySpannable(EmoticonsTextView emoticonsText, SpannableStringBuilder spannableString);

    /**
     * EditText表情排版
     */
    public abstract void onTextChanged(EditText et_content, CharSequence s, int start, int before, int count);

    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getDrawableById(Context context, int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(drawableId)}, null,
                changeQuickRedirect, true, 24112, new Class[]{Context.class, int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Ids of zero or below are rejected without touching resources, so 0 yields null.
        if (drawableId <= 0) {
            return null;
        }
        try {
            // An id with no resource makes getDrawable throw, and the catch turns that into null.
            return context.getResources().getDrawable(drawableId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getDrawableByName(Context context, String drawableName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, drawableName}, null, changeQuickRedirect, true,
                24111, new Class[]{Context.class, String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (null == context || TextUtils.isEmpty(drawableName)) {
            return null;
        }
        try {
            // Keeps only the text before the first dot, so "smile.png" is looked up as "smile".
            if (drawableName.contains(".")) {
                drawableName = drawableName.substring(0, drawableName.indexOf("."));
            }
            int resId;
            Resources resources = context.getResources();
            // mipmap is tried first, and drawable only when that lookup returns 0; if both fail,
            // getDrawable(0) throws and the method returns null.
            resId = resources.getIdentifier(drawableName, "mipmap", context.getPackageName());
            if (resId <= 0) {
                resId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
            }
            return resources.getDrawable(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getAssetDrawable(Context context, String drawableFullFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, drawableFullFileName}, null,
                changeQuickRedirect, true, 24110, new Class[]{Context.class, String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        try {
            AssetManager asset = context.getAssets();
            // try-with-resources closes the asset stream once the bitmap is decoded; a missing
            // asset raises IOException and gives null.
            try (InputStream ims = asset.open(drawableFullFileName)) {
                Bitmap bmp = BitmapFactory.decodeStream(ims);
                return new BitmapDrawable(context.getResources(), bmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * TextView 单行文本高度
     */
    public int getTextLineHeight(TextView textView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false,
                24113, new Class[]{TextView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A fresh Paint with only the TextView's text size is measured, so the view's typeface and
        // line spacing are not part of the result.
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is bottom minus top, rounded up; for example, top -28.4 and bottom 7.3 give
        // ceil(35.7) = 36.
        int height = (int) Math.ceil(fm.bottom - fm.top);
        return height;
    }
}
