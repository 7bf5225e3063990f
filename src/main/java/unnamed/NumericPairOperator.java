/*
 * Evaluates both operands and compares them with NumberMath.greaterThan, yielding null unless both
 * are Numbers.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * 运算两个数字的运算符。如果任何一方不为数字返回null。
 */
public class NumericPairOperator extends Expression
{


	public NumericPairOperator()
	{
		super(com.bytedance.adsdk.x.x.e.jw.GT);
	}

	@Override
	public Object cu(Map<String, JSONObject> params)
	{
		Object left = leftOperand.cu(params);
		if (left == null)
			return null;

		// The right operand is never evaluated when the left one yields null.
		Object right = rightOperand.cu(params);
		if (right == null)
			return null;

		if (left instanceof Number && right instanceof Number)
		{
			return NumberMath.greaterThan((Number) left, (Number) right);
		}
		return null;
	}
}
