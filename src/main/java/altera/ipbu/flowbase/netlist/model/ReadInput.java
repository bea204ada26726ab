/*
 * Reads a text file line by line or as white-space separated numbers.
 */
package altera.ipbu.flowbase.netlist.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class ReadInput {
    private final BufferedReader reader;
    private String nextLine;
    /**
     * Starts empty so that the first readToken call pulls in a line.
     */
    private StringTokenizer tokens = new StringTokenizer("");

    public ReadInput(String fileName) throws IOException {
        reader = new BufferedReader(new FileReader(fileName));
        // One line is always read ahead: nextLine is what the next readLine returns, or null at
        // end of file.
        nextLine = reader.readLine();
    }

    public boolean hasMoreElements() {
        // True can still be followed by an IOException from readDouble or readInt when every
        // remaining line is blank.
        return tokens.hasMoreTokens() || nextLine != null;
    }

    public String readLine() throws IOException {
        String line = nextLine;
        nextLine = reader.readLine();
        // Drops any unread tokens, so a readLine after readInt skips the rest of the line being
        // tokenized.
        tokens = new StringTokenizer("");
        return line;
    }

    private String readToken() throws IOException {
        // Blank lines give no tokens, so the loop moves on to the next line until a token is found
        // or input ends.
        while (!tokens.hasMoreTokens()) {
            if (nextLine == null) {
                throw new IOException("End of input");
            }
            tokens = new StringTokenizer(readLine());
        }
        return tokens.nextToken();
    }

    public double readDouble() throws IOException {
        return Double.parseDouble(readToken());
    }

    public int readInt() throws IOException {
        return Integer.parseInt(readToken());
    }

    public void close() throws IOException {
        reader.close();
    }
}
