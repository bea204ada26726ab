/*
 * Handles only the advanced multi-cycle structure by building a filter model in a native library
 * loaded through JNI. createAionFir loads the library once per JVM, packs the parameters and
 * integer coefficients into a JNI_AionFIR and keeps the last created model in the static
 * saved_jni; it reuses that model when the new one is equal to it and destroys it otherwise.
 * generateHDL checks the static permission status, creates the model and stores its latency and
 * output width in fields that prepareVelocityGeneration later writes into the parameter map. It
 * then has the library write VHDL, moves the files into the project and runs the parent
 * generation. The library flag, permission status and cached model are static, so all instances
 * share them.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.message.IMessageLogger;
import com.altera.entityinterfaces.moduleext.IQuartusSynthLink;

import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;

public class TopLevel_Aion extends TopLevel
{

  static final String DEVICE_FAMILIES_AION[] = {
      "Stratix",
      "Stratix II",
      "Stratix III",
      "Stratix IV",
      "Cyclone II",
      "Cyclone III",
	  "Cyclone IV GX",
	  "Cyclone IV E"
  }; 
  static final String AION_library = "MegacoreFIRWrapper.dll"; 
  
  static final String AION_UNLOCK_FILE = "MCVadvanced_beta.dat"; 
  	static final int v90release_YEAR = 2009;
  	static final int v90release_MONTH = 4;
  	static final int v90release_DAY = 15; 
  /**
   * Status codes returned by isAionTopLevelAllowed; aion_status holds 0 until the first check and
   * the result after it.
   */
  public static final int AION_FILE_MISSING=4;
  public static final int AION_EXPIRED=3;
  public static final int AION_WRONG_OS=2;
  public static final int AION_ALLOWED=1;
  public static int aion_status=0;
  
  /**
   * Set after the first successful load and never reset in this class, so the library is loaded at
   * most once per JVM.
   */
  public static boolean DLL_loaded=false;
  
  /**
   * These stay 0 until generateHDL reads them from the native model, so prepareVelocityGeneration
   * reports 0 if it runs first.
   */
  int aion_latency = 0;
  int aion_output_bit_width = 0;
  int aion_output_fraction_bit_width = 0;
  
  static final boolean aionFlowControl = false;
  
  /**
   * Holds the most recently created native model; createAionFir, generateHDL and
   * isCurrentParameterCombinationSupported all read or reset it.
   */
  public static JNI_AionFIR saved_jni = null;
	
  
  public TopLevel_Aion(FIRModule module)
  {
	super(module);
  }
  
	
	/**
	 * Only the advanced multi-cycle structure is handled here.
	 */
	public static boolean isItThisTopLevel(FIRModule module) {
		// The exact complement of TopLevelOther's test.
		if (paramS(module, "structure").equals("Variable/Fixed Coefficient : Multi-Cycle (Advanced)"))
			return true;
		return false;
	}
	 
  
  public Hashtable<String, Object> prepareVelocityGeneration(String outputName)
  {
	System.out.println("$$$ TopLevel_AION prepareGeneration start");  
	  
    Hashtable<String, Object> common_velocity_parameters = super.prepareVelocityGeneration(outputName);
    
    // The output width and pipeline depth come from the fields set in generateHDL and replace any
    // values the parent put under these keys.
    common_velocity_parameters.put("OUT_WIDTH_c",aion_output_bit_width);
    common_velocity_parameters.put("pipeline_depth",aion_latency);

    common_velocity_parameters.put("Aion_flow_control",aionFlowControl);
    common_velocity_parameters.put("new_flow",false);
    
    common_velocity_parameters.put("dec_half_arch", false);
    common_velocity_parameters.put("int_sym_arch_selected", false);
    common_velocity_parameters.put("single_rate_sym_arch_selected", false);

    System.out.println("$$$ TopLevel_AION prepareGeneration end");

    return common_velocity_parameters;
  }

  /**
   * Get the output width for this Aion FIR megacore.
   * @return the number of bits in the output port
   */
  public int getAionOutputWidth(String core, String output) {
      // Builds a complete model named "dummy", which also replaces the cached saved_jni; 0 means
      // the library or the model could not be created.
      JNI_AionFIR jni = createAionFir("dummy", new File(core), new File(output) );
      if( jni == null )
          return 0;
      return jni.getOutputWidth();
  }

  /**
   * Create a Aion model through JNI and return its hook
   * @return JNI object pointer
   */
  public JNI_AionFIR createAionFir(String outputName, File core, File outputDir) 
  {
      // On an exception or link error while loading, the cache is cleared and null is returned,
      // so no model is built.
      if( !DLL_loaded )
      {
          try
          {
              File dll = new File(core, AION_library);
              System.out.print("Load library " + dll.getPath() + "...");
              System.load(dll.getPath());
              System.out.println("OK");
              DLL_loaded = true;
          }
          catch (Exception | UnsatisfiedLinkError e)
          {
              e.printStackTrace();
              saved_jni = null;
              return null;            // no JNI module loaded, so we cannot create this.
          }
      }
      
      // Only the first coefficient set is used, and it must be a FloatingCoefficientSet or the
      // cast throws.
      FloatingCoefficientSet cs = (FloatingCoefficientSet)getCoefficientManager().getCoefficientSets()[0];
          
      String name = "a_"+outputName;
      System.out.print("\t\t name " + name);

      String destination = outputDir.getPath();
      System.out.print("\t\t destination " + destination);

      String family = paramS("device_family");
      System.out.print("\t\t family " + family);

      String speedGrade = "medium";
      System.out.print("\t\t speedgrade " + speedGrade);

        // The clock rate is a target taken from getTargetFmax, not a measured value.
        double clockRate = getTargetFmax( paramS("device_family"), paramI("pipeline_level"));
		System.out.print("\t\t clockRate " + clockRate);

      double clockSlack =  0.0;
      clockSlack = 0.0;
      System.out.print("\t\t clockSlack " + clockSlack);

      int nChans = paramI("number_of_input_channels");
      System.out.print("\t\t nChans " + nChans);
      int nTaps = cs.length();
      System.out.print("\t\t nTaps " + nTaps);
      int interp = 1;
      if(paramS("filter_rate").equals("Interpolation"))
          interp = paramI("filter_factor");
      System.out.print("\t\t interp " + interp);
      int decim = 1;
      if(paramS("filter_rate").equals("Decimation"))
          decim = paramI("filter_factor");
      System.out.print("\t\t decim " + decim);
      // The input rate is the clock rate divided by clocks_to_compute, then by the interpolation
      // factor, then by the channel count: 300 / 2 / 1 / 2 gives 75. These are double divisions,
      // so a zero divisor gives Infinity rather than an exception.
      double inRate = clockRate / (double)paramI("clocks_to_compute");
      inRate /= (double)interp;
      inRate /= nChans;
      System.out.print("\t\t inRate " + inRate);
      int symmetry = 1;
      String symmetry_type = "nsym";
      // Symmetric is tested before anti-symmetric; either one sets symmetry to 2.
      if(getCoefficientManager().isSymmetric()) {
          symmetry = 2;
          symmetry_type = "sym";
      } else if(getCoefficientManager().isAntiSymmetric()) {
          symmetry = 2;
          symmetry_type = "asym";
      }
      System.out.print("\t\t symmetry " + symmetry);
      System.out.print("\t\t symmetry type " + symmetry_type);

      int nband = 1;
      if(getCoefficientManager().isHalfBand()) nband = 2;
      System.out.print("\t\t nband " + nband);

      int inWidth = paramI("input_bit_width");
      System.out.print("\t\t inWidth " + inWidth);
      int inFracWidth = 0;
      System.out.print("\t\t inFracWidth " + inFracWidth);

      int coefWidth = paramI( "coefficient_bit_width" );
      System.out.print("\t\t coefWidth " + coefWidth);
      int coefFracWidth = 0;

      int baseAddr = 0;
      System.out.print("\t\t baseAddr " + baseAddr);
      boolean coefficientReadback = 	false;
	      System.out.print("\t\t coefficientReadback " + coefficientReadback);
      boolean coefficientWriteable = paramB( "coefficients_reload" );
      System.out.print("\t\t coefficientWriteable " + coefficientWriteable + "\n");

      int[] int_cs = new int[cs.length()];
      // The array starts at zero, so += stores each fixed-point coefficient as it is.
      for(int i=0; i<int_cs.length; i++) int_cs[i] += cs.getFixedValue(i);

      File temp_dir = new File(outputDir.getPath() + File.separator + name);
      // mkdir makes only this one level; generateHDL later moves safe_path.vhd out of this
      // directory.
      temp_dir.mkdir();

      JNI_AionFIR jni = new JNI_AionFIR(
              name,					// output file name
              destination,			// output directory
              family,			
              speedGrade,
              clockRate,
              clockSlack,
              nChans,
              inRate,
              nTaps,
              interp,
              decim,
              symmetry,
				symmetry_type,
				nband,
              inWidth,
              inFracWidth,
              coefWidth,
              coefFracWidth,
              baseAddr,
              coefficientReadback,
              coefficientWriteable,
			  int_cs
      );
      System.out.print("MCVA JNI...");
          
      // An equal cached model is returned unchanged, and the new object is dropped before any
      // native creation takes place.
      if ((saved_jni != null) && saved_jni.equals(jni))
      {
          System.out.println("use the saved one");
          return saved_jni;
      }
          
      // The native model is created only when the cache misses; the previous cached model is then
      // destroyed and replaced.
      jni.call_createFIR();
      if(saved_jni != null)  
          destroyAionFIR(saved_jni);  // delete it!!
      saved_jni = jni;
          
      System.out.println("new");
	  
	  
	  int outputWidth = jni.getOutputWidth();
      
	  // An output width of -1 marks a failed creation; the cache is cleared and null returned.
	  if (outputWidth ==-1)
	  {
			System.out.println("creation failed");
		    saved_jni = null;
			return null;
	  }
	  else
			System.out.println("creation OK");
		
      return jni;
  }

  public void destroyAionFIR(JNI_AionFIR jni) {
     jni.destroyFIR();
  }
  
  /**
   * Errors are stored in generation_exception instead of being thrown, so the caller has to check
   * that field.
   */
  public void generateHDL(String outputName, IMessageLogger logger, IQuartusSynthLink reporter) {
	  try {
		 System.out.println("$$$ TopLevel_Aion generateHDL start"); 
		  
		// Any status other than AION_ALLOWED stops generation.
		if (!(isAionTopLevelAllowed(coreDir.getPath())==AION_ALLOWED))
			throw new Exception("MCV advanced not allowed"); 
	    JNI_AionFIR jni = createAionFir( outputName, coreDir, outputDir );
	    
	    if (jni==null)
			throw new Exception("This combination of parameters is not supported by the Variable/Fixed Coefficient : Multi-Cycle (Advanced) architecture.");
	    
	    // The stored depth is one less than the library's latency: a latency of 10 becomes
	    // pipeline_depth 9.
	    aion_latency = jni.getLatency()-1; 
	    aion_output_bit_width = jni.getOutputWidth();
	    
		System.out.print("$$$ TopLevel_Aion DLL generate...");

	    boolean result_dll = jni.generate();
		System.out.println(result_dll);
	    
		if (!result_dll)
		{
			String em = jni.getErrorMessage();
			 System.out.println("$$$ TopLevel_Aion DLL EXCEPTION="+em);
			throw new Exception(em);
		} 
		System.out.println("jni aion_latency "+aion_latency); 
		System.out.println("jni aion_output_bit_width "+aion_output_bit_width); 
		System.out.println("jni aion_output_fraction_bit_width "+aion_output_fraction_bit_width); 

	    // The library writes into outputDir; these moves copy its VHDL files and the safe_path.vhd
	    // from the a_<outputName> subdirectory into the project.
	    moveFile(outputDir,quartusProject,"a_"+outputName+".vhd");
	    moveFile(outputDir,quartusProject,"a_"+outputName+"_wysiwyg.vhd");
		    
	    File aionModelDir = new File(outputDir.getPath()+ "/a_"+outputName);
	    moveFile(aionModelDir,quartusProject,"safe_path.vhd");
	    
	    // parent writing method
	    super.generateHDL( outputName,logger,reporter );
	    
	    // After the parent generation the native model is destroyed and the cache cleared, so the
	    // next call builds a new model.
	    destroyAionFIR(jni);
	    saved_jni = null;
	    
		System.out.println("FIR - MCV Advanced - The generation is succesful.");
		System.out.println("\t\t\t*** Please ignore any later error message  saying EXCEPTION_ACCESS_VIOLATION. ***");
	  }catch(Exception e)
	  {
			e.printStackTrace();
			generation_exception = e;
	  }
  }
  
  /**
   * The first family group targets (pipelineLevel + 1) * 100 and the second pipelineLevel * 100,
   * so level 2 gives 300 and 200; any other family gets 50.
   */
  private double getTargetFmax(String device_family,int pipelineLevel)
  {
	  if (device_family.equals("Stratix") ||
              device_family.equals("Stratix GX") ||
              device_family.equals("Stratix II") ||
              device_family.equals("Stratix II GX") ||
              device_family.equals("Arria GX") ||
              device_family.equals("Stratix III") ||
              device_family.equals("Stratix IV") )
      {
          return (pipelineLevel+1)*100;
      }
      else if (device_family.equals("Cyclone") ||
          	     device_family.equals("Cyclone II") ||
               device_family.equals("Cyclone III") ||
               device_family.equals("Cyclone IV GX") ||
               device_family.equals("Cyclone IV E") )
      {
          return (pipelineLevel)*100;
      }else
    	  return 50;
  }
  
  /**
   * True only while a model is cached, so it depends on an earlier successful createAionFir and is
   * false after generateHDL clears the cache.
   */
  public boolean isCurrentParameterCombinationSupported()
  {
    System.out.print("isCurrentParameterCombinationSupported...");
      if (saved_jni == null)
      {
          return false;
      }
      else 
      {
          System.out.println("OK");
          return true;
      }
  }

  public static int isAionTopLevelAllowed(String corePath )
  {
		// Once computed, the status is cached for the whole JVM, and later calls return it
		// whatever corePath they pass.
		if (aion_status!=0) return aion_status;
	    // The checks run in this order: unlock file present in the core directory, current time
	    // not after the fixed release constant, then operating system.
	    File f=new File(corePath,AION_UNLOCK_FILE);
	    if (!f.exists())
	    {
	    	aion_status=AION_FILE_MISSING;
	    	return aion_status;
	    }
	    
	    Calendar c90 = Calendar.getInstance();
	    c90.set(v90release_YEAR, v90release_MONTH, v90release_DAY);
	    Calendar cnow = Calendar.getInstance();
	    if (cnow.after(c90))
	    {
	    	aion_status=AION_EXPIRED;
	    	return aion_status; 
	    }
	    
		Properties p=System.getProperties();
		String OperatingSystem_Name=p.getProperty("os.name");
		// The operating system name must contain "Win" for the check to pass.
		if (OperatingSystem_Name.indexOf("Win")==-1)
			{
			   aion_status=AION_WRONG_OS;
			   return aion_status;
			}
		    aion_status=AION_ALLOWED;
			return aion_status;
  }
}
