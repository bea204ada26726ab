/*
 * Hears the output of a program a flow runs.
 */
package altera.ipbu.flowbase.flowmanager.events;

public interface ProcessListener {
    void dataReceived(ProcessEvent pe);
}
