/*
 * The list of files a flow writes, with their kinds as in NetlistFile.
 */
package altera.ipbu.flowbase.netlist.legacy;

public interface NetlistWriteableFileInterface {
    void addFile(String name, int type);
}
