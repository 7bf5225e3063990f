/*
 * Patch source that offers no patches: fetchPatchList returns null, and verifyPatch and
 * ensurePatchExist return false for every patch.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.util.List;

public class NoOpPatchManipulate extends PatchManipulate {
    @Override
    public List<Patch> fetchPatchList(Context context) {
        return null;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        return false;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        return false;
    }
}
