/*
 * One named text value of a model, with an optional range of legal values and an enabled flag.
 * Setting it through setValue tells the owning model, which keeps every view in step.
 */
package altera.ipbu.flowbase.netlist;

import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

public class NetlistPrivate implements WriteablePropertyInterface {
    private final String name;
    private String value;
    private Object range;
    private boolean enabled = true;
    private ModelBaseClass owner;

    public NetlistPrivate(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) throws Exception {
        String old = this.value;
        this.value = value;
        if (owner != null && !value.equals(old)) {
            owner.privateChanged(this);
        }
    }

    /** Changes the value without telling the model. */
    public void setValueSilent(String value) {
        this.value = value;
    }

    public void setOwner(ModelBaseClass owner) {
        this.owner = owner;
    }

    public boolean hasRange() {
        return range != null;
    }

    public Object getRange() {
        return range;
    }

    public void setRange(Object range) {
        this.range = range;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
