/*
 * Parameter that keeps the array of legal values it was given, alongside its name, display name
 * and default; getLegalRanges returns null rather than a list.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IParameterDescriptor;

import java.util.List;

public class DiscreteRangeParameter<T> extends Parameter<T> {
    private T[] legalValues;

    public DiscreteRangeParameter(String name, String displayName, T defaultValue, T[] legalValues) {
        super(name, displayName, defaultValue);
        this.legalValues = legalValues;
    }

    @Override
    public List<IParameterDescriptor.Range<T>> getLegalRanges() {
        return null;    
    }
}
