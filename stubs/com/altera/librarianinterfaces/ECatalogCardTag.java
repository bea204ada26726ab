/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.librarianinterfaces;

/** Tags of a component's catalog card. */
public enum ECatalogCardTag {
    AUTHORSHIP, DESCRIPTION
}
