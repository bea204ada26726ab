/*
 * A flow that generates one netlist into a project folder: it holds the folders and names its
 * plug-ins ask for and runs external programs for them, relaying their output.
 */
package altera.ipbu.flowbase.flowmanager;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * getFlowManager returns this same object, so the flow and its shared objects are one instance.
 */
public class FlowManager implements FlowManagerInterface, SharedObjectsInterface {
    private final File projectDirectory;
    private final File coreDirectory;
    private final String netlistTop;
    private final String hdlType;
    private boolean verbose;
    /**
     * These listeners hear a program's output only when runThreadedSystemCommand is given no
     * listener of its own.
     */
    private final List<ProcessListener> listeners = new ArrayList<ProcessListener>();

    public FlowManager(File projectDirectory, File coreDirectory, String netlistTop, String hdlType) {
        this.projectDirectory = projectDirectory;
        this.coreDirectory = coreDirectory;
        this.netlistTop = netlistTop;
        this.hdlType = hdlType;
    }

    public void addProcessListener(ProcessListener listener) {
        listeners.add(listener);
    }

    public void setVerboseMode(boolean verbose) {
        this.verbose = verbose;
    }

    public String getProjectDirectory() {
        return projectDirectory.getPath();
    }

    public String getCoreDirectory() {
        return coreDirectory.getPath();
    }

    /** The netlist's path without its ending: generated files are named from it. */
    public String getOutputDirectory() {
        // For project folder "out" and netlist "fir_filter", this gives "out/fir_filter" with the
        // platform's separator.
        return new File(projectDirectory, netlistTop).getPath();
    }

    /** The design tool's own folder, from the setting quartus.rootdir. */
    public String getQuartusRootDir() {
        // Falls back to the core folder when quartus.rootdir is not set.
        return System.getProperty("quartus.rootdir", coreDirectory.getPath());
    }

    public String getNetlistTop() {
        return netlistTop;
    }

    public String getHdlType() {
        return hdlType;
    }

    public boolean isVerboseMode() {
        return verbose;
    }

    public boolean isDebugMode() {
        // Read on every call: true only while the system property fir.debug equals "true",
        // ignoring case.
        return Boolean.getBoolean("fir.debug");
    }

    public FlowManagerInterface getFlowManager() {
        return this;
    }

    public int runThreadedSystemCommand(String command, File directory, ProcessListener listener, boolean wait)
            throws Exception {
        // The registered listeners are copied, so later additions do not reach a running command.
        // A given listener replaces them instead of joining them.
        List<ProcessListener> targets = new ArrayList<ProcessListener>(listeners);
        if (listener != null) {
            targets = new ArrayList<ProcessListener>();
            targets.add(listener);
        }
        // The working folder is created first, because the process cannot start in a missing one.
        directory.mkdirs();
        // The command is split on whitespace with no shell and no quoting, so an argument holding
        // spaces becomes several arguments.
        Process process = new ProcessBuilder(command.trim().split("\\s+")).directory(directory).start();
        // Both streams are drained on their own threads so the program cannot stall on a full
        // pipe.
        Thread out = relay(process.getInputStream(), false, targets);
        Thread err = relay(process.getErrorStream(), true, targets);
        // Without wait the call returns 0 at once, and the relays go on delivering output
        // afterwards.
        if (!wait) {
            return 0;
        }
        int result = process.waitFor();
        // Joining the relays after waitFor means every output line has reached the listeners
        // before the exit code is returned.
        out.join();
        err.join();
        return result;
    }

    private Thread relay(final InputStream stream, final boolean stdErr, final List<ProcessListener> targets) {
        Thread thread = new Thread() {
            public void run() {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                try {
                    // Each line becomes one event per target, flagged with its stream, and
                    // listeners are called on this relay thread.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        for (ProcessListener target : targets) {
                            target.dataReceived(new ProcessEvent(stdErr, line));
                        }
                    }
                } catch (IOException e) {
                    // A read error ends this stream's relay after printing; the other stream and
                    // the process carry on.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        return thread;
    }
}
