/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.librarianinterfaces;

/** A component version; toString gives its text. */
public interface IVersion {
}
