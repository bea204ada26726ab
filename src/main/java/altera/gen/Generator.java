/*
 * Writes one generated file below a project folder.
 */
package altera.gen;

import java.io.File;

public interface Generator {
    void generate(File projectRoot) throws GenerateFailed;
}
