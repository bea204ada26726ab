/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.sopcmodel.util;

/** The system builder's name for a generator run from the tool. */
public interface IModuleGenerateFromIPTB {
}
