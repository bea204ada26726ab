/*
 * A file a generation writes, with what it is for, as the generation summary lists it.
 */
package altera.ipbu.flowbase.plugin;

import java.io.File;

public class SummaryFile {
    private final File file;
    private final String description;

    public SummaryFile(File file, String description) {
        this.file = file;
        this.description = description;
    }

    public File getFile() {
        return file;
    }

    public String getDescription() {
        return description;
    }
}
