/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces;

import com.altera.librarianinterfaces.IVersion;

/** A catalog entry that creates modules. */
public interface IElementClass {
    IVersion getVersion();
}
