/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

import com.altera.entityinterfaces.IConnection;

import java.util.Collection;

/** A module that holds a system of connected modules. */
public interface IModuleSystem {
    Collection<IConnection> getConnections();
}
