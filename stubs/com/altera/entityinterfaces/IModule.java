/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

/** An instance of a catalog component, asked for its extensions by interface. */
public interface IModule extends IElement {
    <T> T getExtension(Class<T> clazz);
    boolean hasExtension(Class clazz);
}
