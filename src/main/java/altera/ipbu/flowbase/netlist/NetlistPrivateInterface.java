/*
 * A section of named text values ("privates") that a flow keeps for its plug-ins.
 */
package altera.ipbu.flowbase.netlist;

public interface NetlistPrivateInterface {
    NetlistPrivate getPrivate(String name);

    /** The value of a private, or defaultValue where there is none. */
    String getValue(String name, String defaultValue);

    String getStringValue(String name, String defaultValue);

    boolean getBooleanValue(String name, boolean defaultValue);
}
