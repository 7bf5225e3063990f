/*
 * Receives a chosen speed, as a float, through one method.
 */
package unnamed;

public interface SpeedSelectListener {
    void onSpeedSelected(float speed);

}
