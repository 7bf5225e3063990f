/*
 * Boxed numbers, scratch PointF and ScaleXY objects, and a ColorFilter exposed as interface
 * constants for drawing code. Each point and scale constant is a single mutable instance, so a
 * write by any user changes what every other user reads.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

import com.airbnb.lottie.value.ScaleXY;

public interface DrawConstants {
    Integer VALUE_1 = 1;
    Integer VALUE_2 = 2;
    Integer VALUE_3 = 3;
    Integer VALUE_4 = 4;
    PointF POINT_E = new PointF();
    PointF POINT_F = new PointF();
    Float SIZE_15 = 15f;
    Float SIZE_16 = 16f;
    PointF POINT_I = new PointF();
    PointF POINT_J = new PointF();
    Float ZERO_FLOAT = 0f;
    PointF POINT_L = new PointF();
    ScaleXY POINT_HELPER = new ScaleXY();

    Float ONE_FLOAT = 1f;
    /**
     * DEFAULT_ZERO and DEFAULT_ZERO_2 refer to the same boxed object as ZERO_FLOAT.
     */
    Float DEFAULT_ZERO = ZERO_FLOAT;
    Float DEFAULT_ZERO_2 = DEFAULT_ZERO;

    Float FLOAT_2 = 2f;
    Float FLOAT_3 = 3f;
    Float FLOAT_4 = 4f;
    Float FLOAT_5 = 5f;
    Float FLOAT_6 = 6f;
    Float FLOAT_7 = 7f;
    Float FLOAT_8 = 8f;
    Float FLOAT_9 = 9f;
    Float FLOAT_10 = 10f;
    Float FLOAT_11 = 11f;
    Float FLOAT_12 = 12f;
    Float FLOAT_12_1 = 12.1f;
    Float FLOAT_13 = 13f;
    Float FLOAT_14 = 14f;
    ColorFilter COLOR_FILTER = new ColorFilter();

    /**
     * A zero-length array shared by every user; it has no elements to change.
     */
    Integer[] EMPTY_ARRAY = new Integer[]{};
}
