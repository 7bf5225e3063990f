/*
 * Stand-in for Robust's PatchProxyResult: whether a patch took the call, and what it returned.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
