/*
 * Output a running program wrote, on its standard output or error, read line by line.
 */
package altera.ipbu.flowbase.flowmanager.events;

import java.util.StringTokenizer;

public class ProcessEvent {
    private final boolean stdErr;
    private final StringTokenizer lines;

    public ProcessEvent(boolean stdErr, String text) {
        this.stdErr = stdErr;
        this.lines = new StringTokenizer(text, "\r\n");
    }

    public boolean isStdErr() {
        return stdErr;
    }

    public boolean hasMoreTokens() {
        return lines.hasMoreTokens();
    }

    public String nextToken() {
        return lines.nextToken();
    }
}
