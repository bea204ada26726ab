/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

/** A connection between two modules of a system. */
public interface IConnection {
}
