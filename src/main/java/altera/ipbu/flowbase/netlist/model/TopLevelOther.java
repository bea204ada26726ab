/*
 * Handles netlist generation for every filter structure except the advanced multi-cycle one, and
 * isItThisTopLevel picks which structures reach it. getFiles adds to the parent's file list the
 * Verilog and constraint files that this path produces; which files appear depends on structure,
 * flow control and multi-rate wrapping. generateHDL runs the external netlist_writer executable in
 * a working subdirectory of the project, can check the values it reports against the GUI
 * parameters, then moves each produced file into the project directory and deletes the working
 * directory. calculateResourceEstimate and prepareVelocityGeneration add structure-specific work
 * around calls to the parent.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.gen.FIRparamGenerator;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.exceptions.ProcessExecException;
import altera.ipbu.flowbase.netlist.NetlistFile;

import com.altera.entityinterfaces.message.IMessageLogger;
import com.altera.entityinterfaces.moduleext.IQuartusSynthLink;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class TopLevelOther extends TopLevel 
{
	public TopLevelOther(FIRModule module)
	{
		super(module);
	}

	/**
	 * Every structure except the advanced multi-cycle one is handled here.
	 */
	public static boolean isItThisTopLevel(FIRModule module)
	{
		// The match is exact and case-sensitive, so any other structure string, including an empty
		// one, is claimed here; TopLevel_Aion uses the opposite test, so each module goes to
		// exactly one of the two.
		if(!paramS(module,"structure" ).equals("Variable/Fixed Coefficient : Multi-Cycle (Advanced)"))
			return true;
		return false;	
	}
	
	public Vector getFiles()
	{
		Vector fileSum = super.getFiles();
		// The output directory path serves as a file-name prefix, not as a folder: a path ending
		// in "fir" yields names such as "fir_st.v" and "fir_constraints.tcl" beside it.
		String szNetlistTop = outputDir.getPath();
			
		String uniqueTag = "_fir_" + module.getElementClass().getVersion();
		
		int flow_control = paramI("flow_control");		
		String szStructure = paramS("structure");
		
		NetlistFile wrModuleFile = new NetlistFile( szNetlistTop + "_st_wr.v", 2 );
		NetlistFile stModuleFile = new NetlistFile( szNetlistTop + "_st.v", 2 );
		NetlistFile flowModuleFile = new NetlistFile( szNetlistTop + "_flow.v", 2 );
		NetlistFile st_sModuleFile = new NetlistFile( szNetlistTop + "_st_s.v", 2 );
		NetlistFile st_uModuleFile = new NetlistFile( szNetlistTop + "_st_u.v", 2 );
	
		NetlistFile tclFile = new NetlistFile( szNetlistTop + "_constraints.tcl",
				2 );
		
		
		// The main _st.v module and the constraints script are listed for every structure; the
		// rest are conditional.
		fileSum.addElement(stModuleFile);
		fileSum.addElement(tclFile);         

		if(module.isWrappedMultiRate())
			fileSum.addElement(wrModuleFile);

		// The two serial sub-modules are listed only on an exact, case-sensitive match of this
		// structure name.
		if("Distributed Arithmetic : Multi-Bit Serial Filter".equals(szStructure))
		{
			fileSum.addElement(st_sModuleFile);
			fileSum.addElement(st_uModuleFile);
		}
			
		// The flow module is listed only when flow_control is exactly 2, the same test generateHDL
		// uses before it moves that file.
		if(flow_control==2)
			fileSum.addElement( flowModuleFile );
			        
		return fileSum;
	}

	public void calculateSecondaryParameters() 
	{
		// nothing
	}

	/**
	 * An exact match on the plain multi-cycle structure uses the MCV estimator, and every other
	 * structure uses the Fix estimator; the parent estimate runs after either of them.
	 */
	public void calculateResourceEstimate() throws Exception
	{
		// call resource estimation for each of the different resource estimation
		// algorithms we have, based on the filter structure.
		if(paramS("structure").equals("Variable/Fixed Coefficient : Multi-Cycle"))
			ResourceEstimationMaterial.calculateResourcesForMCV(this);
		else
				ResourceEstimationMaterial.calculateResourcesForFix(this);
		
		super.calculateResourceEstimate();
	}

	public void generateHDL(String outputName, IMessageLogger logger,IQuartusSynthLink reporter)
	{
		// Every exception raised during generation, including the ones thrown below, is caught at
		// the end and stored in generation_exception with generation_result cleared, so the caller
		// gets no exception from this method and has to check those fields.
		try
		{
			System.out.println("$$$ TopLevel_Other generateHDL start");
			
			// Parent generation runs before the netlister is started.
			super.generateHDL(outputName,logger,reporter);
			
			
		File m_FirDir = new File( quartusProject.getPath(), "fir_netlister" );
		File tempDir = new File( m_FirDir, ".tempdir" );
		// mkdir creates only the last level, so .tempdir appears only if fir_netlister already
		// exists; the two checks that follow only log the result.
		tempDir.mkdir();

			if(m_FirDir.exists())
				System.out.println("m_FirDir ready"+m_FirDir.getPath());
			else
				System.out.println("m_FirDir NOT ready"+m_FirDir.getPath());

			if(tempDir.exists() )
				System.out.println("tempDir ready"+tempDir.getPath());
			else
				System.out.println("tempDir NOT ready"+tempDir.getPath());
				
			
			File netlister = new File( coreDir.getPath(), "netlist_writer.exe" );
			String szNetlisterExe = netlister.getAbsolutePath();
			// The command is the absolute executable path, then a "." plus separator meaning the
			// current directory, then "<outputName>.tdf"; it relies on the working directory being
			// m_FirDir.
			String szCommand = szNetlisterExe + " ." +	File.separator+ " "+outputName +".tdf";

			boolean bTester = paramB("fir_tester") || paramB("netlister_timeout");
			System.out.println("MSG NG-4: Running Netlist Writer to generate FIR Design Files...");

			// m_FirDir is passed as the working directory, so the netlister's relative paths and
			// output files resolve inside it.
			int nResult = runThreadedSystemCommand( szCommand, m_FirDir , null , true);

			if( nResult != 0 )
			{
				System.err.println( "ERROR NG-3: FIR netlister command failed: " +   szCommand );
				
        //check for logfile first.
        File designRuleLog = new File( m_FirDir, outputName + "_rule_log.txt");
        StringBuffer logfile = new StringBuffer(1000);
        StringBuffer errors = new StringBuffer(100);
			
			
        //load the log file and print it
        if( loadFileIntoStringBuffer( designRuleLog, logfile, errors ) )
        {
          System.err.println(logfile);	    	  
        }
        else
        {
          System.err.println( "ERROR NG-4: Could not load design rule logfile" );
          System.err.println(errors);	    	  
        }
				// In debug mode the working directory is kept after a failure so its contents can
				// be inspected.
				if(!isDebugMode())
					deleteDirectory( m_FirDir );
			
				// This goes to the outer catch, so nothing is moved and generation stops here.
				throw new ProcessExecException("FIR Compiler Netlister Failed");
			}

			// The main _st.v is the one file whose failed move is checked: if the move fails and a
			// rule log exists, the log is printed and generation stops; with no rule log it goes
			// on.
			if(!moveFile(m_FirDir,quartusProject,outputName+"_st.v"))
			{
				File rule_log = new File( m_FirDir, outputName + "_rule_log.txt");
				if( rule_log.exists() )
				{	
					FileInputStream in = new FileInputStream(rule_log);	
					// The buffer is sized to the file length and filled by one read call; the
					// length is cast to int.
					byte [] byLog = new byte[ (int)rule_log.length()];
					in.read(byLog);
					in.close();
					String szLog = StaticValues.filterAsciiLine(new String( byLog));			
					System.out.println("ERROR NG-5: "+szLog);
					throw new FileNotFoundException("Netlister failed to create design files");
				}
			}
		
			// The result of this move, and of the later ones, is ignored.
			moveFile(m_FirDir,quartusProject,outputName+"_constraints.tcl");

			boolean bCompareResources = paramB("compare_resources");
			boolean bCompareParams = paramB("compare_params");
		
			if(bCompareResources || bCompareParams)
			{
				File	outParamFile = new File(m_FirDir,outputName+"_param.txt");
				if(outParamFile.exists())
				{	
					FileInputStream in = new FileInputStream(outParamFile);	
					byte [] byData = new byte[ (int)outParamFile.length()];
					in.read(byData);
					in.close();
				
					// The file is expected to hold one "key : value" pair per line, for example
					// "logic_cell : 1200" gives key "logic_cell" and value "1200".
					String [] szDataLines = new String( byData).split("\\n");
					boolean bResourcesMatch = true;
					boolean bParamMatch = true;
				
					if( szDataLines != null && szDataLines.length > 0 )
					{
						for(int i=0;i<szDataLines.length;i++)
						{
							String szDataLine = StaticValues.filterAsciiLine(szDataLines[i]);
							Vector pair = StaticValues.splitOnChar(szDataLine,':');
							// Lines with no second part after the colon are skipped.
							if(pair == null || pair.size()<=1)
								continue;
							
							String key = pair.get(0).toString().trim();
							String value = pair.get(1).toString().trim();
						
							if(bCompareResources)
							{
								// The key is matched case-insensitively against
								// NETLISTER_RESOURCES, and the same index j then reads
								// GUI_RESOURCES, so the two arrays are used as parallel lists.
								for(int j=0; j<FIRparamGenerator.NETLISTER_RESOURCES.length;j++)
								{
									if( FIRparamGenerator.NETLISTER_RESOURCES[j].equalsIgnoreCase(key))
									{
										System.out.println(key + " : "+value + " : "+paramS( GUI_RESOURCES[j]));
										// Values are compared as exact strings, so "1200" and
										// "1200.0" count as a mismatch.
										if(!paramS( GUI_RESOURCES[j]).equals(value))
										{
											bResourcesMatch = false;
										}
									}
								}
							}
							// Each pair is passed to compareParams and folded in with &= whether
							// or not compare_params is set, so one false result makes bParamMatch
							// false.
							bParamMatch &= FIRparamGenerator.compareParams(key,value);
						}
						
						// A parameter mismatch is checked first, when asked for, so it is
						// reported in preference to a resource mismatch.
						if(bCompareParams && !bParamMatch)
						{
							System.out.println("ERROR NG-6: Parameter mismatch between GUI and Netlist_Writer");
							throw new Exception("Parameters passed to the Netlist Writer don't match with the GUI parameters");
						}
						if(bCompareResources && !bResourcesMatch )
						{
							System.out.println("ERROR NG-7: Resource Estimates mismatch between GUI and Netlist_Writer");
							throw new Exception("Resources calculated by GUI differ from resources calculated by Netlist Writer");
						}
					}
				}
			}

		int m_i_flowControl = paramI("flow_control");
		// Same flow_control == 2 test as in getFiles.
		if(m_i_flowControl == 2)
			moveFile(m_FirDir,quartusProject,outputName+"_flow.v");
		String szCoefPrefix = outputName + "_coef_";
		String m_szStructure = paramS("structure");
		// This match ignores case, whereas getFiles matches the same name exactly.
		if( m_szStructure.equalsIgnoreCase("Distributed Arithmetic : Multi-Bit Serial Filter"))
		{
			moveFile(m_FirDir,quartusProject,outputName+"_st_s.v");
			moveFile(m_FirDir,quartusProject,outputName+"_st_u.v");
		}

		String m_szFilterRate = paramS("filter_rate");
		// & binds tighter than ||, so this reads Interpolation OR (Decimation AND not plain
		// multi-cycle); an interpolation filter with the multi-cycle structure still moves the
		// wrapper.
		if( m_szFilterRate.equalsIgnoreCase("Interpolation") || 
			m_szFilterRate.equalsIgnoreCase("Decimation") & !(m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle"))
		  )
			moveFile(m_FirDir,quartusProject,outputName+"_st_wr.v");

		// The parameter file is moved only after the comparison above has read it from m_FirDir.
		moveFile(m_FirDir,quartusProject,outputName+"_param.txt");

		String m_szDataStorage = paramS("data_storage");
		boolean m_bForceNonSym = paramB("force_non_symmetric_structure");
		// Zero-initialisation hex files are handled only for the memory types listed here.
		if (m_szDataStorage.equals("M512") ||
		    m_szDataStorage.equals("M4K") ||
			m_szDataStorage.equals("Auto") ||
			m_szDataStorage.equals("MLAB") ||
			m_szDataStorage.equals("M9K") ||
			m_szDataStorage.equals("M20K") ||
			m_szDataStorage.equals("M144K"))
		{
			// The zero hex file is moved for every device family except the three named here.
			if ( !paramS("device_family").equals("HardCopy Stratix") &&
				 !paramS("device_family").equals("HardCopy II") && 
				 !paramS("device_family").equals("HardCopy III"))
				 moveFile(m_FirDir,quartusProject,outputName+"_zero.hex");

			// _zero_res.hex is moved only for a decimating plain multi-cycle filter that is not
			// forced to a non-symmetric structure.
			if( m_szFilterRate.equalsIgnoreCase("Decimation") & 
			 (  m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle") & !m_bForceNonSym))
				moveFile(m_FirDir,quartusProject,outputName+"_zero_res.hex");
		}
		
		int nMemoryUnits = paramI("memory_units");
		boolean no_more_files = false;
		// Coefficient files are numbered from 0 and the scan stops at the first missing index:
		// with _coef_0.hex and _coef_1.hex present and _coef_2.hex absent, 0 and 1 are moved and
		// the loop ends after index 2.
		for(int i=0; !no_more_files;i++)
		{
			String fn = szCoefPrefix + String.valueOf(i) + ".hex";
			File f = new File(m_FirDir, fn);
			if(f.exists())
			{
				moveFile(m_FirDir,quartusProject,fn);
			}
			else
				no_more_files = true;
			// The _inv file is checked in the same pass, including the pass that finds the plain
			// file missing.
			String fn_inv = szCoefPrefix + String.valueOf(i) + "_inv.hex";
			File f_inv = new File(m_FirDir, fn_inv);
			if(f_inv.exists())
			{
				moveFile(m_FirDir,quartusProject,fn_inv);
			}
		}
		
		boolean m_bMatlabEnabled = paramB("matlab_enable");
		boolean m_bCoefficientReload = paramB("coefficients_reload");
		if( m_bMatlabEnabled )
		{
			// The MATLAB script is moved for every case except a decimating plain multi-cycle
			// filter.
			if(!(m_szFilterRate.equalsIgnoreCase("Decimation") & m_szStructure.equals("Variable/Fixed Coefficient : Multi-Cycle") ))
				moveFile(m_FirDir,quartusProject,outputName+"_mlab.m");
			if(m_bCoefficientReload)
				moveFile(m_FirDir,quartusProject,outputName+"_coef_in_mlab.txt");
		}
		
		boolean m_bQuartusVectorEnabled = paramB("testbench_enable");
		if( m_bQuartusVectorEnabled )
		{
			moveFile(m_FirDir,quartusProject,outputName+".vec");
		}
			
			// Removing the working directory discards every netlister output that was not moved
			// above.
			deleteDirectory(m_FirDir);
			
			System.out.println("$$$ TopLevel_Other generateHDL end");
		
		}
		
		catch( Exception e ) { e.printStackTrace(); generation_result = false; generation_exception = e; }
	}
	
	/**
	 * prepare the common velocity substitution equations for
	 * both VHDL and Verilog netlists
	 * @return pre-seed velocity substitution equations 
	 */
	public Hashtable<String, Object> prepareVelocityGeneration(String outputName)
	{
		System.out.println("$$$ TopLevel_Other prepareGeneration start");
		
		// The four architecture flags are written after the parent has filled the map, so they
		// replace any values the parent set for those keys.
		Hashtable<String, Object> common_velocity_parameters = super.prepareVelocityGeneration( outputName );
		common_velocity_parameters.put("new_flow", false);
		common_velocity_parameters.put("dec_half_arch", false);
		common_velocity_parameters.put("int_sym_arch_selected", false);
		common_velocity_parameters.put("single_rate_sym_arch_selected", false);
		
		System.out.println("$$$ TopLevel_Other prepareGeneration end");
		
		return common_velocity_parameters;
	}
	

    /**
     * Parameter names read by index together with NETLISTER_RESOURCES when resource estimates are
     * compared.
     */
    public final static String[] GUI_RESOURCES = { 
        "logic_cell", 
        "m4k",
        "m512", 
        "megaram",
        "dsp_block"};
    
    /**
     * Reads a text file line by line into sbResource, adding "\n" after each line, so line endings
     * come out as "\n". The "opening <path>: " prefix is added to sbErrorText even when the read
     * succeeds. It returns false when the file is missing, cannot be opened or cannot be closed;
     * an IOException while reading stops the loop but still returns true with the lines read so
     * far.
     */
    protected boolean loadFileIntoStringBuffer( File file, StringBuffer sbResource, StringBuffer sbErrorText ) 
    {
      sbErrorText.append( "opening " );
      sbErrorText.append( file.getAbsoluteFile() );
      sbErrorText.append( ": " );
      
      if ( !file.exists() ) {
        sbErrorText.append( "File does not exist" );
        return false;
      }
      
      FileInputStream fis = null;
      try {
        fis = new FileInputStream( file );
      } catch ( FileNotFoundException ex ) {
        sbErrorText.append( "Could not open file" );                
        return false;
      }
        
      // The reader decodes with the platform default charset.
      BufferedReader br = new BufferedReader( new InputStreamReader( fis ) );
      String line = "";
      try {
        while ( ( line = br.readLine() ) != null ) {
          sbResource.append( line  + "\n" );
        }
      } catch ( IOException ex ) {
      }
  
      try {
        br.close();
        fis.close();
        return true;
      } catch ( IOException ex ) {
        sbErrorText.append( "Could not close file" );                        
        return false;
      }
    }
    
}
