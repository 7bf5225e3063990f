/*
 * Stand-in for Robust's Patch: one patch file that a PatchManipulate offers.
 */
package com.meituan.robust;

public class Patch {
}
