/*
 * Declares a static logAdScene hook taking an ad unit, id and scene; its body is empty.
 */
package unnamed;

public final class UnitAdHelper {

    public static void logAdScene(AdUnit adUnit, String adUnitId, String scene) {
    }

}
