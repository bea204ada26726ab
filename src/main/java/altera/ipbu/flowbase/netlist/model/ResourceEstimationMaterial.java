/*
 * Estimates the logic cells and the memory and DSP block counts of a FIR filter module, and stores
 * them on the module through setResources. calculateResourcesForFix branches on structures named
 * "Distributed Arithmetic : ...". It adds up data storage, coefficient storage, adder tree,
 * accumulator, control, output and reload terms, using getReloadCoefficientsParams or
 * getFixCoefficientsParams for coefficient grouping and getAdderInfo for the adder tree shape.
 * calculateResourcesForMCV splits the longest set over clocks_to_compute cycles and takes its
 * pipeline depths from getAdderPipe and getMluPipe. Every method is static and reads only module
 * parameters and the coefficient manager, so calls share no state.
 */
package altera.ipbu.flowbase.netlist.model;

/***
*
* class used for evaluation
*
***/
public class ResourceEstimationMaterial {
    
    //-------------------------------------------------------------------------
    // constants
    //-------------------------------------------------------------------------
    //
    protected static final int BIN1     = 1;
    /**
     * These constants serve two purposes. As adder-type codes from getAdderInfo their order
     * matters: codes above BIN1 and below TER pick halving trees, TER picks trees reduced by
     * thirds, and codes above TER pick the mixed form. Elsewhere they stand for the plain integers
     * 1 to 4, as in BIN2 * BIN3 = 6.
     */
    protected static final int BIN2     = 2;
    protected static final int BIN3     = 3;
    protected static final int BIN4     = 4;
    protected static final int TER      = 5;
    protected static final int BIN_TER1 = 6;
    protected static final int BIN_TER2 = 7;


    //-------------------------------------------------------------------------
    // public member functions
    //-------------------------------------------------------------------------
    //
    public static void calculateResourcesForFix(TopLevel toplevel) 
        throws Exception
    {
        // Results reach the module only through the final setResources call. On this path
        // dsp_blocks stays 0 and dsp_blocks_bits stays 9. Exceptions from parameter lookups, or
        // from Integer.parseInt on a non-integer filter_factor, propagate to the caller.
        FIRModule module = toplevel.getModule();

        int logic_cells = 0;
        int m4k = 0;
        int m512 = 0;
        int mlab = 0;
        int m9k = 0;
        int m20k = 0;
        int m144k = 0;
        int dsp_blocks = 0;
        int dsp_blocks_bits = 9;
        int megaram = 0;

        int coefficient_bit_width = module.getCoefficientManager().getOptimizedCoefficientBitWidth();
        int input_bit_width = module.paramI("input_bit_width");
        int input_channels = module.paramI("number_of_input_channels");
        int number_of_sets = module.getCoefficientManager().size();
        int max_set_length = module.getCoefficientManager().getMaxLength();

        int pipeline_level = module.paramI("pipeline_level");
        boolean bSymmetric = module.getCoefficientManager().isSymmetric();
        boolean bCoefficientsReload = module.paramB("coefficients_reload");
        String input_number_system = module.paramS("input_number_system"); 
        String data_storage = module.paramS("data_storage");
        String coefficient_storage = module.paramS("coefficient_storage");
        String multiplier_storage = module.paramS("multiplier_storage");
        String device_family = module.paramS("device_family");
        String output_number_system = module.paramS("output_number_system"); 
        String structure = module.paramS("structure");
        String poly_type = module.paramS("filter_rate");
        String poly_fact = module.paramS("filter_factor");
        // For any rate other than "Single Rate", channels and sets are multiplied by filter_factor
        // and the longest set is divided by it, rounding up. For example, a 31-tap set with factor
        // 4 becomes 8 taps over four times the channels.
        if (!poly_type.equals("Single Rate")) {
            input_channels *= Integer.parseInt(poly_fact);
            number_of_sets *= Integer.parseInt(poly_fact);
            max_set_length = (int)Math.ceil(max_set_length /Double.parseDouble(poly_fact));        
        }
        int serial_units = module.paramI("number_of_serial_units");
        // Integer division truncates, so 10 input bits over 4 serial units counts as 2 bits per
        // unit. The per-unit total is multiplied back by serial_units near the end.
        if (structure.equalsIgnoreCase("Distributed Arithmetic : Multi-Bit Serial Filter")) {
            input_bit_width = input_bit_width/serial_units;
        }

        int data_store_logic_cells = 0;
        
        // store_width and store_depth describe one memory block. depth is the number of data rows
        // to hold, input bits times channels, for example 16 × 2 = 32.
        int store_width = 16;
        int store_depth = 16;
        int depth = input_bit_width * input_channels;        

        if (!data_storage.equalsIgnoreCase("Logic Cells")) {
            // Any memory-based data storage pays a fixed overhead of input_bit_width + 2 cells,
            // whatever the structure.
            data_store_logic_cells = input_bit_width + 2;
        }
	    // Outside the fully parallel structure, each storage option fixes a block geometry.
	    // Options with a length test pick the narrower geometry for short sets: fewer than 19
	    // taps, or fewer than 21 for the branch that fills m20k. Logic-cell storage uses depth
	    // itself as its block depth.
	    if (!structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter")) {
            if (data_storage.equalsIgnoreCase("Logic Cells")) {
                store_width = 16;
                store_depth = depth;
            }
            else if (data_storage.equalsIgnoreCase("M512")) {
                store_width = 18;
                store_depth = 32;
            }
            else if (data_storage.equalsIgnoreCase("M4K")) {
                store_width = 36;
                store_depth = 128;
            }
            else if (data_storage.equalsIgnoreCase("M-RAM")) {
                store_width = 144;
                store_depth = 4096;
            }
            else if (data_storage.equalsIgnoreCase("MLAB")) {
                if (max_set_length < 19) {
                    store_width = 18;
                    store_depth = 32;
                }
                else {
                    store_width = 36;
                    store_depth = 128;
                }
            }
            else if (data_storage.equalsIgnoreCase("M9K")) {
                if (max_set_length < 19) {
                    store_width = 18;
                    store_depth = 32;
                }
                else {
                    store_width = 36;
                    store_depth = 128;
                }
            }
            else if (data_storage.equalsIgnoreCase("M20K")) {
                if (max_set_length < 21) {
                    store_width = 20;
                    store_depth = 1024;
                }
                else {
                    store_width = 32;
                    store_depth = 512;
                }
            }
            else if (data_storage.equalsIgnoreCase("M144K")) {
                if (max_set_length < 19) {
                    store_width = 18;
                    store_depth = 32;
                }
                else {
                    store_width = 36;
                    store_depth = 128;
                }
            }
            else {
                if (max_set_length < 19) {
                    store_width = 18;
                    store_depth = 32;
                }
                else {
                    store_width = 36;
                    store_depth = 128;
                }
            }
        	                
            // The data needs max_set_length - 1 columns and depth rows, so the block count is the
            // product of both tilings, each rounded up. The epsilon stops a whole ratio carrying
            // float error from gaining an extra block. Example: 37 taps, 16 bits and 1 channel in
            // 36×128 blocks give 36/36 → 1 and 16/128 → 1, so one block, with depth_addr =
            // ceil(log2 16) = 4.
            double blk_width = ((max_set_length-1)/(double)store_width);
            double blk_depth = (depth/(double)store_depth);        
            int depth_addr = (int)Math.ceil(Math.log((double)(depth))/Math.log((double)2));            
            int num_store_blk = (int)(Math.ceil(blk_width - 0.0000000000005) * Math.ceil(blk_depth - 0.0000000000005));  
        
            // Logic-cell storage costs one cell per tap per row. Every memory option instead pays
            // 6 cells (BIN2 * BIN3) per address bit per block, for example 1 × 6 × 4 = 24 cells.
            if (data_storage.equalsIgnoreCase("Logic Cells")) {
                data_store_logic_cells += max_set_length * depth;
            }
            else if (data_storage.equalsIgnoreCase("M512")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                m512 = num_store_blk;
            }
            else if (data_storage.equalsIgnoreCase("M4K")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                m4k = num_store_blk;
            }
            else if (data_storage.equalsIgnoreCase("M-RAM")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                megaram = num_store_blk;
            }
            else if (data_storage.equalsIgnoreCase("MLAB")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                mlab = num_store_blk;
            }
            else if (data_storage.equalsIgnoreCase("M9K")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                // m9k receives half the block count with integer division, so a single block
                // counts as 0. The m20k branch below divides by 5 in the same way.
                m9k = num_store_blk/BIN2;
            }
            else if (data_storage.equalsIgnoreCase("M20K")) {
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                m20k = num_store_blk/5;
            }
             else if (data_storage.equalsIgnoreCase("M144K")) {
                 data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                 m144k = num_store_blk;
            }           
            else {
                // For any other data_storage value the counter depends on the device family. Sets
                // shorter than 19 taps go to m512 for the first two listed families and to mlab
                // for the next two; for other families they reach no counter. Longer sets, or the
                // excluded family, add half the blocks to m9k for the three families listed there,
                // and all blocks to m4k otherwise.
                data_store_logic_cells += num_store_blk * BIN2 * BIN3 * depth_addr;
                if (max_set_length < 19 && !device_family.equalsIgnoreCase("Cyclone")) {
                    if (device_family.equalsIgnoreCase("Stratix") || device_family.equalsIgnoreCase("Stratix II")) {
                        m512 = num_store_blk;
                    }
                    else if (device_family.equalsIgnoreCase("Stratix III") || device_family.equalsIgnoreCase("Stratix IV")) {
                        mlab = num_store_blk;
                    }
                }
                else {
                    if (device_family.equalsIgnoreCase("Cyclone III") || device_family.equalsIgnoreCase("Cyclone IV GX") || device_family.equalsIgnoreCase("Cyclone IV E")) {
                        m9k = num_store_blk/2;
                    }
                    else {
                        m4k = num_store_blk;
                    }
                }
            }
        }
        else if (input_channels >= 3 && !data_storage.equalsIgnoreCase("Logic Cells")) {
            // Fully parallel designs with three or more channels in memory pack taps × bits into
            // 36-bit words and channels into 128-deep blocks. Example: 16 taps × 8 bits = 128 bits
            // → 4 words, and 4 channels → 1, so m4k = 4.
            m4k = (int)(Math.ceil(max_set_length * input_bit_width / 36.0 - 0.0000000000005) * Math.ceil(input_channels / 128.0 - 0.0000000000005));
        }
        else {
            // Here every bit of every tap of every channel is a register, for example 16 × 8 × 2 =
            // 256 cells.
            data_store_logic_cells += max_set_length * input_bit_width * input_channels;
        }

        // Symmetric coefficients widen the input by one bit for all later terms and charge half
        // the taps, rounded up. Each half-tap costs 2 cells outside the fully parallel structure,
        // or one cell per widened input bit inside it. Example: 15 taps with 8-bit input add 8 × 9
        // = 72 cells.
        if (bSymmetric == true) {
            input_bit_width += 1;
            if (!structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter")) {
                data_store_logic_cells += (int)Math.ceil(max_set_length / (double)BIN2 - 0.0000000000005) * BIN2;
            }
            else {
                data_store_logic_cells += (int)Math.ceil(max_set_length / (double)BIN2 - 0.0000000000005) * input_bit_width;
            }
        }
        
        
        //
        // coefficient_logic_cells, depends on coefficient_storage, coefficient_bit_width, number_of_sets, length
        //
        int coefficient_logic_cells = 0;
        
        // coef_width starts at the optimized coefficient width plus one. Memory storage replaces
        // it with the grouping helper's memory width, and logic-cell storage adds two more bits.
        int coef_width         = coefficient_bit_width + 1;
        int coef_m512          = 0;
        int coef_m4k           = 0;
        int coef_mlab          = 0;
        int coef_m9k           = 0;
        int coef_m20k          = 0;
        // For single-rate filters, max_set_length means the non-zero coefficient count from here
        // on. This changes the logic-cell coefficient cost and the output register width below.
        // Multirate filters keep the divided set length.
        if (poly_type.equals("Single Rate")) {
            max_set_length = module.getCoefficientManager().getNumberOfNonZeroCoefficients();
        }        
        
        int coef_set_width = (int)Math.ceil(Math.log((double)number_of_sets)/Math.log((double)2) - 0.0000000000005);
        int num_coef_store = 0;
        int num_of_mem_units = 0;

        CoefficientsResourceParams coefficients_params = null;
        // Reloadable coefficients are grouped from the coefficient_bit_width parameter and the set
        // geometry. Fixed ones are grouped from the actual coefficient values. Both helpers return
        // the group count used as num_coef_store.
        if (bCoefficientsReload) {
            coefficients_params = getReloadCoefficientsParams(module);
        }
        else {
            coefficients_params = getFixCoefficientsParams(module);
        }

        num_coef_store = coefficients_params.getMemoryUnits();
        
        if (!coefficient_storage.equalsIgnoreCase("Logic Cells")) {            
            coef_width = coefficients_params.getMemoryWidth();
        }
        num_of_mem_units = num_coef_store;
        // mem_correction counts groups wider than one block, and each such group needs one extra
        // memory on the chosen counter.
        int mem_correction = coefficients_params.getMemoryCorrection();
        
        // Logic-cell coefficients are costed in groups of four. Each group before the last costs
        // 0.8 cells per bit of coef_width; the last costs 0.2 per bit per coefficient. Example:
        // 10-bit coefficients give coef_width 13, and 18 taps make 5 groups, so 4×13×0.8 +
        // 13×2×0.2 = 46.8 → 46, or 23 when symmetric. This path overrides num_coef_store and
        // reports zero memory units.
        if (coefficient_storage.equalsIgnoreCase("Logic Cells")) {

            int group_size = 4; // always 4 in logic case.
            coef_width = coef_width + 2;

            num_coef_store = (int)Math.ceil((double)max_set_length / group_size - 0.0000000000005);
            coefficient_logic_cells = (int)( (num_coef_store - 1) * coef_width * 0.8 + coef_width * (max_set_length - (num_coef_store -1)*4) * 0.2);
            if (bSymmetric == true) {
                coefficient_logic_cells = (int)Math.round(coefficient_logic_cells / 2.0);
            }
            num_of_mem_units = 0;
        }
        else if (coefficient_storage.equalsIgnoreCase("M512")) {
            // Each memory option charges one unit per group plus mem_correction. A
            // coefficient_storage value matching none of the options adds no memory.
            coef_m512 = num_coef_store + mem_correction;
        }
        else if (coefficient_storage.equalsIgnoreCase("M4K")) {
            coef_m4k = num_coef_store + mem_correction;
        }
        else if (coefficient_storage.equalsIgnoreCase("MLAB")) {
            coef_mlab = num_coef_store + mem_correction;
        }
        else if (coefficient_storage.equalsIgnoreCase("M9K")) {
            coef_m9k = num_coef_store + mem_correction;
        }
        else if (coefficient_storage.equalsIgnoreCase("M20K")) {
            coef_m20k = num_coef_store + mem_correction;
        }
        // The fully parallel structure multiplies coefficient cells and memories by
        // input_bit_width, which is already widened when symmetric.
        if (structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter")) {
            coefficient_logic_cells = coefficient_logic_cells * input_bit_width;
            m512 += coef_m512 * input_bit_width;
            m4k += coef_m4k * input_bit_width;
            mlab += coef_mlab * input_bit_width;
            m9k += coef_m9k * input_bit_width;
            m20k += coef_m20k * input_bit_width;
        }
        else {
            m512 += coef_m512;
            m4k += coef_m4k;
            mlab += coef_mlab;
            m9k += coef_m9k;
            m20k += coef_m20k;
        }
                
        
        //
        // adder_logic_cells, depends on coefficient_storage, device_family(?), number_of_sets?, length, pipeline_level, symmetry
        //
        int adder_logic_cells = 0;

        FixAdderInfo adder_info = null;
        // getAdderInfo supplies a type code, which picks the formula below, and a pipeline factor
        // that multiplies most stage costs. A type of BIN1 matches no branch and leaves
        // adder_logic_cells at 0.
        adder_info = getAdderInfo(module);    

        if (structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter")) {
            // Halving trees for the fully parallel structure. The first tree starts from about
            // half the input bits, halved again when symmetric, and charges each stage once per
            // group, one bit wider each time. The second tree sums the group outputs. Example: 8
            // bits, coef_width 12, pipe 1, 3 groups give 4×14×3 + 2×15×3 + 16 = 274, then 2×17 +
            // 18 = 52, for 326 in all.
            if (adder_info.getAdderType() < TER && adder_info.getAdderType() > BIN1) {
                int start_num = (int)Math.ceil(input_bit_width / (double)BIN2 - 0.0000000000005);
                if (bSymmetric == true) {
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                }
                int start_width = coef_width + (int)Math.ceil(input_bit_width / (double)BIN4 - 0.0000000000005);
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe() * num_coef_store;
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                    start_width++;
                }
                // Each loop ends once one term remains, and that final output's width is added
                // once. A start count of 0 skips the loop.
                adder_logic_cells += start_width;

                start_num = (int)Math.ceil(num_coef_store / (double)BIN2 - 0.0000000000005);             
				// With no coefficient groups, the second tree still charges one output width.
				if (start_num == 0)
					start_num = 1;
                start_width++;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);   
                    start_width++;
                }
                adder_logic_cells += start_width;
            }
            else if (adder_info.getAdderType() == TER) {
                // The TER type reduces by thirds and grows two bits per stage. Its first tree
                // starts from a third of the input bits and its second from a third of the groups;
                // later second-tree stages halve.
                int start_num = (int)Math.ceil(input_bit_width / (double)BIN3 - 0.0000000000005);
                if (bSymmetric == true) {
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                }
                int start_width = coef_width + BIN2;
                start_width += (int)(Math.ceil(input_bit_width / (double)BIN3 - 0.0000000000005) * BIN2);
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe() * num_coef_store;
                    start_num = (int)Math.ceil(start_num / (double)BIN3 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;

                start_num = (int)Math.ceil(num_coef_store / (double)BIN3 - 0.0000000000005);           
				if (start_num == 0)
					start_num = 1;
                start_width += BIN2;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;
            }
            else if (adder_info.getAdderType() > TER) {
                // The mixed type first charges a layer of ceil(input_bit_width / 2) × coef_width
                // per group and halves the coefficient cells, truncating. It then reduces from a
                // sixth of the input bits by thirds.
                int start_num = (int)Math.ceil(input_bit_width / (double)BIN3 / (double)BIN2 - 0.0000000000005);
                int start_width = coef_width + 1 + BIN2;
                adder_logic_cells += (int)Math.ceil(input_bit_width / (double)BIN2 - 0.0000000000005) * coef_width * num_coef_store;
                coefficient_logic_cells = (int)(coefficient_logic_cells / (double)BIN2);
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe() * num_coef_store;
                    start_num = (int)Math.ceil(start_num / (double)BIN3 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;

                start_num = (int)Math.ceil(num_coef_store / (double)BIN3 - 0.0000000000005);             
				if (start_num == 0)
					start_num = 1;
                start_width += BIN2;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;
            }
        }
        else {
            // Outside the fully parallel structure only the group outputs are summed. Example for
            // a halving type with 5 groups, coef_width 20 and pipe 1: 3×20 + 2×21 + 22 = 124.
            if (adder_info.getAdderType() < TER && adder_info.getAdderType() > BIN1) {
                int start_num = (int)Math.ceil(num_coef_store / (double)BIN2 - 0.0000000000005);
                int start_width = coef_width;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
                    start_width++;                    
                }
                adder_logic_cells += start_width;
            }
            else if (adder_info.getAdderType() == TER) {
                int start_num = (int)Math.ceil(num_coef_store / (double)BIN3 - 0.0000000000005);
                int start_width = coef_width;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN3 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;
            }
            else if (adder_info.getAdderType() > TER) {
                int start_num = (int)Math.ceil(num_coef_store / (double)BIN3 / (double)BIN2 - 0.0000000000005);
                int start_width = coef_width;
                while (start_num != BIN1 && start_num > 0) {
                    adder_logic_cells += start_width * start_num * adder_info.getAdderPipe();
                    start_num = (int)Math.ceil(start_num / (double)BIN3 - 0.0000000000005);
                    start_width += BIN2;                    
                }
                adder_logic_cells += start_width;
            }
        } 

        //
        // accum_logic_cells, depends on input_bit_width and coefficient_bit_width
        //
        int accum_logic_cells = BIN3 * (input_bit_width + coefficient_bit_width);



        //
        // ctrl_logic_cells, depends on input_bit_width
        //
        int ctrl_logic_cells = (int)Math.ceil(input_bit_width * 1.5 - 0.0000000000005);

        //
        // out_reg_logic_cells, depends on input_bit_width, coefficient_bit_width and length
        //
        int out_reg_logic_cells = 0;
		// The output register spans input bits plus coefficient bits plus ceil(log2 length)
		// growth. Example: 12 + 12 + ceil(log2 16) = 28.
		out_reg_logic_cells = input_bit_width + coefficient_bit_width;
        // A zero length is raised to 1 so the logarithm is 0 instead of negative infinity.
        if (max_set_length == 0)
            max_set_length = 1;
        out_reg_logic_cells += (int)Math.ceil(Math.log(max_set_length)/Math.log((double)2) - 0.0000000000005);


        //
        // reload_logic_cells, depends on the coefficient memory width
        //
        int reload_logic_cells = 0;
        // Reload logic is charged the memory width that getReloadCoefficientsParams returned.
        if (bCoefficientsReload) {
            reload_logic_cells = coefficients_params.getMemoryWidth();
        }

        // Only the next assignment depends on this test; the if/else after it runs for every
        // structure. The fully parallel total is set only in its own branch: data, coefficient and
        // adder cells plus twice the reload cells.
        if (!structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter"))
            logic_cells = data_store_logic_cells + coefficient_logic_cells + adder_logic_cells + accum_logic_cells + ctrl_logic_cells + out_reg_logic_cells + reload_logic_cells;

            // The multi-bit serial estimate was made per unit, since the width was already
            // divided. So the cell total and the m512, m4k and megaram counts are multiplied by
            // serial_units.
            if (structure.equalsIgnoreCase("Distributed Arithmetic : Multi-Bit Serial Filter")) {
                logic_cells = logic_cells * serial_units;
                m512 = m512 * serial_units;
                m4k = m4k * serial_units;
                megaram = megaram * serial_units;
            }
            else if (structure.equalsIgnoreCase("Distributed Arithmetic : Fully Parallel Filter")) {
                logic_cells = data_store_logic_cells + coefficient_logic_cells + adder_logic_cells + (reload_logic_cells * 2);
            }

            // Arguments in order: logic cells, m4k, m512, megaram, DSP blocks, DSP block bits,
            // memory units, mlab, m9k, m20k and m144k. Memory units is the coefficient group
            // count, or 0 for logic-cell coefficients.
            module.setResources(logic_cells,
                            m4k,
                            m512,
                            megaram,
                            dsp_blocks,
                            dsp_blocks_bits,
                            num_of_mem_units,
                            mlab,
                            m9k,
                            m20k,
                            m144k);
	}

	/**
	 * Splits the longest set into full_mac = ceil(length / clocks_to_compute) groups. It then sums
	 * data, data store, coefficient store, selector, adder tree, control, output rounding,
	 * multiplier, reload and set-select cells for those groups. Block counts accumulate per
	 * option, and setResources receives full_mcoef as the memory-unit count.
	 */
	public static void calculateResourcesForMCV(TopLevel toplevel)  
        throws Exception
    {
        FIRModule module = toplevel.getModule();

        int logic_cells = 0;
        int m4k = 0;
        int m512 = 0;
        int m9k = 0;
        int m20k = 0;
        int mlab = 0;
        // dsp_blocks comes straight from the memory_units parameter. When multipliers are built in
        // logic cells it also serves as the multiplier count, and is then cleared.
        int dsp_blocks = module.paramI("memory_units");
        int dsp_blocks_bits = 9;
        int megaram = 0;

        int coefficient_bit_width = module.getCoefficientManager().getOptimizedCoefficientBitWidth();
        int input_bit_width = module.paramI("input_bit_width");
        int input_channels = module.paramI("number_of_input_channels");
        int number_of_sets = module.getCoefficientManager().size();
        int max_set_length = module.getCoefficientManager().getMaxLength();
        
        int pipeline_level = module.paramI("pipeline_level");
        boolean bSymmetric = module.getCoefficientManager().isSymmetric();
        String poly_type = module.paramS("filter_rate");
        String poly_fact = module.paramS("filter_factor");

        String input_number_system = module.paramS("input_number_system"); 
        String data_storage = module.paramS("data_storage");
        String coefficient_storage = module.paramS("coefficient_storage");
        String multiplier_storage = module.paramS("multiplier_storage");
        String device_family = module.paramS("device_family");
        String output_number_system = module.paramS("output_number_system"); 
        if (!poly_type.equals("Single Rate")) {
            input_channels *= Integer.parseInt(poly_fact);
            number_of_sets *= Integer.parseInt(poly_fact);
            max_set_length = (int)Math.ceil(max_set_length / Double.parseDouble(poly_fact));        
        }

        int clocks_to_compute = module.paramI("clocks_to_compute");

        // Symmetry widens the input by one bit before the DSP width class is chosen, so a 17-bit
        // symmetric input is treated as 18 bits.
        if (bSymmetric == true) {
            input_bit_width += 1;
        }

        //
        // dsp_blocks_bits , depends on input_bit_width, coeff_bit_width
        //
        dsp_blocks_bits = 9;
        // The DSP class is 9 when both widths are at most 9, 18 when both fit in 18 but one
        // exceeds 9, and 36 otherwise. Example: an 18-bit input with 12-bit coefficients gives 18;
        // a 19-bit input gives 36.
        if (input_bit_width <= 18 && coefficient_bit_width <= 18) {
            if (input_bit_width > 9 || coefficient_bit_width > 9) 
                dsp_blocks_bits = 18;
        }
        else {
            dsp_blocks_bits = 36;
        }

        //
        // ------------- addresses -------------
        //
        int data_address_width   = (int)Math.ceil( Math.log((double)(clocks_to_compute * input_channels)) /Math.log((double)2) - 0.0000000000005);
        int coefficient_address_width  = (int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005) + (int)Math.ceil(Math.log((double)number_of_sets)/Math.log((double)2) - 0.0000000000005);
        
        // With several sets and more than one clock, the depth is the clock count rounded up to a
        // power of two, times its bit count: 5 clocks → 8 × 3 = 24. Otherwise it stays
        // clocks_to_compute.
        int coefficient_depth = clocks_to_compute;
        if (number_of_sets > 1 && clocks_to_compute > 1) {
            coefficient_depth = (int)(Math.pow(2, Math.ceil(Math.log((double)clocks_to_compute) / Math.log((double)2) - 0.0000000000005)) * Math.ceil(Math.log((double)clocks_to_compute) / Math.log((double)2) - 0.0000000000005));
        }
        
        // For example, 32 taps over 4 clocks give 8 groups. The epsilon keeps an exact ratio from
        // rounding up.
        int full_mac = (int)Math.ceil(max_set_length / (double)clocks_to_compute - 0.0000000000005);
        
        int data_logic_cells = 0;
        // Only multi-cycle designs pay for an input register, with one extra bit for "Unsigned
        // Binary" input.
        if (clocks_to_compute > 1) {

            data_logic_cells = input_bit_width;
            if (input_number_system.equalsIgnoreCase("Unsigned Binary"))
                data_logic_cells += 1;
        }

        int data_store_logic_cells = 0;
        // "Logic Cells", and "Auto" with fewer than three channels, both fall through to the
        // register estimate in the else branch.
        if (!data_storage.equalsIgnoreCase("Logic Cells") && !(data_storage.equalsIgnoreCase("Auto") && input_channels < 3)) {
            // Address width is ceil(log2(clocks × channels)). Up to 5 address bits a block is 16
            // bits wide; each further bit halves the width, down to 1 at 9. Only beyond 9 bits do
            // blocks stack in depth, by 2^(ad_width − 9). Example: 4 clocks × 2 channels give 3
            // address bits, so a 12-bit input needs 1 block per group: 8 groups give 8 blocks and
            // 8 × 2 × 2 = 32 cells.
            if (data_storage.equalsIgnoreCase("M512")) {
                int ad_width = 0;
                ad_width = (int)Math.ceil(Math.log((double)(clocks_to_compute * input_channels))/Math.log((double)2) - 0.0000000000005);
                int width_cut = 0;
                int base_addr = 0;
                if (ad_width <= 5) {
                    width_cut = 16;
                    base_addr = 5;
                }
                else if (ad_width == 6) {
                    width_cut = 8;
                    base_addr = 6;
                }
                else if (ad_width == 7) {
                   width_cut = 4;
                   base_addr = 7;
                }
                else if (ad_width == 8) {
                   width_cut = 2;
                   base_addr = 8;
                }
                else 
                {
                    width_cut = 1;
                   base_addr = 9;
                }
                int depth_num = 0;
                if (ad_width <= base_addr) {
                    depth_num = 1;
                }
                else {
                    depth_num = (int)Math.pow(2, (ad_width-base_addr));
                }
                int num_mem = (int)((Math.ceil((input_bit_width/(double)width_cut))) * depth_num * full_mac);
                data_store_logic_cells = num_mem * BIN2 * ((int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
                m512 += num_mem;
            }
            else if (data_storage.equalsIgnoreCase("MLAB")) {
                int ad_width = 0;
                ad_width = (int)Math.ceil(Math.log((double)(clocks_to_compute * input_channels))/Math.log((double)2) - 0.0000000000005);
                int width_cut = 0;
                int base_addr = 0;
                if (ad_width <= 5) {
                    width_cut = 16;
                    base_addr = 5;
                }
                else if (ad_width == 6) {
                    width_cut = 8;
                    base_addr = 6;
                }
                else if (ad_width == 7) {
                    width_cut = 4;
                    base_addr = 7;
                }
                else if (ad_width == 8) {
                    width_cut = 2;
                    base_addr = 8;
                }
                else 
                {
                    width_cut = 1;
                    base_addr = 9;
                }
                int depth_num = 0;
                if (ad_width <= base_addr) {
                    depth_num = 1;
                }
                else {
                    depth_num = (int)Math.pow(2, (ad_width-base_addr));
                }
                int num_mem = (int)((Math.ceil((input_bit_width/(double)width_cut))) * depth_num * full_mac);
                data_store_logic_cells = num_mem * BIN2 * ((int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
                mlab += num_mem;
            }
            else if (data_storage.equalsIgnoreCase("M4K")) {
                // These options start 32 bits wide up to 7 address bits and halve per bit, down to
                // 1 at 12. Blocks stack in depth only beyond 12 bits.
                int ad_width = 0;
                ad_width = (int)Math.ceil(Math.log((double)(clocks_to_compute * input_channels))/Math.log((double)2) - 0.0000000000005);
                int width_cut = 0;
                int base_addr = 0;
                if (ad_width <= 7) {
                    width_cut = 32;
                    base_addr = 7;
                }
                else if (ad_width == 8) {
                    width_cut = 16;
                    base_addr = 8;
                }
                else if (ad_width == 9) {
                    width_cut = 8;
                    base_addr = 9;
                }
                else if (ad_width == 10) {
                    width_cut = 4;
                    base_addr = 10;
                }
                else if (ad_width == 11) {
                    width_cut = 2;
                    base_addr = 11;
                } else {
                    width_cut = 1;
                    base_addr = 12;
                }
                int depth_num = 0;
                if (ad_width <= base_addr) {
                    depth_num = 1;
                }
                else {
                    depth_num = (int)Math.pow(2, (ad_width-base_addr));
                }
                int num_mem = (int)((Math.ceil((input_bit_width/(double)width_cut))) * depth_num * full_mac);
                data_store_logic_cells = num_mem * BIN2 * ((int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
                m4k += num_mem;
            }
            else if (data_storage.equalsIgnoreCase("M9K")) {
                int ad_width = 0;
                ad_width = (int)Math.ceil(Math.log((double)(clocks_to_compute * input_channels))/Math.log((double)2) - 0.0000000000005);
                int width_cut = 0;
                int base_addr = 0;
                if (ad_width <= 7) {
                    width_cut = 32;
                    base_addr = 7;
                }
                else if (ad_width == 8) {
                    width_cut = 16;
                    base_addr = 8;
                }
                else if (ad_width == 9) {
                    width_cut = 8;
                    base_addr = 9;
                }
                else if (ad_width == 10) {
                    width_cut = 4;
                    base_addr = 10;
                }
                else if (ad_width == 11) {
                    width_cut = 2;
                    base_addr = 11;
                } else {
                    width_cut = 1;
                    base_addr = 12;
                }
                int depth_num = 0;
                if (ad_width <= base_addr) {
                    depth_num = 1;
                }
                else {
                    depth_num = (int)Math.pow(2, (ad_width-base_addr));
                }
                int num_mem = (int)((Math.ceil((input_bit_width/(double)width_cut))) * depth_num * full_mac);
                data_store_logic_cells = num_mem * BIN2 * ((int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
                // Half the blocks, truncated, count toward m9k; the next branch counts one fifth
                // toward m20k.
                m9k += num_mem/BIN2;
            }
            else if (data_storage.equalsIgnoreCase("M20K")) {
                int ad_width = 0;
                ad_width = (int)Math.ceil(Math.log((double)(clocks_to_compute * input_channels))/Math.log((double)2) - 0.0000000000005);
                int width_cut = 0;
                int base_addr = 0;
                if (ad_width <= 7) {
                    width_cut = 32;
                    base_addr = 7;
                }
                else if (ad_width == 8) {
                    width_cut = 16;
                    base_addr = 8;
                }
                else if (ad_width == 9) {
                    width_cut = 8;
                    base_addr = 9;
                }
                else if (ad_width == 10) {
                    width_cut = 4;
                    base_addr = 10;
                }
                else if (ad_width == 11) {
                    width_cut = 2;
                    base_addr = 11;
                } else {
                    width_cut = 1;
                    base_addr = 12;
                }
                int depth_num = 0;
                if (ad_width <= base_addr) {
                    depth_num = 1;
                }
                else {
                    depth_num = (int)Math.pow(2, (ad_width-base_addr));
                }
                int num_mem = (int)((Math.ceil((input_bit_width/(double)width_cut))) * depth_num * full_mac);
                data_store_logic_cells = num_mem * BIN2 * ((int)Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
                m20k += num_mem/5;
            }
            else if (data_storage.equalsIgnoreCase("Auto")) {
                // "Auto" first snaps the width down to a packable size: 9 → 8, 17–18 → 16, 33–36 →
                // 32. Depth is tiled in 128 words times the entries per 32-bit word, and width in
                // 36-bit columns of bits × groups. Example: 12 bits, 4 clocks, 2 channels, 8
                // groups give 8/384 → 1 and 96/36 → 3, so m4k grows by 3.
                int width_cut = input_bit_width;
                data_store_logic_cells = (int)(full_mac * BIN2 * (Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005)));
                if (width_cut == 9) {
                    width_cut -= 1;
                }
                if (width_cut > 16 && width_cut < 19) {
                    width_cut = 16;
                }
                if (width_cut > 32 && width_cut < 37) {
                    width_cut = 32;
                }
                m4k += (int)( Math.ceil((clocks_to_compute * input_channels) / (128.0 * Math.ceil((32/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                    * Math.ceil((input_bit_width * full_mac) / (double)36 - 0.0000000000005));
            }
        }
        else {
            // Registers hold every input bit of every group and channel, times clocks + 1 when
            // multi-cycle: 8 × 2 × 12 × 5 = 960. The three listed families with more than three
            // clocks scale this to two thirds, giving 640.
            if (clocks_to_compute > 1) {
                data_store_logic_cells = full_mac * input_channels * input_bit_width * (clocks_to_compute + BIN1);
            }
            else {
                data_store_logic_cells = full_mac * input_channels * input_bit_width;
            }
	        if ((device_family.equalsIgnoreCase("Stratix II") || device_family.equalsIgnoreCase("Stratix II GX") || device_family.equalsIgnoreCase("Arria GX")) && clocks_to_compute > 3) {
                data_store_logic_cells = (int)(data_store_logic_cells * BIN2 / (double)3);
            }
        }

        int coefficient_store_logic_cells = 0;
        int full_mcoef = 0;
        int one_mem_coef = 0;

        // full_mac is halved only after the data store is costed, so every later term uses
        // ceil(full_mac / 2), for example 9 → 5.
        if (bSymmetric == true) {
            full_mac = (int)Math.ceil(full_mac / (double)BIN2 - 0.0000000000005); 
        }
        
        // Logic-cell coefficients cost nothing when all of these hold: pipeline below 2, one set,
        // one channel, and all sets blank.
        if (coefficient_storage.equalsIgnoreCase("Logic Cells") && pipeline_level < BIN2 && number_of_sets < BIN2 && input_channels < BIN2 && module.getCoefficientManager().areAllSetsBlank()) {
            coefficient_store_logic_cells = 0;
        }
        else if (coefficient_storage.equalsIgnoreCase("Logic Cells")) {
            // Otherwise each group and set costs coefficient_bit_width cells. When the sets are
            // not blank and the design is multi-cycle, each costs (bits + 1) × (clocks + 1) + 7
            // instead. The same two-thirds scaling applies for the listed families.
            if (module.getCoefficientManager().areAllSetsBlank() || clocks_to_compute < 2) {
                coefficient_store_logic_cells = full_mac * number_of_sets * coefficient_bit_width;
            }
            else {
                coefficient_store_logic_cells = full_mac * number_of_sets * ((coefficient_bit_width + 1) * (clocks_to_compute + BIN1) + 7);
            }
            if ((device_family.equalsIgnoreCase("Stratix II") || device_family.equalsIgnoreCase("Stratix II GX") 
					|| device_family.equalsIgnoreCase("Arria GX")) && clocks_to_compute > 3) {
                coefficient_store_logic_cells = (int)(coefficient_store_logic_cells * BIN2 / (double)3);
            }
        }
        else if (coefficient_storage.equalsIgnoreCase("M512")) {
            // one_mem_coef is how many (bits + 1)-wide coefficients share an 18-bit word. A
            // coefficient wider than 18 bits instead needs floor(width / 18) words, which
            // multiplies full_mac. Blocks are depth tiles of 32 words times width tiles of 16
            // bits, for each memory. Example: 11-bit coefficients → width 12, one per word, so
            // full_mcoef = full_mac.
            int width_cut = coefficient_bit_width + 1;
            one_mem_coef = (int)Math.floor(18 / (double)width_cut);
            if (one_mem_coef == 0) {
                int one_coef_mem = (int)Math.floor(width_cut / (double)18);
                full_mcoef = (int)Math.ceil((double)full_mac * one_coef_mem - 0.0000000000005);
            }
            else {
                full_mcoef = (int)Math.ceil((double)full_mac / one_mem_coef- 0.0000000000005);
            }
            coefficient_store_logic_cells = (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
            if (width_cut == 9) {
                width_cut -= 1;
            }
            if (width_cut > 16 && width_cut < 19) {
                width_cut = 16;
            }
            m512 += (int)( Math.ceil((coefficient_depth) / (32 * Math.ceil((16/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                * Math.ceil((width_cut) / (double)16 - 0.0000000000005) * full_mcoef);
        }
        else if (coefficient_storage.equalsIgnoreCase("M4K")) {
            // floor(36 / bits) coefficients share a word, so 12-bit coefficients give 3. Depth is
            // tiled in 128 × ceil(32 / width) words and width in 32-bit columns. Example: 4
            // groups, 12 bits, depth 4 give full_mcoef 2 and one tile each way, so m4k grows by 2,
            // with 2 × 2 = 4 address cells.
            int width_cut = coefficient_bit_width;
            one_mem_coef = (int)Math.floor(36 / (double)width_cut);
            full_mcoef = (int)Math.ceil((double)full_mac / one_mem_coef - 0.0000000000005);
            coefficient_store_logic_cells = (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
            if (width_cut == 9) {
                width_cut -= 1;
            }
            if (width_cut > 16 && width_cut < 19) {
                width_cut = 16;
            }
            m4k += (int)( Math.ceil((coefficient_depth) / (128 * Math.ceil((32/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                * Math.ceil((width_cut) / (double)32 - 0.0000000000005) * full_mcoef);
        }
        else if (coefficient_storage.equalsIgnoreCase("MLAB")) {
            int width_cut = coefficient_bit_width + 1;
            one_mem_coef = (int)Math.floor(18 / (double)width_cut);
            if (one_mem_coef == 0) {
                int one_coef_mem = (int)Math.floor(width_cut / (double)18);
                full_mcoef = (int)Math.ceil((double)full_mac * one_coef_mem - 0.0000000000005);
            }
            else {
                full_mcoef = (int)Math.ceil((double)full_mac / one_mem_coef - 0.0000000000005);
            }
            coefficient_store_logic_cells = (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
            if (width_cut == 9) {
                width_cut -= 1;
            }
            if (width_cut > 16 && width_cut < 19) {
                width_cut = 16;
            }
            mlab += (int)( Math.ceil((coefficient_depth) / (32 * Math.ceil((16/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                * Math.ceil((width_cut) / (double)16 - 0.0000000000005) * full_mcoef );
        }
        else if (coefficient_storage.equalsIgnoreCase("M9K")) {
            int width_cut = coefficient_bit_width;
            one_mem_coef = (int)Math.floor(36 / (double)width_cut);
            full_mcoef = (int)Math.ceil((double)full_mac / one_mem_coef - 0.0000000000005);
            coefficient_store_logic_cells = (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
            if (width_cut == 9) {
                width_cut -= 1;
            }
            if (width_cut > 16 && width_cut < 19) {
                width_cut = 16;
            }
            // Half the computed blocks count toward m9k here, and one fifth toward m20k in the
            // next branch, both truncated.
            m9k += ((int)( Math.ceil((coefficient_depth) / (128 * Math.ceil((32/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                * Math.ceil((width_cut) / (double)32 - 0.0000000000005) * full_mcoef)/BIN2);
        }
        else if (coefficient_storage.equalsIgnoreCase("M20K")) {
            int width_cut = coefficient_bit_width;
            one_mem_coef = (int)Math.floor(36 / (double)width_cut);
            full_mcoef = (int)Math.ceil((double)full_mac / one_mem_coef - 0.0000000000005);
            coefficient_store_logic_cells = (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));            
            if (width_cut == 9) {
                width_cut -= 1;
            }
            if (width_cut > 16 && width_cut < 19) {
                width_cut = 16;
            }
            m20k += ((int)( Math.ceil((coefficient_depth) / (128 * Math.ceil((32/(double)width_cut) - 0.0000000000005)) - 0.0000000000005) 
                                * Math.ceil((width_cut) / (double)32 - 0.0000000000005) * full_mcoef)/5);
        }

        // Several sets kept in logic cells need a selector of coefficient_bit_width cells per
        // group.
        int coefficient_mux_logic_cells = 0;
        if (number_of_sets > 1 && coefficient_storage.equalsIgnoreCase("Logic Cells")) {
            coefficient_mux_logic_cells = full_mac * coefficient_bit_width;
        }
                
        int adder_logic_cells = 0;
        // Products start at input + coefficient + 1 bits, one more when symmetric, and the first
        // stage halves the group count.
        int adder_pipe = getAdderPipe(module);
        int reg_top = 0;
        int start_num = full_mac;
        int start_width = input_bit_width + coefficient_bit_width + 1;
        if (bSymmetric == true) {
            adder_logic_cells = full_mac * input_bit_width;    //Pre-Adder
            start_width++;
        }
        if (input_bit_width <= 18 && coefficient_bit_width <= 18 && full_mac > 4 && multiplier_storage.equalsIgnoreCase("DSP Blocks") && getMluPipe(module) < BIN3) {
            reg_top = 1;
        }
        
        start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005); 
        // When the multiplier pipeline from getMluPipe is below 3 and the family is not the
        // excluded one, the count is divided by four more and the width grows by two. A pipeline
        // of exactly 3 on that family adds an extra stage without the pipe factor.
        if (getMluPipe(module) < BIN3 && !device_family.equalsIgnoreCase("Cyclone II")) {
            start_num = (int)Math.ceil(start_num / (double)BIN4 - 0.0000000000005);
            start_width +=  BIN2;
        }
        if (getMluPipe(module) == BIN3 && device_family.equalsIgnoreCase("Cyclone II")) {
                adder_logic_cells += start_width * start_num;
        }
        // Trace: 12-bit input and coefficients, 16 groups, pipe 1 on the divided path. 16 → 8 → 2
        // at width 27 costs 54, and the single output at width 28 adds 28 below, so 82.
        while (start_num != BIN1 && start_num > 0) {            
            adder_logic_cells += start_width * start_num * adder_pipe;
            start_num = (int)Math.ceil(start_num / (double)BIN2 - 0.0000000000005);
            start_width++;
        }   

        // This charges the final single output; a group count of 0 leaves it out.
        if (start_num == BIN1) {
            adder_logic_cells += start_width * start_num * adder_pipe;
        }

        // Post-decrement: width_tmp keeps the final width (28 in the trace) while start_width
        // drops to 27. The control and output-rounding terms use that 27.
        int width_tmp = start_width--;

        // Multi-cycle designs add one more register of width_tmp, giving 82 + 28 = 110.
        if (clocks_to_compute > 1) {
            adder_logic_cells += width_tmp;
        }                

        
        //
        // lc_store_logic_cells, depends on input bit_width, number_of_sets and length
        //
        int lc_store_logic_cells = 0;
        if (number_of_sets > 1 && coefficient_storage.equalsIgnoreCase("Logic Cells")) {
            lc_store_logic_cells = full_mac * input_bit_width;
        }

        // lc_store always includes width_tmp. It also adds an input-width register per group when
        // several sets sit in logic cells.
        lc_store_logic_cells += width_tmp;

        //
        // ctrl_logic_cells, depends on input_bit_width and the adder output width
        //
        int ctrl_logic_cells = input_bit_width + start_width;


        //
        // output_bit_change_logic_cells
        //
        int output_bit_change_logic_cells = 0;
        boolean bMSBSaturate = false;
        boolean bLSBRound = false;
        // If a lookup throws, the exception is printed and any option not yet read stays false, so
        // it costs no cells.
        try {
            bMSBSaturate = "Saturate".equalsIgnoreCase(module.paramS("output_msb_remove_type"));
            bLSBRound    = "Round".equalsIgnoreCase(module.paramS("output_lsb_remove_type"));
        } catch(Exception e) {
            System.out.println(e);
        }
        if (bMSBSaturate) {
            output_bit_change_logic_cells += start_width;
        }
        if (bLSBRound) {
            output_bit_change_logic_cells += start_width;
        }


        //
        // multiplier_logic_cells, depends on coefficient_bit_width, input_bit_width and the number of multipliers
        //
        int multiplier_logic_cells = 0;
        // Logic-cell multipliers cost 3.1 × w^−0.126 × w cells each, where w is the product of
        // both widths: 144 gives about 238. This is multiplied by dsp_blocks as the multiplier
        // count, and then the DSP figures are cleared.
        if (multiplier_storage.equalsIgnoreCase("Logic Cells") || device_family.equalsIgnoreCase("Cyclone")) {
            int width = coefficient_bit_width * input_bit_width;
            multiplier_logic_cells = (int)((3.1 * Math.pow(width, -0.126) * width));
            multiplier_logic_cells = multiplier_logic_cells * dsp_blocks;
            dsp_blocks = 0;
            dsp_blocks_bits = 0;
        }


        //
        // reload_logic_cells, depends on coefficient_bit_width, clocks_to_compute and the coefficient memories
        //
        int reload_logic_cells = 0;
        // Memory-held coefficients add reload logic: coefficient bits + one_mem_coef + 2 ×
        // ceil(log2 clocks) + 6 per coefficient memory. Example: 12 + 3 + 4 + 12 = 31.
        if (!coefficient_storage.equalsIgnoreCase("Logic Cells")) {
            reload_logic_cells = coefficient_bit_width + one_mem_coef;
            reload_logic_cells += (int)(BIN2 * Math.ceil(Math.log((double)(clocks_to_compute))/Math.log((double)2) - 0.0000000000005));
            reload_logic_cells += full_mcoef * 6;                
        }

        //
        // mcoef_logic_cells, depends on input_channels and number_of_sets
        //
        int mcoef_logic_cells = 0;
            
        // Set-select delay bits are channels × ceil(log2 sets), and a single set gives 0. Under 32
        // bits they cost a cell each. Up to 575 bits they move into one m512-counted block plus 8
        // cells, and beyond that into one m4k-counted block.
        int dly_bits = (int)(input_channels * (Math.ceil((Math.log((double)number_of_sets) / Math.log((double)2)) - 0.0000000000005)));

        if (dly_bits < 32) {
            mcoef_logic_cells = dly_bits;              
        }
        else if (dly_bits >= 32 && dly_bits < 576) {
            mcoef_logic_cells = 8;
            m512 += 1;
        }
        else {
            mcoef_logic_cells = 8;
            m4k += 1;
        }   

        logic_cells = data_logic_cells + data_store_logic_cells + coefficient_store_logic_cells + coefficient_mux_logic_cells + adder_logic_cells + lc_store_logic_cells + ctrl_logic_cells + output_bit_change_logic_cells + multiplier_logic_cells + reload_logic_cells + mcoef_logic_cells;

        // The memory-unit slot here gets full_mcoef, which stays 0 for logic-cell coefficients.
        module.setResources(logic_cells,
                            m4k,
                            m512,
                            megaram,
                            dsp_blocks,
                            dsp_blocks_bits,
                            full_mcoef,
                            mlab,
                            m9k,
                            m20k,
                            0);
    }
    
    
    //-------------------------------------------------------------------------
    // Coefficients related functions
    //-------------------------------------------------------------------------
    //
    
    public static class CoefficientsResourceParams {
        /**
         * Holds one grouping result: the group count (returned by getMemoryUnits), the word width,
         * the group size, and mem_correction, the extra memories for over-wide groups. Only the
         * constructor sets these fields.
         */
        int m_number_of_luts;
        int m_mem_width;
        int m_group_size;
        int m_mem_correction;

        protected CoefficientsResourceParams(int luts, int width, int group_size, int mem_correction) {
            m_number_of_luts = luts;
            m_mem_width = width;
            m_group_size = group_size;
            m_mem_correction = mem_correction;
        }

        public int getMemoryUnits() { return m_number_of_luts; }
        public int getMemoryWidth() { return m_mem_width; }
        public int getGroupSize() { return m_group_size; }
        public int getMemoryCorrection() { return m_mem_correction; }
    }


    /**
     * Groups reloadable coefficients from widths alone. The start size comes from the set-select
     * width w: 7 − w up to w = 6, else w; for the 18-bit block options, 5 − w up to w = 4. The
     * size is capped by the tap count, which is halved when symmetric. The group then grows while
     * its word width stays below ever smaller width stages, and backs off one step if it grew at
     * all.
     */
    public static CoefficientsResourceParams getReloadCoefficientsParams(FIRModule module) 
        throws Exception
    {
        String poly_type;
        int width_stage[] = {1, 2, 4, 9, 18, 36};
        int width_index = 0;
        int width_index_ini = 5;
        int group_size_ini = 0;
        int group_size = 0;
        int mem_width = 0;
        int num_luts = 0;
        int length = 0;
        int last_mem_width = 0;
        int flag = 0;
        int mem_correction = 0;
        int coef_bit_width = module.paramI("coefficient_bit_width");
        int num_coef_set = module.getCoefficientManager().size();
        length = module.getCoefficientManager().getMaxLength();
        int coef_set_width = module.getCoefficientManager().getCoefficientSetWidth();
        poly_type = module.paramS("filter_rate");
        // Multirate filters multiply the set count by filter_factor, recompute the select width as
        // ceil(log2 sets) and divide the length.
        if (!poly_type.equals("Single Rate")) {
            num_coef_set *= module.paramI("filter_factor");
            coef_set_width = (int)Math.ceil(Math.log((double)num_coef_set)/Math.log((double)2));
            length = (int)Math.ceil(length /(double)module.paramI("filter_factor")); 
        }
        width_index_ini = 5;
        group_size_ini = 7-coef_set_width;      
        if (coef_set_width <= 6) {
            group_size_ini = 7-coef_set_width;
        }
      else
      {  group_size_ini = coef_set_width;
      }
        String coefficient_storage = module.paramS("coefficient_storage");
        boolean bSymmetric = module.getCoefficientManager().isSymmetric();
        if (bSymmetric) {
            length = (int)Math.ceil(length /(double)BIN2 - 0.0000000000005); 
        }
    
        // For the 18-bit block options the 36 stage is zeroed and the search starts at the 18
        // stage.
        if (coefficient_storage.equalsIgnoreCase("M512") || coefficient_storage.equalsIgnoreCase("MLAB")) {
            width_stage[5] = 0;
            if (coef_set_width <= 4) {
                width_index_ini = 4;
                group_size_ini = 5-coef_set_width;
            }
            else
            { width_index_ini = 4;
                group_size_ini = coef_set_width;
            }
        }
        group_size = group_size_ini;
        if (group_size > length) {
            group_size = length;
        }
        width_index = width_index_ini;

        mem_width = coef_bit_width +(int)Math.ceil(Math.log((double)(group_size))/Math.log((double)2) - 0.0000000000005);//exactness of num bits per lut
        // Trace: 16-bit coefficients, select width 1, 32 taps, a 36-bit option. Group 6 gives 16 +
        // 3 = 19 < 36, so the group grows to 7, whose width 19 is not below stage 18. It backs off
        // to 6 at width 19.
        while (mem_width < width_stage[width_index]) {
            flag = 1;
            group_size++;
            width_index--;
            mem_width = coef_bit_width +(int)Math.ceil(Math.log((double)(group_size))/Math.log((double)2) - 0.0000000000005);//exactness of num bits per lut
        }
        if (flag == 1) { //compensate if more num of coeff was grouped
            group_size--;
            width_index++;
            mem_width = coef_bit_width +(int)Math.ceil(Math.log((double)(group_size))/Math.log((double)2)- 0.0000000000005);//exactness of num bits per lut
        }
        //calculate number of luts and last group size
        num_luts = (int)Math.ceil((double)length / (double)group_size - 0.0000000000005);//exactness of number of luts

        mem_correction = 0;
        last_mem_width = mem_width;
        // The last group holds length % group_size coefficients and may be narrower. For 32 taps
        // in groups of 6 it holds 2, at width 16 + 1 = 17.
        if (length % group_size != 0) {
            last_mem_width = coef_bit_width + (int)Math.ceil(Math.log((double)(length % group_size))/Math.log((double)2) - 0.0000000000005);//width from the number of coeffs in last lut
        }
        // Groups wider than the block each need one extra memory, except the last when it fits.
        // Six groups at width 19 on an 18-bit option, with a 17-bit last group, give 5.
        if (coefficient_storage.equalsIgnoreCase("M512") || coefficient_storage.equalsIgnoreCase("MLAB")) {
            if (mem_width > 18) {
                mem_correction = num_luts-((last_mem_width > 18) ? 0 : 1);
            }
        }
        else if ((coefficient_storage.equalsIgnoreCase("M4K") || coefficient_storage.equalsIgnoreCase("M9K") || coefficient_storage.equalsIgnoreCase("M20K")) && mem_width > 36) {
            mem_correction = num_luts-((last_mem_width > 36) ? 0 : 1);
        }
        CoefficientsResourceParams params = new CoefficientsResourceParams(num_luts, mem_width, group_size, mem_correction);
        return params;
    }

    /**
     * Groups non-zero coefficients in fours, with width = bits + 2. When no set is blank, the
     * width becomes ceil(log2 of the largest fixed magnitude) + 1, for example 1000 → 11.
     * mem_correction is always 0.
     */
    public static CoefficientsResourceParams getLogicCellsCoefficientsParams(FIRModule module)
        throws Exception
    {
        int group_size = 4;
        int coef_bit_width = module.paramI("coefficient_bit_width");
        int mem_width = coef_bit_width + (int)Math.ceil(Math.log((double)(group_size))/Math.log((double)2) - 0.0000000000005);//exactness of num bits per lut
        int num_coef_group = 0;
        int nz_coef = module.getCoefficientManager().getNumberOfNonZeroCoefficients();
        num_coef_group = (int)Math.ceil((double)(nz_coef) / (double)group_size - 0.0000000000005);// grouping by 4s for logic
        if (!module.getCoefficientManager().isAnySetBlank()) {
            int neg_max = Math.abs(module.getCoefficientManager().getFixedMinValue());
            int pos_max = Math.abs(module.getCoefficientManager().getFixedMaxValue());
            if (neg_max > pos_max) {
                mem_width = (int)Math.ceil(Math.log(neg_max)/Math.log((double)2) - 0.0000000000005) + 1;
            } 
            else {
                mem_width = (int)Math.ceil(Math.log(pos_max)/Math.log((double)2) - 0.0000000000005) + 1;
            }
        }
        CoefficientsResourceParams params = new CoefficientsResourceParams(num_coef_group, mem_width, group_size, 0);
        return params;
    }


    /**
     * Groups fixed coefficients greedily by value. Each group starts from a base size and keeps
     * taking coefficients while the running sum of magnitudes stays under a bound that tightens at
     * each step. The helper then reports the group count, the width of the first group, the
     * largest group size, and how many groups exceed a block's width.
     */
    public static CoefficientsResourceParams getFixCoefficientsParams(FIRModule module) 
        throws Exception
    {
        String poly_type;
        int width_stage[] = {1, 2, 4, 9, 18, 36};
        
        double max_value = Math.pow(2,36);   
        int width_index_ini = 5;
        int num_coef_group = 0;
        int mem_width = 0;
        int first_mem_width = 0;
        int group_size_ini = 0;
        int group_size = 0;
        boolean bFirstGroup = true;
        int mem_width_neg = 0;
        int max_group_size = 0;
        int coef_set_width = module.getCoefficientManager().getCoefficientSetWidth();
        
        poly_type = module.paramS("filter_rate");
        if (!poly_type.equals("Single Rate")) {
            coef_set_width = module.getCoefficientManager().getMultiRateCoefficientSetWidth();
        }
        String coef_store_type = module.paramS("coefficient_storage");
        // The base group size follows the same rule as the reload helper. The 18-bit options drop
        // the 36 stage and cap the first bound at 2^18.
        group_size_ini = 7-coef_set_width;
        if (coef_set_width <= 6) {
            group_size_ini = 7-coef_set_width;
        }
        else
        {
            group_size_ini = coef_set_width;
        }
        if (coef_store_type.equalsIgnoreCase("M512") || coef_store_type.equalsIgnoreCase("MLAB")) {
            width_stage[5] = 0;
            if (coef_set_width <= 4) {
                width_index_ini = 4;
                group_size_ini = 5-coef_set_width;
            }
            else
            { width_index_ini = 4;
                group_size_ini = coef_set_width;
            }
            max_value = Math.pow(2,18);
        }
        int coef_index = 0;
        int temp_value = 0;
        int temp_value_sub = 0;
        int coef_index_sub = 0;
        int nz_coef = module.getCoefficientManager().getNumberOfNonZeroCoefficients();
        // Multirate filters group ceil(max length / filter_factor) positions instead of the
        // non-zero count.
        if (!poly_type.equals("Single Rate")) {
            nz_coef = (int)Math.ceil(module.getCoefficientManager().getMaxLength() /(double)module.paramI("filter_factor"));
        }
        int index_ini = 0;
        group_size = 0;
        int flag = 0;
        int mem_correction = 0;
        // When all sets are blank no grouping happens, and the result has 0 groups, width 0 and
        // correction 0.
        if (!module.getCoefficientManager().areAllSetsBlank()) {
            int num_coef_set = module.getCoefficientManager().size();
        
            CoefficientSet [] sets = module.getCoefficientManager().getCoefficientSets();
            if (!poly_type.equals("Single Rate")) {
                num_coef_set = module.getCoefficientManager().size() * module.paramI("filter_factor");   
                sets = module.getCoefficientManager().getMultiRateCoefficientSets();
            }
            while (coef_index < nz_coef) {
                temp_value = 0;
                int width_index = width_index_ini;
                group_size = group_size_ini;
                // The bound is 2^(stage − 1): 2^35 at stage 36, 2^17 at 18 and 2^8 at 9, so each
                // added coefficient faces a tighter limit.
                max_value = Math.pow(2, width_stage[width_index]-1);
                
                // When more than group_size_ini coefficients remain, the group starts at that
                // size. Otherwise all remaining coefficients form the last group.
                if (coef_index + group_size_ini < nz_coef) {
                    group_size = group_size_ini;
                                            
                    if (num_coef_set == 1) {
                        for (int i=0; i<group_size; i++) {
                            int itrValue = ((FloatingCoefficientSet)sets[0]).getNonZeroCoefficients()[coef_index];
                            temp_value += Math.abs(itrValue);
                            coef_index++;
                            flag = 0;
                        }
                    }
                    else {
                        // With several sets, each set's magnitude sum over the window is computed
                        // and the largest kept. Sets shorter than the window give only their
                        // remaining entries, and sets that are not FloatingCoefficientSet are
                        // skipped.
                        for (int is=0; is<sets.length; is++) {
                            temp_value_sub = 0;
                            coef_index_sub = coef_index;
                            if (sets[is] instanceof FloatingCoefficientSet) {
                                for (int i=0; i<group_size && coef_index_sub < sets[is].length(); i++) {
                                    int itrValue = ((FloatingCoefficientSet)sets[is]).getFixedValue(coef_index_sub);
                                    temp_value_sub += Math.abs(itrValue);
                                    coef_index_sub++;
                                    flag = 0;
                                }
                                
                                if (temp_value < temp_value_sub) {
                                    temp_value = temp_value_sub;
                                }                                                                                                  
                            }
                        }
                        coef_index = coef_index + group_size;
                    }
                        
                        //stop combining coeffs in the same group when they are near max limit or if it has been completed
                    while ((temp_value < max_value) && (coef_index < nz_coef) && (width_index >= 0)) {
                        flag = 1;
                        group_size++;
                        if (num_coef_set == 1) {
                            int itrValue = Math.abs(((FloatingCoefficientSet)sets[0]).getNonZeroCoefficients()[coef_index]);
                            temp_value += itrValue;
                        }
                        else {
                            // In the multi-set case each set's magnitude at the next index is
                            // added to the running total.
                            for (int is=0; is<sets.length; is++) {
                                temp_value_sub = 0;
                                if (sets[is] instanceof FloatingCoefficientSet) {
                                    if (coef_index < sets[is].length()) {
                                        int itrValue = Math.abs(((FloatingCoefficientSet)sets[is]).getFixedValue(coef_index));
                                        if (temp_value_sub < itrValue) {
                                            temp_value_sub = itrValue;
                                        }                                        
                                    }
                                    temp_value += temp_value_sub;
                                }
                            }
                        }
                        coef_index++;
                        width_index--;
                        if (width_index >= 0) {
                            max_value = Math.pow(2, width_stage[width_index]-1);
                        }
                    }
                    // The last coefficient added is what crossed the bound, so it is dropped from
                    // the group.
                    if (flag == 1) {
                        flag = 0;
                        width_index++;
                        group_size--;
                    }
                }
                else {
                    group_size = nz_coef-coef_index;
                }
                num_coef_group++;
                // The cursor resets to index_ini + group_size, so after a back-off the next group
                // starts right after the kept coefficients, not after the scanned ones.
                coef_index = index_ini + group_size;
                index_ini = coef_index;       
                if (max_group_size < group_size) {
                    max_group_size = group_size;
                }
                
                // The width is the larger of ceil(log2(groupMax + 1)) + 1 and ceil(log2 |second
                // value|) + 1. groupMax is the first value unless the second has the larger
                // magnitude. Example: a group peaking at 100 needs 8 bits.
                int[] groupMaxs = module.getCoefficientManager().getGroupMaxs(coef_index - group_size, group_size); 
                
                
                int groupMax = groupMaxs[0];
                if (Math.abs(groupMaxs[0]) < Math.abs(groupMaxs[1])) {
                    groupMax = Math.abs(groupMaxs[1]);      
                }
                
                
                int temp_mem_width = (int)Math.ceil(Math.log(groupMax + 1)/Math.log((double)2) - 0.0000000000005) + 1;
                int temp_mem_width_neg = (int)Math.ceil(Math.log(Math.abs(groupMaxs[1]))/Math.log((double)2) - 0.0000000000005) + 1;
                if (temp_mem_width_neg > temp_mem_width)
                    temp_mem_width = temp_mem_width_neg;
                    
                    
                // Only the first group's width is returned as the memory width.
                if (bFirstGroup == true) {
                    bFirstGroup = false;
                    first_mem_width = temp_mem_width;
                }
         
                // Each group wider than its block width, 18 or 36 bits by option, adds one to
                // mem_correction.
                if (coef_store_type.equalsIgnoreCase("M512") || coef_store_type.equalsIgnoreCase("MLAB")) {
                    if (temp_mem_width > 18) {
                        mem_correction += 1;
                    }
                }
                else if ((coef_store_type.equalsIgnoreCase("M4K") || coef_store_type.equalsIgnoreCase("M9K") || coef_store_type.equalsIgnoreCase("M20K")) && temp_mem_width > 36) {
                    mem_correction += 1;
                }
            }
        }
        
        int neg_max_value = Math.abs(module.getCoefficientManager().getFixedMinValue());
        int pos_max_value = Math.abs(module.getCoefficientManager().getFixedMaxValue());
        if (neg_max_value > pos_max_value) {
            pos_max_value = neg_max_value;
        } 
        mem_width_neg = (int)Math.ceil(Math.log(neg_max_value)/Math.log((double)2) - 0.0000000000005) + 1;
        mem_width = (int)Math.ceil(Math.log(pos_max_value + 1)/Math.log((double)2) - 0.0000000000005) + 1;
        if (mem_width_neg > mem_width)
            mem_width = mem_width_neg;

        CoefficientsResourceParams params = new CoefficientsResourceParams(num_coef_group, 
                                                                       first_mem_width,
                                                                       max_group_size, 
                                                                       mem_correction);
        return params;
    }


    //-------------------------------------------------------------------------
    // Adders related functions
    //-------------------------------------------------------------------------
    //
    public static class FixAdderInfo {
        /**
         * The type code picks an adder-tree formula in calculateResourcesForFix; the pipe value
         * multiplies most stage costs there.
         */
        protected int m_nAdderType;
        protected int m_nAdderPipe;

        protected FixAdderInfo(int adder_type, int adder_pipe) {
            m_nAdderType = adder_type;
            m_nAdderPipe = adder_pipe;
        }

        protected int getAdderType() { return m_nAdderType; }
        protected int getAdderPipe() { return m_nAdderPipe; }
    }


	/**
	 * For the three listed families with logic-cell coefficients, one channel and one set, the
	 * pipeline level chooses the type. Below 2 gives BIN_TER1 and keeps the pipe. Below 3 gives
	 * TER, and below 4 gives BIN4, both with pipe 1. Levels of 4 and up stay BIN1. Other families
	 * always get BIN4 with pipe equal to the level.
	 */
	public static FixAdderInfo getAdderInfo(FIRModule module)
        throws Exception
    {
        String device_family = module.paramS("device_family");
        String structure = module.paramS("structure");        
        String coefficient_storage = module.paramS("coefficient_storage");
        String data_storage = module.paramS("data_storage");
        int input_channels = module.paramI("number_of_input_channels");
        int number_of_sets = module.getCoefficientManager().size();
        int pipeline_level = module.paramI("pipeline_level");

        int adder_pipe = pipeline_level;
        int adder_type = BIN1;
        if (device_family.equalsIgnoreCase("Stratix II") || device_family.equalsIgnoreCase("Stratix II GX") || device_family.equalsIgnoreCase("Arria GX")) {
            if (coefficient_storage.equalsIgnoreCase("Logic Cells") && input_channels < BIN2 && number_of_sets < BIN2) {
                if (pipeline_level < BIN2) {
                    adder_type = BIN_TER1;
                }
                else if (pipeline_level < BIN3) {
                    adder_type = TER;
                    adder_pipe = 1;                    
                }
                else if (pipeline_level < BIN4) {
                    adder_type = BIN4;
                    adder_pipe = 1;
                }
            }
            else {
                // Otherwise on those families level 1 gives TER; higher levels give BIN4 with the
                // pipe one less than the level. Levels of 0 or below stay BIN1.
                if (pipeline_level == 1) {
                    adder_type = TER;
                }
                else if (pipeline_level > 1) {
                    adder_type = BIN4;
                    adder_pipe--;
                }
            }
        } 
        else {
            adder_type = BIN4;    
        }
        return new FixAdderInfo(adder_type, adder_pipe);
    }

	/**
	 * Returns the adder pipeline factor used in calculateResourcesForMCV. Without DSP multipliers
	 * it equals pipeline_level. With them, levels 1 and 2 give 1 and level 3 gives 2.
	 */
	protected static int getAdderPipe(FIRModule module)
        throws Exception
    {
        int coefficient_bit_width = module.paramI("coefficient_bit_width");
        int input_bit_width = module.paramI("input_bit_width");
        int pipeline_level = module.paramI("pipeline_level");
        boolean bSymmetric = module.getCoefficientManager().isSymmetric();
        
        String multiplier_storage = module.paramS("multiplier_storage");
        int clocks_to_compute = module.paramI("clocks_to_compute");
        int add_pipe = pipeline_level;
        if (multiplier_storage.equalsIgnoreCase("DSP Blocks")) {
            if (pipeline_level == 1) {
                add_pipe = 1;
            }
            else if (pipeline_level == 2) {
                add_pipe = 1;
            }
            else if (pipeline_level == 3) {
                add_pipe = 2;
            }
            // Wide operands force a factor of 1. The input width here is the raw parameter without
            // the symmetric extra bit, so the 18-bit symmetric case is tested explicitly.
            if (coefficient_bit_width > 18 || input_bit_width > 18 || (input_bit_width == 18 && bSymmetric == true)) {
                add_pipe = 1;
            }
        }
        return add_pipe;        
    }

	/**
	 * Returns the multiplier pipeline depth. calculateResourcesForMCV compares it with 3 to shape
	 * its first adder stages.
	 */
	protected static int getMluPipe(FIRModule module)
        throws Exception
    {
        int coefficient_bit_width = module.paramI("coefficient_bit_width");
        int input_bit_width = module.paramI("input_bit_width");
        int pipeline_level = module.paramI("pipeline_level");
        boolean bSymmetric = module.getCoefficientManager().isSymmetric();
        
        String data_storage = module.paramS("data_storage");
        String multiplier_storage = module.paramS("multiplier_storage");
        String device_family = module.paramS("device_family");
        int clocks_to_compute = module.paramI("clocks_to_compute");
        int mlu_pipe = pipeline_level;

        
        int coef_are_blank = 0;
        if (module.getCoefficientManager().areAllSetsBlank()) {
            coef_are_blank = 1;
        }
        // With DSP multipliers, levels 1 and 2 give 1 and 2. Each rises by one when data is in
        // memory, coefficients are symmetric, or the sets are not all blank. Level 3 gives 3.
        if (multiplier_storage.equalsIgnoreCase("DSP Blocks")) {
            if (pipeline_level == 1) {
                mlu_pipe = 1;
                if (!data_storage.equalsIgnoreCase("Logic Cells") || bSymmetric == true || coef_are_blank == 0) {
                    mlu_pipe = BIN2;
                }
            }
            else if (pipeline_level == 2) {
                mlu_pipe = BIN2;
                if (!data_storage.equalsIgnoreCase("Logic Cells") || bSymmetric == true || coef_are_blank == 0) {
                    mlu_pipe = BIN3;
                }
            }
            else if (pipeline_level == 3) {
                mlu_pipe = BIN3;
            }
            // Operands wider than 18 bits, or an 18-bit symmetric input, add two stages to the
            // level. Logic-cell multipliers always use 3, and any other option keeps the level.
            if (coefficient_bit_width > 18 || input_bit_width > 18 || (input_bit_width == 18 && bSymmetric == true)) {
                mlu_pipe = pipeline_level + BIN2;
            }
        }
        else if (multiplier_storage.equalsIgnoreCase("Logic Cells")) {
            mlu_pipe = BIN3;
        }
        return mlu_pipe;        
    }


    
}
