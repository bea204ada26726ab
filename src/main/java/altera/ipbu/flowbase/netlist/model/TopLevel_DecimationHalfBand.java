/*
 * Decides whether a FIR module gets the decimating half-band multi-cycle top level, and then
 * builds it. isItThisTopLevel accepts a module only if all of these hold: the structure is
 * multi-cycle, data sits in block memory, there are at least two clocks per output, and there is
 * one fixed half-band coefficient set. calculateSecondaryParameters derives the bank layout from
 * the tap count into fields that prepareVelocityGeneration and getGenerators both read, and each
 * of those calls it first so the fields match the current module. getGenerators emits one
 * coefficient hex file per coefficient bank, then the core VHDL wrapper from the Velocity
 * template, then the base class generators.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.gen.Generator;
import altera.gen.HexFileGenerator;
import altera.gen.VelocityGenerator;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class TopLevel_DecimationHalfBand extends TopLevel 
{

	String decHalfWrapperTemplate = "dec_half_wrapper.vm";
	int num_of_mem_banks;
	int num_of_coef_banks;
	int num_of_sym_add;
	String sym_adder_operation = "add";
	/**
	 * Tap count of the middle bank pair after zero padding, used to size the last coefficient
	 * file.
	 */
	int taps_per_mem_bank_middle;
	/**
	 * Number of zero taps added so the middle bank fills its capacity; always a multiple of two.
	 */
	int zero_padding; 
	int num_of_taps;
	int taps_per_mem_bank;
	/**
	 * Padded total tap count passed to the template as NUM_OF_TAPS_c.
	 */
	int num_of_taps_x;
	/**
	 * 1 when the tap count is 3 mod 4, 2 when it is 1 mod 4; any other count throws before this is
	 * read.
	 */
	int type;
    	
	public TopLevel_DecimationHalfBand(FIRModule m) 
	{
		super(m);
	}
	
	public static boolean isItThisTopLevel(FIRModule m)
	{
		int time_sharing = paramI(m,"clocks_to_compute");
		int input_channels = paramI(m,"number_of_input_channels");
		String szCoefStorage = paramS(m, "coefficient_storage");
		String szDataStorage = paramS(m, "data_storage");
		String szFilterRate = paramS(m,"filter_rate");
		String szStructure = paramS(m, "structure");
		boolean selectedForceNonSym = paramB(m,"force_non_symmetric_structure");
		paramB(m, "coefficients_reload");

        // only support Decimation
		boolean selectedM4K = false;
		boolean selectedM9K = false;
		boolean selectedM20K = false;
		boolean selectedDecimation = false;
		boolean selectedMCVArch = false;
		boolean selectedLogicCells = false;
		
		if (szCoefStorage.equals("Logic Cells"))
			selectedLogicCells = true;
		// "Auto" sets all three memory flags, so it passes the block-memory test below like an
		// explicit memory type.
		if (szDataStorage.equals("M4K")||szDataStorage.equals("Auto"))
			selectedM4K = true;
		if (szDataStorage.equals("M9K")||szDataStorage.equals("Auto"))
			selectedM9K = true;
		if (szDataStorage.equals("M20K")||szDataStorage.equals("Auto"))
			selectedM20K = true;
		if (szFilterRate.equals("Decimation"))
			selectedDecimation = true;
		if (szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle"))
			selectedMCVArch = true;
		
		boolean isHalfBand = m.getCoefficientManager().isHalfBand();
		
		
		// Every condition must hold; Logic Cells coefficient storage, coefficient reload, a forced
		// non-symmetric structure or more than one coefficient set each reject the module.
		if ( !selectedLogicCells && (selectedM4K || selectedM9K || selectedM20K) && 
			  selectedDecimation && selectedMCVArch && time_sharing >= 2 && !selectedForceNonSym &&   
			  isHalfBand && !m.paramB("coefficients_reload") && m.getCoefficientManager().size()==1 && input_channels >= 1)
			return true;
		else			
			return false;
	}

    @Override
	public void calculateResourceEstimate() throws Exception {
  		// The multi-cycle resource figures are computed on this top level before the base class
  		// estimate runs.
  		ResourceEstimationMaterial.calculateResourcesForMCV(this);
  		super.calculateResourceEstimate();
    }
    
	@Override
	public void calculateSecondaryParameters() 
	{
		System.out.println("TopLevel_DHB calculateSecondaryParameters START");
		num_of_taps = getCoefficientManager().getMaxLength();

		type = 0;
		// For 11 taps, ceil(2.75)*4-1 = 11, so type 1. For 13 taps, floor(3.25)*4+1 = 13, so type
		// 2, and the count drops to 11. Even counts match neither test.
		if (((int) Math.ceil(num_of_taps / 4.0) * 4 - 1) == num_of_taps) 			
				type = 1;
		else if (((int) Math.floor(num_of_taps / 4.0) * 4 + 1) == num_of_taps)
				{
				type = 2;
				num_of_taps -= 2;
				}
//return error
			else {
				System.err.print("ERROR: number of taps"+num_of_taps+" is not supported by the architecture");
				throw new RuntimeException("ERROR: number of taps"+num_of_taps+" is not supported by the architecture");                		
				}

		boolean isSymmetric = getCoefficientManager().isSymmetric();
		// A non-symmetric set makes the paired-tap adders subtract instead of add.
		if (!isSymmetric)
			sym_adder_operation = "subtract";
		else
			sym_adder_operation = "add";

		// For filter_factor 1 and 2 clocks, a bank holds 4 taps and a symmetric bank pair holds 8.
		taps_per_mem_bank = paramI("filter_factor") * paramI("clocks_to_compute")*2;
		taps_per_mem_bank_middle = 0;
		int taps_per_sym_mem_bank = taps_per_mem_bank*2;
		num_of_taps_x = num_of_taps;
		zero_padding = 0;
		num_of_mem_banks=0;
		num_of_coef_banks=0;
		num_of_sym_add=0;

		if (num_of_taps > taps_per_sym_mem_bank)
		{
			// The division is on ints, so the value is the floor times two. For 19 taps and a pair
			// size of 8, 19/8 = 2 gives 4 outer banks.
			num_of_mem_banks = (int) Math.ceil(num_of_taps/taps_per_sym_mem_bank)*2;
			num_of_taps_x = num_of_taps-num_of_mem_banks*taps_per_mem_bank;
			// The leftover taps are padded in steps of four, adding two zeros each time, until
			// another step would exceed one pair. For 19 taps, 3 left over becomes 7 with
			// zero_padding 2, giving middle 7, a total of 23 and 6 banks.
			while (num_of_taps_x+4<=taps_per_sym_mem_bank)
			{
				num_of_taps_x +=4;
				zero_padding +=2;
			}
			taps_per_mem_bank_middle = num_of_taps_x;
			num_of_taps_x += num_of_mem_banks*taps_per_mem_bank;
			num_of_mem_banks +=2;
			// With padding, the center tap shares the first outer file, so there is one file per
			// bank pair. Without it, the center tap needs its own extra file and adder count.
			if (zero_padding>0)
			{
				num_of_coef_banks = num_of_mem_banks/2;
				num_of_sym_add = num_of_coef_banks;
			}
			else {
				num_of_coef_banks = num_of_mem_banks/2+1;
				num_of_sym_add = num_of_coef_banks-1;
			}
		}
		else {
			// A filter that fits in one pair uses just the middle bank. For example, 7 taps with a
			// pair size of 8 gets no padding and 2 coefficient files, while 3 taps pads to 7 and
			// needs 1 file.
			num_of_mem_banks = 2;
			num_of_sym_add = 1;
			while (num_of_taps_x+4<=taps_per_sym_mem_bank)
			{
				num_of_taps_x +=4;
				zero_padding +=2;
			}
			taps_per_mem_bank_middle = num_of_taps_x;
			if (zero_padding>0)
				num_of_coef_banks = 1;
			else 
				num_of_coef_banks = 2;			
		}
		
		System.out.println("TopLevel_DHB calculateSecondaryParameters END");
	}
	
	@Override
	public Hashtable<String, Object> prepareVelocityGeneration(String outputName) 
	{
		System.out.println("$$$ TopLevel_DHB prepareVelocityGeneration start");
		// The parameters are recomputed here because this runs on its own and also from
		// getGenerators.
		calculateSecondaryParameters();		
		Hashtable<String, Object> common_velocity_parameters = super.prepareVelocityGeneration(outputName);
        common_velocity_parameters.put("NUM_OF_MEM_BANKS_c", num_of_mem_banks);
        common_velocity_parameters.put("NUM_OF_COEF_BANKS_c", num_of_coef_banks);
        common_velocity_parameters.put("NUM_OF_SYM_ADD_c", num_of_sym_add);
        common_velocity_parameters.put("SYM_ADDER_OPERATION_c", sym_adder_operation);
        common_velocity_parameters.put("TAPS_PER_MEM_BANK_MIDDLE_c", taps_per_mem_bank_middle);
        common_velocity_parameters.put("ZERO_PADDING_c", zero_padding);     
        // The file name array is built for num_of_coef_banks entries, the same count getGenerators
        // writes.
        common_velocity_parameters.put("file_name_length", HexFileGenerator.getFileNameArray(outputName,num_of_coef_banks)[0].length());
        common_velocity_parameters.put("FILE_NAME_ARRAY_c", HexFileGenerator.getFileNameArray(outputName,num_of_coef_banks));
        common_velocity_parameters.put("NUM_OF_TAPS_c", num_of_taps_x);
      common_velocity_parameters.put("new_flow", true);
      common_velocity_parameters.put("dec_half_arch", true);      
      common_velocity_parameters.put("int_sym_arch_selected", false);
      common_velocity_parameters.put("single_rate_sym_arch_selected", false);
        
		System.out.println("$$$ TopLevel_DHB prepareVelocityGeneration end");
		return common_velocity_parameters;
	}
	
	@Override
	public Collection<Generator> getGenerators(String outputName) throws Exception 
	{
		Collection<Generator> generators = new Vector<Generator>();
		System.out.println("$$$ TopLevel_DHB getgenerators start");
		// The layout fields must be set before the loops below use them to index and size the
		// coefficient arrays.
		calculateSecondaryParameters();					

		String [] file_name_array = HexFileGenerator.getFileNameArray(outputName,num_of_coef_banks);
		CoefficientSet[] coefSets = getCoefficientManager().getCoefficientSets();
		int m_i_numOfCoefSets = coefSets.length;
		int m_i_coefBitWidth = getCoefficientManager().getOptimizedCoefficientBitWidth();
		double singleCoefSetLength = 0;
		int extendedSingleCoefSetLength = 0;
		int extendedCoefSetLength = 0;
		int [] extendedCoefSet=new int[]{0,0};
		int org_coef_index = 0;
		// For type 2 the tap count was cut by two, so the stride-two walk through the stored
		// coefficients starts at index 1.
		if (type ==2) org_coef_index = 1;
		
		int [] org_coef_array = new int[num_of_taps];
		int fileNameCount = 0;
		int ext_coef_index_start = 0;
		int ext_coef_index = 0;
		if (num_of_mem_banks>2)
		{
			// Writes one file for each outer bank pair, excluding the middle pair.
			for(int i=0; i<(num_of_mem_banks/2-1); i++) {
				// Only the first outer file reserves its first zero_padding/2 slots when padding
				// exists, because the center tap goes into slot 0.
				if (zero_padding>0 && i==0)
					ext_coef_index_start += zero_padding;
				else
					ext_coef_index_start = 0;
				singleCoefSetLength = taps_per_mem_bank / 2;
				// The slot count is rounded up to a power of two, so 2 coefficients take 2 slots
				// and 3 take 4, with one block per coefficient set.
				extendedSingleCoefSetLength = (int) Math.pow(2,
                                 Math.ceil(Math.log(singleCoefSetLength) / Math.log(2)));
				extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
				extendedCoefSet=new int[extendedCoefSetLength];
				System.out.println("bmw1 singleCoefSetLength="+singleCoefSetLength+
						" extendedCoefSetLength="+extendedCoefSetLength+" m_i_numOfCoefSets="+m_i_numOfCoefSets+
						" extendedSingleCoefSetLength="+extendedSingleCoefSetLength+" extendedCoefSet.len="+extendedCoefSet.length);
				for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
				org_coef_array = coefSets[0].getCoeffArray();
				if (zero_padding>0 && i==0)
				{
					// This is the center of the stored set. For type 1 with 11 taps it is index 5;
					// for type 2, 13 stored taps, it is (11+1)/2 = 6.
					if (type==1) extendedCoefSet[0] = org_coef_array[(num_of_taps-1)/2];
					else if (type==2) extendedCoefSet[0] = org_coef_array[(num_of_taps+2-1)/2];
				}
				// Every second stored coefficient fills consecutive slots, and org_coef_index
				// carries on into the next bank and the middle bank.
				for (int j=ext_coef_index_start; j<taps_per_mem_bank;j=j+2)
				{
					extendedCoefSet[ext_coef_index + j/2] = org_coef_array[org_coef_index];
					org_coef_index = org_coef_index+2;
				}
				// File names are used in order; fileNameCount ends equal to num_of_coef_banks on
				// every path below.
				generators.add(new HexFileGenerator(
							file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
				fileNameCount++;
			}
		}		
		// The padding offset applies to the middle bank only when there are no outer banks, since
		// otherwise the first outer file already holds the center tap.
		if (zero_padding>0 && num_of_mem_banks==2)
			ext_coef_index_start += zero_padding;
		else
			ext_coef_index_start = 0;
		ext_coef_index = 0;
        org_coef_array = coefSets[0].getCoeffArray();
		if (num_of_mem_banks==2)
		{
			// Middle 7 gives ceil(1.75) = 2 coefficients per set.
			singleCoefSetLength = Math.ceil(taps_per_mem_bank_middle / 4.0);
			extendedSingleCoefSetLength = (int) Math.pow(2,
                                 Math.ceil(Math.log(singleCoefSetLength) / Math.log(2)));
			extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
			extendedCoefSet=new int[extendedCoefSetLength];
				System.out.println("bmw2 singleCoefSetLength="+singleCoefSetLength+
						" extendedCoefSetLength="+extendedCoefSetLength+" m_i_numOfCoefSets="+m_i_numOfCoefSets+
						" extendedSingleCoefSetLength="+extendedSingleCoefSetLength+" extendedCoefSet.len="+extendedCoefSet.length);
			for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
			// For type 1 with 7 taps, the loop runs for j = 0 and 2, taking stored indices 0 and 2
			// and leaving org_coef_index at 4.
			for (int j=ext_coef_index_start;j<(taps_per_mem_bank_middle-1)/2; j = j+2)
			{
				extendedCoefSet[ext_coef_index + j/2] = org_coef_array[org_coef_index];
				org_coef_index = org_coef_index+2;
			}
			if (zero_padding>0)
			{
				if (type==1) extendedCoefSet[0] = org_coef_array[(num_of_taps-1)/2];
				else if (type==2) extendedCoefSet[0] = org_coef_array[(num_of_taps+2-1)/2];
				System.out.println("fileNameCount="+fileNameCount +" len="+file_name_array.length);
				generators.add(new HexFileGenerator(
							file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
				fileNameCount++;		
			}
			else if (zero_padding==0)
			{
				generators.add(new HexFileGenerator(
							file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
				fileNameCount++;
				for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
				// org_coef_index-1 is the tap just after the last one taken. For 7 taps that is
				// index 3, the center, which goes in a separate file.
				extendedCoefSet[0] = org_coef_array[org_coef_index-1];
				generators.add(new HexFileGenerator(
							file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
				fileNameCount++;
			}
			else System.err.print("ERROR: Zero padding variable is not set properly");
		}
		else if (zero_padding==0)
		{
			// With outer banks and no padding, the middle file gets the remaining every-second
			// taps and a second file gets the center tap.
			singleCoefSetLength = Math.ceil(taps_per_mem_bank_middle / 4.0);
			extendedSingleCoefSetLength = (int) Math.pow(2,
                                 Math.ceil(Math.log(singleCoefSetLength) / Math.log(2)));
			extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
				System.out.println("bmw3 singleCoefSetLength="+singleCoefSetLength+
						" extendedCoefSetLength="+extendedCoefSetLength+" m_i_numOfCoefSets="+m_i_numOfCoefSets+
						" extendedSingleCoefSetLength="+extendedSingleCoefSetLength+" extendedCoefSet.len="+extendedCoefSet.length);
			for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
			for (int j=0;j<(taps_per_mem_bank_middle-1)/2;j=j+2)
			{
				extendedCoefSet[ext_coef_index + j/2] = org_coef_array[org_coef_index];
				org_coef_index = org_coef_index+2;
			}
			generators.add(new HexFileGenerator(
						file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
			fileNameCount++;
			for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
			// This is the tap right after the last one the middle loop consumed.
			extendedCoefSet[0] = org_coef_array[org_coef_index-1];
			System.out.println("fileNameCount...");
			System.out.println("fileNameCount="+fileNameCount +" len="+file_name_array.length);
			generators.add(new HexFileGenerator(
							file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
				fileNameCount++;
		}
		else if (zero_padding>0)
		{
			// With outer banks and padding, the center tap is already in the first outer file, so
			// only the middle file is written.
			singleCoefSetLength = Math.ceil(taps_per_mem_bank_middle / 4.0);
			extendedSingleCoefSetLength = (int) Math.pow(2,
                                 Math.ceil(Math.log(singleCoefSetLength) / Math.log(2)));
			extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
				System.out.println("bmw5 singleCoefSetLength="+singleCoefSetLength+
						" extendedCoefSetLength="+extendedCoefSetLength+" m_i_numOfCoefSets="+m_i_numOfCoefSets+
						" extendedSingleCoefSetLength="+extendedSingleCoefSetLength+" extendedCoefSet.len="+extendedCoefSet.length);
			for (int j=0;j<extendedCoefSetLength;j++) extendedCoefSet[j]=0;
			for (int j=0;j<(taps_per_mem_bank_middle-1)/2;j=j+2)
			{
				extendedCoefSet[ext_coef_index + j/2] = org_coef_array[org_coef_index];
				org_coef_index = org_coef_index+2;
			}
			generators.add(new HexFileGenerator(
						file_name_array[fileNameCount],reorderCoefsForDecimationHalfBand(extendedCoefSet,(int) singleCoefSetLength), m_i_coefBitWidth));
			fileNameCount++;
		}
		else System.err.print("ERROR:Zero padding is not properly set");

		// The wrapper template is looked up under the library template directory and the working
		// directory, and the core VHDL is written as outputName_core.vhd.
		generators.add(new VelocityGenerator(decHalfWrapperTemplate, outputName + "_core.vhd",
                libDir.getPath() +File.separator+ "template,.",
                prepareVelocityGeneration(outputName)));
		// Base class generators are appended after this top level's files.
		generators.addAll(super.getGenerators(outputName));
		System.out.println("$$$ TopLevel_DHB getgenerators end");
		return generators;
	}	
	
	    // Interleaves the first half of the coefficients in reverse with the first half in order
	    private int[] reorderCoefsForDecimationHalfBand(int arr[], int length) {

        int result_len = arr.length;
        int len = length;
        int res[] = new int[result_len];        
        
        // Only the first length entries are filled; later slots stay zero. For length 4, [a,b,c,d]
        // becomes [d,a,c,b]. For length 3 it becomes [c,a,b] followed by zero.
        for (int i=0; i<=len/2; i++) {
        	if ((2*i)<len)	res[2*i] = arr[len-i-1];
        	if ((2*i+1)<len) res[2*i+1] = arr[i];
        }
       
        return res;
        
	}
}
