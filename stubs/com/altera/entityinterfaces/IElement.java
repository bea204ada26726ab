/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

import com.altera.entityinterfaces.message.IMessageLogger;

import java.beans.PropertyChangeListener;
import java.util.Collection;

/** A named set of parameters the tool reads and writes by name. */
public interface IElement {
    Collection<IParameterDescriptor> getParameterDescriptors();
    void setValue(String parameterName, Object parameterValue);
    void setValueString(String parameterName, String parameterValue);
    <T> T getValue(String parameterName, Class<T> clazz);
    String getValueString(String parameterName);
    boolean validate(IMessageLogger logger);
    void addChangeListener(PropertyChangeListener listener);
    void removeChangeListener(PropertyChangeListener listener);
}
