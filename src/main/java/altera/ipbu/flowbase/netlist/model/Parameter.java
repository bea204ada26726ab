/*
 * Describes one named, typed parameter, taking its type from the default value or from an explicit
 * class. Ranges, units, validity and extensions have fixed answers. A ParameterGroup sets itself
 * as parent when the parameter is added, and getModule reaches the module through that parent.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IModule;
import com.altera.entityinterfaces.IParameterDescriptor;

import java.util.List;

public class Parameter<T> implements
        IParameterDescriptor<T> {
    protected String name;
    protected String displayName;
    protected T defaultValue;
    protected Class<T> type;
    protected boolean isDerived = false;
    protected boolean isVisible = true;
    protected ParameterGroup parent; 
    
    public Parameter(String name, String displayName, T defaultValue, String[] impactedParams) {
        this.name = name;
        this.displayName = displayName;
        this.defaultValue = defaultValue;
        // The runtime class of the default becomes the type, so an Integer default gives
        // Integer.class, and a null default throws NullPointerException here.
        this.type = (Class<T>) defaultValue.getClass();
    }
    public Parameter(String name, String displayName, T defaultValue) {
        this.name = name;
        this.displayName = displayName;
        this.defaultValue = defaultValue;
        this.type = (Class<T>) defaultValue.getClass();
    }
    public Parameter(String name, Class<T> type) {
        this.name = name;
        this.type = type;
        // With no default, getDefaultValueString throws NullPointerException for a parameter built
        // this way.
        this.defaultValue = null;
    }
    
    public List<Range<T>> getLegalRanges() {
        return null;
    }
    public boolean isDerived () {
        return isDerived;
    }
    public boolean isVisible () {
        return isVisible;
    }
    public boolean isEnabled () {
        return true;
    }
    public boolean isCurrentlyValid() {
        return true;
    }
    public boolean isRelatedToError() {
        // Follows isCurrentlyValid, so with the fixed true above this always returns false.
        return !isCurrentlyValid();
    }
    public EUnits getUnits () {
        return null;
    }
     public String getName() {
        return name;
    }
    public String getDisplayName() {
        return displayName;
    }
    public Class<T> getType() {
        return type;
    }
    public T getDefaultValue() {
        return defaultValue;
    }
    public String getDefaultValueString() {
        return this.defaultValue.toString();
    }
    public boolean hasExtension(Class clazz) {
        return false;
    }
    public <TT> TT getExtension(Class<TT> clazz) {
        return null;
    }
    public void setParent(ParameterGroup parent) {
        this.parent =  parent;
    }
    public IModule getModule() {
        // Parent is null until setParent runs, so calling this before the parameter joins a group
        // throws NullPointerException.
        return parent.getIModule();
    }
}
