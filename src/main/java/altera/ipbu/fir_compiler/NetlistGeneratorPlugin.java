/*
 * Reads the FIR filter settings from the model during the prepare step and registers, with the
 * plugin manager, the synthesis, memory, MATLAB and testbench files that generation writes; the
 * options chosen decide which files are listed. During the start step it checks the optimized
 * coefficient width and builds the model's top level. It then copies the simulation switches into
 * the model module, sets the directories and HDL language on the current top level, runs HDL
 * generation and turns a failed result into an exception. plugin_prepare has to run before
 * plugin_start, because setAllPaths reads the directories and HDL type that prepare stores. As a
 * process listener it sends tool output lines to the report or to standard output, depending on
 * the line prefix and the flow manager mode.
 */
package altera.ipbu.fir_compiler;

import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessEvent;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateInterface;
import altera.ipbu.flowbase.netlist.model.CoefficientSet;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.TopLevel;
import altera.ipbu.flowbase.plugin.BasePluginWorkerObject;
import altera.ipbu.flowbase.plugin.SummaryFile;

import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;

import java.io.File;
import java.util.Hashtable;

/**
 * Implements ProcessListener so that output from an external process arrives in dataReceived line
 * by line.
 */
public class NetlistGeneratorPlugin extends BasePluginWorkerObject implements ProcessListener
{
	/**
	 * Base name of the generated netlist; every registered file name is built from it, and
	 * plugin_start passes it to generateHDL.
	 */
	private String m_szNetlistTop;
	/**
	 * HDL type string; setAllPaths picks VHDL only when this is exactly "VHDL".
	 */
	private String m_szOutputHdl;
	private String m_szComponentName;
	boolean m_bQuartusVectorEnabled;
	boolean m_bMatlabEnabled;
	boolean m_bSimgenEnabled;
	boolean m_bSimgenLanguageVHDL;
	boolean m_bCoefficientReload;
	boolean m_bForceNonSym;
	/**
	 * Count of memory units read from the model; it decides how many coefficient hex files are
	 * listed.
	 */
	int		m_nMemoryFiles;
	File	m_FirDir;

	/**
	 * The three directories below are filled in plugin_prepare and read in setAllPaths.
	 */
	protected String m_szProjectDir;
	protected String m_sLibDir;
	protected File m_sCoreDir;
	
	private CoefficientSet[]	coefSets;
	private String m_szFilterRate;
	private String m_szInputNumberSystem;
	private String m_szStructure;
	private String m_szOutputNumberSystem;
	private int    m_iOutputFullBitWidth;
	private String m_szMSBRemoveType;
	private String m_szLSBRemoveType;
	/**
	 * Flow control mode; the value 2 adds the _flow.v netlist to the registered files.
	 */
	private int    m_i_flowControl;
	private String m_szDataStorage;
	private String m_szCoefStorage;
	private int	   m_i_numOfTaps;
	private int    m_i_numOfCoefSets;
	private int	   m_i_inputBitWidth;
	private int	   m_i_coefBitWidth;	
	private int	   m_i_coefReloadBitWidth;	
	private int	   m_i_outBitWidth;	
	private int	   m_i_numOfChannels;	
	/**
	 * Bits needed to number the input channels, as the ceiling of log2 of the channel count.
	 */
	private int	   m_i_channelOutWidth;	
	private int	   m_i_coefSetWidth;	
	private int	   m_i_polyFactor;
	private int	   m_i_timeSharing;
	private boolean m_bCoefReloadSingleClock;
	private boolean m_bIsRegTest;


	private Hashtable<String, Object> vars = new Hashtable<String, Object>();
	
	protected void plugin_initialize() throws Exception { }
	
	/**
	 * Reads the model settings into fields and registers each file that generation will write,
	 * with a description, for the generation summary. Some files are also added to the writeable
	 * file list.
	 */
	protected void plugin_prepare() throws Exception
	{
		m_szProjectDir = FLOW_MANAGER().getProjectDirectory();
		// The library directory is taken as the parent of the core directory, reached with "..".
		m_sLibDir=FLOW_MANAGER().getCoreDirectory()+File.separator+".."   ;
		m_sCoreDir= new File(FLOW_MANAGER().getCoreDirectory());
		
		// Plugin privates override the flow manager's top name and HDL type when they hold these
		// keys.
		m_szNetlistTop = PLUGIN_PRIVATES().getStringValue("netlist_top", FLOW_MANAGER().getNetlistTop());
		m_szOutputHdl = PLUGIN_PRIVATES().getStringValue("hdl_type", FLOW_MANAGER().getHdlType());

		// The number of coefficient sets is simply the length of the array the coefficient manager
		// returns.
		coefSets = ((FIRModelClass)MODEL()).getCoefficientManager().getCoefficientSets();
	    m_i_numOfCoefSets	 = coefSets.length;	  
	    m_i_flowControl      = StaticValues.getInteger(MODEL().getPrivate("flow_control").getValue());
	    m_szStructure		 = MODEL().getPrivate("structure").getValue();
	    m_szInputNumberSystem = MODEL().getPrivate("input_number_system").getValue();
	    m_szOutputNumberSystem = MODEL().getPrivate("output_number_system").getValue();
	    m_iOutputFullBitWidth  = StaticValues.getInteger(MODEL().getPrivate("output_full_bit_width").getValue()); 
	    m_szFilterRate		 = MODEL().getPrivate("filter_rate").getValue(); 
	    m_szMSBRemoveType	 = MODEL().getPrivate("output_msb_remove_type").getValue();
	    m_szLSBRemoveType	 = MODEL().getPrivate("output_lsb_remove_type").getValue();
	    m_szDataStorage		 = MODEL().getPrivate("data_storage").getValue();
	    m_szCoefStorage		 = MODEL().getPrivate("coefficient_storage").getValue();
	    // The cast fails with ClassCastException if this private is not stored as a boolean
	    // private.
	    m_bForceNonSym		 = ((NetlistBooleanPrivate)MODEL().getPrivate("force_non_symmetric_structure")).getBooleanValue();
	    m_i_numOfTaps		 = ((FIRModelClass)MODEL()).getCoefficientManager().getMaxLength();
	    m_i_inputBitWidth	 = StaticValues.getInteger(MODEL().getPrivate("input_bit_width").getValue());
	    m_i_coefBitWidth	 = ((FIRModelClass)MODEL()).getCoefficientManager().getOptimizedCoefficientBitWidth();
	    m_i_coefReloadBitWidth	 = StaticValues.getInteger(MODEL().getPrivate("coefficient_reload_bit_width").getValue());
	    m_i_outBitWidth      = StaticValues.getInteger(MODEL().getPrivate("output_bit_width").getValue()); 
	    m_i_numOfChannels	 = StaticValues.getInteger(MODEL().getPrivate("number_of_input_channels").getValue()); 
	    // For example, 5 channels gives log(5)/log(2) of about 2.32, which rounds up to 3 bits,
	    // while 1 channel gives 0 bits.
	    m_i_channelOutWidth	 = (int) Math.ceil(Math.log(m_i_numOfChannels) / Math.log(2.0)) ;
	    m_i_coefSetWidth	 = ((FIRModelClass)MODEL()).getCoefficientManager().getCoefficientSetWidth();
	    m_i_polyFactor		 = StaticValues.getInteger(MODEL().getPrivate("filter_factor").getValue());
	    m_i_timeSharing      = StaticValues.getInteger(MODEL().getPrivate("clocks_to_compute").getValue()); 
	    m_bCoefReloadSingleClock = StaticValues.getBoolean(MODEL().getPrivate("coefficients_reload_sgl_clock").getValue(), false ); 
	    m_bIsRegTest 		 = StaticValues.getBoolean(MODEL().getPrivate("reg_test").getValue()); 
	    
		// Prefix shared by the coefficient hex files; a top named fir gives fir_coef_.
		String szCoefPrefix = m_szNetlistTop+"_coef_"; 
		// The Avalon Streaming wrapper is registered both in the summary and in the writeable file
		// list.
		PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop+"_ast.vhd",
			"The wrapper file for Avalon Streaming Interface.");
		FILES().addFile(m_szNetlistTop + "_ast.vhd",2);
			
		PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop+"_constraints.tcl",
			"Constraints setting file for Quartus II synthesis. This file contains the necessary constraints to achieve FIR Filter size and speed.");
		PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop+"_nativelink.tcl",
			"A Tcl script that can be used to assign NativeLink simulation testbench settings to the Quartus II project.");
		if (m_i_flowControl == 2){
			FILES().addFile(m_szNetlistTop + "_flow.v",2);
			PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop+"_flow.v",
					"Generated FIR Filter Netlist.  This file is required for Quartus II synthesis.  It will be added to your current Quartus II project.");	
		}
		// The multi-bit serial distributed arithmetic structure needs two extra netlists, _st_s.v
		// and _st_u.v.
		if (m_szStructure.equalsIgnoreCase("Distributed Arithmetic : Multi-Bit Serial Filter")){
			FILES().addFile(m_szNetlistTop + "_st_s.v",2);
			FILES().addFile(m_szNetlistTop + "_st_u.v",2);
			PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop + "_st_s.v",
				"Generated FIR Filter Netlist.  This file is required for Quartus II synthesis.  It will be added to your current Quartus II project.");
			PLUGIN_MANAGER().addGenerateTimeFile(m_szNetlistTop + "_st_u.v",
					"Generated FIR Filter Netlist.  This file is required for Quartus II synthesis.  It will be added to your current Quartus II project.");
		}
		
		// These data storage kinds get a zero initialization hex file; other storage choices
		// register none.
		if (m_szDataStorage.equals("M512") || m_szDataStorage.equals("M4K") || m_szDataStorage.equals("Auto") || m_szDataStorage.equals("MLAB")
				|| m_szDataStorage.equals("M9K") || m_szDataStorage.equals("M144K")) {
		    PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
						new File(m_szNetlistTop+"_zero.hex"), "A memory initialization file.  This file is required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
		    // A second zero file, _zero_res.hex, is added only for decimation with the multi-cycle
		    // structure when the non-symmetric structure is not forced.
		    if (m_szFilterRate.equalsIgnoreCase("Decimation") &	
		        (m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle") & !m_bForceNonSym )  ) {
			    PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
						new File(m_szNetlistTop+"_zero_res.hex"), "A memory initialization file.  This file is required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
		    }
		}
		
    	m_nMemoryFiles = ((NetlistIntegerPrivate)MODEL().getPrivate("memory_units")).getIntegerValue();
		// More than one unit registers a single summary entry with a range pattern, so 3 units
		// with top fir lists fir_coef_[0..2].hex; one unit lists fir_coef_0.hex; zero or fewer
		// lists nothing.
		if (m_nMemoryFiles > 1) {
			PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
				new File(szCoefPrefix+"[0.."+(m_nMemoryFiles-1)+"]"+".hex"),
				"Memory initialization files.  These files are required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
		 } else if (m_nMemoryFiles > 0){
			PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
						new File(szCoefPrefix+"0.hex"),
						"A memory initialization file.  This file is required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
		 }
		 
		// Inverted coefficient files follow the same count rule, but only for STRUCTURES[3] with
		// an input number system other than INPUT_NUMBER_SYSTEMS[0].
		if (  m_szStructure.equals(FIRConstants.STRUCTURES[3]) && 
			!m_szInputNumberSystem.equals(FIRConstants.INPUT_NUMBER_SYSTEMS[0])) {
			if (m_nMemoryFiles > 1) {
				PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
							new File(szCoefPrefix+"[0.."+(m_nMemoryFiles-1)+"]"+"_inv.hex"),
							"Memory initialization files.  These files are required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
			} else if (m_nMemoryFiles > 0){
				PLUGIN_MANAGER().addGenerateTimeFile( new SummaryFile(
							new File(szCoefPrefix+"0_inv.hex"),
							"A memory initialization file.  This file is required both for simulation with IP Functional Simulation Models and for Synthesis using the Quartus II software."));
			}

		}
		
		// The simulation switches live in a private section whose name comes from the
		// simgen_enable_namespace parameter, defaulting to simgen_enable; when that section is
		// missing, the plugin's own privates are used instead.
		NetlistPrivateInterface simgenPrivates = PRIVATES().getPluginPrivateSection(getStringParamValue("simgen_enable_namespace", "simgen_enable")); 
		if (simgenPrivates==null) simgenPrivates = PLUGIN_PRIVATES(); 

		m_bCoefficientReload =  ((NetlistBooleanPrivate)MODEL().getPrivate("coefficients_reload")).getBooleanValue();
		m_bMatlabEnabled = ((NetlistBooleanPrivate)simgenPrivates.getPrivate("matlab_enable")).getBooleanValue();
		m_bQuartusVectorEnabled = ((NetlistBooleanPrivate)simgenPrivates.getPrivate("testbench_enable")).getBooleanValue();
				
		// The MATLAB model files are listed only when MATLAB output is enabled, and the
		// coefficient input text file only when coefficient reload is also on.
		if ( m_bMatlabEnabled){
			PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+"_mlab.m",
		        	"A MATLAB M-File.  This file provides the kernel of the MATLAB simulation model for the customized FIR Variant." );		        	
			PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+"_model.m",
		        	"A MATLAB M-File.  This file provides a MATLAB simulation model for the customized FIR Variant. IT makes use of the <your_fir_variant>_mlab.m file.");		        	
			if (m_bCoefficientReload) {
				PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+"_coef_in_mlab.txt",
			        	"A text file.  This file provides coefficient input file for MATLAB testbench." );
			}
		}
		if ( m_bQuartusVectorEnabled) {
            PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+".vec" ,
            	"Quartus II Vector file.  This file provides simulation test vectors to be used simulating the customized FIR Variant with the Quartus II software."); 
		}
		// The VHDL testbench, ModelSim script, input data and integer coefficient files are
		// registered regardless of the options.
		PLUGIN_MANAGER().addGenerateTimeFile(  "tb_"+m_szNetlistTop+".vhd" ,
        	"A VHDL file. This file provides a VHDL testbench for the customized FIR Variant."); 
		PLUGIN_MANAGER().addGenerateTimeFile(  	m_szNetlistTop+"_msim.tcl" ,
	        	"A Tcl file.  This file provides a Tcl script to simulate the HDL testbench " +
	        	"together with the simulation model of customized FIR Variant."); 
		PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+"_input.txt" , 
		        	"A text file.  This file provides simulation data for the MATLAB model and the simulation testbench."); 
			PLUGIN_MANAGER().addGenerateTimeFile( 	m_szNetlistTop+"_coef_int.txt" , 
		        	"A text file.  This file provides coefficient input file for MATLAB testbench."); 		    
		    
		// Reset before the try block, so that a failure reading the section leaves simgen
		// disabled; any exception is ignored, and the language flag keeps its earlier value.
		m_bSimgenEnabled = false;
		try {
	    	m_bSimgenEnabled = simgenPrivates.getBooleanValue("enabled", false);
	    	m_bSimgenLanguageVHDL = StaticValues._VHDL.equals( simgenPrivates.getValue("language", FLOW_MANAGER().getHdlType()) );			
		} catch (Exception e) {
		}
		if (m_bSimgenEnabled && m_bSimgenLanguageVHDL){
		}
		// The parameter record files are registered in every case.
		PLUGIN_MANAGER().addGenerateTimeFile(  	m_szNetlistTop+"_param.txt" ,
    	    	"A text file.  This file record all output parameters for customized FIR variant."); 
		PLUGIN_MANAGER().addGenerateTimeFile(  	m_szNetlistTop+"_silent_param.txt" ,
    	    	"A text file.  This file record all input parameters for customized FIR variant."); 
		PLUGIN_MANAGER().addGenerateTimeFile(  	m_szNetlistTop+"_coef_int.txt" ,
    	    	"A text file.  This file record fixed point coefficients."); 
	}
	
    /**
     * Fills the output, project, core, Quartus root and library directories on the given top level
     * and chooses the HDL language. Any exception is printed rather than thrown, which can leave
     * the top level only partly set.
     */
    public void setAllPaths(TopLevel toplevel)
    {
    	try {
            // No report directory is set for generation.
            toplevel.reportDir = null;
            toplevel.outputDir = new File(FLOW_MANAGER().getOutputDirectory()); 
            toplevel.quartusProject = new File(m_szProjectDir);
            toplevel.coreDir = new File(m_sCoreDir.getPath());
            toplevel.quartusRootDir = new File(FLOW_MANAGER().getQuartusRootDir());
            toplevel.libDir = new File(m_sLibDir);
    	
	    	if (m_szOutputHdl.equals("VHDL"))
	    		toplevel.language = IModuleGenerateHDL.HDLLanguage.VHDL;
	    	else
	    		toplevel.language = IModuleGenerateHDL.HDLLanguage.VERILOG;    	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    
    /**
     * Copies the simulation clock period into the model module and turns the "1" flags for
     * testbench and MATLAB into "true"; any other stored value becomes "false". It looks up the
     * same private section as plugin_prepare, and exceptions are printed, not thrown.
     */
    public void setAllSimgenParameters(){
    	try {
            NetlistPrivateInterface simgenPrivates = PRIVATES().getPluginPrivateSection(getStringParamValue("simgen_enable_namespace", "simgen_enable")); 
            if (simgenPrivates==null) simgenPrivates = PLUGIN_PRIVATES(); 

        	((FIRModelClass)MODEL()).module.setValueString("testbench_simulation_clock_period", simgenPrivates.getPrivate("testbench_simulation_clock_period").getValue());
        	if   ("1".equals(simgenPrivates.getPrivate("testbench_enable").getValue())){
        	                       ((FIRModelClass)MODEL()).module.setValueString("testbench_enable", "true");
        	}else{                      ((FIRModelClass)MODEL()).module.setValueString("testbench_enable", "false");
        	}
        	
        	if   ("1".equals(simgenPrivates.getPrivate("matlab_enable").getValue())){
        		  ((FIRModelClass)MODEL()).module.setValueString("matlab_enable", "true");
        	}else{
        		  ((FIRModelClass)MODEL()).module.setValueString("matlab_enable", "false");
        	}
         } catch (Exception e) {
        	e.printStackTrace();
         }

    }    
    
	/**
	 * Runs generation. createTopLevel must come before getCurrentTopLevel, and the paths and
	 * plugin reference must be set before generateHDL.
	 */
	protected void plugin_start() throws Exception
	{
		
		// A width of 0 or 1 makes generation stop early with a message that points to coefficient
		// width or scaling.
		if(((FIRModelClass)MODEL()).getCoefficientManager().getOptimizedCoefficientBitWidth() < 2){
			throw new Exception("Largest scaled coefficient value is less " +
					"than the minimum required value, please increase coefficient " +
					"bit width or scaling factor.");
		}
		((FIRModelClass)MODEL()).createTopLevel();
		setAllSimgenParameters();
        TopLevel current_top_level = ((FIRModelClass)MODEL()).module.getCurrentTopLevel();
    	setAllPaths(current_top_level);
    	// Gives the top level a reference back to this plugin for use during generation.
    	current_top_level.plugin = this;
    	// generation_result is static on TopLevel, so it is cleared here, before each run.
    	TopLevel.generation_result = false;
    	current_top_level.generateHDL(m_szNetlistTop, null, null);

		// When it is false, the exception the top level recorded is rethrown if there is one;
		// otherwise a generic failure is thrown.
		if (!TopLevel.generation_result) {
			if (current_top_level.generation_exception != null) {
				throw current_top_level.generation_exception;
			}
			throw new Exception("Generation failed");
		}
	}

	protected void plugin_uninitialize() throws Exception { }; 
	
    /**
     * Exposes the flow manager to code that holds a reference to this plugin, such as the top
     * level it was given.
     */
    public FlowManagerInterface getFlowManagerInterface()
    {
    	return FLOW_MANAGER();
    }
    
	/**
	 * Lines starting with Error: always reach the report. Other lines reach the report in verbose
	 * mode, or standard output in debug mode when not verbose. Stdout lines starting with Info:
	 * are also reported, so in verbose mode such a line appears in the report twice.
	 */
	@Override
	public void dataReceived(ProcessEvent pe)
	{
		
		if (!pe.isStdErr()){
			while (pe.hasMoreTokens())
			{
				String szLine = pe.nextToken();
				if (szLine.startsWith("Error:")){
					REPORT().println(szLine);
				} else if ( FLOW_MANAGER().isVerboseMode()) {
					REPORT().println(szLine);
				} else if ( FLOW_MANAGER().isDebugMode()) {
					System.out.println(szLine);
				} 
				// This check is separate from the chain above, so it applies to Info lines
				// whatever the mode; with neither verbose nor debug mode, Info: done is still
				// reported once.
				if (szLine.startsWith("Info:")) {
					REPORT().println(szLine);
				}
			}
		} else {
			// Stderr lines get the same Error, verbose and debug handling but no separate Info
			// reporting.
			while (pe.hasMoreTokens())
			{
				String szLine = pe.nextToken();
				if (szLine.startsWith("Error:")){
					REPORT().println(szLine);
				} else if ( FLOW_MANAGER().isVerboseMode()) {
					REPORT().println(szLine);
				} else if ( FLOW_MANAGER().isDebugMode()) {
					System.out.println(szLine);
				} 
			}
		}
	}
}
