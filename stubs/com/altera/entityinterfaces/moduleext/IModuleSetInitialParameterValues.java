/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

/** A module that is told which tool creates it. */
public interface IModuleSetInitialParameterValues {
    void setInitialParameterValues(EToolContext tool);

    /** The tool a module is created in. */
    enum EToolContext {
        MEGAWIZARD, SYSTEM_BUILDER
    }
}
