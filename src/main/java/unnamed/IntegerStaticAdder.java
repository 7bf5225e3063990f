package unnamed;

/**
 * A {@link BaseIntegerFormula} for an integer where you can add a static value.
 */
public class IntegerStaticAdder extends BaseIntegerFormula<Integer> {

    public Integer getStaticValue(FormulaParams<Integer> params) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor "
                + ", call setValue, or override getValue.");
        }
        return (Integer) value;
    }

    @Override
    public Integer compute(FormulaParams<Integer> params) {
        // The static value is added after interpolation. For example, if interpolation yields 5
        // and the value is 3, the result is 8.
        return FormulaUtils.interpolate(params.getStart().intValue(),
            params.getEnd().intValue(),
            params.getFraction()) + getStaticValue(params)
            .intValue();
    }
}
