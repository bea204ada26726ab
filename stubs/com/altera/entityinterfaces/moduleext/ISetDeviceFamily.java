/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

/** A module that is told the project's device family. */
public interface ISetDeviceFamily {
    void setDeviceFamily(IDeviceFamily family);
}
