/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.message;

/** Where the tool collects the messages of a validation or generation. */
public interface IMessageLogger {
}
