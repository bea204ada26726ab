/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext.megawizard;

/** A module that opens a wizard. */
public interface IMegaWizard {
}
