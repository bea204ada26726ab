/*
 * A message the wizard shows: a title, its text, a severity and the parameter it is about.
 */
package altera.ipbu.flowbase;

public class MessageItem {
    private final String title;
    private final String description;
    private final int severity;
    private final String parameter;

    /**
     * Without a severity the message gets 1, and without a parameter it refers to none.
     */
    public MessageItem(String title, String description) {
        this(title, description, 1, null);
    }

    public MessageItem(String title, String description, int severity) {
        this(title, description, severity, null);
    }

    public MessageItem(String title, String description, int severity, String parameter) {
        this.title = title;
        this.description = description;
        this.severity = severity;
        this.parameter = parameter;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Title and description are joined by ": ", e.g. "Error" and "too long" give "Error: too
     * long".
     */
    public String toString() {
        return title + ": " + description;
    }
}
