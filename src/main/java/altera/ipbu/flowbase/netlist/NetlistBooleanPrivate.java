/*
 * A private holding a flag, kept as "1" or "0".
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;

public class NetlistBooleanPrivate extends NetlistPrivate {
    public NetlistBooleanPrivate(String name, boolean value) {
        super(name, StaticValues.getBinaryBoolean(value));
    }

    public boolean getBooleanValue() {
        return StaticValues.getBoolean(getValue());
    }
}
