/*
 * The one Velocity engine the generators share: init configures it, generateFile renders a
 * template with a map of values into a file.
 */
package altera.etc.dsp.velocity;

import java.io.FileWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * One instance serves every generator. init must have run before generateFile, since the engine
 * field stays null until then.
 */
public class VelocityCoder {
    private static final VelocityCoder INSTANCE = new VelocityCoder();
    private VelocityEngine engine;

    public static VelocityCoder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Properties properties) throws Exception {
        // The new engine is built and initialised before it is stored, so an init that throws
        // leaves the previous engine in use.
        VelocityEngine configured = new VelocityEngine(properties);
        configured.init();
        engine = configured;
    }

    public synchronized void generateFile(Map<String, Object> values, String templateName, String outputPath)
            throws Exception {
        VelocityContext context = new VelocityContext();
        // Each map key becomes a template variable of the same name.
        for (Map.Entry<String, Object> value : values.entrySet()) {
            context.put(value.getKey(), value.getValue());
        }
        // FileWriter creates or truncates the file first, and the finally block closes it even
        // when lookup or merge throws, which can leave a partly written file.
        Writer out = new FileWriter(outputPath);
        try {
            engine.getTemplate(templateName).merge(context, out);
        } finally {
            out.close();
        }
    }
}
