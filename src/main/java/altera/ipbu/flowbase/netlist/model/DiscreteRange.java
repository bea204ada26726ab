/*
 * The legal values of a private, as a list.
 */
package altera.ipbu.flowbase.netlist.model;

public class DiscreteRange {
    private final String[] validValues;

    public DiscreteRange(String[] validValues) {
        this.validValues = validValues;
    }

    public String[] getValidValues() {
        return validValues;
    }
}
