/*
 * A file of a generated netlist and the kind it is (1 for a library package, 2 for a design file).
 */
package altera.ipbu.flowbase.netlist;

public class NetlistFile {
    private final String name;
    private final int type;

    public NetlistFile(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String toString() {
        return name;
    }
}
