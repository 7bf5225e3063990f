/*
 * Evaluates a minus node by evaluating its left and right subexpressions against the given JSON
 * map and subtracting the results with NumberMath.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description 减法运算
 */
public class SubtractExpression extends Expression {

    public SubtractExpression() {
        super(com.bytedance.adsdk.x.x.e.jw.MINUS);
    }

    /**
     * 减法运算
     *
     * @return 结果
     */
    @Override
    public Object evaluate(Map<String, JSONObject> json) {
        // A null left result returns null without evaluating right; a non-Number result throws
        // ClassCastException at the cast.
        Object aResult = left.evaluate(json);
        if (aResult == null) {
            return null;
        }
        Object bResult = right.evaluate(json);
        if (bResult == null) {
            return null;
        }
        return NumberMath.subtract((Number) aResult, (Number) bResult);
    }

}
