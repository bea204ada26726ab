/*
 * A private holding a whole number.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;

public class NetlistIntegerPrivate extends NetlistPrivate {
    public NetlistIntegerPrivate(String name, int value) {
        // Stored as decimal text, e.g. 37 as "37".
        super(name, "" + value);
    }

    /**
     * The text is trimmed and parsed; text that is not a whole number throws
     * NumberFormatException.
     */
    public int getIntegerValue() {
        return StaticValues.getInteger(getValue());
    }

    /**
     * Like the String form, this leaves the owning model unaware of the change.
     */
    public void setValueSilent(int value) {
        setValueSilent("" + value);
    }
}
