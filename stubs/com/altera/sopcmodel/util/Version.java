/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.sopcmodel.util;

import com.altera.librarianinterfaces.IVersion;

/** A dotted version number such as 8.1 or 9.0.2. */
public class Version implements IVersion {
    private final int[] parts;

    private Version(int[] parts) {
        this.parts = parts;
    }

    /** Parses dotted whole numbers; anything else is refused. */
    public static IVersion create(String text) {
        String[] fields = text.trim().split("\\.");
        int[] parts = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            parts[i] = Integer.parseInt(fields[i]);
        }
        return new Version(parts);
    }

    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            text.append(i == 0 ? "" : ".").append(parts[i]);
        }
        return text.toString();
    }
}
