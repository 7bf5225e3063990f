/*
 * Stand-in for Robust's ChangeQuickRedirect (the hot-patch library is not served): the hook that a loaded patch
 * sets on a class's static changeQuickRedirect field.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
