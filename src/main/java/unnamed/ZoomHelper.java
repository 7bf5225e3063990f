/*
 * Static zoom entry points taking an IZoom, a target zoom, a focus point and an animate flag, plus
 * a mode in the second; both return without acting.
 */
package unnamed;

import com.torlebex.qmres.imageview.zoom.IZoom;

public final class ZoomHelper {

    public static void zoomTo(IZoom m, float targetZoom, float focusX, float focusY,
                              boolean animate) {
    }

    public static void zoomToWithMode(IZoom m, float targetZoom, float focusX, float focusY, boolean animate, int mode) {
    }

}
