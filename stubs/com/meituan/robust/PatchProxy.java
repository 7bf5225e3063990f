/*
 * Stand-in for Robust's PatchProxy (the hot-patch library is not served). A guarded method asks it first; with no
 * patch loaded (redirect null) the answer is isSupported == false and the method's own body runs.
 */
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        String methodName = String.valueOf(methodNumber);
        if (redirect != null && redirect.isSupport(methodName, params)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, params);
        }
        return result;
    }
}
