/* Stand-in for the design tool that loads this plug-in (not available here): only the members the plug-in calls. */
package com.altera.megawizard2.utilities;

import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;

import java.io.File;

/** A generator that is also told the project, tool and library folders. */
public interface IModuleGenerateFromIPTB extends IModuleGenerateHDL {
    void setQuartusProject(File project);
    void setQuartusRootdir(File rootDir);
    void setLibdir(File libDir);
    void setCoredir(File coreDir);
}
