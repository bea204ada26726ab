/*
 * The objects a flow shares with code that is not a plug-in.
 */
package altera.ipbu.flowbase;

import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;

public interface SharedObjectsInterface {
    FlowManagerInterface getFlowManager();
}
