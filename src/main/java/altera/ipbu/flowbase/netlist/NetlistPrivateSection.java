/*
 * A section of privates, which may hold the sections of other plug-ins by name.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.StaticValues;

import java.util.HashMap;
import java.util.Map;

public class NetlistPrivateSection implements NetlistPrivateInterface {
    /**
     * Privates keyed by their own name, so adding a second private of the same name replaces the
     * first.
     */
    private final Map<String, NetlistPrivate> privates = new HashMap<String, NetlistPrivate>();
    /**
     * Nested sections are keyed by the name given to addPluginPrivateSection and are apart from
     * the privates map.
     */
    private final Map<String, NetlistPrivateSection> sections = new HashMap<String, NetlistPrivateSection>();

    public void addPrivate(NetlistPrivate p) {
        privates.put(p.getName(), p);
    }

    public NetlistPrivate getPrivate(String name) {
        return privates.get(name);
    }

    public String getValue(String name, String defaultValue) {
        NetlistPrivate p = privates.get(name);
        // A name that is not held yields defaultValue; this lookup never searches the nested
        // sections.
        return p == null ? defaultValue : p.getValue();
    }

    public String getStringValue(String name, String defaultValue) {
        return getValue(name, defaultValue);
    }

    public boolean getBooleanValue(String name, boolean defaultValue) {
        // An absent private reaches StaticValues.getBoolean as null, along with defaultValue.
        return StaticValues.getBoolean(getValue(name, null), defaultValue);
    }

    public void addPluginPrivateSection(String name, NetlistPrivateSection section) {
        // A section added under a name already used replaces the earlier one.
        sections.put(name, section);
    }

    /** The section of that name, or null. */
    public NetlistPrivateSection getPluginPrivateSection(String name) {
        return sections.get(name);
    }
}
