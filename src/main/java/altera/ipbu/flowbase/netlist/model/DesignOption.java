/*
 * One way out of a design conflict that the design assistant offers: a title and what it does.
 */
package altera.ipbu.flowbase.netlist.model;

public class DesignOption {
    private final String title;
    private final String description;

    public DesignOption(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
