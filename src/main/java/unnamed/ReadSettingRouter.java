/*
 * Route target for host "reader" and path "/reader-setting" that builds an Intent opening
 * ReadSettingActivity from the request's context. createIntent first offers the call to PatchProxy
 * and returns that Intent instead when the proxy reports support.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.reader.ui.ReadSettingActivity;

@RouteAnnotation(
        host = "reader",
        path = "/reader-setting"
)
public class ReadSettingRouter extends RouterTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    public Intent createIntent(@NonNull RouteRequest routeRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{routeRequest}, this, changeQuickRedirect, false, 36838, new Class[]{RouteRequest.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : new Intent(routeRequest.getContext(), ReadSettingActivity.class);
    }
}
