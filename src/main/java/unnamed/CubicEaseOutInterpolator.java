/*
 * Cubic ease-out: the value moves fast, then flattens; halfway through the duration it has covered
 * 87.5% of change (0.5−1 cubed, plus 1).
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class CubicEaseOutInterpolator extends BaseEasingMethod {
    public CubicEaseOutInterpolator(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        float progress = (time / duration) - 1.0f;
        return Float.valueOf((change * ((progress * progress * progress) + 1.0f)) + start);
    }
}
