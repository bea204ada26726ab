/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.entityinterfaces.moduleext;

import com.altera.entityinterfaces.message.IMessageLogger;

import java.io.File;

/** A module's HDL generator: the tool sets where and in which language, then generates. */
public interface IModuleGenerateHDL {
    void setDestinationPaths(File reportDir, File outputDir);
    void setGenerationLanguage(HDLLanguage language);
    void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink reporter);

    /** The HDL a design is generated in. */
    enum HDLLanguage {
        VHDL, VERILOG
    }
}
