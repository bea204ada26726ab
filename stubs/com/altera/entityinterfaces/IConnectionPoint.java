/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

/** A port of a module that a connection attaches to. */
public interface IConnectionPoint {
}
