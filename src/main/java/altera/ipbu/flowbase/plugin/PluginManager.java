/*
 * Collects what the plug-ins of a flow say they generate: the summary of files with their
 * descriptions, and the netlist files written.
 */
package altera.ipbu.flowbase.plugin;

import altera.ipbu.flowbase.netlist.NetlistFile;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class PluginManager implements NetlistWriteableFileInterface {
    private final List<SummaryFile> generateTimeFiles = new ArrayList<SummaryFile>();
    private final List<NetlistFile> files = new ArrayList<NetlistFile>();

    public void addGenerateTimeFile(String name, String description) {
        addGenerateTimeFile(new SummaryFile(new File(name), description));
    }

    public void addGenerateTimeFile(SummaryFile file) {
        generateTimeFiles.add(file);
    }

    public List<SummaryFile> getGenerateTimeFiles() {
        return generateTimeFiles;
    }

    public void addFile(String name, int type) {
        files.add(new NetlistFile(name, type));
    }

    public List<NetlistFile> getFiles() {
        return files;
    }

    /** Writes each listed file's name and description, one pair a line. */
    public void writeSummary(File summary) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(summary));
        try {
            for (SummaryFile file : generateTimeFiles) {
                out.println(file.getFile().getPath() + " : " + file.getDescription());
            }
        } finally {
            out.close();
        }
    }
}
