/*
 * Registers itself for accelerometer events at UI rate when it is built, if the device has an
 * accelerometer. It reports each reading whose acceleration magnitude minus standard gravity
 * exceeds the threshold. stop() unregisters it, and with no sensor nothing is ever reported.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken: the accelerometer's force beyond gravity passes the threshold
 * (m/s²). Listens from its creation until stop().
 */
public class ShakeDetector implements SensorEventListener {
    public interface ShakeListener {
        void onShake(String force);
    }

    private final SensorManager sensorManager;
    private final int threshold;
    private final ShakeListener listener;

    public ShakeDetector(Context context, int threshold, ShakeListener listener) {
        this.threshold = threshold;
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: x=0, y=0, z=25 gives 25 − 9.81 ≈ 15.19, which with threshold 15 fires as "15".
        // A phone lying at rest gives about 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > threshold) {
            // The listener is called on every reading over the threshold, so one shake can fire it
            // many times.
            listener.onShake(String.valueOf(Math.round(force)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
