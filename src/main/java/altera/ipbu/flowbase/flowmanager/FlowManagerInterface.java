/*
 * What a flow tells its plug-ins: where the project, core and output are, the netlist name and
 * language, how much to say, and how to run an external program.
 */
package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.flowmanager.events.ProcessListener;

import java.io.File;

public interface FlowManagerInterface {
    String getProjectDirectory();
    String getCoreDirectory();
    String getOutputDirectory();
    String getQuartusRootDir();
    String getNetlistTop();
    String getHdlType();
    boolean isVerboseMode();
    boolean isDebugMode();

    /**
     * Runs a command in a folder, handing its output to the listener (or to the flow's listeners
     * where it is null); with wait, returns its exit code once it ends.
     */
    int runThreadedSystemCommand(String command, File directory, ProcessListener listener, boolean wait)
            throws Exception;
}
