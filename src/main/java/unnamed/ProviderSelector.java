/*
 * Picks a device-vendor provider by running vendor checks in a fixed order, and records the one
 * chosen in a static field.
 */
package unnamed;

import android.content.Context;

public class ProviderSelector {

    /**
     * 选择可用provider类型
     * 0:其他;  1:Huawei  2:xiaomi  3:Lenovo  4:Oppo  5:Vivo
     */
    public static int providerType = 0;

    /**
     * 创建对应的provider
     *
     * @param context 上下文
     */
    public static VendorProvider createProvider(Context context) {
        // The first matching check wins. Lenovo, although coded 3, is tried last, and each call
        // overwrites providerType.
        if (RomUtils.isHuawei()) {  //华为
            providerType = 1;
            return new HuaweiProvider(context);
        }
        if (XiaomiProvider.isSupported(context)) {   //小米
            providerType = 2;
            return new XiaomiProvider(context);
        }
        if (OppoProvider.isSupported(context)) {   //Oppo
            providerType = 4;
            return new OppoProvider(context);
        }
        if (VivoProvider.isSupported(context)) {   //Vivo
            providerType = 5;
            return new VivoProvider(context);
        }
        if (LenovoHelper.isSupported(context)) {   //Lenovo
            providerType = 3;
            return new LenovoProvider(context);
        }
        // When no check matches, the type is reset to 0 and a default provider is returned.
        providerType = 0;
        return new DefaultProvider();

    }
}
