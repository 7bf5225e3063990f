/*
 * Stand-in for Robust's PatchManipulate: where patches are listed, verified and checked on disk.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
