/*
 * Turns the parameters of one FIR filter module into generated design, testbench, script and
 * coefficient files, and estimates the device resources the filter needs. A subclass is picked by
 * findCurrentTopLevel, the caller sets the directories and HDL language through the setters, and
 * generateHDL then asks getGenerators for a list of generators and runs each one against
 * quartusProject. getGenerators builds its shared template parameter map through
 * prepareVelocityGeneration, which reads module parameters through the paramX helpers and the
 * coefficient manager. The setters must run before generateHDL, because the parameter map and the
 * generator list dereference outputDir, libDir, quartusRootDir, quartusProject and language
 * without null checks.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.gen.FIRcoefGenerator;
import altera.gen.FIRparamGenerator;
import altera.gen.GenerateFailed;
import altera.gen.Generator;
import altera.gen.VelocityGenerator;
import altera.ipbu.fir_compiler.NetlistGeneratorPlugin;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.FlowManager;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.netlist.NetlistFile;

import com.altera.entityinterfaces.message.IMessageLogger;
import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.altera.entityinterfaces.moduleext.IQuartusSynthLink;
import com.altera.megawizard2.utilities.IModuleGenerateFromIPTB;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.MathTool;

/**
 * Base class for every filter variant; subclasses override calculateSecondaryParameters and
 * isItThisTopLevel and may extend the generator list, while this class holds the shared generation
 * flow.
 */
public abstract class TopLevel implements ITopLevel, IModuleGenerateFromIPTB
{

	/**
	 * Static, so one flag is shared by every instance: each constructor call resets it to false,
	 * and only a generateHDL run that finishes all its generators sets it to true.
	 */
	public static boolean generation_result;
	/**
	 * Holds the exception caught by generateHDL so the caller can inspect a failed run; it is
	 * never cleared, so a later successful run leaves an earlier exception in place.
	 */
	public Exception generation_exception;

	/**
	 * Source of every parameter read by the paramX helpers and of the coefficient manager; all
	 * calculations in this class go through it.
	 */
	protected FIRModule module;

	/**
	 * Written by setGenerationLanguage; prepareVelocityGeneration and getFiles call
	 * language.name(), so it must be set before either runs.
	 */
	public					IModuleGenerateHDL.HDLLanguage	language	= null;
	public					java.io.File		reportDir;
	/**
	 * Base path for the generated design; getFiles uses its path as the file name prefix and the
	 * parameter map stores it as user_project_dir.
	 */
	public					java.io.File		outputDir;
	/**
	 * Directory handed to every generator's generate call, and the directory where getGenerators
	 * looks for an existing input vector file.
	 */
	public					java.io.File		quartusProject;
	public					java.io.File		coreDir;
	public					java.io.File		quartusRootDir;
	public					java.io.File		libDir;				// VelocityPath
	

	/**
	 * Set by setSimulationOutput; no code in this class reads it.
	 */
	protected boolean							genModel	= false;
	
	/**
	 * When true, generateHDL logs a GenerateFailed and carries on with the next generator instead
	 * of aborting the run; the constructor always sets it to false and nothing here changes it.
	 */
	protected boolean debug_mode = false;

    public FlowManagerInterface temporaryFLOW_MANAGER;
    /**
     * Used only by runThreadedSystemCommand to reach the flow manager; it must be assigned before
     * that method is called.
     */
    public NetlistGeneratorPlugin plugin;

	// Velocity templates
	String avalonStTemplate = "auk_dspip_fir_top_avalon_streaming.vm";
	/**
	 * Template file names resolved through the search path that getGenerators builds from libDir;
	 * each name below is paired with a different output file name in getGenerators.
	 */
	String testBenchTemplate = "tb_avalon_st.vm";
	String msimScriptTemplate = "generic_msim_script.vm";
	String inputVectorTemplate = "fir_input.vm";
	String matlabModelTemplate = "matlab_model.vm";
	String matlabModelBaseTemplate = "matlab_model_base.vm";
	String nativeLinkTemplate = "fir_nativelink_tcl.vm";

	/* Constructor */
	/*-----------------------------------------------------------------------------*/
	public TopLevel(FIRModule m)
	{
		// Every path and the language start as null, so the setters must run before generation.
		module = m;
		reportDir = null;
		outputDir = null;
		quartusProject = null;
		coreDir = null;
		quartusRootDir = null;
		libDir = null;
		language = null;
		genModel = false;
		debug_mode = false;
		// This writes the static flag, so creating any new TopLevel also clears the result of any
		// earlier run.
		generation_result = false;
	}

	/**
	 * The base class never claims a module; findCurrentTopLevel uses static checks of the same
	 * name on the subclasses.
	 */
	public boolean isItThisTopLevel() {
		return false;
	}

	public FIRModule getModule() {
		return module;
	}


	/**
	 * Empty hook for subclasses that derive extra parameters from the primary ones.
	 */
	public void calculateSecondaryParameters(){
		// this is virtual.
	}


	/**
	 * Starts from the module's stored resource counts and adds logic cells and memory blocks for
	 * the streaming input, control and output logic plus one input FIFO. When interpolating with
	 * several channels it also adds an output buffer. The totals are written back with
	 * setResources. Memory is allocated by bit count and device family: small FIFOs may become
	 * logic cells or small blocks, larger ones take whole blocks rounded up. Example: 16-bit
	 * input, 1 channel, single rate, 20-bit output gives fifo_bits 80 and 10+40+20+90 = 160 logic
	 * cells added.
	 */
	public void calculateResourceEstimate() throws Exception
	{

		// TODO: FIX This needs to be massively reworked. Its architecture dependent

		int logic_cells = paramI("logic_cell");
		// Each count below is the module's current value, and the code only adds to it, so calling
		// this method twice on the same module counts the extra resources twice.
		int m4k = paramI("m4k");
		int m512 = paramI("m512");
		int mlab = paramI("mlab");
		int m9k = paramI("m9k");
		int m20k = paramI("m20k");
		int m144k = paramI("m144k");
		int megaram = paramI("megaram");
		int dsp_blocks = paramI("dsp_block");
		int dsp_blocks_bits = paramI("multiplier_bits");
		int memory_units = paramI("memory_units");
		int input_bit_width = paramI("input_bit_width");
		int output_bit_width = paramI("output_bit_width");
		int input_channels = paramI("number_of_input_channels");
		String device_family = paramS("device_family");
		String sFilterRate = paramS("filter_rate");
		int polyFactor = paramI("filter_factor");
		// The returned width is discarded, so this call only has whatever effect the coefficient
		// manager's method has.
		getCoefficientManager().getCoefficientSetWidth();
		boolean	bDecHalfSelected = false;

		boolean	selectedDecimation = false;
		if (sFilterRate.equals("Decimation"))
			selectedDecimation = true;

		boolean	selectedInterpolation = false;
		if (sFilterRate.equals("Interpolation"))
			selectedInterpolation = true;

		// The half-band case is found from the runtime subclass, not from a parameter.
		bDecHalfSelected = this instanceof TopLevel_DecimationHalfBand;


		// input_avalon_st
		logic_cells += 10;

		// compute_logic
		if (input_channels > 1)
			logic_cells += 40 + input_bit_width;
		else
			logic_cells += 24 + input_bit_width;

		// convolution_result_avalon_st
		logic_cells += 20;


		// FROM INPUT
		int fifo_bits = input_bit_width*5;

		// Half-band decimation sizes the FIFO by phases times channels plus two words, e.g. 16
		// bits, factor 2, 2 channels gives 16*(2*2+2) = 96 bits.
		if (bDecHalfSelected)
		{
			fifo_bits = input_bit_width * (polyFactor*input_channels +2);
		}

		// Other decimation filters with more than one channel need four words per phase and
		// channel, e.g. 16*(2*2*4) = 256 bits, which falls into the under-512 branch; a single
		// channel keeps the 5-word default.
		if (selectedDecimation && !bDecHalfSelected)
		{
			if ( input_channels > 1)
			{
				fifo_bits = input_bit_width * (polyFactor*input_channels*4);
			}
		}

		// Allocate bits to the correct memory
		if (fifo_bits < 128)
		{

			// Under 128 bits, the first family list puts the FIFO in logic cells at one cell per
			// bit, the second uses one small block, and every other family uses one mlab.
			if (device_family.equalsIgnoreCase("Cyclone") ||
				device_family.equalsIgnoreCase("Cyclone II") ||
				device_family.equalsIgnoreCase("Cyclone III") ||
				device_family.equalsIgnoreCase("Cyclone III LS") ||
				device_family.equalsIgnoreCase("Cyclone IV GX") ||
				device_family.equalsIgnoreCase("Cyclone IV E")



				)
				logic_cells += fifo_bits;
			else
				if(
					device_family.equalsIgnoreCase("Stratix") ||
					device_family.equalsIgnoreCase("Stratix GX") ||
					device_family.equalsIgnoreCase("Stratix II") ||
					device_family.equalsIgnoreCase("Stratix II GX") ||
					device_family.equalsIgnoreCase("Arria GX")
			  )
					m512 += 1;
				else
					mlab += 1;
		}
		else if (fifo_bits < 512)
		{
			// From 128 up to 511 bits, one memory block is charged, with the block type chosen by
			// family; families not listed get an mlab.
			if (device_family.equalsIgnoreCase("Cyclone") ||
				device_family.equalsIgnoreCase("Cyclone II")
				)
				m4k += 1;
			else if (device_family.equalsIgnoreCase("Cyclone III") ||
					 device_family.equalsIgnoreCase("Cyclone III LS") ||
  				     device_family.equalsIgnoreCase("Cyclone IV GX") ||
  				     device_family.equalsIgnoreCase("Cyclone IV E")
					)
				m9k += 1;

			else if(
				device_family.equalsIgnoreCase("Stratix") ||
				device_family.equalsIgnoreCase("Stratix GX") ||
				device_family.equalsIgnoreCase("Stratix II") ||
				device_family.equalsIgnoreCase("Stratix II GX") ||
				device_family.equalsIgnoreCase("Arria GX")
			)
				m512 += 1;
			else
				mlab += 1;

		}
		else if (fifo_bits < 4096)
		{

			// Assumes FIFO in tall m4k, short narrow m9k's
			if (device_family.equalsIgnoreCase("Cyclone") ||
				device_family.equalsIgnoreCase("Cyclone II")
				)
				m4k += 1;
			else if (device_family.equalsIgnoreCase("Cyclone III") ||
					 device_family.equalsIgnoreCase("Cyclone III LS") ||
  				     device_family.equalsIgnoreCase("Cyclone IV GX") ||
  				     device_family.equalsIgnoreCase("Cyclone IV E")
					)
				m9k += 1;
			else if(
				device_family.equalsIgnoreCase("Stratix") ||
				device_family.equalsIgnoreCase("Stratix GX") ||
				device_family.equalsIgnoreCase("Stratix II") ||
				device_family.equalsIgnoreCase("Stratix II GX") ||
				device_family.equalsIgnoreCase("Arria GX")
			  )
				m4k += 1;
			else if (device_family.equalsIgnoreCase("Stratix V")) {
				// Families that match none of the lists in this branch fall to the final else and
				// are charged one m9k.
				m20k +=1;
			}
			else
				m9k += 1;
		}

		else {


    			// From 4096 bits up, the count is rounded up by the block capacity used for each
    			// family: 8192 bits per m9k, 20480 per m20k, otherwise 4096 per m4k. For example,
    			// 10000 bits gives ceil(10000/8192.0) = 2 m9k.
    			if (device_family.equalsIgnoreCase("Cyclone III") ||
    				device_family.equalsIgnoreCase("Stratix III") ||
    				device_family.equalsIgnoreCase("Stratix IV") ||
    				device_family.equalsIgnoreCase("Arria II GX") ||
    				device_family.equalsIgnoreCase("Arria II GZ") ||
    				device_family.equalsIgnoreCase("Cyclone III LS")||
    				device_family.equalsIgnoreCase("Cyclone IV GX")||
    				device_family.equalsIgnoreCase("Cyclone IV E")
    					)
    				m9k += (int)Math.ceil(fifo_bits/8192.0);
			else if(device_family.equalsIgnoreCase("Stratix V")) {
				// The division is by a double so ceil rounds a partial block up; an integer
				// division would round down first.
				m20k += (int)Math.ceil(fifo_bits/20480.0);
			}
			else
				m4k += (int)Math.ceil(fifo_bits/4096.0);
		}


		// OUTPUT
		logic_cells += 3*output_bit_width + 30;

		// Only multichannel interpolation adds the output buffer. Its size is two words per phase
		// and channel, e.g. 20-bit output, factor 4, 4 channels gives 20*4*4*2 = 640 bits, which
		// lands in the under-4096 branch.
		if (selectedInterpolation && input_channels > 1)
		{
			// Data readout from FIFO (potentially)
			int pfc_bits = output_bit_width*polyFactor*input_channels*2;
			// Same thresholds and family rules as the input FIFO, except that there is no
			// logic-cell option for very small buffers.
			if (pfc_bits < 512)
			{
				if (device_family.equalsIgnoreCase("Cyclone") ||
					device_family.equalsIgnoreCase("Cyclone II")
					)
					m4k += 1;
				else if (device_family.equalsIgnoreCase("Cyclone III") ||
						 device_family.equalsIgnoreCase("Cyclone III LS") ||
		  				 device_family.equalsIgnoreCase("Cyclone IV GX") ||
		  				 device_family.equalsIgnoreCase("Cyclone IV E")
		  					)
					m9k += 1;
				else if(
					device_family.equalsIgnoreCase("Stratix") ||
					device_family.equalsIgnoreCase("Stratix GX") ||
					device_family.equalsIgnoreCase("Stratix II") ||
					device_family.equalsIgnoreCase("Stratix II GX") ||
					device_family.equalsIgnoreCase("Arria GX")
				  )
					m512 += 1;
				else
					mlab += 1;
			}
			else if (pfc_bits < 4096)
			{
				if (device_family.equalsIgnoreCase("Cyclone") ||
					device_family.equalsIgnoreCase("Cyclone II")
					)
					m4k += 1;
				else if (device_family.equalsIgnoreCase("Cyclone III") ||
						 device_family.equalsIgnoreCase("Cyclone III LS") ||
		  				 device_family.equalsIgnoreCase("Cyclone IV GX") ||
		  				 device_family.equalsIgnoreCase("Cyclone IV E")
		  				)
					m9k += 1;
				else if(device_family.equalsIgnoreCase("Stratix") ||
					device_family.equalsIgnoreCase("Stratix GX") ||
					device_family.equalsIgnoreCase("Stratix II") ||
					device_family.equalsIgnoreCase("Stratix II GX") ||
					device_family.equalsIgnoreCase("Arria GX")
				  )
					m4k += 1;
				else if (device_family.equalsIgnoreCase("Stratix V")) {
					m20k +=1;
				}
				else
					m9k += 1;
			}

			else {


	    			// Above 4095 bits the buffer is charged in whole blocks, with the block count
	    			// rounded up as for the input FIFO.
	    			if (device_family.equalsIgnoreCase("Cyclone III") ||
	    				device_family.equalsIgnoreCase("Cyclone III LS") ||
	    				device_family.equalsIgnoreCase("Cyclone IV GX") ||
	    				device_family.equalsIgnoreCase("Cyclone IV E") ||
	    				device_family.equalsIgnoreCase("Stratix III") ||
	    				device_family.equalsIgnoreCase("Stratix IV") ||
	    				device_family.equalsIgnoreCase("Arria II GX") ||
	    				device_family.equalsIgnoreCase("Arria II GZ")

	    					)
	    				m9k += (int)Math.ceil(pfc_bits/8192.0);

				else if (device_family.equalsIgnoreCase("Stratix V")) {
					m20k += (int)Math.ceil(pfc_bits/20480.0);
				}
				else
					m4k += (int)Math.ceil(pfc_bits/4096.0);
			}
		}
		// Every count is written back, including the ones this method never changes, so the
		// module's values are replaced as a set.
		getModule().setResources(logic_cells,m4k,m512,megaram,dsp_blocks,dsp_blocks_bits,memory_units,mlab,m9k,m20k,m144k);
		return;
	}


	/**
	 * Builds the name-to-value map that every Velocity template in getGenerators shares. It checks
	 * and translates the string parameters and derives the bit-removal counts, channel address
	 * width and component name. Any exception is printed and swallowed, so the map returned holds
	 * only the keys put before the failure, and callers get no other sign that something went
	 * wrong.
	 */
	public Hashtable<String, Object> prepareVelocityGeneration(String outputName) {

		System.out.println("$$$ TopLevel prepareVelocityGeneration start");
		Hashtable<String, Object> velocity_parameters = new Hashtable<String, Object>();
		try {
			
			boolean	selectedMCVArch = false;
			// Only element 0 is used, as COEF_ARRAY_c, so at least one coefficient set must exist;
			// with none, the index throws and the map is returned without any of its keys.
			CoefficientSet cs[] = getCoefficientManager().getCoefficientSets();
			boolean multi_coef_set = false;
			if(getCoefficientManager().size()>1) 
				multi_coef_set = true;
			
			/* Get Parameters. */
			String m_szFilterRate = paramS("filter_rate");
			
			// interogating types
			boolean	selectedDecimation = false;
			if (m_szFilterRate.equals("Decimation"))
				selectedDecimation = true;

			boolean	selectedInterpolation = false;
			if (m_szFilterRate.equals("Interpolation"))
				selectedInterpolation = true;

			boolean	selectedSingleRate = false;
			if (m_szFilterRate.equals("Single Rate"))
				selectedSingleRate = true;

			// The three accepted values map to the template tokens unsigned, signed and sbf; any
			// other value throws, which the catch below turns into a partly filled map.
			String m_szInputNumberSystem = paramS("input_number_system"); //"Unsigned Binary" ,"Signed Binary"

			/* Get real number representation string. */
			String data_type;
			if(m_szInputNumberSystem.equals("Unsigned Binary")) {
				data_type = new String ("unsigned");
			}
			else if (m_szInputNumberSystem.equals("Signed Binary")) {
				data_type = new String ("signed");
			}
			else if (m_szInputNumberSystem.equals("Signed Binary Fractional")) {
				data_type = new String ("sbf");
			}
			else {
				throw new Exception("Unrecognized Input Number System: "+m_szInputNumberSystem);
			}

			// Get structural parameters
			String m_szStructure = paramS("structure");
			
			// The structure string must match exactly, so a label change in the parameter breaks
			// this test without any error.
			if (m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle")) {
				selectedMCVArch = true;
			}
			
			boolean	selectedAionArch = false;
			if (m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle (Advanced)")) {
				selectedAionArch = true;
			}
			
			// Always true here; it is still passed to the templates as a flag.
			boolean pfc_exists = true;

			// Get output parameters
			String m_szOutputNumberSystem = paramS("output_number_system");
			if (m_szOutputNumberSystem.equals("Full Resolution") || m_szOutputNumberSystem.equals("Custom Resolution") || m_szOutputNumberSystem.equals("Signed Binary Fractional")) {
				// Nothing to do
			}

			// Only Truncate and Saturate are accepted for MSB removal, and Truncate and Round for
			// LSB removal; anything else throws.
			String m_szMSBRemoveType = paramS("output_msb_remove_type");
			if (m_szMSBRemoveType.equals("Truncate") || m_szMSBRemoveType.equals("Saturate")) {
				// Nothing to do
			}
			else {
				throw new Exception("Unrecognized MSB Remove Type: "+m_szMSBRemoveType);
			}

			String m_szLSBRemoveType = paramS("output_lsb_remove_type");
			if (m_szLSBRemoveType.equals("Truncate") || m_szLSBRemoveType.equals("Round")) {
				// Nothing to do
			}
			else {
				throw new Exception("Unrecognized LSB Remove Type: "+m_szLSBRemoveType);
			}

			int output_bits_removed_from_msb = 0;
			int output_bits_removed_from_lsb = 0;

			// For fixed output formats the removed-bit counts are read directly from parameters.
			if (!m_szOutputNumberSystem.equalsIgnoreCase("Signed Binary Fractional"))
			{
				output_bits_removed_from_msb = paramI("output_bits_removed_from_msb");
				output_bits_removed_from_lsb = paramI("output_bits_removed_from_lsb");
			}
			else
			{
				// For fractional output the counts are derived from the full and requested widths.
				// Example: full width 40 with 30 bits right of the point, keeping 2 bits left and
				// 14 right, gives MSB removed 40-30-2 = 8 and LSB removed 30-14 = 16, leaving 16 =
				// 2+14 bits.
				int full_bits_on_right = paramI("output_full_bits_right_of_binary_point");
				int total_bits = paramI("output_full_bit_width");
				int bits_on_left = paramI("output_bits_left_of_binary_point");
				int bits_on_right = paramI("output_bits_right_of_binary_point");

				output_bits_removed_from_msb = total_bits - full_bits_on_right - bits_on_left;
				output_bits_removed_from_lsb = full_bits_on_right - bits_on_right;
			}

			// Single-rate filters, and decimation with the multi-cycle structure, use the _st
			// suffix; every other rate and structure pair uses _st_wr, e.g. interpolation gives
			// name_st_wr.
			String m_szComponentName = outputName + "_st";


			if (!m_szFilterRate.equals("Single Rate") && !(m_szFilterRate.equals("Decimation") & m_szStructure.equalsIgnoreCase("Variable/Fixed Coefficient : Multi-Cycle"))) {
				m_szComponentName = outputName + "_st_wr";
			}
			else {
				m_szComponentName = outputName + "_st";
			}


			/* Calculate Output_Channel_Width. */
			int channel_out_width_c = (int) Math.ceil(Math.log(paramI("number_of_input_channels"))/Math.log(2));
			System.out.println("bmw channel_out_width_c"+channel_out_width_c);

			/* Set the number of samples. */

			int num_of_samples = 100;


			/* Coefficient storage setting; "Auto" is passed on as "AUTO". */

			String m_szCoefStorage = paramS("coefficient_storage");
			// Only the exact value Auto is rewritten to AUTO; any other storage setting is passed
			// through unchanged.
			if (m_szCoefStorage.equals("Auto"))
				m_szCoefStorage = "AUTO";

		        
			// Version and tag come from the module, and the tag is also used by getFiles to make
			// package file names unique.
			String version = module.getElementClass().getVersion().toString();
			String nameTag = module.getTag();


			/* Pass all the attributes. */
			velocity_parameters.put("version",version);
			velocity_parameters.put("date", new DateTool());
			velocity_parameters.put("math",new MathTool());
			velocity_parameters.put("tag", nameTag);
			velocity_parameters.put("fir_arch",paramS("structure"));
			velocity_parameters.put("pfc_exists", pfc_exists);
			velocity_parameters.put("data_type", data_type);
			
			velocity_parameters.put("MCV_selected", selectedMCVArch);
			velocity_parameters.put("Aion_selected", selectedAionArch);
			velocity_parameters.put("multi_coef_set", multi_coef_set);
			
			// The keys below are the names the templates use, so renaming a key here means
			// changing every template that reads it.
			velocity_parameters.put("coefficient_reload", paramB("coefficients_reload"));
			velocity_parameters.put("COEF_RELOAD_BIT_WIDTH_c", paramI("coefficient_reload_bit_width"));
			velocity_parameters.put("COEF_ARRAY_c", cs[0].getCoeffArray());
			velocity_parameters.put("coef_reload_single_clock", paramB("coefficients_reload_sgl_clock"));
			velocity_parameters.put("NUM_OF_TAPS_c", getCoefficientManager().getMaxLength());
			velocity_parameters.put("num_of_coef_sets", getCoefficientManager().size());
			velocity_parameters.put("component_name", outputName);
			velocity_parameters.put("decimation_selected", selectedDecimation);
			velocity_parameters.put("interpolation_selected", selectedInterpolation);
			velocity_parameters.put("single_rate_selected", selectedSingleRate);
			velocity_parameters.put("netlister_output", m_szComponentName);
			velocity_parameters.put("global_clk_enable_exists", paramI("flow_control"));
			velocity_parameters.put("FAMILY_c", paramS("device_family"));
			velocity_parameters.put("DATA_WIDTH_c", paramI("input_bit_width"));
			velocity_parameters.put("COEF_WIDTH_c", getCoefficientManager().getOptimizedCoefficientBitWidth());
			velocity_parameters.put("OUT_WIDTH_c", paramI("output_bit_width"));
			velocity_parameters.put("OUT_FULL_WIDTH_c", paramI("output_full_bit_width"));
			velocity_parameters.put("OUT_MSB_REMOVE_TYPE_c", m_szMSBRemoveType);
			velocity_parameters.put("OUT_MSB_REMOVED_BITS_c", output_bits_removed_from_msb);
			velocity_parameters.put("OUT_LSB_REMOVE_TYPE_c", m_szLSBRemoveType);
			velocity_parameters.put("OUT_LSB_REMOVED_BITS_c", output_bits_removed_from_lsb);
			velocity_parameters.put("NUM_OF_CHANNELS_c", paramI("number_of_input_channels"));
			velocity_parameters.put("CHANNEL_OUT_WIDTH_c", channel_out_width_c);
			velocity_parameters.put("COEF_SET_ADDRESS_WIDTH_c", getCoefficientManager().getCoefficientSetWidth());
			velocity_parameters.put("POLY_FACTOR_c", paramI("filter_factor"));
			velocity_parameters.put("TIME_SHARING_c", paramI("clocks_to_compute"));
			// ConvertPath makes these directory values end with a separator and use forward
			// slashes, so templates can append file names to them directly.
			velocity_parameters.put("user_project_dir",ConvertPath(outputDir.getPath()));
			velocity_parameters.put("hdl_type",language.name());
			velocity_parameters.put("build_dir",ConvertPath(libDir.getPath()));
			velocity_parameters.put("num_of_samples",num_of_samples);
			velocity_parameters.put("quartus_root_dir",ConvertPath(quartusRootDir.getPath()));
			velocity_parameters.put("is_reg_test", paramB("reg_test"));
			// One hex digit per 4 output bits, rounded up: an 18-bit output gives ceil(4.5) = 5
			// digits.
			velocity_parameters.put("num_of_hex_digits", (int) Math.ceil(paramI("output_bit_width")/4.0));
					velocity_parameters.put("COEF_STORAGE_c", m_szCoefStorage);
			velocity_parameters.put("DATA_STORAGE_c", paramS("data_storage"));


			System.out.println("velocity_parameters decimation_selected = "+velocity_parameters.get("decimation_selected"));
			System.out.println("velocity_parameters pfc_exists = "+velocity_parameters.get("pfc_exists"));
			System.out.println("velocity_parameters POLY_FACTOR_c = "+velocity_parameters.get("POLY_FACTOR_c"));
			System.out.println("velocity_parameters NUM_OF_CHANNELS_c = "+velocity_parameters.get("NUM_OF_CHANNELS_c"));
			System.out.println("velocity_parameters NUM_OF_TAPS_c = "+velocity_parameters.get("NUM_OF_TAPS_c"));

		} catch(Exception e) {
			//FIXME:resolve exception handling
			e.printStackTrace();
		}
		System.out.println("$$$ TopLevel prepareVelocityGeneration end");
		return velocity_parameters;
	}

	/**
	 * Appends the platform separator if it is missing, then replaces every backslash with a
	 * forward slash one character at a time. For example, on a backslash platform C:\a\b becomes
	 * C:\a\b\ and then C:/a/b/; on a slash platform /a/b becomes /a/b/.
	 */
	private  String 	ConvertPath (String RetrievedPath)
	{
			String 			WizPath = RetrievedPath;
			String 			fileSep = System.getProperty("file.separator");
			String 			aTemp  = "";
			int            i = 0;

			if(! WizPath.endsWith(fileSep) )
					WizPath= WizPath + fileSep;
			for (i = 0; i < WizPath.length(); i++)
			{
					if( WizPath.substring(i,i+1).equals("\\"))
							aTemp = aTemp + "/";
					else
							aTemp = aTemp + WizPath.substring(i,i+1);
			}

			WizPath = aTemp;
			return WizPath;
	}


	/**
	 * Lists the netlist files of the design in a fixed order: the two package files with the
	 * module tag in their names, then the streaming wrapper named from outputDir's path plus
	 * _ast.vhd, then the top design file whose name StaticValues builds from that path and the
	 * language.
	 */
	public Vector 	getFiles()
	{

			final String				szNetlistTop = outputDir.getPath();
			NetlistFile					wrapperFile = new NetlistFile(StaticValues.getDesignFileName(szNetlistTop, language.name()), 2);
			NetlistFile					avalonStWrapper = new NetlistFile(szNetlistTop+"_ast.vhd", 2);

			
			// The version string is built and discarded; only the tag is used below.
			module.getElementClass().getVersion().toString();
			String uniqueTag = module.getTag();
			
			
			NetlistFile AUK_DSPIP_LIB_PKG = new NetlistFile("auk_dspip_lib_pkg" + uniqueTag + ".vhd", 1);
			NetlistFile AUK_DSPIP_MATH_PKG = new NetlistFile("auk_dspip_math_pkg" + uniqueTag + ".vhd", 1);
			Vector		fileSum		= new Vector(10,10);
			fileSum.addElement (AUK_DSPIP_LIB_PKG);				
			fileSum.addElement (AUK_DSPIP_MATH_PKG);				

			fileSum.addElement (avalonStWrapper);						

			fileSum.addElement (wrapperFile);
			return (fileSum);
	}


	/**
	 * Empty; it exists for callers that expect it.
	 */
	public void GUI_method2()
	{
			return;
	}

	public void setQuartusProject(File project) {
		quartusProject= project;
	}
	public void setFilesToSkipGeneration(Collection<String> selectedFiles)
	{
		return;
	}
	/**
	 * Only the flag is stored; the language argument is ignored, and setGenerationLanguage is what
	 * sets the language.
	 */
	public void setSimulationOutput(boolean genModel, IModuleGenerateHDL.HDLLanguage language) {
		this.genModel = genModel;
	}

	public void setGenerationLanguage(IModuleGenerateHDL.HDLLanguage language) {
		this.language = language;
	}

	/**
	 * Both directories are stored as given; only outputDir is read by the generation code here.
	 */
	public void setDestinationPaths(File reportDir,File outputDir) {
		this.reportDir = reportDir;
		this.outputDir = outputDir;
	}

	public void setQuartusRootdir(File rootDir) {
		quartusRootDir  = rootDir;
	}

	public void setLibdir(File rootDir) {
		libDir = rootDir;
	}

	public void setCoredir(File rootDir) {
		coreDir = rootDir;
	}
	
	/**
	 * Prints information about the paths needed for generation
	 */

	public void printGenerationInformations()
	{
		// Prints only the paths that have been set, which shows which setter calls were missed
		// before a run.
		System.out.println("printGenerationInformations=");
		if(this.reportDir != null)
			System.out.println("\t reportDir="+this.reportDir);
		if(this.outputDir != null)
			System.out.println("\t outputDir="+this.outputDir);
		if(this.quartusProject != null)
			System.out.println("\t quartusProject="+this.quartusProject);
		if(this.quartusRootDir != null)
			System.out.println("\t quartusRootDir="+this.quartusRootDir);
		if(this.libDir != null)
			System.out.println("\t libDir="+this.libDir);
		if(this.coreDir != null)
			System.out.println("\t coreDir="+this.coreDir);
		if(this.language != null)
			System.out.println("\t language="+this.language);
	}
	
	
	/**
	 * Builds the generators in the order generateHDL runs them: testbench, streaming wrapper,
	 * simulation script, optional input vectors, optional model files, link script, then the
	 * parameter and coefficient text files. Every template generator gets the same search path,
	 * made of libDir's template folder and the current directory, and shares the same parameter
	 * map except for the user testbench in regression mode.
	 */
	public Collection<Generator> getGenerators(String outputName) throws Exception {
		Collection<Generator> generators = new Vector<Generator>();

		System.out.println("$$$ TopLevel getGenerators start");
		
		//velocity file generation
		Hashtable<String, Object> velocity_parameters = prepareVelocityGeneration(outputName);
		// With regression testing on, a second map with is_reg_test forced to false drives the
		// user testbench, while the original map drives tb_regtest.vhd, so both testbenches are
		// produced.
		if (velocity_parameters.get("is_reg_test").equals(true)){
			//regression testing is on
			Hashtable<String, Object> velocity_parameters_user = prepareVelocityGeneration(outputName);
			velocity_parameters_user.put("is_reg_test", false);
			generators.add(new VelocityGenerator(testBenchTemplate, "tb_"+outputName+".vhd",
					libDir.getPath()+File.separator+"template,.", velocity_parameters_user));
			generators.add(new VelocityGenerator(testBenchTemplate, "tb_regtest.vhd",
					libDir.getPath()+File.separator+"template,.", velocity_parameters));
		} else {
			generators.add(new VelocityGenerator(testBenchTemplate, "tb_"+outputName+".vhd",
					libDir.getPath()+File.separator+"template,.", velocity_parameters));
		}
		generators.add(new VelocityGenerator(avalonStTemplate, outputName+"_ast"+".vhd",
				libDir.getPath()+File.separator+"template,.", velocity_parameters));
		generators.add(new VelocityGenerator(msimScriptTemplate, outputName+"_msim.tcl",
				libDir.getPath()+File.separator+"template,.", velocity_parameters));

		// Input vectors are regenerated unless regression testing is on and the file already
		// exists in the project directory, so a regression run reuses its earlier stimulus.
		File inputDataFile = new File(quartusProject.getPath(), outputName+"_input.txt");
		if (!inputDataFile.exists() || !paramB("reg_test")) {
			generators.add(new VelocityGenerator(inputVectorTemplate, outputName+"_input.txt",
					libDir.getPath()+File.separator+"template,.", velocity_parameters));
		}

		// The two model files are generated only when matlab_enable is set.
		boolean matlab_test_enable  = paramB("matlab_enable");
		if (matlab_test_enable) {
			generators.add(new VelocityGenerator(matlabModelTemplate, outputName+"_model.m",
					libDir.getPath()+File.separator+"template,.", velocity_parameters));
			generators.add(new VelocityGenerator(matlabModelBaseTemplate, outputName+"_mlab.m",
					libDir.getPath()+File.separator+"template,.", velocity_parameters));
		}

		generators.add(new VelocityGenerator(nativeLinkTemplate, outputName+"_nativelink.tcl",
				libDir.getPath()+File.separator+"template,.", velocity_parameters));

		//coef and param file generation

		generators.add(new FIRparamGenerator("fir_netlister" + File.separator + outputName + "_silent_param.txt",module));
		// The parameter and coefficient files are each generated twice, once under the
		// fir_netlister subpath and once directly under the output name.
		generators.add(new FIRcoefGenerator("fir_netlister" + File.separator +outputName+"_coef_int.txt",module));
		generators.add(new FIRparamGenerator(outputName + "_silent_param.txt",module));
		generators.add(new FIRcoefGenerator(outputName+"_coef_int.txt",module));


		System.out.println("$$$ TopLevel getGenerators end");
		return generators;

	}


	/**
	 * Runs every generator against quartusProject in list order and records the outcome:
	 * generation_result becomes true only after all of them finish, and any exception ends the run
	 * and is stored in generation_exception instead of reaching the caller.
	 */
	public void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink reporter) {
		  printGenerationInformations();
		  try	
		  {
				  System.out.println("$$$ TopLevel generateHDL start");

				  Collection<Generator> generators = getGenerators(outputName);
				  Iterator i = generators.iterator();
				  while(i.hasNext()) {
					  Generator g = (Generator) i.next();
					  try {
						  // The start time is stored negated so that adding the end time leaves
						  // the elapsed milliseconds, e.g. -1000 + 1250 = 250 ms.
						  long starttime=-System.currentTimeMillis();
						  System.out.println("Running generator:"+g);
						  g.generate(quartusProject);	
						  starttime+=System.currentTimeMillis();
						  System.out.println("Generation of "+g.toString()+" took:"+starttime+" ms");
					  } catch (GenerateFailed e) {
						  // In debug mode a failed file is skipped and later generators still run,
						  // and the run still ends with generation_result set to true.
						  if(debug_mode) {
							  System.out.println("Warning: caught exception in generation of file:"+g.toString());
							  e.printStackTrace();
						  } else {
							  // Outside debug mode the first failure leaves the loop, so later
							  // generators never run and generation_result keeps its earlier
							  // value.
							  throw e;
						  }
					  }
				  }
		    
		    
					  generation_result = true;
					  System.out.println("$$$ TopLevel generateHDL end");

		  }
		   catch(Exception e1)
		   {
				  e1.printStackTrace();
				  generation_exception = e1;
		  }
		  
		
	}


	/**
	 * The parameter helpers below all pass straight through to the module; the static versions do
	 * the same for callers that hold a module but no TopLevel.
	 */
	public String paramS(String parameterName) {
		return module.paramS(parameterName);
	}

	public static String paramS(FIRModule module, String parameterName) {
		return module.paramS(parameterName);
	}

	//---------------------------------------------------------------------------
	public double paramD(String parameterName) {
		return module.paramD(parameterName); 
	}

	public static double paramD(FIRModule module, String parameterName) {
		return module.paramD(parameterName);		
	}

	//---------------------------------------------------------------------------
	public int paramI(String parameterName) {
		return module.paramI(parameterName);
	}

	public static int paramI(FIRModule module, String parameterName) {
		return module.paramI(parameterName);
	}

	//---------------------------------------------------------------------------
	public float paramF(String parameterName) {
		return module.paramF(parameterName);
	}

	public static float paramF(FIRModule module, String parameterName) {
		return module.paramF(parameterName);
	}

	//---------------------------------------------------------------------------
	public boolean paramB(String parameterName) {
		return module.paramB(parameterName);
	}

	public static boolean paramB(FIRModule module, String parameterName) {
		return module.paramB(parameterName);
	}

	//---------------------------------------------------------------------------
	public String paramBbinary(String parameterName) {
		return module.paramBbinary(parameterName);
	}

	public static String paramBbinary(FIRModule module, String parameterName) {
		return module.paramBbinary(parameterName);
	}

	/**
	 * Return the debug_mode status
	 */
	public boolean isDebugMode(){
		return this.debug_mode;
	}

	

	/**
	 * Every coefficient query in this class goes through this method, so it always reflects the
	 * module's current coefficient sets.
	 */
	public CoefficientSetManager getCoefficientManager() {
		return module.getCoefficientManager();
	}

	
	/**
	 * Moves a file from the origin directory to the destination directory, replacing an existing one
	 * 
	 * @param origin_directory
	 * @param destination_directory
	 * @param filename
	 * @return true if the file was moved
	 */
	protected boolean moveFile(File origin_directory, File destination_directory, String filename) {
		// A missing source returns false without touching the destination.
		File outputFile = new File(origin_directory, filename);
		if (!outputFile.exists())
			return false;

		File targetFile = new File(destination_directory, filename);

		// Any existing target is deleted first because File.renameTo can fail when the target
		// already exists on some platforms; if the rename then fails, the old target is already
		// gone.
		if (targetFile.exists())
			targetFile.delete();

		if (!outputFile.renameTo(targetFile)) {
			System.err.println("MSG NG-4: Failed to move FIR file: " + filename);
			return false;
		}

		return true;
	}

	/**
	 * Moves the files from one directory on top of the previous. If the file already exists will be overwritten
	 *
	 * @param origin_directory
	 * @param destination_directory
	 * @return true if all files were moved
	 */
	protected boolean moveDirectory(File origin_directory, File destination_directory) {

		boolean result=true;
		// Only names directly inside origin_directory are moved, and each is moved with moveFile;
		// once one move fails, the && skips moveFile for the rest, so the files after it stay
		// where they are.
		File[] listfiles = origin_directory.listFiles();
		for (int i = 0; i < listfiles.length; i++) {
			result = result && moveFile(origin_directory, destination_directory, listfiles[i].getName());
		}
		return result;
	}

	/** deletes recursively a folder and all its containing files
	 * 
	 * @param file
	 */
	protected void deleteDirectory(File file) {
		// Children are deleted before their parent because File.delete does not remove a non-empty
		// directory; a missing path is ignored.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] list=file.listFiles();
				for (int i = 0; i < list.length; i++) {
					deleteDirectory(list[i]);
				}
			}
			file.delete();
		}
	}


	/**
	 * Determine which type of FIR compiler to run, and create a new instance of the appropriate TopLevel class
	 * @param m FIRModule we have to determine the type of topLevel that we have to create
	 * @return a fully initialized TopLevel instance
	 */
	public static TopLevel  findCurrentTopLevel(FIRModule m) {
		// The checks run in a fixed order and the first match wins, so a module that fits several
		// variants gets the earliest one; a module that fits none gets TopLevelOther.
		System.out.println("### TopLevel findCurrentTopLevel");
		TopLevel ctl = null;

		if (TopLevel_InterpolationSymetric.isItThisTopLevel(m)) {
			ctl = new TopLevel_InterpolationSymetric(m);
		}
		else 		if (TopLevel_DecimationHalfBand.isItThisTopLevel(m)) {
			ctl = new TopLevel_DecimationHalfBand(m);
		}
		else 		if (TopLevel_SingleRateSymmetry.isItThisTopLevel(m)) {
			ctl = new TopLevel_SingleRateSymmetry (m);
		}
		else 		if (TopLevel_Aion.isItThisTopLevel(m)) {
			ctl = new TopLevel_Aion (m);
		}
		else {
			ctl = new TopLevelOther(m);
		}

		System.out.println("### The current top level is: " + ctl.getClass().getName());

		return ctl;
	}
	
	// Runs a system command through the plugin's flow manager, or one of its own when a host calls
	// the generator directly; returns -1 on failure
	int runThreadedSystemCommand (String szCommand, File m_FirDir, Object o, boolean b)
	{
	        // Stays -1 if the call throws, so callers treat -1 as failure; otherwise it holds the
	        // flow manager's result.
	        int nResult = -1;
	        try
	        {
	   
	                System.out.println("runThreadedSystemCommand "+szCommand);
	                // The object argument is not passed on; null is sent in its place.
	                FlowManagerInterface flow = plugin != null ? plugin.getFlowManagerInterface()
	                        : new FlowManager(quartusProject, coreDir, "", "VHDL");
	                nResult = flow.runThreadedSystemCommand(szCommand, m_FirDir, null, b);
	            
	        } catch (Exception e)
	        {
	                e.printStackTrace();
	                return nResult;
	        }
	        
	        return nResult;
	}

}
