/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.elementclassext;

/** Optional documentation of a catalog entry. */
public interface IElementClassDocumentationInfo {
}
