/*
 * Builds the Intent for the "book" host "/tag" route. The request's extras Bundle is copied onto a
 * new Intent. When the Bundle carries CategoryIntentParams, the Intent is aimed at
 * CategoryDetailActivity and the same params are posted through CategoryEventCenter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.categorydetail.view.CategoryDetailActivity;

@RouteAnnotation(host = "book", path = "/tag")
public class CategoryDetailRouter extends RouterTarget {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  @Override
  public Intent createIntent(@NonNull RouteRequest request) {
    // When the patch proxy reports the call as handled, its result is returned and the body below
    // is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 27790, new Class[]{RouteRequest.class}, Intent.class);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
    Intent intent = new Intent();
    // A missing Bundle yields an empty Intent with no target class.
    if (bundle != null) {
      intent.putExtras(bundle);
      CategoryIntentParams intentParams = bundle.getParcelable("INTENT_BOOK_MODULE_DATA");
      if (intentParams != null) {
        intent.setClass(request.getContext(), CategoryDetailActivity.class);
        // The event is posted here, while the Intent is being built, before the returned Intent is
        // used.
        CategoryEventCenter.post(new CategoryParamsEvent(intentParams));
      }
    }
    return intent;
  }
}
