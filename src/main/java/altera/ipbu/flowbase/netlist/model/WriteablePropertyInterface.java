/*
 * A model value that a view may set from text.
 */
package altera.ipbu.flowbase.netlist.model;

public interface WriteablePropertyInterface {
    void setValue(String value) throws Exception;
}
