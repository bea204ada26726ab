/*
 * Generates a file by rendering a named Velocity template with a parameter table through the
 * object from VelocityCoder.getInstance(). Each constructor call configures that coder with file,
 * jar and classpath template loaders and initialises it. writeFile then asks the coder to render
 * the template to the output path. Initialisation errors are only printed, so construction
 * succeeds and trouble shows up when writing.
 */
package altera.gen;

import altera.etc.dsp.velocity.VelocityCoder;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Uses the Apache velocity engine for code generation. Velocity uses templates
 * to do its magic. Given a list of parameters defined in a hashtable, the
 * generator creates a file.
 * 
 */
public class VelocityGenerator extends FileGenerator
{
    private String fileName;
    private String templateName;
    /**
     * Held by reference and handed to the coder at write time, so entries added after construction
     * are used.
     */
    Hashtable<String, Object> velocity_parameters;

    /**
     * Creates a new Velocity Generator. What the created file looks like
     * depends on the Velocity template file found in the path. 
     * 
     * @param templateName the name of the Velocity template
     * @param outputName the name of the output file created
     * @param templateDir the directory where Velocity looks for templates 
     * @param velocity_parameters paramaters to pass to velocity
     */
    public VelocityGenerator(String templateName, String outputName, String templateDir,
            Hashtable<String, Object> velocity_parameters)
    {
        this.velocity_parameters = velocity_parameters;
        this.templateName = templateName;
        this.fileName = outputName;
        
        // Initialize Velocity Generator with template dir.
        Properties velocityProp = new Properties();
        // Velocity tries the loaders in this order: the template directory, then jars, then the
        // classpath.
        velocityProp.put("resource.loader", "file,jar,class");

        velocityProp.put("class.resource.loader.class",
                "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        velocityProp.put("jar.resource.loader.class",
                "org.apache.velocity.runtime.resource.loader.JarResourceLoader");
        // templateDir is the only search path configured; the jar and classpath loaders get no
        // path here.
        velocityProp.put("file.resource.loader.path", templateDir);
        try
        {
            // A failed init is printed and swallowed, leaving the generator constructed.
            VelocityCoder.getInstance().init(velocityProp);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see altera.gen.FileGenerator#writeFile(java.io.File)
     */
    @Override
    public void writeFile(File outfile) throws IOException
    {
        try
        {
            // Any rendering failure becomes an IOException, which FileGenerator.generate turns
            // into GenerateFailed.
            VelocityCoder.getInstance().generateFile(velocity_parameters, templateName, outfile.getPath());
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new IOException("VelocityGenerator: error encountered while generating " + fileName);
        }
    }

    /* (non-Javadoc)
     * @see altera.gen.FileGenerator#getFileName()
     */
    public String getFileName()
    {
        return fileName;
    }
    
    /**
     * For debugging
     */
    @Override
    public String toString()
    {
        return " " + this.getClass().getName() + " : " + this.getFileName();
    }

}
