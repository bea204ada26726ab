/*
 * Works out how one FIR filter configuration is laid out and what it costs: a multi-cycle
 * interpolating filter with block-memory data storage. It then builds the code generators for it.
 * The static check decides from module parameters whether this class applies. The three overriding
 * output methods each call calculateSecondaryParameters first, which rewrites the shared fields:
 * bank count, padding, buffer sizes, per-bank buffer bits and coefficient lists.
 * calculateResourceEstimate turns those fields into memory-block, DSP-block and logic-cell counts
 * on the module. prepareVelocityGeneration copies them into the template parameter table.
 * getGenerators splits the first coefficient set into one hex file per bank, then adds the wrapper
 * template and the inherited generators.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.gen.Generator;
import altera.gen.HexFileGenerator;
import altera.gen.VelocityGenerator;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Chosen for a module when isItThisTopLevel returns true; the fields below keep their initial
 * zeros and empty strings until calculateSecondaryParameters runs, and each later call rebuilds
 * them.
 */
public class TopLevel_InterpolationSymetric extends TopLevel {
	/**
	 * Velocity template that getGenerators renders into the <outputName>_core.vhd file.
	 */
	String intSymWrapperTemplate = "int_sym_wrapper.vm";
	
	/**
	 * Banks the taps are split across; a bank holds taps_per_coef_bank coefficients, covering
	 * twice that many taps plus the shared middle tap when symmetric.
	 */
	int num_of_mem_banks = 0;
	/**
	 * Coefficient at the centre index (num_of_taps-1)/2 of the first coefficient set, sent to the
	 * template as MID_COEF_c.
	 */
	int mid_coef_value = 0;
	/**
	 * Comma-separated buffer depths, one entry per tap position outward from the centre, sent as
	 * BUFFER_SIZES_g.
	 */
	String bufferSizes = "";
	/**
	 * Comma-separated coefficients matching bufferSizes entry for entry, with 0 at padded
	 * positions, sent as SYM_COEFS_g.
	 */
	String symCoefs = "";
	/**
	 * Taps added so the padded length fills whole banks: num_of_taps_x minus num_of_taps.
	 */
	int zero_padding = 0;
	/**
	 * First read slot of the bank schedule found to need correction; 0 when none is found.
	 */
	int correctionStartIndex = 0;
	/**
	 * Real filter length, the maximum coefficient-set length.
	 */
	int num_of_taps = 0;
	/**
	 * Padded filter length; this, not num_of_taps, is sent to the template as NUM_OF_TAPS_c.
	 */
	int num_of_taps_x = 0;
	/**
	 * Always num_of_mem_banks + 1; sizes the hex file-name array in getGenerators.
	 */
	int num_of_coef_banks = 0;
	/**
	 * Buffer bits accumulated per memory bank, one entry per bank.
	 */
	int[] buf_mem_bits;
	/**
	 * Bank receiving buffer bits while the buffer list is built.
	 */
	int buf_mem_index = 0;
	/**
	 * filter_factor times clocks_to_compute, the number of coefficients one bank holds.
	 */
	int taps_per_coef_bank;
	/**
	 * Refreshed from the coefficient manager on every recalculation.
	 */
	boolean isSymmetric = false;
	
	
	/**
	 * Only hands the module to TopLevel; no derived field is computed here.
	 */
	public TopLevel_InterpolationSymetric(FIRModule m) {
		super(m);
	}
	
	/**
	 * Returns true only when all of these hold: coefficient storage is not "Logic Cells", data
	 * storage is a block memory, the rate is Interpolation and the structure is multi-cycle.
	 * clocks_to_compute must be at least 2, reload must be off, there must be exactly one
	 * coefficient set, and there must be at least one channel. A symmetric set must also have an
	 * odd length; a non-symmetric set needs pipeline_level 1.
	 */
	public static boolean isItThisTopLevel(FIRModule m)
	{
		int time_sharing = paramI(m, "clocks_to_compute"); 
		int input_channels = paramI(m, "number_of_input_channels"); 
		int pipeline_level = paramI(m, "pipeline_level"); 
		
		String szCoefStorage = paramS(m, "coefficient_storage");
		String szDataStorage = paramS(m, "data_storage");
		String szFilterRate = paramS(m, "filter_rate");
		String szStructure = paramS(m, "structure");
		paramB(m, "force_non_symmetric_structure"); 
		boolean selectedCoeffsReload = paramB(m, "coefficients_reload");
		boolean selectedBlockMemory = false;
		boolean selectedInterpolation = false;
		boolean selectedMCVArch = false;
		boolean selectedLogicCells = false;
		
		
		
		// Any coefficient storage name other than the exact string "Logic Cells" passes this part
		// of the check.
		if(szCoefStorage.equals("Logic Cells"))
		{
			selectedLogicCells = true;
		}
		
		// Only these six names count as block memory; any other data storage name, M-RAM or M144K
		// among them, makes the check fail.
		if(szDataStorage.equals("M4K") || szDataStorage.equals("Auto") || szDataStorage.equals("M9K") ||  	szDataStorage.equals("M20K") || szDataStorage.equals("MLAB") || szDataStorage.equals("M512") )
		{
			selectedBlockMemory = true;
		}
		
		if(szFilterRate.equals("Interpolation"))
		{
			selectedInterpolation = true;
		}
		
		if(szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle"))
		{
			selectedMCVArch = true;
		}
		
		boolean isSymmetric = m.getCoefficientManager().isSymmetric();
		
		boolean isOdd = true;
		// Length parity decides the symmetric case: 21 taps stay odd and can qualify, while 20
		// taps make a symmetric set fail.
		int max_length = m.getCoefficientManager().getMaxLength();
		if (max_length % 2 == 0)
			 isOdd = false;
		
		if (!selectedLogicCells &&  selectedBlockMemory
                && selectedInterpolation && selectedMCVArch
                && time_sharing >= 2
                && (
                        (isOdd &&
                        		isSymmetric)
                 	    ||
                 	    ( !isSymmetric && pipeline_level == 1 )
                 	   )
                 && !selectedCoeffsReload&& m.getCoefficientManager().size()==1
                 && input_channels >= 1) 
		   return  true;
		else
		   return false;
	}
	
	/**
	 * Rebuilds every derived field after the inherited calculation. It can run any number of
	 * times: the strings, the bank array and the bank index are reset before they are rebuilt.
	 * Only coefficient set 0 feeds the results.
	 */
	@Override
	public void calculateSecondaryParameters()
	{
	    super.calculateSecondaryParameters();

		isSymmetric = getCoefficientManager().isSymmetric();
		int m_i_numOfTaps =  getCoefficientManager().getMaxLength();
		int m_i_polyFactor = paramI("filter_factor");
		int m_i_timeSharing = paramI("clocks_to_compute");
		int m_i_numOfChannels = paramI("number_of_input_channels");
		CoefficientSet[] coefSets = getCoefficientManager().getCoefficientSets();
		int m_i_numOfCoefSets = coefSets.length;
		int m_i_inputBitWidth = paramI("input_bit_width");
		int m_i_coefBitWidth = 0;
		// If the optimised width cannot be computed, the stack trace is printed and the width
		// stays 0, so buffer bits then count input bits only.
		try {
		    m_i_coefBitWidth = getCoefficientManager().getOptimizedCoefficientBitWidth();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		num_of_taps = m_i_numOfTaps;
		num_of_taps_x = num_of_taps;     
		zero_padding = 0;    
		// Example: filter_factor 2 and clocks_to_compute 2 give 4 coefficients per bank.
		taps_per_coef_bank = m_i_polyFactor * m_i_timeSharing; 
		num_of_mem_banks = 0;
			          
		int[] org_coef_array = new int[num_of_taps];
		    
		
		if (isSymmetric) { 
	      // Symmetric example: 21 taps and 4 per bank: 21 > 9, so ceil(20/8) = 3 banks, padded
	      // length 3*4*2+1 = 25, padding 4. Up to 9 taps fit one bank.
	      if( num_of_taps > ( 2 *taps_per_coef_bank+1) ) { 
	    	  num_of_mem_banks = (int)Math.ceil( (double)((num_of_taps)  - 1 ) /(2 * taps_per_coef_bank) );
	      } else { 
	        num_of_mem_banks = 1;
	      }

	      num_of_taps_x = num_of_mem_banks* taps_per_coef_bank*2 + 1;
	    } else {
	      // Non-symmetric example: 21 taps and 4 per bank give ceil(21/4) = 6 banks, padded length
	      // 24, padding 3.
	      if(  num_of_taps > taps_per_coef_bank ) { 
	        num_of_mem_banks = (int)Math.ceil( (double)(num_of_taps ) / taps_per_coef_bank );
	      } else { 
	        num_of_mem_banks = 1;
	      }
	      num_of_taps_x = num_of_mem_banks* taps_per_coef_bank;
	    }

	    num_of_coef_banks = num_of_mem_banks + 1; 
	    zero_padding = num_of_taps_x - num_of_taps;         

	    buf_mem_bits = new int[num_of_mem_banks]; 
	    buf_mem_index  = 0;                           
	    bufferSizes = "";
	    symCoefs = ""; 
	    // Clock latency of the buffer memory; it is subtracted from each buffer depth and is also
	    // where the correction search starts.
	    int bufMemLatency = 2;
	    int thisCoef = 0;

	    // Replaces the array allocated above. The centre index and the one below it are read, so
	    // at least three taps are needed or the second index is negative.
	    org_coef_array = coefSets[0].getCoeffArray();
	    mid_coef_value = org_coef_array[(num_of_taps-1)/2];

	    // First buffer depth: ceil(((2 + (channels-1)*P)*T - 2) / (P*T)). With one channel, P=2
	    // and T=2 that is (4-2)/4 = 0.5, rounded up to 1; a zero result is raised to 1.
	    int bufSize = (int)Math.ceil((double)((2 + (m_i_numOfChannels - 1) * m_i_polyFactor)  * m_i_timeSharing - bufMemLatency)  /(m_i_polyFactor * m_i_timeSharing));
	    if(bufSize == 0)
	      bufSize = 1;      
	    bufferSizes = bufferSizes + (bufSize);  
	    // Each buffer entry costs input width plus coefficient width bits, and the first entry
	    // always lands in bank 0.
	    buf_mem_bits[buf_mem_index] += bufSize * (m_i_inputBitWidth+m_i_coefBitWidth);
	    symCoefs = symCoefs + (org_coef_array[(num_of_taps-1)/2-1]);     

	    // Adds (num_of_taps_x-1)/2 - 1 more entries, one per tap position moving outward from the
	    // centre; 25 padded taps give i = 1..11, twelve entries in total.
	    for (int i = 1; i < (num_of_taps_x-1)/2; i++) {
	      // With one channel this is ceil((2*(i+1)*T - 2)/(P*T)); P=2 and T=2 give 2 at i=1 and 3
	      // at i=2, so the list reads "1, 2, 3, ..." for nonzero coefficients. Each extra channel
	      // adds P times a rounded-up count of polyphase groups.
	      bufSize = (int)Math.ceil((double)((2 * (i + 1) + (m_i_numOfChannels - 1) * m_i_polyFactor * (int)Math.ceil((double)(2 * (i + 1) - i % m_i_polyFactor )/m_i_polyFactor)) * m_i_timeSharing - bufMemLatency)  /(m_i_polyFactor * m_i_timeSharing));
	      if(bufSize == 0)
	        bufSize = 1;
	      // Real taps take the coefficient i+1 below the centre. A zero coefficient shrinks the
	      // buffer to 1 entry, or to 0 when the coefficient one step nearer the centre is also
	      // zero.
	      if(i < (num_of_taps-1)/2) {
	        thisCoef = org_coef_array[((num_of_taps-1)/2) - i - 1];
	        if (thisCoef == 0) {
	          if (org_coef_array[((num_of_taps-1)/2) - i] == 0) 
	            bufSize = 0;
	          else
	            bufSize = 1;
	        }                                        
	      } else {
	        // Padded positions carry coefficient 0; with padding present the first one, at offset
	        // (num_of_taps-1)/2, keeps a one-entry buffer and later ones get none.
	        if (zero_padding > 0 && i == (num_of_taps-1)/2)
	          bufSize = 1;
	        if (zero_padding > 0 && i > (num_of_taps-1)/2)
	          bufSize = 0;
	        thisCoef = 0;
	      }            

	      buf_mem_bits[buf_mem_index] += bufSize * (m_i_inputBitWidth+m_i_coefBitWidth);
	      // After every P*T entries the bits go to the next bank: with P*T = 4, entries 0-3 fill
	      // bank 0 and entries 4-7 fill bank 1.
	      if((i+1) % (m_i_polyFactor * m_i_timeSharing) == 0)
	        buf_mem_index++;

	      bufferSizes = bufferSizes + ", " + (bufSize);
	      symCoefs = symCoefs + ", " + (thisCoef);
	    }

	    // Write and read schedules over the P*T clock slots, each with an inverse that maps an
	    // address back to the slot using it.
	    int[] wr_sequence = new int[m_i_polyFactor * m_i_timeSharing];
	    int[] wr_sequence_inv = new int[m_i_polyFactor * m_i_timeSharing];
	    int[] rd_sequence = new int[m_i_polyFactor * m_i_timeSharing];
	    int[] rd_sequence_inv = new int[m_i_polyFactor * m_i_timeSharing];

	    int ind = 0;
	    int ind_rd = 0;
	    if (isSymmetric) {        
	      // i + P*(T-1-j) hits every value in 0..P*T-1 exactly once, so both inverses are fully
	      // filled. The read offset ind_rd runs 0, P-1, P-2, ..., 1 across the outer loop.
	      // Example: P=2 and T=2 give writes 2,0,3,1 and reads 2,0,3,1.
	      for(int i = 0; i < m_i_polyFactor; i++){
	        for(int j = 0; j < m_i_timeSharing; j++){
	          wr_sequence[ind] = (i + (m_i_polyFactor * (m_i_timeSharing - 1 - j)));
	          wr_sequence_inv[wr_sequence[ind]] = ind;      

	          rd_sequence[ind] = (ind_rd + (m_i_polyFactor * (m_i_timeSharing - 1 - j)));
	          rd_sequence_inv[rd_sequence[ind]] = ind; 
	          ind++;
	        }
	        if(ind_rd > 0)
	          ind_rd--;
	        else
	          ind_rd = m_i_polyFactor - 1;
	      }

	      correctionStartIndex = 0;      

	      // Looks from slot bufMemLatency onward for the first read whose address was written more
	      // than bufMemLatency slots earlier. For P=2, T=2 no slot qualifies and the index stays
	      // 0.
	      for (int i = bufMemLatency; i < m_i_polyFactor * m_i_timeSharing; i++) {
	        if (wr_sequence_inv[rd_sequence[i]] < (i - bufMemLatency)) {
	          correctionStartIndex = i;      
	          break;
	        }
	      }      
	    } else { 
	      // nothing to be done here at the moment
	    }  
	}

	/**
	 * Refreshes the derived fields, then counts blocks for the data banks, the coefficient banks
	 * and, when symmetric, the tap buffers, plus DSP blocks and logic cells. The totals go to the
	 * module before the inherited estimate runs. A family not named below adds no memory blocks.
	 */
	@Override
	public void calculateResourceEstimate() throws Exception {
		
		calculateSecondaryParameters();
		
		int m_i_inputBitWidth =  paramI("input_bit_width");  
		String m_szDataStorage = paramS("data_storage");          

		String m_szCoefStorage = paramS("coefficient_storage");    

		String device_family = paramS("device_family");
		int m_i_polyFactor = paramI("filter_factor");
		int m_i_timeSharing = paramI("clocks_to_compute");
		int m_i_numOfChannels = paramI("number_of_input_channels");
		int logic_cells = 0;
		int m4k = 0;
		int m512 = 0;
		int m9k = 0;
		int m20k = 0;
		int mlab = 0;
		int m144k = 0;
		int dsp_blocks = 0;
		int dsp_blocks_bits = 9;
		int megaram = 0;
		int memory_units = 0;
		int m_i_coefBitWidth = 0;

		// Same fallback as in calculateSecondaryParameters: on failure the coefficient width stays
		// 0.
		try {
		    m_i_coefBitWidth = getCoefficientManager().getOptimizedCoefficientBitWidth();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		// A data bank holds input width times clocks_to_compute times channels bits, e.g. 16*2*1 =
		// 32.
		int total_data_mem_bits = num_of_mem_banks * m_i_inputBitWidth * m_i_timeSharing * m_i_numOfChannels;
		int data_bits_per_bank = m_i_inputBitWidth * m_i_timeSharing * m_i_numOfChannels;
		// The width factor is how many banks fit side by side in a 36-bit port. Each branch below
		// tests whether that many banks exceed one block's capacity. If so, banks are packed by
		// capacity, banks / (capacity / bits per bank); if not, by width. Example: 32-bit banks
		// and 16-bit input give factor 2; 64 bits fit in 4096, so 3 banks take ceil(3/2) = 2
		// blocks.
		int comb_factor_wrt_width = (int)Math.floor(36.0/m_i_inputBitWidth);
		double comb_factor_wrt_bits = 4096.0/data_bits_per_bank;

		if((device_family.equalsIgnoreCase("Cyclone")) || 
				(device_family.equalsIgnoreCase("Cyclone II"))){
			if((data_bits_per_bank*comb_factor_wrt_width) > 4096) {
				comb_factor_wrt_bits = 4096.0/data_bits_per_bank;
				m4k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
			}else {
				m4k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
			}
		} else if ((device_family.equalsIgnoreCase("Cyclone III")) ||
				(device_family.equalsIgnoreCase("Cyclone IV GX")) ||
				(device_family.equalsIgnoreCase("Cyclone IV E"))){
			if((data_bits_per_bank*comb_factor_wrt_width) > 9216) {
				comb_factor_wrt_bits = 9216.0/data_bits_per_bank;
				m9k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
			}else {
				m9k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
			}
		} else if ((device_family.equalsIgnoreCase("Stratix")) ||
				(device_family.equalsIgnoreCase("Stratix GX")) ||
				(device_family.equalsIgnoreCase("Stratix II")) ||
				(device_family.equalsIgnoreCase("Stratix II GX")) ||
				(device_family.equalsIgnoreCase("Arria GX"))){
			// The named block type is sized as above, and M-RAM counts one block outright. Auto
			// takes M512 under 512 total data bits and M4K otherwise.
			if(m_szDataStorage.equalsIgnoreCase("M512")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 512) {
					comb_factor_wrt_bits = 512.0/data_bits_per_bank;
					m512 += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					m512 += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("M4K")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 4096) {
					comb_factor_wrt_bits = 4096.0/data_bits_per_bank;
					m4k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					m4k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("M-RAM")){
				megaram += 1;
			}else if(m_szDataStorage.equalsIgnoreCase("Auto")){
				if(total_data_mem_bits < 512){
					if((data_bits_per_bank*comb_factor_wrt_width) > 512) {
						comb_factor_wrt_bits = 512.0/data_bits_per_bank;
						m512 += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m512 += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else if(total_data_mem_bits < 4096){
					if((data_bits_per_bank*comb_factor_wrt_width) > 4096) {
						comb_factor_wrt_bits = 4096.0/data_bits_per_bank;
						m4k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m4k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else {
					if((data_bits_per_bank*comb_factor_wrt_width) > 4096) {
						comb_factor_wrt_bits = 4096.0/data_bits_per_bank;
						m4k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m4k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				}
			}	 
		}else if ((device_family.equalsIgnoreCase("Stratix III")) ||
				(device_family.equalsIgnoreCase("Stratix IV")) ||
				(device_family.equalsIgnoreCase("Arria II GZ"))){
			// Same scheme with MLAB and M9K, and M144K counts one block; Auto takes MLAB under 640
			// total bits and M9K otherwise.
			if(m_szDataStorage.equalsIgnoreCase("MLAB")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 640) {
					comb_factor_wrt_bits = 640.0/data_bits_per_bank;
					mlab += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					mlab += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("M9K")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 9216) {
					comb_factor_wrt_bits = 9216.0/data_bits_per_bank;
					m9k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					m9k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("M144K")){
				m144k += 1;
			}else if(m_szDataStorage.equalsIgnoreCase("Auto")){
				if(total_data_mem_bits < 640){
					if((data_bits_per_bank*comb_factor_wrt_width) > 640) {
						comb_factor_wrt_bits = 640.0/data_bits_per_bank;
						mlab += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						mlab += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else if(total_data_mem_bits < 9216){
					if((data_bits_per_bank*comb_factor_wrt_width) > 9216) {
						comb_factor_wrt_bits = 9216.0/data_bits_per_bank;
						m9k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m9k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else {
					if((data_bits_per_bank*comb_factor_wrt_width) > 9216) {
						comb_factor_wrt_bits = 9216.0/data_bits_per_bank;
						m9k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m9k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				}
			}
		} else if(device_family.equalsIgnoreCase("Stratix V")) {
			// Stratix V offers MLAB and M20K here; Auto takes MLAB under 640 total bits and M20K
			// otherwise.
			if(m_szDataStorage.equalsIgnoreCase("MLAB")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 640) {
					comb_factor_wrt_bits = 640.0/data_bits_per_bank;
					mlab += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					mlab += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("M20K")){
				if((data_bits_per_bank*comb_factor_wrt_width) > 20480) {
					comb_factor_wrt_bits = 20480.0/data_bits_per_bank;
					m20k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
				}else {
					m20k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
				}
			}else if(m_szDataStorage.equalsIgnoreCase("Auto")){
				if(total_data_mem_bits < 640){
					if((data_bits_per_bank*comb_factor_wrt_width) > 640) {
						comb_factor_wrt_bits = 640.0/data_bits_per_bank;
						mlab += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						mlab += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else if(total_data_mem_bits < 20480){
					if((data_bits_per_bank*comb_factor_wrt_width) > 20480) {
						comb_factor_wrt_bits = 20480.0/data_bits_per_bank;
						m20k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m20k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}
				} else {
					if((data_bits_per_bank*comb_factor_wrt_width) > 20480) {
						comb_factor_wrt_bits = 20480.0/data_bits_per_bank;
						m20k += (int)Math.ceil(num_of_mem_banks/comb_factor_wrt_bits); 
					}else {
						m20k += (int)Math.ceil((double)num_of_mem_banks/comb_factor_wrt_width);
					}

				}
			}
		}
				// Coefficient banks are sized the same way, with coefficient width and P*T words
				// per bank, and add to the same counters; 16-bit coefficients with P=2 and T=2
				// give 64 bits per bank and a width factor of 2.
				int total_coef_mem_bits = num_of_mem_banks * m_i_coefBitWidth * m_i_polyFactor * m_i_timeSharing;
				int coef_bits_per_bank = m_i_coefBitWidth*m_i_polyFactor*m_i_timeSharing;
				int coef_comb_factor_wrt_width = (int)Math.floor(36.0/m_i_coefBitWidth);
				double coef_comb_factor_wrt_bits = 4096.0/coef_bits_per_bank;
				if((device_family.equalsIgnoreCase("Cyclone")) || 
						(device_family.equalsIgnoreCase("Cyclone II"))){
					if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 4096) {
						coef_comb_factor_wrt_bits = 4096.0/coef_bits_per_bank;
						m4k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
					}else {
						m4k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
					}
				} else if ((device_family.equalsIgnoreCase("Cyclone III")) ||
						(device_family.equalsIgnoreCase("Cyclone IV GX")) ||
						(device_family.equalsIgnoreCase("Cyclone IV E"))){
					if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 9216) {
						coef_comb_factor_wrt_bits = 9216.0/coef_bits_per_bank;
						m9k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
					}else {
						m9k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
					}
				} else if ((device_family.equalsIgnoreCase("Stratix")) ||
						(device_family.equalsIgnoreCase("Stratix GX")) ||
						(device_family.equalsIgnoreCase("Stratix II")) ||
						(device_family.equalsIgnoreCase("Stratix II GX")) ||
						(device_family.equalsIgnoreCase("Arria GX"))){
					if(m_szCoefStorage.equalsIgnoreCase("M512")){
						// Counted from total bits alone, e.g. 3 banks of 64 bits, 192 bits in all,
						// take one block.
						m512 += (int)Math.ceil(total_coef_mem_bits/512.0); 
					} else if(m_szCoefStorage.equalsIgnoreCase("M4K")){
						if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 4096) {
							coef_comb_factor_wrt_bits = 4096.0/coef_bits_per_bank;
							m4k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
						}else {
							m4k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
						}
					} else if(m_szCoefStorage.equalsIgnoreCase("M-RAM")){
						megaram += 1;
					} else if(m_szCoefStorage.equalsIgnoreCase("Auto")){
						if(total_coef_mem_bits < 512){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 512) {
								coef_comb_factor_wrt_bits = 512.0/coef_bits_per_bank;
								m512 += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m512 += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else if(total_coef_mem_bits < 4096){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 4096) {
								coef_comb_factor_wrt_bits = 4096.0/coef_bits_per_bank;
								m4k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m4k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else {
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 4096) {
								coef_comb_factor_wrt_bits = 4096.0/coef_bits_per_bank;
								m4k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m4k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						}
					}	 
				}else if ((device_family.equalsIgnoreCase("Stratix III")) ||
						(device_family.equalsIgnoreCase("Stratix IV")) ||
						(device_family.equalsIgnoreCase("Arria II GZ"))){
					if(m_szCoefStorage.equalsIgnoreCase("MLAB")){
						if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 640) {
							coef_comb_factor_wrt_bits = 640.0/coef_bits_per_bank;
							mlab += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
						}else {
							mlab += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
						}
					}else if(m_szCoefStorage.equalsIgnoreCase("M9K")){
						if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 9216) {
							coef_comb_factor_wrt_bits = 9216.0/coef_bits_per_bank;
							m9k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
						}else {
							m9k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
						}
					}else if(m_szCoefStorage.equalsIgnoreCase("M144K")){
						m144k += 1;
					}else if(m_szCoefStorage.equalsIgnoreCase("Auto")){
						// Auto takes MLAB below 512 total coefficient bits, testing against a
						// 640-bit MLAB, and M9K otherwise.
						if(total_coef_mem_bits < 512){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 640) {
								coef_comb_factor_wrt_bits = 640.0/coef_bits_per_bank;
								mlab += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								mlab += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else if(total_coef_mem_bits < 9216){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 9216) {
								coef_comb_factor_wrt_bits = 9216.0/coef_bits_per_bank;
								m9k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m9k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else {
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 9216) {
								coef_comb_factor_wrt_bits = 9216.0/coef_bits_per_bank;
								m9k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m9k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						}
					}
				} else if(device_family.equalsIgnoreCase("Stratix V")) {       
					if(m_szCoefStorage.equalsIgnoreCase("MLAB")){
						if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 640) {
							coef_comb_factor_wrt_bits = 640.0/coef_bits_per_bank;
							mlab += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
						}else {
							mlab += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
						}
					}else if(m_szCoefStorage.equalsIgnoreCase("M20K")){
						if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 20480) {
							coef_comb_factor_wrt_bits = 20480.0/coef_bits_per_bank;
							m20k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
						}else {
							m20k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
						}
					}else if(m_szCoefStorage.equalsIgnoreCase("Auto")){
						// Stratix V Auto: MLAB below 512 total coefficient bits, M20K otherwise.
						if(total_coef_mem_bits < 512){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 640) {
								coef_comb_factor_wrt_bits = 640.0/coef_bits_per_bank;
								mlab += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								mlab += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else if(total_coef_mem_bits < 20480){
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 20480) {
								coef_comb_factor_wrt_bits = 20480.0/coef_bits_per_bank;
								m20k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m20k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						} else {
							if((coef_bits_per_bank*coef_comb_factor_wrt_width) > 20480) {
								coef_comb_factor_wrt_bits = 20480.0/coef_bits_per_bank;
								m20k += (int)Math.ceil(num_of_mem_banks/coef_comb_factor_wrt_bits); 
							}else {
								m20k += (int)Math.ceil((double)num_of_mem_banks/coef_comb_factor_wrt_width);
							}
						}
					}
				}

			// Banks plus one, less one when the taps were padded: 3 banks with padding 4 give 3.
			dsp_blocks = num_of_mem_banks + 1;
			if (zero_padding > 0)
				dsp_blocks = dsp_blocks - 1;

			// dsp_blocks_bits stays 9 when both widths are at most 9; it becomes 18 when both fit
			// in 18 and one exceeds 9, and 36 when either exceeds 18.
			if(m_i_inputBitWidth <= 18 && m_i_coefBitWidth <= 18) {
				if(m_i_inputBitWidth > 9 || m_i_coefBitWidth > 9) {
					dsp_blocks_bits = 18;
				}
			} else {
				dsp_blocks_bits = 36;
			}
			

			//calculate the buffers mem resources
			if (isSymmetric)
				for(int i = 0; i < num_of_mem_banks; i++){
					// Each bank's buffer bits round up to whole blocks. In the Stratix families,
					// buffers under 512 bits take one small block (M512 or MLAB), and buffers
					// under the larger block's size take one of those.
					if((device_family.equalsIgnoreCase("Cyclone")) || 
							(device_family.equalsIgnoreCase("Cyclone II"))){
						m4k += (int)Math.ceil((double)buf_mem_bits[i]/4096); 
					} else if ((device_family.equalsIgnoreCase("Cyclone III")) ||
							(device_family.equalsIgnoreCase("Cyclone IV GX")) ||
							(device_family.equalsIgnoreCase("Cyclone IV E"))){
						m9k += (int)Math.ceil((double)buf_mem_bits[i]/9216); 
					} else if ((device_family.equalsIgnoreCase("Stratix")) ||
							(device_family.equalsIgnoreCase("Stratix GX")) ||
							(device_family.equalsIgnoreCase("Stratix II")) ||
							(device_family.equalsIgnoreCase("Stratix II GX")) ||
							(device_family.equalsIgnoreCase("Arria GX"))){
						if(buf_mem_bits[i] < 512){
							m512 += 1; 
						} else if(buf_mem_bits[i] < 4096){
							m4k += 1; 
						} else {
							m4k += (int)Math.ceil((double)buf_mem_bits[i]/4096); 
						}
					}else if ((device_family.equalsIgnoreCase("Stratix III")) ||
							(device_family.equalsIgnoreCase("Stratix IV")) ||
							(device_family.equalsIgnoreCase("Arria II GZ"))){
						if(buf_mem_bits[i] < 512){
							mlab += 1; 
						} else if(buf_mem_bits[i] < 9216){
							m9k += 1; 
						} else {
							m9k += (int)Math.ceil((double)buf_mem_bits[i]/9216); 
						}
					} else if(device_family.equalsIgnoreCase("Stratix V")) {
						if(buf_mem_bits[i] < 512){
							mlab += 1; 
						} else if(buf_mem_bits[i] < 20480){
							m20k += 1; 
						} else {
							m20k += (int)Math.ceil((double)buf_mem_bits[i]/20480); 
						}
					}
					// Address logic per bank: P*T times ceil(log2(bank bits)); 4 slots and 1000
					// bits give 4*10 = 40 cells.
					logic_cells = logic_cells + m_i_polyFactor * m_i_timeSharing * (int)Math.ceil(Math.log(buf_mem_bits[i])/Math.log(2));        
				}

			//calculate the intermediate logic cells
			logic_cells = logic_cells + 20;
			
			//calculate the preadder logic cells
			logic_cells = logic_cells + 42;
			
			// Adder-tree inputs: 2*banks+1 in the symmetric case, otherwise banks/4 rounded up.
			int number_of_inputs;
			if (isSymmetric)
				number_of_inputs = 2*num_of_mem_banks+1;
			else
				number_of_inputs =  (int)Math.ceil(num_of_mem_banks/4.0);
			// Depth is ceil(log2(inputs)). Example: 3 symmetric banks with 16-bit input and
			// coefficients give 7 inputs, depth 3 and 7*3*(16+16+1)/4 = 173 cells after integer
			// division. One non-symmetric bank gives 1 input, depth 0 and no cells.
			int adder_tree_depth = (int)Math.ceil(Math.log(number_of_inputs)/Math.log(2));
			logic_cells = logic_cells + (number_of_inputs * adder_tree_depth *
					(m_i_coefBitWidth +
					m_i_inputBitWidth +
					adder_tree_depth/2))/4;

                        // With the 20 and 42 added above, every estimate carries 114 fixed cells.
                        logic_cells = logic_cells + 52;

                        // memory_units is never changed here, so it is passed as 0.
                        getModule().setResources(logic_cells, m4k, m512, megaram, dsp_blocks, dsp_blocks_bits, memory_units, mlab,m9k,m20k,m144k);

		super.calculateResourceEstimate();
	}	

	/**
	 * Refreshes the derived fields, takes the inherited parameter table and adds this structure's
	 * values. The fixed flags set new_flow and int_sym_arch_selected to true and dec_half_arch and
	 * single_rate_sym_arch_selected to false.
	 */
	@Override
	public Hashtable<String, Object> prepareVelocityGeneration(String outputName) {
		System.out.println("$$$ TopLevel_InterpolationSymetry prepareVelocityGeneration start");

		calculateSecondaryParameters();
		Hashtable <String, Object> common_velocity_parameters = super.prepareVelocityGeneration(outputName);
		
		common_velocity_parameters.put("MID_COEF_c", mid_coef_value);
		common_velocity_parameters.put("NUM_OF_MEM_BANKS_c", num_of_mem_banks);
		common_velocity_parameters.put("BUFFER_SIZES_g", bufferSizes);
		common_velocity_parameters.put("SYM_COEFS_g", symCoefs);
		common_velocity_parameters.put("ZERO_PADDING_c", zero_padding);
		common_velocity_parameters.put("CORRECTION_START_INDEX_c", correctionStartIndex);
		// Padded length, e.g. 25 for 21 symmetric taps.
		common_velocity_parameters.put("NUM_OF_TAPS_c", num_of_taps_x);
		common_velocity_parameters.put("SYMMETRIC_ARCH_c", isSymmetric);
		common_velocity_parameters.put("new_flow", true);
		common_velocity_parameters.put("dec_half_arch", false);
		common_velocity_parameters.put("int_sym_arch_selected",true);
		
		common_velocity_parameters.put("single_rate_sym_arch_selected", false);
		
		System.out.println("$$$ TopLevel_InterpolationSymetry prepareVelocityGeneration end");

		return common_velocity_parameters;
	}

	/**
	 * Returns one hex coefficient file per memory bank, then the wrapper template generator, then
	 * the inherited generators, in that order.
	 */
	@Override
	public Collection<Generator> getGenerators(String outputName) throws Exception{
		System.out.println("$$$ TopLevel_InterpolationSymetry getGenerators start");

		Collection<Generator> generators = new Vector<Generator>();
		calculateSecondaryParameters();

		//Add the generated coefs in hex format
		String[] file_name_array = HexFileGenerator.getFileNameArray(outputName, num_of_coef_banks);        
		CoefficientSet[] coefSets = getCoefficientManager().getCoefficientSets();
		int m_i_numOfCoefSets = coefSets.length;
		// Unlike the estimate methods, a failure to compute the coefficient width propagates here
		// as an exception.
		int m_i_coefBitWidth = getCoefficientManager().getOptimizedCoefficientBitWidth();
		double singleCoefSetLength = 0;
		int extendedSingleCoefSetLength = 0;
		int extendedCoefSetLength = 0;
		int[] extendedCoefSet = {0 , 0};        
		// Never reset between banks, so each bank continues with the coefficient after the last
		// one placed in the previous bank.
		int org_coef_index = 0;
		int fileNameCount = 0;
		int ext_coef_index_start = 0;
		int ext_coef_index = 0;
		if (num_of_mem_banks > 0) {            
			for(int i = 0; i < num_of_mem_banks; i++) {
				// Only the first bank of a padded symmetric filter starts late, at zero_padding/2
				// by integer division; padding 4 starts at slot 2.
				if (zero_padding > 0 && i == 0) {
				  if (isSymmetric) {
				    ext_coef_index_start += (int)Math.ceil(zero_padding/2);
				  } else {
				    ext_coef_index_start = 0;
				  }                                        
				} else
					ext_coef_index_start = 0;

				singleCoefSetLength = taps_per_coef_bank;	
				// Bank depth rounded up to a power of two: 4 stays 4 and 6 becomes 8, with the
				// extra slots left zero.
				extendedSingleCoefSetLength = (int)Math.pow(2, Math.ceil(Math.log(singleCoefSetLength)/Math.log(2)));
				// Multiplied by the set count, which isItThisTopLevel requires to be 1.
				extendedCoefSetLength = m_i_numOfCoefSets * extendedSingleCoefSetLength;
				extendedCoefSet = new int[extendedCoefSetLength];
				for(int j = 0; j < extendedCoefSetLength; j++)
				{
					extendedCoefSet[j] = 0;
				}
				int[] org_coef_array = coefSets[0].getCoeffArray();
				// Slot 0 of that first padded symmetric bank holds the centre coefficient; slots
				// between it and the start offset stay zero.
				if ((zero_padding > 0 && i == 0) && (isSymmetric))
				    extendedCoefSet[0] = org_coef_array[(num_of_taps-1)/2];

				// Example with 21 symmetric taps, 4 per bank and padding 4: bank 0 holds coef 10,
				// 0, coef 0, coef 1; bank 1 holds coef 2..5; bank 2 holds coef 6..9. Past the real
				// taps, slots get zeros, as in the sixth non-symmetric bank: coef 20 then three
				// zeros.
				for (int j = ext_coef_index_start; j < taps_per_coef_bank; j++) {
				    if (org_coef_index < num_of_taps) {
				        extendedCoefSet[ext_coef_index + j] = org_coef_array[org_coef_index];
				    } else{
				    	extendedCoefSet[ext_coef_index + j] = 0;
				    }
				    org_coef_index++;
				}
                // ext_coef_index stays 0, so each bank fills its own array from slot 0.
                generators.add(new HexFileGenerator(file_name_array[fileNameCount], reorderCoefs(extendedCoefSet,(int)singleCoefSetLength),m_i_coefBitWidth));
				fileNameCount++;
			}      
		}
		
		
		
		// The template path is a comma-separated list of the library's template directory and the
		// current directory. prepareVelocityGeneration recomputes the derived fields once more,
		// giving the same values.
		generators.add(new VelocityGenerator(intSymWrapperTemplate, outputName + "_core.vhd", 
					libDir.getPath() + File.separator + "template," + ".", prepareVelocityGeneration(outputName)));
     
		// The inherited generators are appended after this class's files.
		generators.addAll(super.getGenerators(outputName));

		System.out.println("$$$ TopLevel_InterpolationSymetry getGenerators end");

		return generators;
	}


	/**
	 * Returns a new array of arr's length holding arr's first length entries and zeros after them;
	 * length must not exceed arr.length. Example: length 6 over an 8-entry array copies entries
	 * 0-5 and leaves 6 and 7 zero.
	 */
	private int[] reorderCoefs(int[] arr, int length) {

		int result_len = arr.length;
        int len = length;
          int[] res = new int[result_len];
        for (int i=0; i<= (len-1); i++)
     	  {res[i] = arr[i];}      
          
        return res;

	}	
	

}
