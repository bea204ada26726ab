/*
 * Defines a single-rate symmetric top level that its own check never selects. It appends three
 * VHDL files to the inherited file list.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.netlist.NetlistFile;

import java.util.Vector;

public class TopLevel_SingleRateSymmetry extends TopLevel  {

  String singleRateSymWrapperTemplate = "sin_sym_wrapper.vm";
  
  public TopLevel_SingleRateSymmetry(FIRModule m) {
    
    super(m);
    
  }
  
  public static boolean isItThisTopLevel(FIRModule m) {
    
      // Unconditionally false, so nothing can pick this class through this check.
      return false;
  
  }
  
  public Vector getFiles()
  {  
    Vector fileSum = super.getFiles();
    String szNetlistTop = outputDir.getPath();
    // The two package names end in a suffix built from the element class version. The wrapper name
    // is the output directory path plus _core.vhd. All three are appended after the inherited
    // entries, math package first.
    String uniqueTag = "_fir_" + module.getElementClass().getVersion();
    
    NetlistFile topLevelWrapper = new NetlistFile(szNetlistTop + "_core.vhd",2);
    NetlistFile AUK_DSPIP_FIR_LIB_PKG = new NetlistFile("auk_dspip_fir_lib_pkg"+uniqueTag+".vhd",1);
    NetlistFile AUK_DSPIP_FIR_MATH_PKG = new NetlistFile("auk_dspip_fir_math_pkg"+uniqueTag+".vhd",1);
    fileSum.addElement(AUK_DSPIP_FIR_MATH_PKG);
    fileSum.addElement(AUK_DSPIP_FIR_LIB_PKG);
    fileSum.addElement(topLevelWrapper);
    return fileSum;
}
}
