/*
 * Reads the OAID from a platform ID provider reached by reflection. The static block loads the
 * class, creates an instance with its no-arg constructor and looks up getOAID(Context);
 * isSupported reports whether all three steps succeeded, and getOaid calls the method when they
 * did.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidProvider implements OaidSupplier {
    public static Class<?> idProviderClass;
    public static Object idProviderInstance;
    public static Method oaidMethod;

    static {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            idProviderClass = cls;
            Object newInstance = cls.newInstance();
            idProviderInstance = newInstance;
            oaidMethod = idProviderClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            String tag = OaidConstants.TAG;
            StringBuilders.of("Api#static reflect exception! ").append(e.getMessage());
        }
    }

    public static boolean isReflectReady() {
        return (idProviderClass == null || idProviderInstance == null || oaidMethod == null) ? false : true;
    }

    @Override
    public OaidSupplier.OaidResult getOaid(Context context) {
        try {
            OaidSupplier.OaidResult oaidResult = new OaidSupplier.OaidResult();
            Method method = oaidMethod;
            Object obj = null;
            String str = null;
            if (idProviderInstance != null && method != null) {
                try {
                    // Any invocation error or a non-String return is caught here, leaving oaid
                    // null instead of failing the call.
                    Object invoke = method.invoke(idProviderInstance, context);
                    if (invoke != null) {
                        str = (String) invoke;
                    }
                    obj = str;
                } catch (Exception unused) {
                    obj = str;
                }
            }
            oaidResult.oaid = (String) obj;
            return oaidResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        return isReflectReady();
    }
}
