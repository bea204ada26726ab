/*
 * Parameter that keeps a minimum and a maximum value alongside its name, display name and default;
 * getLegalRanges returns null, so callers receive no list of ranges.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IParameterDescriptor;

import java.util.List;

public class ContinuousRangeParameter<T> extends Parameter<T> {
    private T minValue, maxValue;

    public ContinuousRangeParameter(String name, String displayName, T defaultValue, T minValue, T maxValue) {
        super(name, displayName, defaultValue);
        this.maxValue = maxValue;
        this.minValue = minValue;
    }


    @Override
    public List<IParameterDescriptor.Range<T>> getLegalRanges() {
        return null;
    }
}
