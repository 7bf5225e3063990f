/*
 * Sets a view's background from the inherited resourceType and resourceId, taking colors and
 * drawables from the SkinManager singleton. Drawable backgrounds are set here only for TextView;
 * other views go to the base class.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 背景设置
 * 1. color 类型：设置背景色
 * 2. drawable 类型：TextView 直接设置背景图，其他 View 交给父类处理
 */
public class BackgroundStyler extends ViewPropertyBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BackgroundStyler() {
    }

    @Override
    public void applyBackground(View view) {
        // When the PatchProxy call reports isSupported, the body is skipped; applyDrawable uses
        // the same guard.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7186,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("color".equals(this.resourceType)) {
            view.setBackgroundColor(SkinManager.getInstance().getColor(this.resourceId));
        } else if ("drawable".equals(this.resourceType)) {
            if (view instanceof TextView) {
                Drawable d = SkinManager.getInstance().getDrawable(this.resourceId);
                // A null drawable leaves the current background alone, and a resourceType other
                // than color or drawable does nothing.
                if (d != null) {
                    applyDrawable(view, d);
                }
            } else {
                super.applyBackground(view);
            }
        }
    }

    @Override
    public void applyDrawable(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, 7187,
                new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setBackground(drawable);
    }
}
