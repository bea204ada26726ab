/*
 * Conversions shared by the wizard and the generators: private values are text, booleans are
 * stored as "1" and "0".
 */
package altera.ipbu.flowbase;

import java.util.Vector;

public class StaticValues {
    public static final String NL = System.getProperty("line.separator");
    public static final String _VHDL = "VHDL";

    public static int getInteger(String value) {
        return Integer.parseInt(value.trim());
    }

    /** "1" and "true" (any case) are true; anything else is false. */
    public static boolean getBoolean(String value) {
        return value != null && (value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
    }

    public static boolean getBoolean(String value, boolean defaultValue) {
        return value == null ? defaultValue : getBoolean(value);
    }

    public static String getBinaryBoolean(boolean value) {
        return value ? "1" : "0";
    }

    /** The top design file of a netlist: .vhd for VHDL, .v otherwise. */
    public static String getDesignFileName(String netlistTop, String hdlType) {
        return netlistTop + (_VHDL.equalsIgnoreCase(hdlType) ? ".vhd" : ".v");
    }

    /** Keeps printable ASCII, tabs and line breaks. */
    public static String filterAsciiLine(String line) {
        return line.replaceAll("[^\\x20-\\x7E\\t\\r\\n]", "");
    }

    /** Splits at the first occurrence of c into two parts, or returns the whole line alone. */
    public static Vector splitOnChar(String line, char c) {
        Vector<String> parts = new Vector<String>();
        int at = line.indexOf(c);
        if (at < 0) {
            parts.add(line);
        } else {
            parts.add(line.substring(0, at));
            parts.add(line.substring(at + 1));
        }
        return parts;
    }
}
