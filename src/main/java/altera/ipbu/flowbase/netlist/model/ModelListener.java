/*
 * A view told after each change of a model.
 */
package altera.ipbu.flowbase.netlist.model;

public interface ModelListener {
    void modelUpdated(ModelBaseClass model);
}
