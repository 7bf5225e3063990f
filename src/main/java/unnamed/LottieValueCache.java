/*
 * Caches string values per property for Lottie and can redraw the attached animation view.
 * getCachedValue checks the map first; otherwise it computes the value and stores it while caching
 * is enabled. setValue writes straight into the same map and triggers a redraw.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashMap;
import java.util.Map;

public class LottieValueCache {
    public final Map<String, String> cache = new HashMap<>();
    public final LottieDrawable drawable;
    public final LottieAnimationView animationView;
    public boolean cacheEnabled;

    public String identity(String input) {
        return input;
    }

    public String computeValue(String str, String str2) {
        // The default computation ignores keyPath and returns the property itself, so
        // computeValue("layer", "color") gives "color".
        return identity(str2);
    }

    public final void invalidateTargets() {
        LottieAnimationView lottieAnimationView = this.animationView;
        // Both targets are optional, and each one is refreshed only if it is non-null.
        if (lottieAnimationView != null) {
            lottieAnimationView.invalidate();
        }
        LottieDrawable qVar = this.drawable;
        if (qVar != null) {
            qVar.invalidateSelf();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final String getCachedValue(String keyPath, String property) {
        // Lookup is keyed by property alone, so two keyPaths with the same property share one
        // entry.
        if (this.cacheEnabled && this.cache.containsKey(property)) {
            return this.cache.get(property);
        }
        String computeValue = computeValue(keyPath, property);
        if (this.cacheEnabled) {
            this.cache.put(property, computeValue);
        }
        return computeValue;
    }

    public void setValue(String keyPath, String value) {
        this.cache.put(keyPath, value);
        invalidateTargets();
    }

    public LottieValueCache(LottieAnimationView animationView2) {
        cacheEnabled = true;
        this.animationView = animationView2;
        this.drawable = null;
    }

    public LottieValueCache() {
        cacheEnabled = true;
        this.animationView = null;
        this.drawable = null;
    }
}
