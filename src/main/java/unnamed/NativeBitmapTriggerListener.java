package unnamed;

/**
 * Told by NativeBitmapMonitor when the Java heap reaches its threshold, before NativeBitmap starts.
 */
public interface NativeBitmapTriggerListener {
    void onTrigger();
}
