/*
 * PluginFactory that returns a new DefaultPlugin on each getPlugin call. When PatchProxy reports
 * the call as supported, its Plugin2 result is returned instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PluginProvider implements PluginFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Plugin2 getPlugin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6390, new Class[0], Plugin2.class);
        if (result.isSupported) {
            return (Plugin2) result.result;
        }

        return new DefaultPlugin();
    }
}
