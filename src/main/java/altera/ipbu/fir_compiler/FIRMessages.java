/*
 * Holds the user-visible text of the FIR Compiler wizard as interface fields. This covers
 * descriptions of generated files, titles and bodies of validation errors, conflict templates
 * whose <paramN> and <valueN> markers a caller fills in, tool tips, and device-family memory-block
 * limits. Title and body strings are bundled into MessageItem objects along with an int and a
 * parameter key such as "data_storage". DesignOption objects pair the "Modify" or "Undo" title
 * with a solution text. Fields built only from literals are compile-time constants copied into
 * callers; those using toLowerCase(), FIRConstants.FILTER_RATES or a constructor are set when the
 * interface initializes.
 */
package altera.ipbu.fir_compiler;

import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.netlist.model.DesignOption;

/**
 * User-facing message texts, message items and design assistant options of the FIR Compiler.
 */
public interface FIRMessages
{

    // File descriptions

    /** Description for the generated netlist file */
    static final String NETLISTER_FILE_DESCRIPTION =
            "Generated FIR Filter Netlist.  This file is required for Quartus II synthesis."
            + "  It will be added to your current Quartus II project.";
    /**
     * A single plain literal, so it is a compile-time constant. Every class that reads it gets the
     * text copied in when that class is compiled, and an edit here only reaches callers that are
     * recompiled. It sits with the other generated-file descriptions such as
     * NETLISTER_FILE_DESCRIPTION and CONSTRAINTS_FILE_DESCRIPTION and, like them, is plain text
     * with no HTML tags.
     */
    static final String NATIVELINK_FILE_DESCRIPTION =
        "A Tcl script that can be used to assign NativeLink simulation testbench settings to the Quartus II project.";
    /**
     * Joined from two literals with +, which the compiler folds into one constant string, so no
     * concatenation happens at run time. The second literal starts with a space because the first
     * ends right after "synthesis."; dropping that space would fuse "synthesis." and "This" in the
     * shown text.
     */
    static final String CONSTRAINTS_FILE_DESCRIPTION =
            "Constraints setting file for Quartus II synthesis."
            + " This file contains the necessary constraints to achieve FIR Filter size and speed.";
    /** Description for memory initialization file */
    static final String MEMORY_FILE_DESCRIPTION =
            "A memory initialization file.  This file is required both for simulation with "
            + "IP Functional Simulation Models and for Synthesis using the Quartus II software.";
    /** Description for memory initialization files */
    static final String MEMORY_FILES_DESCRIPTION =
        "Memory initialization files.  These files are required both for simulation with "
        			 + "IP Functional Simulation Models and for Synthesis using the Quartus II software.";
    /** Description for MATLAB M-File for simulation */
    static final String MATLAB_M_SIM_FILE_DESCRIPTION =
        "A MATLAB M-File.  This file provides the kernel of the MATLAB simulation model "
            + "for the customized FIR Variant.";

    /** Description for MATLAB M-File for the Test Bench*/
    static final String MATLAB_M_TB_FILE_DESCRIPTION =
    	"A MATLAB M-File.  This file provides a MATLAB simulation model for the "
    		+ "customized FIR Variant. IT makes use of the <your_fir_variant>_mlab.m file.";

    /** Description for Verilog HDL file for simulation */
    static final String VERILOG_TB_FILE_DESCRIPTION =
        "A verilog HDL file.  This file provides a verilog HDL testbench for the "
            + "customized FIR Variant.";

    /** Description for VHDL file for simulation */
    static final String VHDL_TB_FILE_DESCRIPTION =
        "A VHDL file. This file provides a VHDL testbench for the customized FIR Variant.";

    /** Description for Verilog HDL tcl file for simulation */
    static final String VERILOG_TB_TCL_FILE_DESCRIPTION =
        "A Tcl file.  This file provides a Tcl script using verilog HDL testbench to simulate FIR Variant verilog HDL simulation model.";

    /**
     * Two literals joined with + and folded into one compile-time constant. The leading space of
     * the second literal keeps "simulation" and "model" apart. The text speaks of a Tcl script
     * that runs the HDL testbench together with the simulation model.
     * VERILOG_TB_TCL_FILE_DESCRIPTION above only mentions the verilog HDL testbench and model.
     */
    static final String MIX_TB_TCL_DESCRIPTION =
    	"A Tcl file.  This file provides a Tcl script to simulate the HDL testbench together with the simulation" +
    		" model of customized FIR Variant.";

    /** Description for the simulation waveform do file */
    static final String WAVE_DO_DESCRIPTION = "A do file.  This file sets up the simulation waveform window in modelsim to display appropriate signals.";

    /** Description for data input file */
    static final String DATA_IN_DESCRIPTION =
        "A text file.  This file provides simulation data for the MATLAB model and the simulation testbench.";

    /** Description for coefficient input file for MATLAB */
    static final String  COEF_IN_MATLAB_DESCRIPTION =
        "A text file.  This file provides coefficient input file for MATLAB testbench.";

    /** Description for coefficient input file for the verilog HDL testbench */
    static final String  COEF_IN_RTL_DESCRIPTION =
        "A text file.  This file provides coefficient input file for verilog HDL testbench.";

    /** Description for Quartus II vector file */
    static final String QUARTUS_VEC_FILE_DESCRIPTION =
        "Quartus II Vector file.  This file provides simulation test vectors to be used "
            + "simulating the customized FIR Variant with the Quartus II software.";
    /** Description of the param.log file */
    static final String PARAM_DESCRIPTION =
        "A text file.  This file record all output parameters for customized FIR variant.";
    /** Description of the silent.param log file */
    static final String SILENT_PARAM_DESCRIPTION =
        "A text file.  This file record all input parameters for customized FIR variant.";
    /** Description of the coefInt.dat file */
    static final String COEF_INT_DESCRIPTION =
        "A text file.  This file record fixed point coefficients.";


    /** Minimal screen resolution requirement message */
    static final String MIN_REQ_RESOLUTION = "To run FIR Compiler, your screen resolution must be greater or equal to 1024x768";
    /** Cross bar click confirmation question */
    static final String CROSS_BAR_CLICK_QUESTION ="Do you want close this window and cancel changes?";
    /** Remove coefficient set from the design question */
    static final String REMOVE_SET_QUESTION = "Do you want to continue removing selected coefficient set from the design?";

    /** No coefficient sets defined error title */
    static final String NUMBER_OF_SETS_MIN_LIMIT = "No Coefficient Set Defined";
    /** Response to no coefficient sets defined */
    static final String NUMBER_OF_SETS_MIN_LIMIT_DESCRIPTION = "A FIR filter must define at least one coefficient set.";

    /** Invalid number of coefficient sets title */
    static final String NUMBER_OF_SETS_MAX_LIMIT = "Too Many Coefficient Sets Defined";
    /** Message for invalid number of coefficient sets */
    static final String NUMBER_OF_SETS_MAX_LIMIT_DESCRIPTION =
            "A FIR Filter may define no more than "
                    + "32" + " coefficient sets.";

    /** Invalid Scaling Factor error title */
    static final String INVALID_SCALING_FACTOR = "Invalid Scaling Factor";
    /** Message for Invalid Scaling Factor */
    static final String INVALID_SCALING_FACTOR_DESCRIPTION =
            "The scaling factor must be a real number between " + "1.0"
                    + " and " + "4.294967296E9";

    /** Invalid number of coefficients title */
    static final String INVALID_NUMBER_OF_COEFFICIENTS = "Invalid Number of Coefficients";
    /** Message for invalid number of coefficients */
    static final String INVALID_NUMBER_OF_COEFFICIENTS_DESCRIPTION =
            "The number of coefficients should be an integer between "
                    + "3"
                    + " and " + "2046";

    /** Invalid sample rate error title */
    static final String INVALID_SAMPLE_RATE = "Invalid Sample Rate";
    /** Message for invalid sample rate */
    static final String INVALID_SAMPLE_RATE_DESCRIPTION =
            "The sample rate must be a positive real value less than "
                    + "1.0E15.";

    /** Invalid cutoff frequency error title */
    static final String INVALID_CUTOFF_FREQUENCY = "Invalid Cutoff Frequency";
    /** Message for invalid cutoff frequency */
    static final String INVALID_CUTOFF_FREQUENCY_DESCRIPTION =
            "The cutoff frequency must be a positive real value that is less than 1/2 of the sample rate";

    /** Invalid upper cutoff frequency for coeff info dialog */
    static final String INVALID_UPPER_CUTOFF_FREQUENCY =
            "Invalid Upper Cutoff Frequency";
    /** Message for invalid upper cutoff frequency */
    static final String INVALID_UPPER_CUTOFF_FREQUENCY_DESCRIPTION =
            "The upper cutoff frequency must be a positive real value that is less than one-half the sample rate and greater than lower cutoff frequency.";

    /** Invalid coefficient set private data */
    static final String INVALID_COEFFICIENT_SET_PRIVATE =
            "Invalid Value For Coefficient Private";
    /** Invalid coefficient set private data */
    static final String INVALID_COEFFICIENT_SET_PRIVATE_DESCRIPTION =
            "A comma delimited string containing title, type of set, type specific description.";

    /** Missing coefficient sets */
    static final String NO_COEFFICIENT_SET_INFO =
            "No Coefficient Sets Information Found";

    /** Missing coefficient sets */
    static final String NO_COEFFICIENT_SET_INFO_DESCRIPTION =
            "Missing coefficient sets information in wizard.ptf and instance.xml or on command line.";

    /** Invalid filter type */
    static final String INVALID_FILTER_TYPE = "Invalid Filter Type";
    /** Message for invalid filter type */
    static final String INVALID_FILTER_TYPE_DESCRIPTION =
            "Supports \"" + "Low Pass" + "\", \""
                    + "High Pass" + "\", \""
                    + "Band Pass" + "\", \""
                    + "Band Reject" + "\", \""
                    + "Raised Cosine" + "\", \""
                    + "Root Raised Cosine" + "\" filter types.";

    /** Invalid window type */
    static final String INVALID_WINDOW_TYPE = "Invalid Window Type";
    /** Message for invalid window type */
    static final String INVALID_WINDOW_TYPE_DESCRIPTION = "Supports \""
            + "Rectangular" + "\", \""
            + "Hamming" + "\", \""
            + "Hanning" + "\", \""
            + "Blackman" + "\" window types.";

    /** Invalid excess bandwidth */
    static final String INVALID_BANDWIDTH = "Invalid Excess Bandwidth";
    /** message for invalid excess bandwidth */
    static final String INVALID_BANDWIDTH_DESCRIPTION =
            "Supports excess bandwidth between "
                    + "0" + "-"
                    + "100" + "%";

    /** could not open coefficient file error title */
    static final String INVALID_COEFFICIENT_SET_FILE = "Could Not Open Coefficient Set File";
    /** Message for invlid coefficient set file */
    static final String INVALID_COEFFICIENT_SET_FILE_DESCRIPTION =
            "No coefficient set file specified";
    /** Invalid format of coefficient set */
    static final String INVALID_FILE_FORMAT_DESCRIPTION =
            "The imported coefficient set file, <param1>, does not contain valid coefficient set information";

    /** File not found message description */
    static final String COEFFICIENT_SET_FILE_NOT_FOUND_DESCRIPTION =
            "The specified coefficient set file, <param1>, could not be found.";
    /** Could not create coefficient set */
    static final String INVALID_COEFFICIENT_SET = "Could No Create Coefficient Set";
    /** Described the invalid floats */
    static final String INVALID_FLOATING_COEFFICIENTS_DESCRIPTION =
            "Floating coefficient set can't have null or empty coefficient values";

    /** Invalid title for coefficient set */
    static final String INVALID_COEFFICIENT_SET_TITLE =
            "Invalid Title For Coefficient Set";
    /** Describes invalid title for the coefficient set */
    static final String INVALID_COEFFICIENT_SET_TITLE_DESCRIPTION =
            "The title for a coefficient set should be a character string between 1 and 32 characters long.";

    /** Invalid number of coefficient sets */
    static final String INVALID_NUMBER_OF_COEFFICIENT_SETS =
            "Invalid Number Of Coefficient Sets";

    /** Error for the relation between lower and upper cutoff frequencies */
    static final String UPPER_2_LOWER_FREQUENCY_RELATION =
            "Upper / Lower Cutoff Frequency Relation";
    /** Message for the relation between lower and upper cutoff frequencies */
    static final String UPPER_2_LOWER_FREQUENCY_RELATION_DESCRIPTION =
            "The upper cutoff frequency must be greater than the lower cutoff frequency.";

    /** Invalid Simulation Clock Period error title */
    static final String INVALID_SIMULATION_CLOCK_PERIOD =
            "Invalid Simulation Clock Period";
    /** Message for invalid Simulation Clock Period */
    static final String INVALID_SIMULATION_CLOCK_PERIOD_DESCRIPTION =
            "The simulation clock period must be a positive real value "
                    + "greater or equal to "
                    + "2.5"
                    + "  and less than or equal to "
                    + "100000.0";

    /** Option removal note */
    static final String OPTION_NOTE =
            "Changing <param1> will in turn change <param2>";

    /**
     * Generic change description. Used when you have a single parameter that
     * can be changed to maintain validity.
     */
    static final String PARAM_CHANGE = "Change <param1> to \"<value1>\"";

    /**
     * Parameter change in storage section. Used in cases when you have a
     * parameter that can be modified, this change, triggers change in other
     * parameter. There is no other choice for the triggered change.
     */
    static final String SINGLE_PARAMETER_CHANGE_OPTION =
            "Change <param1> to \"<value1>\" to keep currently selected value for <param2>.";
    /**
     * Parameter change in storage section. Used in cases when you have a
     * parameter that can be modified, this change, triggers change in other
     * parameter. There is no other choice for the triggered change.
     */
    static final String SINGLE_PARAMETER_CHANGE_STORAGE =
            "Change <param1> to \"<value1>\".";

    /**
     * Two parameter change message.
     */
    static final String DOUBLE_PARAMETER_CHANGE_OPTION =
            "Change <param1> to \"<value1>\" and <param2> to \"<value2>\" to keep currently selected value of <param3>.";

    /**
     * Sets one parameter to keep, second to change with preset value in order
     * to meet minimum requirements for third parameter.
     */
    static final String PARAMETER_KEEP_N_CHANGE_FOR_MIN_REQ_OPTION =
            "Keep currently selected <param1>, however change <param2> to <value1> to maintain minimum required <param3>.";

    /**
     * Message for generic incompatibility of two parameter with integer
     * multiple relation
     */
    static final String INTEGER_MULTIPLE_CONFLICT =
            "<param1> \"<value1>\" requires the <param2> to be an integer multiple of the <param3>.";

    /**
     * Message for generic incompatibility of two parameter with greater or
     * equal relation
     */
    static final String GREATER_OR_EQUAL_CONFLICT =
            "<param1> \"<value1>\" requires the <param2> to be greater or equal to \"<value2>\".";

    /**
     * Message for generic incompatibility of two parameter with less or equal
     * relation
     */
    static final String LESS_OR_EQUAL_CONFLICT =
            "<param1> \"<value1>\" requires <param2> to be less or equal to \"<value2>\".";

    /**
     * Message for generic incompatibility of two parameter does not support
     * relation
     */
    static final String DOES_NOT_SUPPORT_CONFLICT =
            "<param1> \"<value1>\" does not support <param2> in \"<value2>\".";

    /**
     * Generic message for one parameter to support other under certain
     * conditions.
     */
    static final String SUPPORTS_CURRENT_SETTING =
            "<param1> \"<value1>\" supports <param2> \"<value2>\" under \"<value3>\".";

    /**
     * Interpolation decimation with multi-cycle conflict.
     */
    static final String MCV_INTERPOLLATION_DECIMATION_CONFLICT =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" does not support "
                    + "Interpolation".toLowerCase() + " and "
                    + "Decimation".toLowerCase() + ".";

    /**
     * MCV data storage in block memory vs clocks to compute.
     */
    static final String MCV_VS_DATA_STORAGE =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" supports "
                    + "Data Storage".toLowerCase()
                    + " in a block memory " + "only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to "
                    + "3"
                    + " Clocks";

    /**
     * Generic message to explain MCV symmetric in memory feature.
     */
    static final String MCV_VS_DATA_STORAGE_SYM =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" supports "
                    + "Data Storage".toLowerCase()
                    + " in a block memory "
                    + "for symmetrical structures only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to "
                    + "4" + " Clocks.";

    /**
     * MCV symmetric structure vs clocks to compute. Mainly flags that
     * symmetric structures are supported with 4 or more clocks selected for
     * MCV
     */
    static final String MCV_SYM_VS_CLOCKS_TO_COMPUTE =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" supports "
                    + "Data Storage".toLowerCase()
                    + " in a block memory "
                    + "for symmetrical structures only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to "
                    + "4"
                    + " Clocks";
    /**
     * MCV does not support data storage in M-RAM.
     */
    static final String MCV_VS_MEGARAM =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" does not support "
                    + "Data Storage".toLowerCase()
                    + " in \""
                    + "M-RAM" + "\".";

    /**
     * MCV single-set coefficient storage in memory vs clocks to compute.
     */
    static final String MCV_VS_COEFFICIENT_STORAGE =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" supports single-set "
                    + "Coefficient Storage".toLowerCase()
                    + " in a block memory or \""
                    + "Auto"
                    + "\" only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to "
                    + "2" + " clocks for single-rate filters.";

    /** Cyclone does not support DSP blocks conflict */
    static final String CYCLONE_DOES_NOT_SUPPORT_DSP_BLOCKS =
            "\"" + "Cyclone"
                    + "\" device family does not support \""
                    + "DSP Blocks" + "\".";

    /** Message to explain Cyclone DSP blocks conflict */
    static final String CYLONE_DOES_NOT_SUPPORT_DSP_DESCRIPTION =
            "Use \"" + "Logic Cells"
                    + "\" for " + "Multiplier Implementation".toLowerCase()
                    + ".";

    /** Cyclone explanation message */
    static final String CYCLONE_DOES_NOT_SUPPORT_M512_DSP_BLOCKS =
            "\"" + "Cyclone"
                    + "\" device family does not support memory blocks \""
                    + "M512"
                    + "\", \"" + "M-RAM"
                    + "\", \"" + "M9K"
                    + "\", \"" + "M20K"
                    + "\", \"" + "M144K"
                    + "\", \"" + "MLAB"
                    + "\" and \"" + "DSP Blocks"
                    + "\".";

    /** Cyclone explanation message */
    static final String CYLONE_DOES_NOT_SUPPORT_DESCRIPTION =
            "Use \"" + "M4K" + "\" for "
                    + "Data Storage".toLowerCase() + " and "
                    + "Coefficient Storage".toLowerCase()
                    + ". Use \"" + "Logic Cells"
                    + "\" for " + "Multiplier Implementation".toLowerCase()
                    + ".";

    /**
     * Lists the memory blocks the Cyclone II family is said to lack: M512, M-RAM, M9K, M20K, M144K
     * and MLAB. It is built only from literals, so the whole chain of + operators folds into a
     * single compile-time constant. MSG_CYCLONE_II_DOES_NOT_SUPPORT_M512 further down wraps it
     * with CYLONE_II_DOES_NOT_SUPPORT_DESCRIPTION, which steers the user to M4K, the int 3 and the
     * parameter key "device_family". An edit here therefore changes that MessageItem's title when
     * the interface initializes.
     */
    static final String CYCLONE_II_DOES_NOT_SUPPORT_M512 =
            "\"" + "Cyclone II"
                    + "\" device family does not support memory blocks \""
                    + "M512"
                    + "\", \"" + "M-RAM"
                    + "\", \"" + "M9K"
                    + "\", \"" + "M20K"
                    + "\", \"" + "M144K"
                    + " and \"" + "MLAB" + "\".";
    
    /**
     * Names M512, M-RAM, M20K, M144K, M4K and MLAB as blocks the Cyclone III family lacks. M9K is
     * absent from the list, which agrees with CYCLONE_III_DOES_NOT_SUPPORT_DESCRIPTION: that text
     * tells the user to use M9K for data and coefficient storage. Keep the two texts in step when
     * editing either one, or the pair would point the user at a block it also calls unsupported.
     * Only literals are joined, so this is one compile-time constant.
     */
    static final String CYCLONE_III_DOES_NOT_SUPPORT =
        "\"" + "Cyclone III"
                    + "\" device family does not support memory blocks \""
                    + "M512"
                    + "\", \"" + "M-RAM"
                    + "\", \"" + "M20K"
                    + "\", \"" + "M144K"
                    + "\", \"" + "M4K"
                    + "\", and \"" + "MLAB" + "\".";
    
    /**
     * The Arria II GX list names M512, M-RAM, M20K, M144K and M4K among the unsupported blocks.
     * M9K is not among them, matching ARRIA_II_GX_DOES_NOT_SUPPORT_DESCRIPTION, which recommends
     * M9K for data storage and coefficient storage. All parts are literals, so the compiler folds
     * the chain into one constant string.
     */
    static final String ARRIA_II_GX_DOES_NOT_SUPPORT =
        "\"" + "Arria II GX"
                        + "\" device family does not support memory blocks \""
                        + "M512"
                        + "\", \"" + "M-RAM"
                        + "\", \"" + "M20K"
                        + "\", \"" + "M144K"
                        + "\", \"" + ""
                        + "\", and \"" + "M4K" + "\".";
    
    /**
     * The Stratix III list names M512, M4K, M20K and M-RAM, with the last entry introduced by ",
     * and". M9K and MLAB stay off the list. STRATIX_III_DOES_NOT_SUPPORT_DESCRIPTION recommends
     * M9K for both storage kinds, so the pair reads consistently. The value is a compile-time
     * constant inlined into callers that read it.
     */
    static final String STRATIX_III_DOES_NOT_SUPPORT =
        "\"" + "Stratix III"
                        + "\" device family does not support memory blocks \""
                        + "M512"
                        + "\", \"" + "M4K"
                        + "\", \"" + "M20K"
                        + "\", and \"" + "M-RAM" + "\".";
    
    /**
     * The Stratix V list names M512, M4K, M9K, M144K and M-RAM. M20K is left out because
     * STRATIX_V_DOES_NOT_SUPPORT_DESCRIPTION tells the user to use M20K for data and coefficient
     * storage. Adding M20K here would make that advice contradict this text. It is folded into one
     * compile-time constant.
     */
    static final String STRATIX_V_DOES_NOT_SUPPORT =
        "\"" + "Stratix V"
                        + "\" device family does not support memory blocks \""
                        + "M512"
                        + "\", \"" + "M4K"
                        + "\", \"" + "M9K"
                        + "\", \"" + "M144K"
                        + "\", and \"" + "M-RAM" + "\".";
    
    /**
     * Holds only the tail of a sentence. It begins with a closing quote and the words "device
     * family", so a family name and its opening quote have to come from text placed before it to
     * read as a full sentence. The blocks it names are M9K, M20K, M144K and MLAB, none of which
     * appear in the older-style Cyclone II exclusion of M512 and M4K alternatives. It is a
     * compile-time constant like the other lists.
     */
    static final String OLDER_STRATIX_DEVICES_DO_NOT_SUPPORT_M512 =
        "\" device family does not support memory blocks \""
                        + "M9K"
                        + "\", \"" + "M20K"
                        + "\", \"" + "M144K"
                        + " and \"" + "MLAB" + "\".";
    
    /** Cyclone II explanation message */
    static final String CYLONE_II_DOES_NOT_SUPPORT_DESCRIPTION =
            "Use \"" + "M4K" + "\" for "
                    + "Data Storage".toLowerCase() + " and "
                    + "Coefficient Storage".toLowerCase() + ".";
    
    /** Cyclone III explanation message */
    static final String CYCLONE_III_DOES_NOT_SUPPORT_DESCRIPTION =
            "Use \"" + "M9K" + "\" for "
                    + "Data Storage".toLowerCase() + " and "
                    + "Coefficient Storage".toLowerCase() + ".";
    
    /** Arria II GX explanation message */
    static final String ARRIA_II_GX_DOES_NOT_SUPPORT_DESCRIPTION =
            "Use \"" + "M9K" + "\" for "
                    + "Data Storage".toLowerCase() + " and "
                    + "Coefficient Storage".toLowerCase() + ".";
    
    /** Stratix III explanation message */
    static final String STRATIX_III_DOES_NOT_SUPPORT_DESCRIPTION =
            "Use \"" + "M9K" + "\" for "
                    + "Data Storage".toLowerCase() + " and "
                    + "Coefficient Storage".toLowerCase() + ".";
    
    /** Stratix V explanation message */
    static final String STRATIX_V_DOES_NOT_SUPPORT_DESCRIPTION =
        "Use \"" + "M20K" + "\" for "
                + "Data Storage".toLowerCase() + " and "
                + "Coefficient Storage".toLowerCase() + ".";

    /** Explain which options are supported for the new device family */
    static final String DEVICE_STORAGE_SUPPORT =
            "Default storage is \""
                    + "Auto"
                    + "\". Please re-select the memory blocks for data storage and coefficient storage.";

    /**
     * Interpolation and decimation filters do not support input bit width less
     * than 4.
     */
    static final String INTERPOLATION_DECIMATION_VS_INPUT_BIT_WIDTH =
            "Interpolation" + " and "
                    + "Decimation".toLowerCase()
                    + " do not support input bit width less than 4 bits.";

    /** interpoll decim limitations */
    static final String INTERPOLATION_DECIMATION_LIMITATIONS =
            "Interpolation" + " and "
                    + "Decimation".toLowerCase()
                    + " rate specification settings support limited architecture options.";

    /**
     * Interpolation and decimation filters with multiple coefficient sets
     * information
     */
    static final String INTERPOLATION_DECIMATION_VS_MULTIPLE_COEFF_SETS =
            "Interpolation" + " and "
                    + "Decimation".toLowerCase()
                    + " do not support multiple coefficient sets.";

    // Interpolation vs blank coefficient set message
    static final String INTERPOLATION_DECIMATION_VS_BLANK_COEFF_SET =
        "Interpolation" + " and "
            + "Decimation".toLowerCase()
            + " do not support blank coefficient set.";

    // Interpolation vs blank coefficient set message
    static final String INTERPOLATION_DECIMATION_VS_BLANK_COEFF_SET_DESCRIPTION =
        "To add a blank coefficient set to your design, please return back to the main screen, and switch "
            + "Rate Specification".toLowerCase()
            + " to \""
            + "Single Rate"
            + "\".";
    
    /**
     * Describes a fix that keeps one non-blank coefficient set, the currently selected one or else
     * the most recently added, and removes every other set. It sits beside
     * INTERPOLATION_DECIMATION_VS_MULTIPLE_COEFF_SETS, which states that interpolation and
     * decimation do not support multiple sets. It also matches
     * MULTI_RATE_NON_BLANK_SWITCH_DESCRIPTION, which says the last added non-blank set is
     * preserved. The two literals fold into one constant; the leading space of the second keeps
     * "set" and "and" apart.
     */
    static final String INTERPOLATION_DECIMATION_VS_COEFFICIENT_SET_DELETE =
            "Preserve currently selected (or most recently added) non-blank coefficient set"
            + " and remove other sets from the design.";

    // Interpolation vs coefficients reload message
    static final String INTERPOLATION_DECIMATION_VS_COEFFICIENTS_RELOAD =
        "Coefficients reload" + " will be reset and disabled.";
    
    /**
     * Interpolation and decimation filter rate setting does not support
     * multiple sets, blank coefficient sets, memory storage, symmetric
     * structure and flow control.
     */
    static final String INTERPOLATION_DECIMATION_LIMITATIONS_DESCRIPTION =
            "Interpolation"
                    + " and "
                    + FIRConstants.FILTER_RATES[2].toLowerCase()
                    + " rate specification settings do not support the following options:"
                    + "<ul type=bullet><li>Multiple Coefficient Sets</li><li>Blank Coefficient Set</li><li>Input Bit Width less than "
                    + "4"
                    + " bits</li><li>Data Storage in Memory</li><li>Coefficient Storage in Memory</li><li>Structure "
                    + "Variable/Fixed Coefficient : Multi-Cycle"
                    + "</li><li>Coefficients Reload</li><li>Symmetric Structure</li><li>Flow Control</li></ul>";

    /** Starting message */
    static final String GROUP_CHANGES =
            "Selecting this option will make the following changes in order to support \"<value1>\":";
    
    /** Message that MCV does not support flow control. */
    static final String MCV_VS_FLOW_CONTROL =
            "Structure \"" + "Variable/Fixed Coefficient : Multi-Cycle"
                    + "\" does not support "
                    + "Flow Control".toLowerCase() + ".";

    /**
     * Message that multi-rate FIR filters do not support flow control by the
     * Avalon Streaming interface.
     */
    static final String MULTIRATE_VS_ATLANTIC_FLOW_CONTROL =
            "Interpolating and decimating FIR filter structures do not"
                    + " support " + "Flow Control"
                    + " by " + "Avalon Streaming(TM) Interface" + ".";

    /**
     * Message that when MCV structure with flow control by Atlantic and
     * coeficient storage in logic cells.
     */
    static final String MCV_COEF_LCELL_VS_ATLANTIC_FLOW_CONTROL =
            "Structure \"" + "Variable/Fixed Coefficient : Multi-Cycle"
                    + "\" with flow " + "control by the Atlantic(TM) "
                    + "interface does not support coefficient storage in " +
                    "logic cells" + ".";

    /** Explains the settings for flow control */
    static final String RESET_FLOW_CONTROL =
            "Flow control"
                    + " will be reset and disabled.";

    /**
     * Message that parallel fir supports data in memory conflict
     */
    static final String PARALLEL_FIR_VS_DATA_IN_MEMORY =
            "Structure \"" + "Distributed Arithmetic : Fully Parallel Filter"
                    + "\" supports " + "Data Storage".toLowerCase()
                    + " in \"" + "Logic Cells" + "\" or \""
                    + "Auto" + "\" only.";

    /**
     * Force non-symmetric structure is set and disabled for interpolation and
     * decimation.
     */
    static final String INTERPOLATION_DECIMATION_VS_NON_SYMMETRIC_SET_AND_DISABLED =
            "Force non-symmetric structure" + " will be set and disabled.";

    /**
     * 4bits support by DSP blocks message.
     */
    static final String DSP_BLOCK_VS_4BIT_CONFLICT =
            "4-bit multiplication does not utilize the selected multiplier "
                    + "implementation \""
                    + "DSP Blocks" + "\" " + "efficiently.";
    
    /**
     * Add default coefficient set information
     */
    static final String ADD_DEFAULT_SET =
            "Add a default floating coefficient set to the design.";

    /**
     * All coefficient sets blank coefficient set message
     */
    static final String ALL_BLANK_SET_CONFLICT =
            "Only " + "Structure".toLowerCase() + " \""
                    + "Variable/Fixed Coefficient : Multi-Cycle"
                    + "\" supports all blank coefficient sets.";
    
    /**
     * Adding a set that is new (not the same set edited)
     */
    static final String ALL_BLANK_EDITED_SET_CONFLICT =
            "Currently all sets added to the design are blank sets. "
                    + ALL_BLANK_SET_CONFLICT;
   

    /**
     * All coefficient sets blank coefficient set message
     */
    static final String ALL_BLANK_REMOVED_SET_CONFLICT =
        "Currently all sets left in the design are blank sets. "
            + ALL_BLANK_SET_CONFLICT;
    
    /**
     * Singals coeffcients reload vs actual coefficients output calculation
     * method
     */
    static final String COEFFICIENT_RELOAD_VS_OUTPUT_BIT_WIDTH =
        "Calculating output full resolution bit width using method \""
            + "Actual Coefficients"
            + "\" is not supported when "
            + "coefficients reload"
            + " is set.";
    
    /**
     * Signals MCV structure vs actual coefficients output calculation
     * method
     */
    static final String MCV_VS_OUTPUT_BIT_WIDTH =
        "Calculating output full resolution bit width using method \""
            + "Actual Coefficients"
            + "\" is not supported when "
            + "Structure".toLowerCase() + " is set to \""
            + "Variable/Fixed Coefficient : Multi-Cycle" + "\".";

    /**
     * Output SBF and scaling SBF must be set to SBF warning
     */
    static final String OUTPUT_SBF_CONFLICT =
            "The input number system and coefficients scaling must be set to \""
                    + "Signed Binary Fractional"
                    + "\" before setting output number system"
                    + " to \""
                    + "Signed Binary Fractional"
                    + "\".";

    // ///////////////////////////////////////////////////
    // TOOL TIPS TEXT
    // ///////////////////////////////////////////////////

    static final String TESTBENCH_DESCRIPTION =
            "Selecting the above option will create a Quartus II vector file for the generated FIR Compiler design. "
                    + "This vector file is used under Quartus II software to simulate the synthesized FIR Compiler design.<BR><BR>"
                    + "The simulation clock period will set the simulation frequency for the FIR Compiler design.";
    
    /**
     * Tool tip for the MATLAB option, written with HTML line breaks: each <BR> starts a new line
     * and <BR><BR> leaves an empty line before the final sentence. This is the same layout
     * TESTBENCH_DESCRIPTION uses above. Four literals fold into one compile-time constant. Each
     * literal either ends in a space or a <BR> tag, so no two words run together where the pieces
     * meet.
     */
    static final String MATLAB_DESCRIPTION =
        "Selecting the above option will create a MATLAB M-file for generated FIR Compiler design. "
            + "Using MATLAB M-file you can analyze a generated FIR Compiler design under the MATLAB environment.<BR>"
            + "M-file contains script of functions that extend the MATLAB environment to solve particular classes of problems.<BR><BR>"
            + "M-file will be created in your working directory, look for file with '.m' extension.";

    /**
     * Text of a fix that removes the blank coefficient sets from the design. It belongs with
     * ALL_BLANK_SET_CONFLICT and its ALL_BLANK_EDITED_SET_CONFLICT and
     * ALL_BLANK_REMOVED_SET_CONFLICT variants, which state that only the Multi-Cycle structure
     * supports all blank sets. It is a plain literal and so a compile-time constant inlined into
     * callers.
     */
    static final String DELETE_BLANK_SETS =
            "Remove blank coefficient sets from the design.";

    /**
     * Descris options from design assistant.
     */
    static final String DESIGN_ASSISTANT_DESCRIPTION =
            "Please select one of the following solutions:";

    /**
     * Change dialog box title. Supports generation of the change dialog options
     * messages.
     */
    static final String CHANGE_TITLE = "Modify";

    /**
     * Option to undo change by switching back to the previous value of the
     * changed parameter and keeping the rest.
     */
    static final String UNDO_CHANGE_TITLE = "Undo";

    /**
     * Returns back to the old value
     */
    static final String UNDO_CHANGE =
            "Return to the previously selected value for <param1>.";

    /**
     * This part is not from the corresponding dialogs. They are used in
     * specifying the dual effects resulting form single choice.
     */
    static final String UNDO_SET_DATA_STORAGE_TO_AUTO =
            "Set Data Storage to \"" + "Auto" + "\".";

    // ////////////////////////////////////////////////////////////////////////
    // Messages
    // ////////////////////////////////////////////////////////////////////////

    /** Limitations for interpolation and decimation filter rate specification */
    MessageItem MSG_INTERPOLATION_DECIMATION_LIMITATIONS =
            new MessageItem(INTERPOLATION_DECIMATION_LIMITATIONS,
                    INTERPOLATION_DECIMATION_LIMITATIONS_DESCRIPTION,
                    3, "filter_rate");

    /** Default sets */
    static final String DEFAULT_SET =
            "By default a coefficient set for low pass filter is added to the design. "
                    + "Use 'Edit Coefficient Set' button to make changes to this coefficient set.";

    /** Default set description */
    static final String DEFAULT_SET_DESCRIPTION =
            "A FIR filter must define at least one coefficient set. "
                    + "A FIR Filter may define no more than "
                    + "32" + " coefficient sets.";

    /** Default set message */
    MessageItem MSG_DEFAULT_SET =
            new MessageItem(DEFAULT_SET, DEFAULT_SET_DESCRIPTION);

    /**
     * Title text for a Clocks to Compute value above the number of coefficients of a single-rate
     * filter, for example 8 clocks against a 6-coefficient design, since 8 > 6.
     * MSG_CLOCKS_TO_COMPUTE_VS_LENGTH below wraps it with TOO_MANY_CLOCKS_TO_COMPUTE_DESCRIPTION,
     * the int 3 and the parameter key "clocks_to_compute". Changing this literal changes that
     * item's title once the interface initializes.
     */
    static final String TOO_MANY_CLOCKS_TO_COMPUTE =
        "Clocks to Compute value is greater than the number of coefficients in your single-rate filter design";

    /**
     * Passed as the second, description argument of MSG_CLOCKS_TO_COMPUTE_VS_LENGTH, right after
     * the title TOO_MANY_CLOCKS_TO_COMPUTE. An edit here becomes that MessageItem's body. Being a
     * literal, it is a compile-time constant, so direct readers elsewhere see a new value only
     * after recompiling.
     */
    static final String TOO_MANY_CLOCKS_TO_COMPUTE_DESCRIPTION = "";

    /** Clocks to compute vs single-rate filter length message */
    MessageItem MSG_CLOCKS_TO_COMPUTE_VS_LENGTH =
        new MessageItem(TOO_MANY_CLOCKS_TO_COMPUTE, TOO_MANY_CLOCKS_TO_COMPUTE_DESCRIPTION,
            3, "clocks_to_compute");

    /**
     * Multi-rate counterpart of TOO_MANY_CLOCKS_TO_COMPUTE. Here the bound is the number of
     * coefficients per phase rather than the whole filter length, so a value of 16 clocks against
     * 12 coefficients per phase would meet this text. MSG_CLOCKS_TO_COMPUTE_VS_MULTI_RATE_LENGTH
     * wraps it with the same int 3 and the same parameter key "clocks_to_compute" as the
     * single-rate item, so both items name the same parameter.
     */
    static final String TOO_MANY_CLOCKS_TO_COMPUTE_MULTI_RATE =
        "Clocks to Compute value is greater than the number of coeficients per phase in your multi-rate filter design";

    /**
     * Passed as the description argument of MSG_CLOCKS_TO_COMPUTE_VS_MULTI_RATE_LENGTH, after the
     * title TOO_MANY_CLOCKS_TO_COMPUTE_MULTI_RATE. It is kept as a separate constant from
     * TOO_MANY_CLOCKS_TO_COMPUTE_DESCRIPTION, so the single-rate and multi-rate items can be given
     * different body texts independently.
     */
    static final String TOO_MANY_CLOCKS_TO_COMPUTE_MULTI_RATE_DESCRIPTION = "";

    /** Clocks to compute vs multi-rate filter length message */
    MessageItem MSG_CLOCKS_TO_COMPUTE_VS_MULTI_RATE_LENGTH =
        new MessageItem(TOO_MANY_CLOCKS_TO_COMPUTE_MULTI_RATE, TOO_MANY_CLOCKS_TO_COMPUTE_MULTI_RATE_DESCRIPTION,
            3, "clocks_to_compute");

    /** Multiplier message text */
    static final String MULTIPLIER_DISABLE =
        "Multiplier implementation is supported only for structure " +
        "Variable/Fixed Coefficient : Multi-Cycle.";
    
    /** Multiplier message description */
    static final String MULTIPLIER_DISABLE_DESCRIPTION =
        "Fully Serial, Multi-Bit Serial and Fully Parallel structures utilize distributed arithmetic. " +
        "Coefficients are pre-calculated and stored in look-up tables. These structures do not require multipliers.";
    
    /** Multiplier message */
    MessageItem MSG_MULTIPLIER_DISABLE_INFO = 
        new MessageItem(MULTIPLIER_DISABLE ,MULTIPLIER_DISABLE_DESCRIPTION, 2, "multiplier_storage" );
    
    /** Coeffcients realod disable text */
    static final String COEFFICIENTS_RELOAD_DISABLE =
        "Coefficients reload is enabled only when coefficient storage is " +
        "set to a block memory.";
    
    /** Coeffcients realod disable text decription */
    static final String COEFFICIENTS_RELOAD_DISABLE_DESCRIPTION = "";
    
    /** Coeffcients reload disable message */
    MessageItem MSG_COEFFICIENTS_RELOAD_DISABLE_INFO = 
        new MessageItem(COEFFICIENTS_RELOAD_DISABLE ,COEFFICIENTS_RELOAD_DISABLE_DESCRIPTION, 2, "coefficients_reload" );
      
    /** All zero coefficients text */
    static final String NULL_COEFFICIENTS =
        "All of the filter coefficients are zero. You should either change the coefficient scaling to a different value or import non-zero coefficients.";

    /** All zero coefficients text description */
    static final String NULL_COEFFICIENTS_DESCRIPTION = "";

    /** All zero coefficients message */
    MessageItem MSG_NULL_COEFFICIENTS_INFO = 
        new MessageItem(NULL_COEFFICIENTS ,NULL_COEFFICIENTS_DESCRIPTION, 4 );
 
    /** Advanced multi-cycle architecture wrong OS text */
    static final String AION_WRONG_OS =
        "The new \"Variable/Fixed Coefficient : Multi-Cycle (Advanced)\" " +
        "Architecture is only accessible from a Windows machine." ;

    /** Advanced multi-cycle architecture wrong OS description */
    static final String AION_WRONG_OS_DESCRIPTION = "";

    /** Advanced multi-cycle architecture wrong OS message */
    MessageItem MSG_AION_WRONG_OS = 
        new MessageItem(AION_WRONG_OS ,AION_WRONG_OS_DESCRIPTION, 3 );

    /** Advanced multi-cycle architecture expired text */
    static final String AION_EXPIRED =
        "The new \"Variable/Fixed Coefficient : Multi-Cycle (Advanced)\" " +
        "Architecture is not accessible any more, you have to renew your license." ;

    /** Advanced multi-cycle architecture expired description */
    static final String AION_EXPIRED_DESCRIPTION = "";

    /** Advanced multi-cycle architecture expired message */
    MessageItem MSG_AION_EXPIRED = 
        new MessageItem(AION_EXPIRED ,AION_EXPIRED_DESCRIPTION, 3 );

    /** Advanced multi-cycle architecture single set text */
    static final String AION_ONESET =
        "The new \"Variable/Fixed Coefficient : Multi-Cycle (Advanced)\" " +
        "Architecture only uses your first set of coefficients." ;

    /** Advanced multi-cycle architecture single set description */
    static final String AION_ONESET_DESCRIPTION = "";

    /** Advanced multi-cycle architecture single set message */
    MessageItem MSG_AION_ONESET = 
        new MessageItem(AION_ONESET ,AION_ONESET_DESCRIPTION, 3 );

    /** Advanced multi-cycle architecture unsupported combination text */
    static final String AION_UNSUPPORTEDCOMBINATION =
        "This combination of parameters is not supported by the " +
        "Variable/Fixed Coefficient : Multi-Cycle (Advanced) architecture." ;

    /** Advanced multi-cycle architecture unsupported combination description */
    static final String AION_UNSUPPORTEDCOMBINATION_DESCRIPTION = "";

    /** Advanced multi-cycle architecture unsupported combination message */
    MessageItem MSG_AION_UNSUPPORTEDCOMBINATION = 
        new MessageItem(AION_UNSUPPORTEDCOMBINATION ,AION_UNSUPPORTEDCOMBINATION_DESCRIPTION, 4 );
 
    /** Coeffcients reload single clock disable text */
    static final String COEFFICIENTS_RELOAD_SGL_CLOCK_DISABLE ="";

    /** Coeffcients reload single clock disable text decription */
    static final String COEFFICIENTS_RELOAD_SGL_CLOCK_DISABLE_DESCRIPTION = "";

    /** Coeffcients reload single clock disable message */
    MessageItem MSG_COEFFICIENTS_RELOAD_SGL_CLOCK_DISABLE_INFO = 
        new MessageItem(COEFFICIENTS_RELOAD_SGL_CLOCK_DISABLE ,COEFFICIENTS_RELOAD_SGL_CLOCK_DISABLE_DESCRIPTION,
                3, "coefficients_reload_sgl_clock" );

    /** MCV single clock coefficient reload with logic cells text */
    static final String MCV_COEFFICIENTS_RELOAD_SGL_CLOCK_LCELL_INFO =
            "Single clock coefficient reload is always selected for structure \"" +
            "Variable/Fixed Coefficient : Multi-Cycle" + "\" and coeficient storage set to \"" +
            "Logic Cells" + "\".";

    /** MCV single clock coefficient reload with logic cells description */
    static final String MCV_COEFFICIENTS_RELOAD_SGL_CLOCK_LCELL_INFO_DESCRIPTION = "";

    /** MCV single clock coefficient reload with logic cells message */
    MessageItem MSG_MCV_COEFFICIENTS_RELOAD_SGL_CLOCK_LCELL_INFO = 
        new MessageItem(MCV_COEFFICIENTS_RELOAD_SGL_CLOCK_LCELL_INFO ,MCV_COEFFICIENTS_RELOAD_SGL_CLOCK_LCELL_INFO_DESCRIPTION,
                2, "coefficients_reload_sgl_clock" );

    /** Coeffcients reload multi-rate text */
    static final String COEFFICIENTS_RELOAD_MULTI_RATE =
        "Coefficient reload is not supported for Interpolation or " + "Decimation filters.";

    /** Coeffcients reload multi-rate text decription */
    static final String COEFFICIENTS_RELOAD_MULTI_RATE_DESCRIPTION = "";

    /** Coeffcients reload multi-rate message */
    MessageItem MSG_COEFFICIENTS_RELOAD_MULTI_RATE_INFO = 
        new MessageItem(COEFFICIENTS_RELOAD_MULTI_RATE ,COEFFICIENTS_RELOAD_MULTI_RATE_DESCRIPTION,
                2, "coefficients_reload" );

    /** Coeffcients reload always selected for MCV text */
    static final String COEFFICIENTS_RELOAD_MCV =
        "Coefficients reload is always selected for structure \"" +
            "Variable/Fixed Coefficient : Multi-Cycle" + "\".";

    /** Coeffcients reload always selected for MCV text decription */
    static final String COEFFICIENTS_RELOAD_MCV_DESCRIPTION = "";

    /** Coeffcients reload always selected for MCV message */
    MessageItem MSG_COEFFICIENTS_RELOAD_MCV_INFO = 
        new MessageItem(COEFFICIENTS_RELOAD_MCV ,COEFFICIENTS_RELOAD_MCV_DESCRIPTION,
                2, "coefficients_reload" );

    /** Coeffcients reload always selected for single-rate MCV text */
    static final String COEFFICIENTS_RELOAD_SINGLE_RATE_MCV =
        "Coefficients reload is always selected for structure \"" +
            "Variable/Fixed Coefficient : Multi-Cycle" + "\" when a single-rate filter is specified.";

    /** Coeffcients reload always selected for single-rate MCV text decription */
    static final String COEFFICIENTS_RELOAD_SINGLE_RATE_MCV_DESCRIPTION = "";

    /** Coeffcients reload always selected for single-rate MCV message */
    MessageItem MSG_COEFFICIENTS_RELOAD_SINGLE_RATE_MCV_INFO = 
        new MessageItem(COEFFICIENTS_RELOAD_SINGLE_RATE_MCV ,COEFFICIENTS_RELOAD_SINGLE_RATE_MCV_DESCRIPTION,
                2, "coefficients_reload" );
    
    
   /** MCV always non symmetric message text */
    static final String MCV_NON_SYMMETRIC_DISABLE =
        "Structure Variable/Fixed Coefficient : Multi-Cycle" + " will be always implemented as non-symmetric "
            + "structure when " + "Clocks to Compute" + " is greater than "
            + "1" + " Clock Period.";

    /** MCV always non symmetric message description */
    static final String MCV_NON_SYMMETRIC_DISABLE_DESCRIPTION = "";

    /**MCV always non symmetric message */
    MessageItem MSG_MCV_NON_SYMMETRIC_DISABLE_INFO =
            new MessageItem(MCV_NON_SYMMETRIC_DISABLE,
                    MCV_NON_SYMMETRIC_DISABLE_DESCRIPTION,
                    2,
                    "force_non_symmetric_structure");

    /** Multi-rate always non symmetric message text */
    static final String MULTIRATE_NON_SYMMETRIC_DISABLE =
        "Force non-symmetric structure" + " is always set for multi-rate filter structures.";

    /** Multi-rate always non symmetric message description */
    static final String MULTIRATE_NON_SYMMETRIC_DISABLE_DESCRIPTION = "";

    /** Multi-rate always non symmetric message */
    MessageItem MSG_MULTIRATE_NON_SYMMETRIC_DISABLE_INFO =
            new MessageItem(MULTIRATE_NON_SYMMETRIC_DISABLE,
                    MULTIRATE_NON_SYMMETRIC_DISABLE_DESCRIPTION,
                    2,
                    "force_non_symmetric_structure");

    /**MCV data storage in memory clocks to compute message */
    static final String MCV_MIN_CLOCKS_VS_DATA_STORAGE =
            "Structure \"Variable/Fixed Coefficient : Multi-Cycle\" supports "
                    + "Data Storage".toLowerCase() + " in block memory only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to 3 Clocks. Maximum clock cycles allowable for your specified filter length is less than 3";
    /** MCV data storage in memory clocks to compute description */
    static final String MCV_MIN_CLOCKS_VS_DATA_STORAGE_DESCRIPTION = "";

    /**MCV  data storage in memory clocks to compute message */
    MessageItem MSG_MCV_MIN_CLOCKS_VS_DATA_STORAGE_WARN =
            new MessageItem(MCV_MIN_CLOCKS_VS_DATA_STORAGE,
                    MCV_MIN_CLOCKS_VS_DATA_STORAGE_DESCRIPTION,
                    3,
                    "data_storage");

    // ///////////////////////////////////////////////////////////////

    /** Unequal coefficient set lengths non symmetric message text */
    static final String VARIABLE_SETS_NON_SYMMETRIC_DISABLE =
        "Force non-symmetric structure" + " is always set for " +
            "coefficient sets with unequal number of coefficients.";

    /** Unequal coefficient set lengths non symmetric message description */
    static final String VARIABLE_SETS_NON_SYMMETRIC_DISABLE_DESCRIPTION =
        "All the coefficient sets in the design must have equal number " +
            "of coefficients to support symmetric structure.";

    /** Unequal coefficient set lengths non symmetric message */
    MessageItem MSG_VARIABLE_SETS_NON_SYMMETRIC_DISABLE_INFO =
            new MessageItem(VARIABLE_SETS_NON_SYMMETRIC_DISABLE,
                    VARIABLE_SETS_NON_SYMMETRIC_DISABLE_DESCRIPTION,
                    2,
                    "force_non_symmetric_structure");

    // MCV vs memory storage text
    static final String MCV_MEGARAM = MCV_VS_MEGARAM;

    // MCV vs memory storage description
    static final String MCV_MEGARAM_DESCRIPTION =
            "Structure \"" + "Distributed Arithmetic : Fully Serial Filter" + "\" and \""
                    + "Distributed Arithmetic : Multi-Bit Serial Filter" + "\" support "
                    + "Data Storage".toLowerCase() + " in \""
                    + "M-RAM" + "\".";

    // Message for MCV vs data in MegaRAM
    MessageItem MSG_MCV_MEGARAM_INFO =
            new MessageItem(MCV_VS_MEGARAM, MCV_MEGARAM_DESCRIPTION,
                    2, "data_storage");

    /**
     * Force non-symmetric structure is selectable only with coefficients
     * reload
     */
    static final String PARALLEL_NON_SYMMETRIC_DISABLE =
            "Force non-symmetric structure" + " is selectable only if "
                    + "Coefficients Reload".toLowerCase()
                    + " is selected.";

    /** Parallel FIR supports coefficient reload only if memory used. */
    static final String PARALLEL_NON_SYMMETRIC_DISABLE_DESCRIPTION =
            "Coefficients reload" + " is supported when "
                    + "Coefficient Storage".toLowerCase()
                    + " is done in " + "Memory" + ".";

    /** Main message about parallel FIR supporting coefficient reload without errors */
    MessageItem MSG_PARALLEL_NON_SYMMETRIC_DISABLE_INFO =
            new MessageItem(PARALLEL_NON_SYMMETRIC_DISABLE,
                    PARALLEL_NON_SYMMETRIC_DISABLE_DESCRIPTION,
                    2,
                    "force_non_symmetric_structure");

    /** Blank coefficient set with interpolation and decimation message */
    static final String MULTI_RATE_BLANK_COEFF =
            INTERPOLATION_DECIMATION_VS_BLANK_COEFF_SET;

    /** Blank coefficient set with interpolation and decimation description */
    static final String MULTI_RATE_BLANK_COEFF_DESCRIPTION =
            "Blank coefficient set will be replaced with a default "
                    + "non-blank coefficient set. Use 'Edit Coefficient Set' button to change.";

    /** Blank coefficient set with interpolation and decimation message */
    MessageItem MSG_MULTI_RATE_BLANK_COEFF =
            new MessageItem(MULTI_RATE_BLANK_COEFF,
                    MULTI_RATE_BLANK_COEFF_DESCRIPTION,
                    3,
                    "number_of_sets");

    /** Blank coefficient set with interpolation and decimation message */
    static final String MULTI_RATE_NON_BLANK_SWITCH =
        INTERPOLATION_DECIMATION_VS_BLANK_COEFF_SET;

    /** Blank coefficient set with interpolation and decimation description */
    static final String MULTI_RATE_NON_BLANK_SWITCH_DESCRIPTION =
        "Last added non-blank Coefficient Set will be preserved. Use 'Edit Coefficient Set' button to change.";

    /** Blank coefficient set with interpolation and decimation message */
    MessageItem MSG_MULTI_RATE_NON_BLANK_SWITCH =
        new MessageItem(MULTI_RATE_NON_BLANK_SWITCH,
            MULTI_RATE_NON_BLANK_SWITCH_DESCRIPTION,
            3,
            "number_of_sets");

    /** all blank coefficient sets conflict */
    static final String ALL_BLANK_SET = ALL_BLANK_SET_CONFLICT;

    /** all blank coefficient sets conflict description */
    static final String ALL_BLANK_SET_DESCRIPTION =
            "When all Coefficient sets added to the FIR Compiler design are blank, only \""
                    + "Variable/Fixed Coefficient : Multi-Cycle" + "\" "
                    + "Structure".toLowerCase() + " is supported.";

    /** Blank coefficient set with MCV message */
    MessageItem MSG_ALL_BLANK_SET =
            new MessageItem(ALL_BLANK_SET, ALL_BLANK_SET_DESCRIPTION,
                    2,
                    "number_of_sets");

    /** MCV vs flow control description */
    static final String MCV_VS_FLOW_CONTROL_DESCRIPTION =
            "Flow control will be reset and disabled.";

    /** MCV vs flow control message */
    MessageItem MSG_MCV_VS_FLOW_CONTROL =
            new MessageItem(MCV_VS_FLOW_CONTROL, MCV_VS_FLOW_CONTROL_DESCRIPTION,
                    3,
                    "flow_control");

    /** Cyclone unsupported memory blocks message */
    MessageItem MSG_CYCLONE_DOES_NOT_SUPPORT_M512 =
            new MessageItem(CYCLONE_DOES_NOT_SUPPORT_M512_DSP_BLOCKS,
                    CYLONE_DOES_NOT_SUPPORT_DESCRIPTION,
                    3,
                    "device_family");

    /** Cyclone II unsupported memory blocks message */
    MessageItem MSG_CYCLONE_II_DOES_NOT_SUPPORT_M512 =
            new MessageItem(CYCLONE_II_DOES_NOT_SUPPORT_M512,
                    CYLONE_II_DOES_NOT_SUPPORT_DESCRIPTION,
                    3,
                    "device_family");

    /** Instruct how to fix the problem */
    static final String PARALLEL_FIR_VS_DATA_IN_MEMORY_DESCRIPTION =
            "Use structure \"" + "Distributed Arithmetic : Fully Serial Filter" + "\" or \""
                    + "Distributed Arithmetic : Multi-Bit Serial Filter"
                    + "\" for using other options for "
                    + "Data Storage".toLowerCase() + ".";

    /** Parallel FIR data storage message */
    MessageItem MSG_PARALLEL_FIR_VS_DATA_IN_MEMORY =
            new MessageItem(PARALLEL_FIR_VS_DATA_IN_MEMORY,
                    PARALLEL_FIR_VS_DATA_IN_MEMORY_DESCRIPTION,
                    2,
                    "data_storage");

    /** Serial FIR minimum input bit width text */
    static final String SERIAL_FIR_VS_INPUT_BIT_WIDTH =
            "Structure \"" + "Distributed Arithmetic : Fully Serial Filter"
                    + "\" requires Input Bit Width to be greater or equal to "
                    + "4" + ".";

    /** Instruct how to fix the problem */
    static final String SERIAL_FIR_VS_INPUT_BIT_WIDTH_DESCRIPTION = "";

    /** Serial FIR minimum input bit width message */
    MessageItem MSG_SERIAL_FIR_VS_INPUT_BIT_WIDTH =
            new MessageItem(SERIAL_FIR_VS_INPUT_BIT_WIDTH,
                    SERIAL_FIR_VS_INPUT_BIT_WIDTH_DESCRIPTION,
                    2,
                    "input_bit_width");

    /** Multi-bit serial FIR minimum input bit width text */
    static final String MULTIBIT_SERIAL_FIR_VS_INPUT_BIT_WIDTH =
            "Structure \"" + "Distributed Arithmetic : Multi-Bit Serial Filter"
                    + "\" requires "
                    + "Input Bit Width".toLowerCase()
                    + " to be greater or equal to four times "
                    + "Number Of Serial Units".toLowerCase() + ".";

    /** Instruct how to fix the problem */
    static final String MULTIBIT_SERIAL_FIR_VS_INPUT_BIT_WIDTH_DESCRIPTION = "";

    /** Multi-bit serial FIR minimum input bit width message */
    MessageItem MSG_MULTIBIT_SERIAL_FIR_VS_INPUT_BIT_WIDTH =
        new MessageItem(MULTIBIT_SERIAL_FIR_VS_INPUT_BIT_WIDTH,
                MULTIBIT_SERIAL_FIR_VS_INPUT_BIT_WIDTH_DESCRIPTION,
                2,
                "input_bit_width");

    // Next messages describe the post explore situation
    //

    /** New state message text */
    static final String OUTPUT_BITWIDTH_CHANGED =
            "Output bit width has been reset to full resolution bit width.";

    /** New state message description */
    static final String OUTPUT_BITWIDTH_CHANGED_DESCRIPTION =
            "Output bit width depends on calculation method used on selected "
                    + "number of coefficients, coefficient and input bit width. Changing any "
                    + "of these will reset the output" + " " + "bit width to full resolution bit width.";

    /** New state message itself */
    MessageItem MSG_BITWIDTH_CHANGED =
        new MessageItem(OUTPUT_BITWIDTH_CHANGED,
                OUTPUT_BITWIDTH_CHANGED_DESCRIPTION, 3,
                "output_bit_width");

    // ///////////////////////////////////////////////

    /** Auto resource estimation accuracy */
    static final String AUTO_STORAGE_ACCURACY =
            "Resource estimates of auto implementation may not be accurate.";

    /**
     * Note: Accuracy of auto implementation resource estimation may vary
     * depending on Quartus II algorithms and device resource usage due to other
     * system components in your design.
     */
    static final String AUTO_STORAGE_ACCURACY_DESCRIPTION =
            "Accuracy of auto implementation resource estimation may vary depending "
                    + "on Quartus II algorithms and device resource usage due to other "
                    + "system components in your design.";

    /** Message about auto resource estimation accuracy */
    MessageItem MSG_AUTO_STORAGE_ACCURACY =
            new MessageItem(AUTO_STORAGE_ACCURACY,
                    AUTO_STORAGE_ACCURACY_DESCRIPTION, 3,
                    "data_storage");

    /** Device mismatch message. */
    static final String QUARTUS_DEVICE_MISMATCH =
            "FIR Compiler does not support device family " +
            "selected in Quartus II software, defaulting to Stratix.";
    
    /** Quartus device mismatch message. */
    static final String QUARTUS_DEVICE_MISMATCH_DESCRIPTION =
            "FIR Compiler supports Stratix, Stratix GX, Arria GX, Cyclone, " +
            "Stratix II, and Stratix II GX device families.";
    
    /** Quartus vs FIR device message */
    MessageItem MSG_QUARTUS_DEVICE_MISTMATCH =
        new MessageItem(QUARTUS_DEVICE_MISMATCH,
                QUARTUS_DEVICE_MISMATCH_DESCRIPTION, 3,
                "device_family");

    /** Flow control, warning vector file message */
    static final String ATLANTIC_VS_VECTOR_FILE_NOTE =
        "Note: This option is disabled when Flow Control by " +
        "Avalon Streaming(TM) Interface is selected.";
    
    /** Flow control, warning vector file message */
    static final String ATLANTIC_VS_VECTOR_FILE =
        "Flow control by Atlantic interface option disables Quartus II vector file generation.";
    
    /** Flow control, warning vector file description */
    static final String ATLANTIC_VS_VECTOR_FILE_DESCRIPTION =
        "\"Generate Quartus<small><sup>&reg;</sup></small> II vector file\" option under " +
        "\"Set Up Simulation\" dialog box will be disabled.";
    
    /** Flow control vs vector file message */
    MessageItem MSG_ATLANTIC_VS_VECTOR_FILE =
        new MessageItem(ATLANTIC_VS_VECTOR_FILE,
                ATLANTIC_VS_VECTOR_FILE_DESCRIPTION, 3,
                "flow_control");

    /** Optimum coefficient bit width message */
    static final String OPTIMUM_COEFFICIENT_BITWIDTH =
        "Largest scaled coefficient value is less than the minimum required value, " +
        "please increase coefficient bit width or scaling factor.";
    
    /** Optimum coefficient bit width message */
    static final String OPTIMUM_COEFFICIENT_BITWIDTH_DESCRIPTION =
        "Coefficients are scaled based on their floating value and selected coefficient bit width or " +
        "scaling factor. Largest scaled coefficient value must be greater or equal to 2 or -1 for Unsigned " +
        "or Signed coefficients." ;
    
    /** Coefficient bit width message */
    MessageItem MSG_OPTIMUM_COEFFICIENT_BITWIDTH =
        new MessageItem(OPTIMUM_COEFFICIENT_BITWIDTH,
                OPTIMUM_COEFFICIENT_BITWIDTH_DESCRIPTION, 4,
                "coefficient_bit_width");

    /** Largest scaled coefficient too small, scaling set to auto message */
    static final String COEFFICIENT_MAX_SCALING_NONE =
        "Largest scaled coefficient value is less than the minimum required value. " +
        "Setting scaling method to " + "Auto" + ".";
    
    /** Largest scaled coefficient too small, scaling set to auto description */
    static final String COEFFICIENT_MAX_SCALING_NONE_DESCRIPTION =
        "Coefficients are scaled based on their floating value and selected coefficient bit width or " +
        "scaling factor. Largest scaled coefficient value must be greater or equal to 2 or -1 for Unsigned " +
        "or Signed coefficients." ;
    
    /** Coefficient bit width message */
    MessageItem MSG_COEFFICIENT_MAX_SCALING_NONE =
        new MessageItem(COEFFICIENT_MAX_SCALING_NONE,
                COEFFICIENT_MAX_SCALING_NONE_DESCRIPTION, 4,
                "coefficient_bit_width");

    /** Coefficient scaling SBF coefficient bitwidth conflict message */
    static final String COEFFICIENT_MINWIDTH_SCALING_SBF =
        "Minimum allowable coefficient bitwidth is " + "2" + " bits including sign bit. " +
        "Setting Signed Binary Fractional Resolution to " + "2" + " bits.";
    
    /** Coefficient scaling SBF coefficient bitwidth conflict message */
    static final String COEFFICIENT_MINWIDTH_SCALING_SBF_DESCRIPTION =
        ".";
    
    /** Coefficient bit width message */
    MessageItem MSG_COEFFICIENT_MINWIDTH_SCALING_SBF =
        new MessageItem(COEFFICIENT_MINWIDTH_SCALING_SBF,
                COEFFICIENT_MINWIDTH_SCALING_SBF_DESCRIPTION, 4,
                "coefficient_bit_width");
    
    /** Data in memory vs large number of clocks */
    static final String OPTIMUM_MCV_DATA_STORAGE_VS_CYCLES =
        "Altera recommends that memory be used for Multi-Cycle Variable FIR structures when the clocks to compute is greater than 31 cycles";
    
    /** Memory vs number of clocks*/
    static final String OPTIMUM_MCV_DATA_STORAGE_VS_CYCLES_DESCRIPTION =
    "For better resource utilization switch to data storage to " + "Auto";
    
    /** MCV data storage vs number of clocks message */
    MessageItem MSG_OPTIMUM_MCV_DATA_STORAGE_VS_CYCLES =
        new MessageItem(OPTIMUM_MCV_DATA_STORAGE_VS_CYCLES,
                OPTIMUM_MCV_DATA_STORAGE_VS_CYCLES_DESCRIPTION, 3,
                "data_storage");



    /** If the device is Cyclone II we should enforce pipeline 2 for MCV*/
    static final String OPTIMUM_MCV_PIPELINE_FOR_CYCLONEII =
        "To optimize Cyclone II device for speed in MCV structure, please select " + "pipeline 2" + ".";
        
    /** Cyclone II MCV pipeline description */
    static final String OPTIMUM_MCV_PIPELINE_FOR_CYCLONEII_DESCRIPTION =
        "MCV structure for Cyclone II optimiztion will continue.";
    
    /** Cyclone II MCV pipeline message */
    MessageItem MSG_OPTIMUM_CYCLONEII_MCV_PIPE =
        new MessageItem(OPTIMUM_MCV_PIPELINE_FOR_CYCLONEII,
                OPTIMUM_MCV_PIPELINE_FOR_CYCLONEII_DESCRIPTION, 2,
                "device_family");

    
    /**
     * MCV single clock store in memory and clocks textual message.
     */
    static final String SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE =
            "Structure \"" + "Variable/Fixed Coefficient : Multi-Cycle"
                    + "\" for single-rate filters supports single-set "
                    + "Coefficient Storage".toLowerCase()
                    + " in block memory or \""
                    + "Auto" + "\" only when "
                    + "Clocks to Compute".toLowerCase()
                    + " is greater or equal to "
                    + "2" + " Clocks.";

    /**
     * MCV single clock store in memory and clocks textual message description.
     * Lists the case when this message does not apply.
     */
    static final String SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE_DESCRIPTION =
            "Multi-rate filters and single-rate filters that have more than one coeficient set are not subject to this restriction.";

    /**
     * MCV single clock store in memory and clocks message object.
     */
    MessageItem MSG_SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE =
            new MessageItem(SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE,
                    SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE_DESCRIPTION,
                    2,
                    "coefficient_storage");

    // Design assistant hints

    /** Undo hints */
    DesignOption FDA_UNDO_OPTION =
            new DesignOption(UNDO_CHANGE_TITLE,
                    "Undo change and roll back to last selected state.");

    /** Interpolation and decimation filters with multiple sets. */
    DesignOption FDA_MULTI_RATE_NEW_SET_OPTION =
            new DesignOption(CHANGE_TITLE,
                    "Replace existing coefficient set with the new Set.");

    /** Interpolation and decimation filters with multiple sets. */
    DesignOption FDA_MULTI_RATE_UNDO_OPTION =
            new DesignOption(UNDO_CHANGE_TITLE,
                    "Delete the new coefficient set and keep using existing "
                            + "coefficient set.");
    /** Design assistant fix for blank coefficient sets */
    DesignOption FDA_ALL_BLANK_MCV_OPTION =
        new DesignOption(CHANGE_TITLE,
            "Change " + "Structure".toLowerCase() + " to \""
                + "Variable/Fixed Coefficient : Multi-Cycle" + "\".");
    
    /** Design assistant undo change of coefficient set */
    DesignOption FDA_ALL_BLANK_UNDO_EDIT_OPTION =
            new DesignOption(UNDO_CHANGE_TITLE,
                    "Undo coefficient set edits and switch to previously used coefficient set.");

    /** Design assitand undo deletion of the coefficient set */
    DesignOption FDA_ALL_BLANK_UNDO_DELETE_OPTION =
            new DesignOption( UNDO_CHANGE_TITLE,
                "Restore removed coefficient set.");
    
    /** Coefficients loading in memory despite the presence of all blank coefficients */
    DesignOption FDA_COEFFICIENT_STORAGE_IN_MEMORY_FOR_BLANK_SET_OPTION =
        new DesignOption(CHANGE_TITLE,
            "Change " + "Coefficient Storage".toLowerCase() + " to \""
                + "M4K" + "\" to support " + "coefficients reload"
                + " and blank coefficient set.");

    /** Avalon streaming wrapper file description */
    static final String AVALON_STREAMING_WRAPPER_DESCRIPTION =
        "The wrapper file for Avalon Streaming Interface.";
}
