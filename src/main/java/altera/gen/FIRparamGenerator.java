/*
 * Writes a plain-text parameter file of "key : value" lines that describes a filter configuration,
 * and checks values reported back by a netlister against the same configuration. createParamFile
 * reads the settings held by the shared FIRModule, translates each GUI string into the short code
 * the file expects, and throws on most unrecognised strings, which writeFile turns into an
 * IOException. compareParams maps a returned key/value pair back to the GUI setting or to a value
 * recomputed the same way and reports any mismatch. Both paths read the same static module, so a
 * generator must be constructed before compareParams is used, and the newest instance's module is
 * the one that is checked.
 */
package altera.gen;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.netlist.model.FIRModule;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Supplies the FileGenerator hooks writeFile and getFileName, plus a static checker that relies on
 * the module held by the most recent instance.
 */
public class FIRparamGenerator extends FileGenerator {
  // ~ Constructor
  // ----------------------------------------------------------------------

  // ------------------------------------------------------------------------
  /**
   * Creates a new FIRparamGenerator instance.
   * 
   * @param fileName_
   * @param thisModule_
   */
  public FIRparamGenerator(String fileName_, FIRModule thisModule_) {
    fileName = fileName_;
    // module is static, so this assignment replaces the module for every existing instance and for
    // compareParams, not only for this generator.
    module = thisModule_;
  }

  // ~ Methods
  // ----------------------------------------------------------------------

  @Override
    public void writeFile(File outputFile) throws IOException {
    try {
      // All of the writing is done by createParamFile; this method only changes how failures are
      // reported.
      createParamFile(outputFile);
    } catch (Exception e) { e.printStackTrace();
      // Any failure, including the unrecognised-setting exceptions thrown below, is printed and
      // then rethrown as an IOException whose message names this generator's file name rather than
      // the path that was passed in.
      throw new IOException("VelocityGenerator: " + "error encountered while generating " + fileName);
    }
  }

  @Override
    public String getFileName() {
    // Returns the name given to the constructor, which may differ from the File actually written
    // by writeFile.
    return fileName;
  }

  // ~ Methods
  // ----------------------------------------------------------------------

  protected void createParamFile(File paramFile) throws Exception {
    // FileOutputStream opened this way replaces any existing content. The PrintWriter is created
    // with autoflush, so each println is pushed through to the file as it is written.
    BufferedOutputStream outFile = new BufferedOutputStream(new FileOutputStream(paramFile));
    PrintWriter params = new PrintWriter(outFile, true);
    try {
    /*
     * write headers
     */
    String szFirVersion = module.getElementClass().getVersion().toString();
    // The version line always comes first and is written before any setting is checked.
    params.println("fc_version : " + szFirVersion);
    /*
     * write coefficient variables
     */
    boolean bAllSetsAreBlank = module.getCoefficientManager().areAllSetsBlank();
    // BLANK only when the coefficient manager reports every set as blank, otherwise READ.
    params.println("blank_gen : " + (bAllSetsAreBlank ? "BLANK" : "READ"));
    params.println("coef_bit_width : " + module.getCoefficientManager().getOptimizedCoefficientBitWidth());
    // Matched without regard to case. A value outside these five writes neither coef_conv_sel nor
    // coef_pow2 and does not throw, unlike the sections that follow.
    String szCoefScaling = module.paramS("coefficient_scaling_type");
    if (szCoefScaling.equalsIgnoreCase("Auto")) {
      params.println("coef_conv_sel : AUTO");
      params.println("coef_pow2 : FALSE");
    }
    else if (szCoefScaling.equalsIgnoreCase("Auto with Power 2")) {
      params.println("coef_conv_sel : AUTO");
      params.println("coef_pow2 : TRUE");
    }
    else if (szCoefScaling.equalsIgnoreCase("None")) {
      params.println("coef_conv_sel : NONE");
      params.println("coef_pow2 : FALSE");
    }
    else if (szCoefScaling.equalsIgnoreCase("Manual")) {
      params.println("coef_conv_sel : MANU");
      params.println("coef_pow2 : FALSE");
    }
    else if (szCoefScaling.equalsIgnoreCase("Signed Binary Fractional")) {
      params.println("coef_conv_sel : FRAC");
      params.println("coef_pow2 : FALSE");
      // The two binary-point lines appear only for the signed binary fractional scaling;
      // compareParams checks them only under that same condition.
      params.println("coef_sbf_left : " + module.paramS("coefficient_binary_point_position"));
      params.println("coef_sbf_right : " + module.paramS("coefficient_reverse_binary_point_position"));
    }
    /*
     * write data input variables
     */
    String m_szInputNumberSystem = module.paramS("input_number_system");
    // Exact, case-sensitive matching from here on; an unlisted input number system throws and
    // stops the file part-way through.
    if (m_szInputNumberSystem.equals("Unsigned Binary")) {
      params.println("data_type : USN");
      params.println("in_bit_width : " + module.paramS("input_bit_width"));
    }
    else if (m_szInputNumberSystem.equals("Signed Binary")) {
      params.println("data_type : SGN");
      params.println("in_bit_width : " + module.paramS("input_bit_width"));
    }
    else if (m_szInputNumberSystem.equals("Signed Binary Fractional")) {
      params.println("data_type : SBF");
      params.println("in_bit_width : " + module.paramS("input_bit_width"));
      params.println("in_sbf_lt : " + module.paramS("input_binary_point_position"));
      params.println("in_sbf_rt : " + module.paramS("input_reverse_binary_point_position"));
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized Input Number System: " + m_szInputNumberSystem);
    }
    // Written for every accepted input number system.
    params.println("num_ch : " + module.paramS("number_of_input_channels"));
    /*
     * write data output variables
     */
    String szOutputBitWidthMeth = module.paramS("output_bit_width_method");
    // The method string becomes a numeric basis: 0 for actual coefficients, 1 for bit width only;
    // any other string throws.
    if (szOutputBitWidthMeth.equals("Actual Coefficients")) {
      params.println("out_calc_basis : 0");
    }
    else if (szOutputBitWidthMeth.equals("Bit Width Only")) {
      params.println("out_calc_basis : 1");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized Output Bitwidth Method: " + szOutputBitWidthMeth);
    }
    // The full output width is written as given; the signed binary fractional branch below also
    // reads it as an int.
    params.println("fir_bit_width : " + module.paramS("output_full_bit_width"));
    String m_szOutputNumberSystem = module.paramS("output_number_system");
    // Two flags encode three choices: full resolution gives 1/0, signed binary fractional gives
    // 0/1, and custom resolution leaves both at 0.
    if (m_szOutputNumberSystem.equals("Full Resolution")) {
      params.println("out_full_chk : 1");
      params.println("out_sbf_chk : 0");
    }
    else if (m_szOutputNumberSystem.equals("Custom Resolution")) {
      params.println("out_full_chk : 0");
      params.println("out_sbf_chk : 0");
    }
    else if (m_szOutputNumberSystem.equals("Signed Binary Fractional")) {
      params.println("out_full_chk : 0");
      params.println("out_sbf_chk : 1");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized Output Number System: " + m_szOutputNumberSystem);
    }
    String m_szMSBRemoveType = module.paramS("output_msb_remove_type");
    // Both remove types are read before either is checked, so an unknown MSB type throws before
    // the LSB type is looked at.
    String m_szLSBRemoveType = module.paramS("output_lsb_remove_type");
    if (m_szMSBRemoveType.equals("Truncate")) {
      params.println("out_msb_rad : MSB_TRN");
    }
    else if (m_szMSBRemoveType.equals("Saturate")) {
      params.println("out_msb_rad : MSB_SAT");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized MSB Remove Type: " + m_szMSBRemoveType);
    }
    if (m_szLSBRemoveType.equals("Truncate")) {
      params.println("out_lsb_rad : LSB_TRN");
    }
    else if (m_szLSBRemoveType.equals("Round")) {
      params.println("out_lsb_rad : LSB_RND");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized LSB Remove Type: " + m_szLSBRemoveType);
    }
    if (!m_szOutputNumberSystem.equalsIgnoreCase("Signed Binary Fractional")) {
      params.println("out_lose_msb : " + module.paramS("output_bits_removed_from_msb"));
      params.println("out_lose_lsb : " + module.paramS("output_bits_removed_from_lsb"));
    }
    else {
      int full_bits_on_right = module.paramI("output_full_bits_right_of_binary_point");
      int total_bits = module.paramI("output_full_bit_width");
      int bits_on_left = module.paramI("output_bits_left_of_binary_point");
      int bits_on_right = module.paramI("output_bits_right_of_binary_point");
      // Bits dropped from the top are the full width minus the fractional bits minus the kept
      // integer bits; for example width 20, 12 full fractional bits and 4 kept integer bits give
      // 20 - 12 - 4 = 4.
      params.println("out_lose_msb : " + (total_bits - full_bits_on_right - bits_on_left));
      // Bits dropped from the bottom are the full fractional bits minus the kept fractional bits;
      // with 12 full and 8 kept this writes 4.
      params.println("out_lose_lsb : " + (full_bits_on_right - bits_on_right));
    }
    /*
     * write architecture variables
     */
    String m_szStructure = module.paramS("structure");
    // Both multi-cycle strings produce code 4, and the three distributed arithmetic variants
    // produce 1 to 3. compareParams maps a returned code back through STRUCTURES at index code
    // minus 1.
    if (m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle")) {
      params.println("arch_struct_sel : 4");
    }
    else if (m_szStructure.equals("Distributed Arithmetic : Fully Serial Filter")) {
      params.println("arch_struct_sel : 1");
    }
    else if (m_szStructure.equals("Distributed Arithmetic : Multi-Bit Serial Filter")) {
      params.println("arch_struct_sel : 2");
    }
    else if (m_szStructure.equals("Distributed Arithmetic : Fully Parallel Filter")) {
      params.println("arch_struct_sel : 3");
    }
    else if (m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle (Advanced)")) {
      params.println("arch_struct_sel : 4");
    }
    else {
      throw new Exception("Unrecognized Structure: " + m_szStructure);
    }
    String m_szDataStorage = module.paramS("data_storage");
    // Codes 0 to 5 name storage kinds; several memory block names and Auto all share code 4.
    // compareParams maps the code back by indexing DATA_STORAGE_OPTIONS with it.
    if (m_szDataStorage.equals("Logic Cells")) {
      params.println("arch_data_store : 0");
    }
    else if (m_szDataStorage.equals("M512")) {
      params.println("arch_data_store : 1");
    }
    else if (m_szDataStorage.equals("M4K")) {
      params.println("arch_data_store : 2");
    }
    else if (m_szDataStorage.equals("M-RAM")) {
      params.println("arch_data_store : 3");
    }
    else if (m_szDataStorage.equals("MLAB")) {
      params.println("arch_data_store : 5");
    }
    else if (m_szDataStorage.equals("M9K")) {
      params.println("arch_data_store : 4");
    }
    else if (m_szDataStorage.equals("M20K")) {
      params.println("arch_data_store : 4");
    }
    else if (m_szDataStorage.equals("M144K")) {
      params.println("arch_data_store : 4");
    }
    else if (m_szDataStorage.equals("Auto")) {
      params.println("arch_data_store : 4");
    }
    else {
      throw new Exception("Unrecognized Data Storage: " + m_szDataStorage);
    }
    String m_szCoefStorage = module.paramS("coefficient_storage");
    // The device family is needed here because Auto coefficient storage depends on it; the same
    // parameter is read again for the device family code below.
    String df = module.paramS("device_family");
    if (m_szCoefStorage.equals("Logic Cells")) {
      params.println("arch_coef_store : 0");
    }
    else if (m_szCoefStorage.equals("M512")) {
      params.println("arch_coef_store : 1");
    }
    else if (m_szCoefStorage.equals("M4K")) {
      params.println("arch_coef_store : 2");
    }
    else if (m_szCoefStorage.equals("MLAB")) {
      params.println("arch_coef_store : 3");
    }
    else if (m_szCoefStorage.equals("M20K")) {
      params.println("arch_coef_store : 2");
    }
    else if (m_szCoefStorage.equals("M9K")) {
      params.println("arch_coef_store : 2");
    }
    else if (m_szCoefStorage.equals("Auto")) {
      // For Auto, the five listed family names give code 2 and every other family gives 4; for
      // example a family not in this list writes "arch_coef_store : 4".
      if (df.equals("Cyclone") || df.equals("Cyclone II") || df.equals("Cyclone III") || df.equals("Cyclone IV GX") ||
          df.equals("Cyclone IV E")) {
        params.println("arch_coef_store : 2");
      }
      else {
        params.println("arch_coef_store : 4");
      }
    }
    else {
      throw new Exception("Unrecognized Coefficient Storage: " + m_szCoefStorage);
    }
    /*
     * write dynamic coefficients variable
     */
    params.println("arch_reload_coef : " + module.paramBbinary("coefficients_reload"));
    // Both reload flags, like the other boolean settings below, are written through paramBbinary
    // rather than as the raw setting text.
    params.println("arch_reload_coef_sgl_clock : " + module.paramBbinary("coefficients_reload_sgl_clock"));
    /*
     * write the number of modular blocks variable
     */
    params.println("arch_num_mbs : " + module.paramS("number_of_serial_units"));
    /*
     * write the archSym
     */
    params.println("arch_no_sym : " + module.paramBbinary("force_non_symmetric_structure"));
    /*
     * write number of filters and their length
     */
    params.println("num_bank_set : " + module.getCoefficientManager().size());
    // num_bank_set is the number of coefficient sets and length is the longest of them, so sets of
    // different lengths are described by a single length.
    params.println("length : " + module.getCoefficientManager().getMaxLength());
    // Cycle count and pipeline level are copied as text; compareParams compares them back as text.
    params.println("num_cycles : " + module.paramS("clocks_to_compute"));
    params.println("arch_pipeline : " + module.paramS("pipeline_level"));
    /*
     * write filter rate information
     */
    String m_szFilterRate = module.paramS("filter_rate");
    // Codes 0, 1 and 2 stand for single rate, interpolation and decimation; compareParams indexes
    // FILTER_RATES with the returned code.
    if (m_szFilterRate.equals("Single Rate")) {
      params.println("poly_type : 0");
    }
    else if (m_szFilterRate.equals("Interpolation")) {
      params.println("poly_type : 1");
    }
    else if (m_szFilterRate.equals("Decimation")) {
      params.println("poly_type : 2");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized Filter Rate: " + m_szFilterRate);
    }
    params.println("poly_fact : " + module.paramS("filter_factor"));
    /*
     * write device family information
     */
    String szDeviceFamily = module.paramS("device_family");
    // Each accepted family name maps to a numeric code, with some names sharing a code; any
    // unlisted name throws and ends the file here.
    if (szDeviceFamily.equals("Stratix")) {
      params.println("device_family : 0");
    }
    else if (szDeviceFamily.equals("Cyclone")) {
      params.println("device_family : 1");
    }
    else if (szDeviceFamily.equals("Stratix GX")) {
      params.println("device_family : 2");
    }
    else if (szDeviceFamily.equals("Stratix II") || szDeviceFamily.equals("Stratix II GX") ||
          szDeviceFamily.equals("Arria GX")) {
      params.println("device_family : 10");
    }
    else if (szDeviceFamily.equals("Cyclone II")) {
      params.println("device_family : 0");
    }
    else if (szDeviceFamily.equals("Cyclone III") || szDeviceFamily.equals("Cyclone III LS") || szDeviceFamily.equals("Cyclone IV GX") ||
           szDeviceFamily.equals("Cyclone IV E")) {
      params.println("device_family : 21");
    }
    else if (szDeviceFamily.equals("Stratix III")) {
      params.println("device_family : 20");
    }
    else if (szDeviceFamily.equals("HardCopy II")) {
      params.println("device_family : 10");
    }
    else if (szDeviceFamily.equals("HardCopy III")) {
      params.println("device_family : 20");
    }
    else if (szDeviceFamily.equals("Stratix IV")) {
      params.println("device_family : 30");
    }
    else if (szDeviceFamily.equals("HardCopy IV")) {
      params.println("device_family : 30");
    }
    else if (szDeviceFamily.equals("Stratix V")) {
      params.println("device_family : 40");
    }
    else if (szDeviceFamily.equals("Arria II GX")) {
      params.println("device_family : 31");
    }
    else if (szDeviceFamily.equals("Arria II GZ")) {
      params.println("device_family : 32");
    }
    else {
      throw new Exception("Unrecognized Device Family: " + szDeviceFamily);
    }
    /*
     * write DSP Block information
     */
    String szMultStorage = module.paramS("multiplier_storage");
    // Codes 0, 1 and 2 for logic cells, DSP blocks and Auto; compareParams indexes
    // MULTIPLIER_STORAGE_OPTIONS with the returned code.
    if (szMultStorage.equals("Logic Cells")) {
      params.println("use_dsp_block : 0");
    }
    else if (szMultStorage.equals("DSP Blocks")) {
      params.println("use_dsp_block : 1");
    }
    else if (szMultStorage.equals("Auto")) {
      params.println("use_dsp_block : 2");
    }
    else { /* Should not get here */
      throw new Exception("Unrecognized Multiplier Storage: " + szMultStorage);
    }
    /*
     * write flow control information
     */
    int nFlowControl = module.paramI("flow_control");
    if (nFlowControl == 0) {
      params.println("rate_ctrl : RATE_CTRL_OFF");
      params.println("arch_no_ctrl : 0");
    } else if (nFlowControl == 1) {
      params.println("rate_ctrl : RATE_CTRL_OFF");
      params.println("arch_no_ctrl : 0");
    } else if (nFlowControl == 2) {
      params.println("rate_ctrl : RATE_CTRL_OFF");
      params.println("arch_no_ctrl : 0");
    } else {
      throw new Exception("Unrecognized Flow Control Setting: " + nFlowControl);
    }
    /*
     * write MATLAB file generation information
     */
    params.println("m_file_gen : " + module.paramBbinary("matlab_enable"));
    /*
     * write vector file generation information
     */
    if (nFlowControl == 2)
      params.println("vec_file_gen : 0");
    else
      params.println("vec_file_gen : " + module.paramBbinary("testbench_enable"));
    /*
     * write vector simulation clock period information
     */
    double clock_period = 10.0;
    // The default of 10.0 stays in place if paramD throws, because the assignment never completes.
    try {
      clock_period = module.paramD("testbench_simulation_clock_period");
      // Accepted range is 2.5 to 100000.0 inclusive. A value such as 1.0 is reset to 10.0 and the
      // throw only jumps to the message, so the file still gets a period.
      if ((clock_period < 2.5) || (clock_period > 100000.0)) {
        clock_period = 10.0;
        throw new Exception();
      }
    } catch (Exception e) {
      // The message goes to standard output; the method carries on and writes the period chosen
      // above.
      System.out.println("Invalid Simulation Clock Period, changing to default value.");
    }
    params.println("vec_clk_per : " + clock_period);
    /*
     * write register test generation information
     */
    params.println("is_reg_test : " + module.paramBbinary("reg_test"));
    // netlist_only is always written as 0.
    params.println("netlist_only : 0");
    /*
     * write hardcopy devices generation information
     */
    if (szDeviceFamily.equals("HardCopy Stratix") || szDeviceFamily.equals("HardCopy II") || szDeviceFamily.equals("HardCopy III") ||
         szDeviceFamily.equals("HardCopy IV")) {
      // hardcopy_selected is 1 only for the four listed family names, matched exactly.
      params.println("hardcopy_selected : 1");
    }
    else {
      params.println("hardcopy_selected : 0");
    }
    // The buffered stream is flushed before close; PrintWriter.close also closes the underlying
    // file stream, also when a setting is refused partway through.
    outFile.flush();
    } finally {
    params.close();
    }
  }

  /**
   * Compare netlist parameter generated recently with the GUI parameters
   */
  public static boolean compareParams(String param, String value) {
    // Starts as a match, so a param name that no branch below recognises is reported as matching.
    boolean bRetVal = true;
    try {
      // Each branch tests one key name together with a mismatch. When the name matches but the
      // values agree, the later branches test other names, so the result stays true. The numeric
      // code keys are turned back into GUI strings by indexing FIRConstants arrays with the parsed
      // value.
      if (param.equalsIgnoreCase("arch_coef_store") &&
            !FIRConstants.COEFFICIENT_STORAGE_OPTIONS[Integer.parseInt(value)].equalsIgnoreCase(module
              .paramS("coefficient_storage"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("arch_data_store") &&
            !FIRConstants.DATA_STORAGE_OPTIONS[Integer.parseInt(value)].equalsIgnoreCase(module.paramS("data_storage"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("use_dsp_block") &&
            !FIRConstants.MULTIPLIER_STORAGE_OPTIONS[Integer.parseInt(value)].equalsIgnoreCase(module
              .paramS("multiplier_storage"))) {
        bRetVal = false;
      } else if (param.equals("arch_struct_sel") &&
            !FIRConstants.STRUCTURES[Integer.parseInt(value) - 1].equalsIgnoreCase(module.paramS("structure"))) {
        bRetVal = false;
      } else if (param.equals("poly_type") &&
            !FIRConstants.FILTER_RATES[Integer.parseInt(value)].equalsIgnoreCase(module.paramS("filter_rate"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("coef_bit_width") &&
            !value.equalsIgnoreCase("" + module.getCoefficientManager().getOptimizedCoefficientBitWidth())) {
        bRetVal = false;
      } else if (module.paramS("coefficient_scaling_type").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("coef_sbf_left") &&
            !value.equalsIgnoreCase(module.paramS("coefficient_binary_point_position"))) {
        bRetVal = false;
      } else if (module.paramS("coefficient_scaling_type").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("coef_sbf_right") &&
            !value.equalsIgnoreCase(module.paramS("coefficient_reverse_binary_point_position"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("in_bit_width") &&
            !value.equalsIgnoreCase(module.paramS("input_bit_width"))) {
        bRetVal = false;
      } else if (module.paramS("input_number_system").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("in_sbf_lt") &&
            !value.equalsIgnoreCase(module.paramS("input_binary_point_position"))) {
        bRetVal = false;
      } else if (module.paramS("input_number_system").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("in_sbf_rt") &&
            !value.equalsIgnoreCase(module.paramS("input_reverse_binary_point_position"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("fir_bit_width") &&
            !value.equalsIgnoreCase(module.paramS("output_full_bit_width"))) {
        bRetVal = false;
      } else if (module.paramS("output_number_system").equalsIgnoreCase("Custom Resolution") &&
            param.equalsIgnoreCase("out_lose_msb") &&
            !value.equalsIgnoreCase(module.paramS("output_bits_removed_from_msb"))) {
        bRetVal = false;
      } else if (module.paramS("output_number_system").equalsIgnoreCase("Custom Resolution") &&
            param.equalsIgnoreCase("out_lose_lsb") &&
            !value.equalsIgnoreCase(module.paramS("output_bits_removed_from_lsb"))) {
        bRetVal = false;
      } else if (module.paramS("output_number_system").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("out_lose_lsb")) {
        // Same derivation as the written out_lose_lsb: full fractional bits minus kept fractional
        // bits, compared as text.
        int full_bits_on_right = module.paramI("output_full_bits_right_of_binary_point");
        int bits_on_right = module.paramI("output_bits_right_of_binary_point");
        if (!value.equalsIgnoreCase("" + (full_bits_on_right - bits_on_right)))
          bRetVal = false;
      } else if (module.paramS("output_number_system").equalsIgnoreCase("Signed Binary Fractional") &&
            param.equalsIgnoreCase("out_lose_msb")) {
        // Same derivation as the written out_lose_msb: full width minus full fractional bits minus
        // kept integer bits.
        int full_bits_on_right = module.paramI("output_full_bits_right_of_binary_point");
        int total_bits = module.paramI("output_full_bit_width");
        int bits_on_left = module.paramI("output_bits_left_of_binary_point");
        if (!value.equalsIgnoreCase("" + (total_bits - full_bits_on_right - bits_on_left)))
          bRetVal = false;
      } else if (param.equalsIgnoreCase("arch_pipeline") &&
            !value.equalsIgnoreCase(module.paramS("pipeline_level"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("num_ch") &&
            !value.equalsIgnoreCase(module.paramS("number_of_input_channels"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("arch_num_mbs") &&
            !value.equalsIgnoreCase(module.paramS("number_of_serial_units"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("num_cycles") &&
            !value.equalsIgnoreCase(module.paramS("clocks_to_compute"))) {
        bRetVal = false;
      } else if (param.equalsIgnoreCase("num_bank_set") &&
            !value.equalsIgnoreCase("" + module.getCoefficientManager().size())) {
        bRetVal = false;
      }
    } catch (Exception e) {
      System.out.println(e);
      bRetVal = true;
    }
    // Only mismatches are reported, each as an NG-8 line on standard output.
    if (!bRetVal)
      System.out.println("ERROR NG-8: Netlister parameter " + param + "=" + value + " doesn't match with GUI");
    return bRetVal;
  }

  @Override
  public String toString() {
    // Class name and file name, preceded by a space.
    return " " + getClass().getName() + " : " + getFileName();
  }

  /**
   * Keys written to or expected in the parameter file; the strings must match those printed by
   * createParamFile exactly.
   */
  protected static final String FC_VERSION = "fc_version";
  protected static final String BLANK_GEN = "blank_gen";
  protected static final String COEF_BIT_WIDTH = "coef_bit_width";
  protected static final String COEF_CONV_SEL = "coef_conv_sel";
  protected static final String COEF_SBF_RIGHT = "coef_sbf_right";
  protected static final String COEF_SBF_LEFT = "coef_sbf_left";
  protected static final String COEF_POW2 = "coef_pow2";
  protected static final String DATA_TYPE = "data_type";
  protected static final String IN_BIT_WIDTH = "in_bit_width";
  protected static final String IN_SBF_RT = "in_sbf_rt";
  protected static final String IN_SBF_LT = "in_sbf_lt";
  protected static final String NUM_CH = "num_ch";
  protected static final String OUT_CALC_BASIS = "out_calc_basis";
  protected static final String OUT_FULL_CHK = "out_full_chk";
  protected static final String OUT_SBF_CHK = "out_sbf_chk";
  protected static final String OUT_MSB_RAD = "out_msb_rad";
  protected static final String OUT_LSB_RAD = "out_lsb_rad";
  protected static final String OUT_LOSE_MSB = "out_lose_msb";
  protected static final String OUT_LOSE_LSB = "out_lose_lsb";
  protected static final String ARCH_STRUCT_SEL = "arch_struct_sel";
  protected static final String ARCH_DATA_STORE = "arch_data_store";
  protected static final String ARCH_COEF_STORE = "arch_coef_store";
  protected static final String ARCH_RELOAD_COEF = "arch_reload_coef";
  protected static final String ARCH_RELOAD_COEF_SGL_CLOCK = "arch_reload_coef_sgl_clock";
  protected static final String ARCH_NUM_MBS = "arch_num_mbs";
  protected static final String ARCH_NO_SYM = "arch_no_sym";
  protected static final String NUM_BANK_SET = "num_bank_set";
  protected static final String LENGTH = "length";
  protected static final String NUM_CYCLES = "num_cycles";
  protected static final String ARCH_PIPELINE = "arch_pipeline";
  protected static final String POLY_TYPE = "poly_type";
  protected static final String POLY_FACT = "poly_fact";
  protected static final String DEVICE_FAMILY = "device_family";
  protected static final String USE_DSP_BLOCK = "use_dsp_block";
  protected static final String RATE_CTRL = "rate_ctrl";
  protected static final String ARCH_NO_CTRL = "arch_no_ctrl";
  /**
   * These two keys are declared but are not written by createParamFile.
   */
  protected static final String ATLANTIC_OUT = "atlantic_out";
  protected static final String ATLANTIC_IN = "atlantic_in";
  protected static final String M_FILE_GEN = "m_file_gen";
  protected static final String VEC_FILE_GEN = "vec_file_gen";
  protected static final String VEC_CLK_PER = "vec_clk_per";
  protected static final String FIR_BIT_WIDTH = "fir_bit_width";
  /**
   * Resource-count key names grouped into NETLISTER_RESOURCES below; createParamFile does not
   * write them.
   */
  protected static final String NUM_LC = "num_lc";
  protected static final String NUM_M4K = "num_m4k";
  protected static final String NUM_M512 = "num_m512";
  protected static final String NUM_MRAM = "num_MRAM";
  protected static final String NUM_MUL = "num_mul";
  protected static final String NUM_MUL_BIT = "num_mul_bit";
  /**
   * Holds the same string as FIR_BIT_WIDTH.
   */
  protected static final String FULL_OUT_BIT_WIDTH = "fir_bit_width";
  protected static final String IS_REG_TEST = "is_reg_test";
  protected static final String HARDCOPY_SELECTED = "hardcopy_selected";
  
  /**
   * Five resource key names that are exposed publicly; the array's order follows the declarations
   * above.
   */
  public static final String[] NETLISTER_RESOURCES =
      { NUM_LC, NUM_M4K, NUM_M512, NUM_MRAM, NUM_MUL };

  /**
   * Set once by the constructor and returned by getFileName.
   */
  private String fileName;
  /**
   * Static, so it is shared by all instances and is the module both createParamFile and
   * compareParams read; it is null until the first generator is constructed.
   */
  private static FIRModule module;
}
