/*
 * Builds the top level of a decimating FIR filter with symmetric coefficients and a multi-cycle
 * structure for Stratix III or Stratix IV devices. The static isItThisTopLevel check reads the
 * module's parameters to decide whether this top level applies. getGenerators splits the first
 * half of the single coefficient set, plus the centre tap when the length is odd, into banks. It
 * writes one zero-padded hex file per bank, then adds a Velocity generator for the core VHDL
 * wrapper fed by prepareVelocityGeneration, then the generators from TopLevel.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.gen.Generator;
import altera.gen.HexFileGenerator;
import altera.gen.VelocityGenerator;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class TopLevel_DecimationSymetricStratixIII extends TopLevel {

  String decSiiiWrapperTemplate = "dec_sym_siii_wrapper.vm";
  String bufferSizes = "";
  String symCoefs = "";
  
  public TopLevel_DecimationSymetricStratixIII (FIRModule m) {
    
    super(m);
    
  }

  /**
   * Returns true only when every test in the single condition passes. The bank count from
   * getSecondaryParameterNumCoefBanks must exceed six, so a short filter or a large filter_factor
   * times clocks_to_compute product makes this return false even when all other settings match.
   */
  public static boolean isItThisTopLevel(FIRModule m){
    
    String family = paramS(m, "device_family");
    int time_sharing = paramI(m, "clocks_to_compute");
    int input_channels = paramI(m, "number_of_input_channels");
    String szCoefStorage = paramS(m, "coefficient_storage");
    String szDataStorage = paramS(m, "data_storage");
    int data_width = paramI(m, "input_bit_width");
    int coef_width = paramI(m, "coefficient_bit_width");
    String szFilterRate = paramS(m, "filter_rate");
    String szStructure = paramS(m, "structure");
    boolean selectedForceNonSym = paramB(m, "force_non_symmetric_structure");
    boolean selectedCoeffsReload = paramB(m, "coefficients_reload");
    int num_of_multipliers = getSecondaryParameterNumCoefBanks(m);
    
    boolean selectedBlockMemory = false;
    boolean selectedDecimation = false;
    boolean selectedMCVArch = false;
    boolean selectedLogicCells = false;
    boolean selectedStratixIII = false;
        
    if (szCoefStorage.equals("Logic Cells")) {selectedLogicCells = true;}
    if (szDataStorage.equals("Auto") || szDataStorage.equals("M9K") || szDataStorage.equals("MLAB")) {selectedBlockMemory = true;}
    if (szFilterRate.equals("Decimation")) {selectedDecimation = true;}
    if (szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle")) {selectedMCVArch = true;}
    
    if (family.equals("Stratix III")|| family.equals("Stratix IV")) {
      selectedStratixIII = true;
    }
    
    boolean isSymmetric = m.getCoefficientManager().isSymmetric();
    
    m.getCoefficientManager().getMaxLength();
    
    if (!selectedLogicCells && selectedBlockMemory && selectedDecimation && selectedMCVArch && (time_sharing >1) && ( num_of_multipliers>6) && (!selectedForceNonSym ) && isSymmetric && (!selectedCoeffsReload)&&(m.getCoefficientManager().size() == 1) && (input_channels>=1) && selectedStratixIII && (data_width <18) && (coef_width < 18)) {
      return true;
    }
    return false;

    
  }
  
  /**
   * Each bank holds one coefficient per clock for each decimation phase, so filter_factor 4 and
   * clocks_to_compute 3 give 12 taps per bank.
   */
  public int getSecondaryParameterTapsPerCoefBank () {
    int m_i_deciFactor = paramI("filter_factor");
    int m_i_timeSharing = paramI("clocks_to_compute");     
    int taps_per_coef_bank = m_i_deciFactor * m_i_timeSharing;
    return taps_per_coef_bank;
  }

  /**
   * Symmetric coefficients need only half the taps stored, hence the factor 2: 101 taps with 12
   * taps per bank give ceil(101/24) = 5 banks.
   */
  public static int getSecondaryParameterNumCoefBanks (FIRModule local_module) {
    
    int m_i_numOfTaps = local_module.getCoefficientManager().getMaxLength();
    int m_i_deciFactor = local_module.paramI("filter_factor");
    int m_i_timeSharing = local_module.paramI("clocks_to_compute");     
    int num_of_mem_banks = 0;
    int taps_per_coef_bank = m_i_deciFactor * m_i_timeSharing;
    num_of_mem_banks =(int) Math.ceil((double)m_i_numOfTaps/(2*taps_per_coef_bank));
    
    return num_of_mem_banks;
  }
  
  /**
   * Counts the symmetric half-taps left over for the last bank and leaves out the centre tap of an
   * odd-length filter, which getGenerators adds back. With 101 taps and 12 per bank, (101-1)/2 =
   * 50 and 50 % 12 = 2. With 96 taps, 48 % 12 = 0, meaning the half splits evenly.
   */
  public int getSecondaryParameterTapsRemaining () {
    
    int m_i_numOfTaps = getCoefficientManager().getMaxLength();
    int m_i_deciFactor = paramI("filter_factor");
    int m_i_timeSharing = paramI("clocks_to_compute");     
    int taps_remaining = 0;
    int Even_Or_Odd =0;
    Even_Or_Odd = m_i_numOfTaps%2;
    int taps_per_coef_bank = m_i_deciFactor * m_i_timeSharing;   
    taps_remaining =(int) Math.ceil(((double) (m_i_numOfTaps-Even_Or_Odd))/2 % taps_per_coef_bank);
        
    return taps_remaining;
  }
  
  
  
  
  public void calculateResourceEstimate() throws Exception {
    getCoefficientManager();
    super.calculateResourceEstimate();
  }
  
  /**
   * Starts from the TopLevel parameter table and adds the bank count. It sets the flag that
   * selects the Stratix III symmetric decimation architecture in the wrapper template and sets the
   * other architecture flags to false.
   */
  public Hashtable<String, Object> prepareVelocityGeneration(String outputName) {
    System.out.println("$$$ TopLevel_DecimationSymetryStratixIII prepareVelocityGeneration start");
    int num_of_mem_banks = getSecondaryParameterNumCoefBanks(this.getModule());
    
    
    Hashtable<String, Object> common_velocity_parameters = super.prepareVelocityGeneration(outputName);
    common_velocity_parameters.put("NUM_OF_COEF_BANKS_c", num_of_mem_banks);
        
    common_velocity_parameters.put("new_flow",new Boolean(true));
    
    common_velocity_parameters.put("dec_half_arch",new Boolean(false));
    common_velocity_parameters.put("int_sym_arch_selected",new Boolean(false));
    common_velocity_parameters.put("single_rate_sym_arch_selected",new Boolean(false));
    common_velocity_parameters.put("dec_sym_siii_arch",new Boolean(true));

    System.out.println("$$$ TopLevel_DecimationSymetryStratixIII prepareVelocityGeneration end");
    return common_velocity_parameters;
  }
  
  public Collection<Generator> getGenerators(String outputName) throws Exception {
    System.out.println("$$$ TopLevel_DecimationSymetryStratixIII getGenerators start");
    Collection<altera.gen.Generator> generators = new Vector<altera.gen.Generator>();
    int num_of_coef_banks = getSecondaryParameterNumCoefBanks(this.getModule());
    int taps_per_coef_bank = getSecondaryParameterTapsPerCoefBank();
    int num_of_taps  = getCoefficientManager().getMaxLength();
    int taps_remaining = getSecondaryParameterTapsRemaining();
    int Even_Or_Odd = num_of_taps % 2;
    
    // File names are numbered from 1, running from outputName_coef__1.hex to
    // outputName_coef__N.hex.
    String [] file_name_array = new String [num_of_coef_banks];
    for (int i=0; i<num_of_coef_banks; i++) {
      String tempIndex = Integer.toString(i+1);
      file_name_array[i] = outputName+"_coef__";
      file_name_array[i] = file_name_array[i] + tempIndex + ".hex";
    }
    
    for (int i=0; i<file_name_array.length;i++) { 
      System.out.println("TLIS ["+i+"] = "+file_name_array[i]);
    }
    
    CoefficientSet[] coefSets = getCoefficientManager().getCoefficientSets();
    int m_i_numOfCoefSets = coefSets.length;
    int m_i_coefBitWidth = 0;
    m_i_coefBitWidth = getCoefficientManager().getOptimizedCoefficientBitWidth();
    
    double singleCoefSetLength = 0;
    int extendedSingleCoefSetLength = 0;
    int extendedCoefSetLength = 0;
    int[] extendedCoefSet = {0,0};
    // org_coef_index carries across banks, so each bank keeps reading coefSets[0] where the
    // previous one stopped. ext_coef_index stays 0, so each bank's values start at the front of
    // its own buffer.
    int org_coef_index = 0;
    int fileNameCount = 0;
    int ext_coef_index = 0;

    for (int i=0;i<num_of_coef_banks;i++) {
     // single coef set length 
      singleCoefSetLength = (double) taps_per_coef_bank;
      // The buffer length is taps_per_coef_bank rounded up to a power of two (12 becomes 16) and
      // is sized for every coefficient set, though only set 0 is read.
      extendedSingleCoefSetLength = (int) Math.pow(2, Math.ceil(Math.log(singleCoefSetLength)/Math.log(2)));
      extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
      extendedCoefSet = new int[extendedCoefSetLength];
      for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j] = 0;
      
      int[] org_coef_array = coefSets[0].getCoeffArray();
      // Every bank except the last takes a full taps_per_coef_bank. The last bank takes a full
      // bank only when the half-length divides evenly and the tap count is even; otherwise it
      // takes taps_remaining plus the centre tap. Example: 101 taps at 12 per bank give four banks
      // of 12 and a last bank of 2 + 1 = 3, 51 in total. 97 taps leave a last bank holding only
      // the centre tap.
      if ((i<(num_of_coef_banks-1)) || ((taps_remaining == 0)&&(Even_Or_Odd == 0))) {     
        for (int j=0;j<taps_per_coef_bank ;j++) {
         extendedCoefSet[ext_coef_index+j]= org_coef_array[org_coef_index];
         org_coef_index++;
        }
      }else {
        for (int j=0;j<(taps_remaining+Even_Or_Odd) ;j++) {
          extendedCoefSet[ext_coef_index+j]= org_coef_array[org_coef_index];
          org_coef_index++;
        }
        System.out.println("TLIS #taps_remaining is "+taps_remaining+" Even_or_odd is "+Even_Or_Odd );
      }
      System.out.println("TLIS #"+fileNameCount+" add " +file_name_array[fileNameCount]);
      // reorderCoefs keeps the first taps_per_coef_bank entries, which hold this bank's
      // coefficients. The rest of the buffer, including the power-of-two padding, is written as
      // zeros at the optimized coefficient width.
      generators.add(new HexFileGenerator(file_name_array[fileNameCount],
          this.reorderCoefs(extendedCoefSet,(int)singleCoefSetLength),m_i_coefBitWidth));
      fileNameCount++;
    }
        
    // The wrapper is added after the hex files and before the inherited generators. Its template
    // search path is one comma-separated string naming the template directory under libDir and the
    // current directory.
    generators.add(new VelocityGenerator(decSiiiWrapperTemplate, 
        outputName + "_core.vhd", libDir.getPath() + File.separator + "template,.", 
        prepareVelocityGeneration(outputName)));
    generators.addAll(super.getGenerators(outputName));
    System.out.println("$$$ TopLevel_DecimationSymetryStratixIII getGenerators end");
    return generators;
  }

  /**
   * Return an array of the same size as the input array that keeps only the
   * first entries of the input; the remaining entries are zero.
   * 
   * @param arr
   *          - input array
   * @param length
   *          - number of leading entries to copy
   * @return array - copy of the leading entries, zero-padded
   */
  private int[] reorderCoefs(int [] arr, int length){
    int result_len = arr.length; 
    int len = length;  
    int[] res = new int[result_len];
    // Entries from length onward keep the zero that new int arrays start with. A length of 0 gives
    // all zeros, and a length above arr.length makes arr[i] throw ArrayIndexOutOfBoundsException.
    for (int i = 0; i <= (len-1); i++)
    {
      res[i] = arr[i];
    }
    return res;
  }
 

}
