/*
 * The legal values of a whole-number private, from a minimum to a maximum, both included.
 */
package altera.ipbu.flowbase.netlist.model;

public class ContinuousRange {
    private final int minValue;
    private final int maxValue;

    public ContinuousRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return "" + minValue;
    }

    public String getMaxValue() {
        return "" + maxValue;
    }
}
