/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

/** The tool's link to synthesis, handed to a generation. */
public interface IQuartusSynthLink {
}
