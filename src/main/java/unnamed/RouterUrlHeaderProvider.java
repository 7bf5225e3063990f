/*
 * Registered with the router as its header service. It supplies header maps and decides per key
 * whether a request carries the token. `header` returns null, `qmToken` returns a fresh map with a
 * single refresh-type entry, and `checkUrl` tests the key against a fixed address. The patched
 * methods return a supported Robust patch's result in place of their own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.HashMap;

@RouterService(interfaces = RouterHeaderService.class)
public class RouterUrlHeaderProvider implements RouterHeaderService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提供一些router请求必须携带的header
     */
    @Override
    public HashMap<String, String> header() {
        return null;
    }

    /**
     * 提供一些http请求必须携带的header
     */
    @Override
    public HashMap<String, String> qmToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27694, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // The capacity of 3 only pre-sizes the map; it holds one entry. Each call builds a new
        // map, so callers can change it without affecting later calls.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("refresh-type", "0");
        return map;
    }

    /**
     * 请求地址是否需要携带qm-token
     *
     * @return true 需要携带 false 不需要
     */
    @Override
    public boolean checkUrl(String key, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, url}, this, changeQuickRedirect, false, 27695, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the key is a suffix of the fixed string, e.g. the whole string or its
        // tail; any other key gives false.
        return "https://api-bc.example".endsWith(key);
    }
}
