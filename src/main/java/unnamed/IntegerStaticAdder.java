/*
 * Lottie value callback that returns the keyframe-interpolated integer shifted by the fixed value
 * held by the callback.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * A {@link LottieValueCallback} for an integer where you can add a static value.
 */
public class IntegerStaticAdder extends LottieValueCallback<Integer> {

    public Integer getStaticValue(LottieFrameInfo<Integer> params) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor "
                + ", call setValue, or override getValue.");
        }
        return (Integer) value;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> params) {
        // With start 0, end 100 and progress 0.5, the interpolation gives 50. A static value of 10
        // then makes the result 60.
        return MiscUtils.lerp(params.getStartValue().intValue(),
            params.getEndValue().intValue(),
            params.getInterpolatedKeyframeProgress()) + getStaticValue(params)
            .intValue();
    }
}
