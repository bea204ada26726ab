/*
 * Holds a module's parameters in two maps keyed by parameter name: one for descriptors and one for
 * current values. It notifies registered PropertyChangeListeners when a stored value changes. A
 * name must be added through addParameter before it can be set, because both setters reject names
 * that have no descriptor. setValue stores the object as given, while setValueString first parses
 * text into the descriptor's declared type.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IElement;
import com.altera.entityinterfaces.IElementClass;
import com.altera.entityinterfaces.IModule;
import com.altera.entityinterfaces.IParameterDescriptor;
import com.altera.entityinterfaces.message.IMessageLogger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParameterGroup implements IElement {
    /**
     * Shares its keys with parameterValues, so adding a second parameter with the same name
     * replaces both entries.
     */
    protected Map<String, IParameterDescriptor> parameterDescriptors =
            new HashMap<String, IParameterDescriptor>();
    protected Map<String, Object> parameterValues = new HashMap<String, Object>();
    protected IModule module;
    protected Collection<PropertyChangeListener> listeners =
            new ArrayList<PropertyChangeListener>();

    public ParameterGroup(IModule module) {
        this.module = module;
    }

    @SuppressWarnings("unchecked")
    public void addParameter(Parameter param) {
        // Linking back lets the parameter's getModule return this group's module.
        param.setParent(this);
        parameterDescriptors.put(param.getName(), param);
        // Seeds the current value with the default, which is null for name-and-type parameters, so
        // the getters throw for them until a value is set.
        parameterValues.put(param.getName(), param.getDefaultValue());
    }

    public IModule getIModule() {
        return module;
    }
    
    public String getName() {
        return null;
    }
    public void setName(String name) {
        
    }
    public IElementClass getElementClass() {
        return null;
    }
    public Collection<IParameterDescriptor> getParameterDescriptors() {
        return parameterDescriptors.values();
    }
    @SuppressWarnings("unchecked")
    public void setValue(String parameterName, Object parameterValue) {
        IParameterDescriptor paramDesc = parameterDescriptors.get(parameterName);
        if (paramDesc == null) {
            throw new IllegalArgumentException();
        }
        // put returns the replaced value. An event fires only when that value was null or differs
        // by equals, so setting the same non-null value twice notifies once.
        Object oldValue = parameterValues.put(parameterName, parameterValue);
        if (oldValue == null || !oldValue.equals(parameterValue)) {
            fireChangeEvent(parameterName, oldValue, parameterValue);
        }
    }
    
    @SuppressWarnings("unchecked")
    public void setValueString(String parameterName, String parameterValue) {
        IParameterDescriptor paramDesc = parameterDescriptors.get(parameterName);
        if (paramDesc == null) {
            throw new IllegalArgumentException();
        }
        // The branch follows the descriptor's declared type: for an Integer parameter, "42" is
        // stored as Integer 42. Enum.valueOf needs the text to match a constant name exactly.
        // Parse failures throw before the map is changed, so the old value stays.
        Class type = paramDesc.getType();
        Object oldValue;
        if (type.equals(Integer.class)) {
            oldValue = parameterValues.put(parameterName, Integer.parseInt(parameterValue));
        } else if (type.equals(Double.class)) {
            oldValue = parameterValues.put(parameterName, Double.valueOf(parameterValue));
      } else if (type.equals(String.class)) {
            oldValue = parameterValues.put(parameterName, parameterValue);
        } else if (type.equals(Boolean.class)) {
            oldValue = parameterValues.put(parameterName, new Boolean(parameterValue));
        } else if (type.isEnum()) {
            oldValue = parameterValues.put(parameterName, Enum.valueOf(paramDesc.getType(), parameterValue));
        } else {
            // Any type other than Integer, Double, String, Boolean or an enum reaches here without
            // touching the map.
            throw new RuntimeException("Unsupported parameter type " + type.getName() + " for parameter " + parameterName);
        }
        // oldValue is compared with the parsed object, and listeners receive that object as the
        // new value.
        Object newValue = parameterValues.get(parameterName);
        if (oldValue == null || !oldValue.equals(newValue)) {
            fireChangeEvent(parameterName, oldValue, newValue);
        }
    }
    
    /**
     * clazz is not consulted; the stored object is cast unchecked, so a type mismatch shows up as
     * ClassCastException where the result is used.
     */
    public <T> T getValue(String parameterName, Class<T> clazz) {
        Object value = parameterValues.get(parameterName);
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return (T)value;
    }
    public String getValueString(String parameterName) {
        Object value = parameterValues.get(parameterName);
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return value.toString();
    }
    public boolean validate(IMessageLogger logger) {
        return true;
    }
    public void importFromXML(String xmlClassPath) {
    }
    /**
     * A fresh event is built for each listener, and listeners are called in the order they were
     * added. An exception from one listener stops delivery to the ones after it.
     */
    protected void fireChangeEvent (String parameterName, Object oldValue, Object newValue) {
        Iterator<PropertyChangeListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PropertyChangeEvent ev = new PropertyChangeEvent(this, parameterName, oldValue, newValue);
            PropertyChangeListener listener = it.next();
            listener.propertyChange(ev);
        }
    }
    
    public void addChangeListener(PropertyChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice, and
        // removeChangeListener drops only its first occurrence.
        this.listeners.add(listener);
    }
    public void removeChangeListener(PropertyChangeListener listener) {
        this.listeners.remove(listener);  
    }


    public boolean hasExtension(Class clazz) {
        return false;
    }
    public <T> T getExtension(Class<T> clazz) {
        return null;
    }

}
