/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

/** The device family the tool's project targets. */
public interface IDeviceFamily {
    String getDisplayName();
}
