/*
 * Builds the output path from the project root and getFileName, creates any missing parent
 * directories, then has the subclass write the contents through writeFile. Subclasses supply only
 * the name and the contents. Any IOException from writing reaches the caller as a GenerateFailed.
 */
package altera.gen;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Generator that creates a file.
 */
public abstract class FileGenerator implements Generator
{
    /* (non-Javadoc)
     * 
     * Generates a file.
     */
    public void generate(File projectRoot) throws GenerateFailed
    {
        String fileName = getFileName();
            
        // The name is resolved relative to projectRoot and may include subdirectories, which is
        // why the parent directory is checked next.
        File outfile = new File(projectRoot, fileName);
        // Ensure directories exist
        File outdir = outfile.getParentFile();
        if (outdir != null && !outdir.exists())
        {
            outdir.mkdirs();
        }
        PrintWriter out = null;
        try {
            writeFile(outfile);
        } catch (IOException e) {
        	// Only IOException is wrapped here, with the original as its cause; a GenerateFailed
        	// thrown by writeFile passes through as it is.
        	throw new GenerateFailed(e);
		} finally
        {
        	if(out != null) 
        		out.close();
        }
    }
    
    /**
     * Get the name of the file generated
     * @return file name
     */
    abstract public String getFileName();
    
    /**
     * Write the file
     * @throws IOException if io fails
     */
    abstract public void writeFile(File outfile) throws IOException, GenerateFailed;
}
