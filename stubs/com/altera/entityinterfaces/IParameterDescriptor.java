/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

/** Describes one typed parameter of an element. */
public interface IParameterDescriptor<T> {
    String getName();
    Class<T> getType();

    /** A legal range of values. */
    interface Range<T> {
    }

    /** Units a value is shown in. */
    enum EUnits {
        NONE
    }
}
