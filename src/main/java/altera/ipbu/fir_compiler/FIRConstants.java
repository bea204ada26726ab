/*
 * The choices the FIR compiler offers. Where a generator writes a choice as a number, that number
 * is its index here (FIRparamGenerator.compareParams reads them back the same way).
 */
package altera.ipbu.fir_compiler;

/**
 * Each array's position is the stored number for that choice, so inserting or reordering entries
 * changes what every later stored number means.
 */
public interface FIRConstants {
    String[] PLOT_OPTIONS = {"Frequency", "Time"};
    String[] COEFFICIENT_SCALING_TYPES = {"Auto", "Manual", "Auto with Power 2", "None", "Signed Binary Fractional"};
    /**
     * The filter rates stored as numbers: 0 is single rate, 1 interpolation and 2 decimation.
     */
    String[] FILTER_RATES = {"Single Rate", "Interpolation", "Decimation"};
    String[] INPUT_NUMBER_SYSTEMS = {"Signed Binary", "Unsigned Binary", "Signed Binary Fractional"};
    String[] OUTPUT_BIT_WIDTH_METHODS = {"Bit Widths Only", "Actual Coefficients"};
    String[] OUTPUT_NUMBER_SYSTEMS = {"Full Resolution", "Custom Resolution", "Signed Binary Fractional"};
    String[] DEVICE_FAMILIES = {"Stratix", "Stratix GX", "Stratix II", "Stratix II GX", "Arria GX",
            "Stratix III", "Stratix IV", "Stratix V", "Arria II GX", "Arria II GZ", "Cyclone", "Cyclone II",
            "Cyclone III", "Cyclone III LS", "Cyclone IV E", "Cyclone IV GX", "HardCopy II", "HardCopy III",
            "HardCopy IV"};
    /** arch_struct_sel is the index plus one. */
    String[] STRUCTURES = {"Distributed Arithmetic : Fully Serial Filter",
            "Distributed Arithmetic : Multi-Bit Serial Filter", "Distributed Arithmetic : Fully Parallel Filter",
            "Variable/Fixed Coefficient : Multi-Cycle", "Variable/Fixed Coefficient : Multi-Cycle (Advanced)"};
    /**
     * These names differ in order from COEFFICIENT_STORAGE_OPTIONS: "MLAB" is 5 here but 3 there.
     * An index is only meaningful with its own array.
     */
    String[] DATA_STORAGE_OPTIONS = {"Logic Cells", "M512", "M4K", "M-RAM", "Auto", "MLAB", "M9K", "M20K", "M144K"};
    /**
     * "Auto" sits at 4 in both storage arrays, while "M9K" is 5 here and 6 in
     * DATA_STORAGE_OPTIONS.
     */
    String[] COEFFICIENT_STORAGE_OPTIONS = {"Logic Cells", "M512", "M4K", "MLAB", "Auto", "M9K", "M20K"};
    String[] MULTIPLIER_STORAGE_OPTIONS = {"Logic Cells", "DSP Blocks", "Auto"};
    String[] FLOW_CONTROL_INPUT_OPTIONS = {"Master Sink", "Slave Sink"};
    String[] FLOW_CONTROL_OUTPUT_OPTIONS = {"Master Source", "Slave Source"};
    /**
     * FIRWizard.askDesign offers these texts and passes the chosen text, not its index, to the
     * coefficients generator. WINDOW_TYPES below is used the same way.
     */
    String[] FILTER_TYPES = {"Low Pass", "High Pass", "Band Pass", "Band Reject", "Raised Cosine", "Root Raised Cosine"};
    String[] WINDOW_TYPES = {"Rectangular", "Hamming", "Hanning", "Blackman"};
    /**
     * FIRWizard.actionPerformed matches action commands against these texts by position: 0 designs
     * a new set, 1 imports, 2 adds a blank set, 3 edits the active set and 4 removes one.
     */
    String[] COEFF_BUTTON_LIST = {"New Coefficient Set", "Import Coefficient Set", "Blank Coefficient Set",
            "Edit Coefficient Set", "Remove Coefficient Set"};
    String[] RESOURCE_TABLE_HEADERS = {"Resource", "Estimate"};
    /**
     * RESOURCES and RESOURCE_PARAMETERS both hold nine entries in matching order. Index 7 is
     * "M-RAM" here and "megaram" there, so an entry added to one needs its partner at the same
     * index in the other.
     */
    String[] RESOURCES = {"Logic Cells", "M512", "M4K", "M9K", "M20K", "M144K", "MLAB", "M-RAM", "Multipliers"};
    String[] RESOURCE_PARAMETERS = {"logic_cell", "m512", "m4k", "m9k", "m20k", "m144k", "mlab", "megaram", "multipliers"};
}
