/*
 * Holds one parsed animation: bounds, frame range and rate, layers with an id lookup and
 * precomposition map, images, fonts, glyphs and markers. init stores all of these at once; the
 * getters only read the stored references, so they return null until init has run. Timing helpers
 * derive durations and frames from startFrame, endFrame and frameRate, while a warning set, a
 * tracked counter and two separate performance switches record extra details.
 */
package unnamed;

import android.graphics.Rect;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.bytedance.component.sdk.annotation.RestrictTo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a warning repeated during loading is logged every time but stored once.
     */
    public final HashSet<String> warnings = new HashSet<>();
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public List<Marker> markers;
    public List<com.bytedance.adsdk.lottie.jw.jw.e> layers;
    public SparseArray<FontCharacter> characters;
    public LongSparseArray<com.bytedance.adsdk.lottie.jw.jw.e> layerMapById;
    public Map<String, List<com.bytedance.adsdk.lottie.jw.jw.e>> precompositions;
    public Map<String, ImageAsset> images;
    public Map<String, Font> fonts;
    public boolean performanceTrackingEnabled;
    /**
     * Changed only through addTrackedCount; deltas may be negative.
     */
    public int trackedCount = 0;
    public SparseArray<FontCharacter> getCharacters() {
        return characters;
    }

    public Map<String, Font> getFonts() {
        return fonts;
    }

    public float getDurationFrames() {
        // Counts frames, not time: start 10 and end 70 give 60.
        return endFrame - startFrame;
    }

    public float lerpFrame(float progress) {
        // Maps progress 0 to startFrame and 1 to endFrame; with start 10, end 30 and progress 0.25
        // the result is 15.
        return MathUtils.lerp(startFrame, endFrame, progress);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public com.bytedance.adsdk.lottie.jw.jw.e getLayerById(long id) {
        // LongSparseArray returns null for an id with no layer.
        return layerMapById.get(id);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addTrackedCount(int delta){
        this.trackedCount += delta;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate,
                     List<com.bytedance.adsdk.lottie.jw.jw.e> layers,
                     LongSparseArray<com.bytedance.adsdk.lottie.jw.jw.e> layerMap,
                     Map<String, List<com.bytedance.adsdk.lottie.jw.jw.e>> precomps, Map<String, ImageAsset> images,
                     SparseArray<FontCharacter> characters, Map<String, Font> fonts,
                     List<Marker> markers) {
        // References are stored as given, so later changes the caller makes to these collections
        // show through the getters.
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMapById = layerMap;
        this.precompositions = precomps;
        this.images = images;
        this.characters = characters;
        this.fonts = fonts;
        this.markers = markers;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        Logger.warning(warning);
        warnings.add(warning);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPerformanceTrackingEnabled(boolean enabled) {
        // Only sets this flag; the PerformanceTracker itself is switched by setTrackerEnabled.
        performanceTrackingEnabled = enabled;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPerformanceTrackingEnabled() {
        return performanceTrackingEnabled;
    }

    public Rect getBounds() {
        return bounds;
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    public Marker getMarker(String markerName) {
        // Linear scan that returns the first marker whose name matches, or null; markers must
        // already be set by init.
        int size = markers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = markers.get(i);
            if (marker.matchesName(markerName)) {
                return marker;
            }
        }
        return null;
    }

    /** The frame that the animation starts at. */
    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    /**
     * The composition frame rate.
     */
    public float getFrameRate() {
        return frameRate;
    }

    /**
     * The total time for the animation at 1x playback speed.
     */
    public float getDurationMs() {
        // Frames divided by the rate give seconds: 60 frames at 30 fps is 2 s, so 2000. The long
        // cast drops any fractional millisecond before the float is returned.
        return (long)(getDurationFrames() / frameRate * 1000);
    }

    public Map<String, ImageAsset> getImages() {
        return images;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getTrackedCount(){
        return trackedCount;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<com.bytedance.adsdk.lottie.jw.jw.e> getPrecompositionLayers(String id) {
        // Null when no precomposition has this id.
        return precompositions.get(id);
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Needs layers set by init; the result is a header line followed by the output for each
        // layer in order.
        for (com.bytedance.adsdk.lottie.jw.jw.e layer : layers) {
            sb.append(layer.f("\t"));
        }
        return sb.toString();
    }

    public void setTrackerEnabled(boolean enabled){
        performanceTracker.setEnabled(enabled);
    }

    public List<com.bytedance.adsdk.lottie.jw.jw.e> getLayers() {
        return layers;
    }
}
