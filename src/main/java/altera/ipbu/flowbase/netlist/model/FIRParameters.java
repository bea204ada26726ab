/*
 * Declares the full set of named, typed parameters that FIRModule looks up by name, each with a
 * default and, for range parameters, either numeric bounds or a list of permitted values. The
 * constructor registers them once through addParameter, in sections for user settings, values
 * written back after resource estimation, and test switches. validate accepts whatever the
 * parameters hold.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRConstants;

import com.altera.entityinterfaces.IModule;
import com.altera.entityinterfaces.message.IMessageLogger;
import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues.EToolContext;

/**
 * Provides a set of parameters
 */
public class FIRParameters extends ParameterGroup {

	/**
	 * Creates the FIR parameters for the given module.
	 * 
	 */
	public FIRParameters(IModule module) {
		super(module);
		
		// After the name strings, Parameter takes a default; ContinuousRangeParameter follows the
		// default with two bounds, and DiscreteRangeParameter follows it with its options array.
		// For example, active_plot defaults to 0 within 0 to 1.
		addParameter(new Parameter<Integer>("divider_location", "divider_location",140));
		addParameter(new Parameter<Integer>("active_set", "active_set", 1));
		addParameter(new ContinuousRangeParameter<Integer>("active_plot", "active_plot", 0, 0, 1));
		// Most discrete parameters default to element 0 of their options array, so reordering
		// those arrays in FIRConstants changes the defaults.
		addParameter(new  DiscreteRangeParameter<String>("plot_option", "plot_option",
	    		FIRConstants.PLOT_OPTIONS[0],
	    		FIRConstants.PLOT_OPTIONS));
		addParameter(new Parameter<Boolean>("dark_background", "dark_background", false));
		addParameter(new Parameter<Boolean>("reg_test", "reg_test", false));

        // Coeff: Scaling 
        addParameter(new  DiscreteRangeParameter<String>("coefficient_scaling_type", "coefficient_scaling_type", 	"Auto", 
        		FIRConstants.COEFFICIENT_SCALING_TYPES));
        // The literal 508. is a double; an int literal would box to Integer and not fit
        // Parameter<Double>.
        addParameter(new Parameter<Double>("coefficient_scaling_factor", "coefficient_scaling_factor", 508.));
		addParameter(new  ContinuousRangeParameter<Integer>("coefficient_bit_width", "coefficient_bit_width", 2, 2, 32));
		addParameter(new  ContinuousRangeParameter<Integer>("coefficient_reload_bit_width", "coefficient_reload_bit_width", 2, 2, 32));
		addParameter(new  ContinuousRangeParameter<Integer>("coefficient_binary_point_position", "coefficient_binary_point_position", 0, 0, 31));
		// Unlike coefficient_binary_point_position, the reverse position starts at 1, while both
		// share the range 0 to 31.
		addParameter(new  ContinuousRangeParameter<Integer>("coefficient_reverse_binary_point_position", "coefficient_reverse_binary_point_position", 1, 0, 31));
       
 
		addParameter(new  DiscreteRangeParameter<String>("filter_rate", "filter_rate", 
				FIRConstants.FILTER_RATES[0], 
				FIRConstants.FILTER_RATES));
		// Starts at 2 within 2 to 128; isWrappedMultiRate reads filter_rate, which is registered
		// just above.
		addParameter(new ContinuousRangeParameter<Integer>("filter_factor", "filter_factor", 2, 2, 128));
		
		addParameter(new  ContinuousRangeParameter<Integer>("number_of_input_channels", "number_of_input_channels", 1, 1, 256));
		addParameter(new  DiscreteRangeParameter<String>("input_number_system", "input_number_system", 
				FIRConstants.INPUT_NUMBER_SYSTEMS[0], 
				FIRConstants.INPUT_NUMBER_SYSTEMS));
		// The input width may go down to 1 bit, whereas the coefficient widths start at 2.
		addParameter(new  ContinuousRangeParameter<Integer>("input_bit_width", "input_bit_width", 2, 1, 32));
		addParameter(new  ContinuousRangeParameter<Integer>("input_binary_point_position", "input_binary_point_position", 0, 0, 31));
		addParameter(new  ContinuousRangeParameter<Integer>("input_reverse_binary_point_position", "input_reverse_binary_point_position", 0, 0, 31));

		addParameter(new Parameter<Integer>("output_full_bit_width", "output_full_bit_width", 16));
		// A full-precision output defaults to 16 bits, 8 of them right of the binary point.
		addParameter(new  Parameter<Integer>("output_full_bits_right_of_binary_point", "output_full_bits_right_of_binary_point", 8));
		
		// Defaults to element 1 of the methods array, not element 0 like most discrete parameters.
		addParameter(new  DiscreteRangeParameter<String>("output_bit_width_method", "output_bit_width_method", 
				FIRConstants.OUTPUT_BIT_WIDTH_METHODS[1],
				FIRConstants.OUTPUT_BIT_WIDTH_METHODS));
		addParameter(new  DiscreteRangeParameter<String>("output_number_system", "output_number_system",
				FIRConstants.OUTPUT_NUMBER_SYSTEMS[0],
				FIRConstants.OUTPUT_NUMBER_SYSTEMS));
		// The defaults agree with each other: 16 bits equals 8 left plus 8 right of the binary
		// point.
		addParameter(new Parameter<Integer>("output_bit_width", "output_bit_width", 	16));
		addParameter(new Parameter<Integer>("output_bits_left_of_binary_point", "output_bits_left_of_binary_point", 	8));
		addParameter(new Parameter<Integer>("output_bits_right_of_binary_point", "output_bits_right_of_binary_point",	8));
		addParameter(new Parameter<Integer>("output_bits_removed_from_msb", "output_bits_removed_from_msb", 0));
		addParameter(new Parameter<Integer>("output_bits_removed_from_lsb", "output_bits_removed_from_lsb", 0));
		
		// The default is a string literal rather than an element of the options array.
		addParameter(new Parameter<String>("project_family", "project_family", ""));
		addParameter(new Parameter<EToolContext>("tool_context", EToolContext.class));
		addParameter(new  DiscreteRangeParameter<String>("device_family", "device_family", 
				"Stratix", 
				FIRConstants.DEVICE_FAMILIES));

		// This default is the exact structure string that FIRModule.isWrappedMultiRate compares
		// against, so a decimation filter left at the default gets no multirate wrapper.
		addParameter(new  DiscreteRangeParameter<String>("structure", "structure", 
				"Variable/Fixed Coefficient : Multi-Cycle", 
				FIRConstants.STRUCTURES));

		addParameter(new Parameter<Integer>("pipeline_level", "pipeline_level", 1));
		// Allows 2 to 4 serial units, starting at 2.
		addParameter(new  ContinuousRangeParameter<Integer>("number_of_serial_units", "number_of_serial_units", 2, 2, 4));
		addParameter(new  ContinuousRangeParameter<Integer>("clocks_to_compute", "clocks_to_compute", 1, 1, 1024));
		// clocks_to_compute and max_clocks_to_compute share the range 1 to 1024 and both start at
		// 1.
		addParameter(new  ContinuousRangeParameter<Integer>("max_clocks_to_compute", "max_clocks_to_compute", 1, 1, 1024));
		addParameter(new  DiscreteRangeParameter<String>("data_storage", "data_storage", 
				FIRConstants.DATA_STORAGE_OPTIONS[0],
				FIRConstants.DATA_STORAGE_OPTIONS));
		addParameter(new  DiscreteRangeParameter<String>("coefficient_storage", "coefficient_storage",
				FIRConstants.COEFFICIENT_STORAGE_OPTIONS[0],
				FIRConstants.COEFFICIENT_STORAGE_OPTIONS));
		
		addParameter(new  DiscreteRangeParameter<String>("multiplier_storage", "multiplier_storage", 
				FIRConstants.MULTIPLIER_STORAGE_OPTIONS[0], 
				FIRConstants.MULTIPLIER_STORAGE_OPTIONS));

		addParameter(new Parameter<Boolean>("force_non_symmetric_structure",  "force_non_symmetric_structure", false));
		addParameter(new Parameter<Boolean>("coefficients_reload", "coefficients_reload", true));
		addParameter(new Parameter<Boolean>("coefficients_reload_sgl_clock", "coefficients_reload_sgl_clock", true));

		// An integer flag from 0 to 2, while flow_control_input below defaults to element 1 of its
		// options array.
		addParameter(new  ContinuousRangeParameter<Integer>("flow_control", "flow_control", 0, 0, 2));
		addParameter(new  DiscreteRangeParameter<String>("flow_control_input", "flow_control_input", 
				FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[1],
				FIRConstants.FLOW_CONTROL_INPUT_OPTIONS));
		addParameter(new  DiscreteRangeParameter<String>("flow_control_output", "flow_control_output", 
				FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[0],
				FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS));

		// FIRModule.isWrappedMultiRate overwrites this on every call, so the default matters only
		// until that method runs.
		addParameter(new Parameter<Boolean>("use_wrapper_for_multirate", "use_wrapper_for_multirate", true));

		//////////////////////////////////////////////
		// Generated values
		//////////////////////////////////////////////
		addParameter(new Parameter<Integer>("logic_cell", "logic_cell", 0));
		// Most names in this section are filled by FIRModule.setResources, with integer values
		// boxed to Integer.
		addParameter(new Parameter<Integer>("m512", "m512", 0));
		addParameter(new Parameter<Integer>("m4k", "m4k", 0));
		addParameter(new Parameter<Integer>("m9k", "m9k", 0));
		addParameter(new Parameter<Integer>("m20k", "m20k", 0));
		addParameter(new	Parameter<Integer>("m144k", "m144k", 0));
		addParameter(new	Parameter<Integer>("mlab", "mlab", 0));
		addParameter(new Parameter<Integer>("megaram", "megaram", 0));
		addParameter(new Parameter<Integer>("dsp_block", "dsp_block", 0));
		// Held as a String because setResources stores text such as 4x18, or 0 when there are no
		// DSP blocks.
		addParameter(new Parameter<String>("multipliers", "multipliers", "0"));
		addParameter(new Parameter<Integer>("input_clock_period", "input_clock_period", 1));
		addParameter(new Parameter<Integer>("output_clock_period", "output_clock_period", 1));
		addParameter(new Parameter<Integer>("throughput", "throughput", 1));
		addParameter(new Parameter<Integer>("memory_units", "memory_units", 0));
		addParameter(new Parameter<Integer>("multiplier_bits", "multiplier_bits", 0));
		// Kept as text with a default of 1, unlike the integer counts around it.
		addParameter(new Parameter<String>("number_of_sets", "number_of_sets", "1"));

		addParameter(new Parameter<String>("output_msb_remove_type", "output_msb_remove_type", "Truncate"));
		addParameter(new Parameter<String>("output_lsb_remove_type", "output_lsb_remove_type", "Truncate"));
		
		//////////////////////////////////////////////
		// TESTING
		//////////////////////////////////////////////
		addParameter(new Parameter<Boolean>("compare_resources", "compare_resources", false));
		addParameter(new Parameter<Boolean>("compare_params", "compare_params", false));
		addParameter(new Parameter<Boolean>("fir_tester", "fir_tester", false));
		addParameter(new Parameter<Boolean>("netlister_timeout", "netlister_timeout", false));

		// MATLAB
		addParameter(new Parameter<Boolean>("testbench_enable", "testbench_enable", false));
		// A Double parameter, so any value set through setValue must be a Double.
		addParameter(new Parameter<Double>("testbench_simulation_clock_period", "testbench_simulation_clock_period", 1.0));

		addParameter(new Parameter<Boolean>("matlab_enable", "matlab_enable", false));
	}

	/**
	 * Check that the parameters are valid.
	 * 
	 */
	@Override
	public boolean validate(IMessageLogger logger) {
		// No check is made, so this group never lowers the result that FIRModule.validate builds
		// up.
		return true;
	}

}
