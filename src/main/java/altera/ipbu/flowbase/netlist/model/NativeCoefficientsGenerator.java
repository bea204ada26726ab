/*
 * Produces filter coefficients by running an external netlist_writer program. generate validates
 * the inherited settings and writes them, with fixed defaults, into mcv_fir_silent_param.txt
 * inside a lazily created temporary directory. It then runs the program there through the shared
 * flow manager and reads back one floating value per tap from mcv_fir_coef.txt. The static OBJBASE
 * must be set before generate is called.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.SharedObjectsInterface;
import altera.ipbu.flowbase.StaticValues;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class NativeCoefficientsGenerator extends CoefficientsGenerator 
{
	/**
	 * Shared by all instances; generateNatively uses it to reach the flow manager.
	 */
	protected static SharedObjectsInterface OBJBASE = null;
	// filter and window type names
	private static final String LOW_PASS = "Low Pass";
	private static final String HIGH_PASS = "High Pass";
	private static final String BAND_PASS = "Band Pass";
	private static final String BAND_REJECT = "Band Reject";
	private static final String RAISED_COSINE = "Raised Cosine";
	private static final String ROOT_RAISED_COSINE = "Root Raised Cosine";
	private static final String RECTANGULAR = "Rectangular";
	private static final String HAMMING = "Hamming";
	private static final String HANNING = "Hanning";
	private static final String BLACKMAN = "Blackman";
	
	private File m_netlisterDir; // location of netlisterExe  
	private File m_outputDir = null; // location of NCG outputs 
	
	public NativeCoefficientsGenerator(File coreDir, String szFilterType, String szWindowType, int number_of_coefficients, 
                                	   double sampleRate, double fc1, double fc2, int alpha)
	{
		super(szFilterType, szWindowType, number_of_coefficients, sampleRate,  fc1, fc2, alpha);
        m_netlisterDir = coreDir; 
	}

	/**
	 * Sets only the program's directory; the filter settings are left to the base class.
	 */
	public NativeCoefficientsGenerator(File coreDir)
	{
		m_netlisterDir = coreDir; 
	}

	@Override
	public float[] generate() throws Exception
	{
		validate();
		return generateNatively( getAlpha(), getLowerCutOffFrequency(), getUpperCutOffFrequency(), length(), getSampleRate(), getWindowType(), getFilterType());		
	}
	protected File getNetlisterDir()
	{
		return m_netlisterDir;
	}
	
	protected File getOutputDir()
	{
		// Created on first use and cached, so every run of this instance writes into the same
		// directory.
		if(m_outputDir!=null)
			return m_outputDir;
		File parentDir = new File(System.getProperty("java.io.tmpdir"));
		if(!parentDir.exists())
			parentDir.mkdir();
		try
		{
			// The temporary file only reserves a unique ncg_ name; it is deleted and a directory
			// of that name is made under java.io.tmpdir.
			File tmpFile = File.createTempFile("ncg_", "");
			if(tmpFile.exists())
				tmpFile.delete();
			m_outputDir = new File(parentDir, tmpFile.getName());
			if(!m_outputDir.exists())
				m_outputDir.mkdir();
		}
		catch(Exception e)
		{
			// If no unique name can be made, output goes straight into the temp directory itself.
			m_outputDir = parentDir;
		}

	    return m_outputDir;
	}
	
	protected void delete(File file)
	{
		// Depth-first: children are removed before their directory, since File.delete fails on a
		// non-empty directory.
		if(file.isDirectory())
		{
			File[] lists = file.listFiles();
			if(lists!=null)
				for(int i = 0;i<lists.length;i++)
					delete(lists[i]);
		}
		file.delete();
	}
	
	// generates coeffs by running the netlist_writer executable
	private float[] generateNatively(int alpha, double fc1, double fc2, 
				int length, double sampleRate, String WindowType, String FilterType)
				throws Exception
	{
		String NL = StaticValues.NL;
		// this algorithm builds the string that will become mcv_fir_silent_param.txt
		StringBuffer str = new StringBuffer(2000);
		str.append("fc_version   : 2.7.1" + NL);
		str.append("blank_gen    : GEN" + NL);
		str.append("---new_set---" + NL);
		str.append("alpha     : "  + alpha + NL);
		str.append("fc1       : " + fc1 + NL);
		str.append("fc2       : " + fc2 + NL);
		str.append("length    : " + length + NL);
		str.append("samp_rate : " + sampleRate + NL);
		// Window and filter names map to short codes; an unmatched name writes no win_type or
		// flt_type line.
		if (WindowType.equals(RECTANGULAR))
			str.append("win_type  : NON" + NL);
		else if(WindowType.equals(HAMMING))
			str.append("win_type  : HAM" + NL); 
		else if (WindowType.equals(HANNING))
			str.append("win_type  : HAN" + NL); 
		else if(WindowType.equals(BLACKMAN))
			str.append("win_type  : BLK" + NL);
		if (FilterType.equals(LOW_PASS))
			str.append("flt_type  : LPF" + NL);
		else if	(FilterType.equals(HIGH_PASS))
			str.append("flt_type  : HPF" + NL); 
		else if (FilterType.equals(BAND_PASS))
			str.append("flt_type  : BPF" + NL);
		else if	(FilterType.equals(BAND_REJECT))
			str.append("flt_type  : BRJ" + NL);
		else if (FilterType.equals(RAISED_COSINE))
			str.append("flt_type  : RC" + NL);
		else if	(FilterType.equals(ROOT_RAISED_COSINE))
			str.append("flt_type  : RRC" + NL);
		str.append("---end_set---" + NL);
		// Everything from here on is a fixed setting, the same on every run and independent of
		// this generator's fields.
		str.append("coef_bit_width  : 7" + NL);
		str.append("coef_conv_sel   : AUTO " + NL);
		str.append("coef_pow2       : FALSE " + NL);
		str.append("coef_sbf_left   : 0" + NL);
		str.append("coef_sbf_right  : 8" + NL);
		str.append("coef_scale_fact : 508" + NL);
		str.append("data_type       : SGN " + NL);
		str.append("in_bit_width    : 8" + NL);
		str.append("num_ch          : 1" + NL);
		str.append("out_calc_basis  : 1" + NL);
		str.append("out_full_chk    : 1" + NL);
		str.append("out_msb_rad     : MSB_TRN" + NL);
		str.append("out_lsb_rad     : LSB_TRN" + NL);
		str.append("out_lose_lsb    : 5" + NL);
		str.append("out_lose_msb    : 4" + NL);
		str.append("out_sbf_chk     : 0" + NL);
		str.append("arch_struct_sel  : 1" + NL);
		str.append("arch_ser_use_esb : 0" + NL);
		str.append("arch_data_store  : 0" + NL);
		str.append("arch_coef_store  : 0" + NL);
		str.append("arch_no_ctrl     : 1" + NL);
		str.append("arch_reload_coef : 0" + NL);
		str.append("arch_num_mbs     : 2" + NL);
		str.append("arch_no_sym      : 0" + NL);
		str.append("num_bank_set    : 1" + NL);
		str.append("arch_pipeline   : 1" + NL);
		str.append("poly_type       : 0" + NL);
		str.append("poly_fact       : 2" + NL);
		str.append("device_family   : 0" + NL);
		str.append("use_dsp_block   : 0" + NL);
		str.append("m_file_gen      : 0" + NL);
		str.append("mdl_file_gen    : 0" + NL);
		str.append("ver_file_gen    : 0" + NL);
		str.append("vhdl_file_gen   : 0" + NL);
		str.append("vec_file_gen    : 0" + NL);
		str.append("vec_clk_per     : 40" + NL);
		str.append("blank_num_sys   : 2" + NL);
		str.append("rate_ctrl       : RATE_CTRL_OFF " + NL);
		str.append("arch_no_ctrl : 1" + NL);
		PrintWriter out = null;
		// The parameter file is written before the command runs and is overwritten on each call.
		out = new PrintWriter(new FileWriter(new File(getOutputDir(), "mcv_fir_silent_param.txt")));
		out.print(str.toString());
		out.close();
		
		// The program runs with the output directory as its working directory, so "./" points at
		// the parameter file written above.
		String szCommand = getNetlisterDir().getAbsolutePath() + "/netlist_writer.exe"+ " ." + File.separator + " mcv_fir.tdf";
		System.out.println("MSG NCG-01: "+szCommand);
		// A run that writes no coefficients must not hand back the previous run's file.
		new File(getOutputDir(), "mcv_fir_coef.txt").delete();
		// run the netlist_writer.exe
		OBJBASE.getFlowManager().runThreadedSystemCommand(szCommand, getOutputDir(), null, true);

		// grab the check/log file for any error messages 
		ReadInput inLog = new ReadInput( getOutputDir().getPath() + "/mcv_fir_rule_log.txt");
		ReadInput in = null;
		try
		{
			String errorLog = "";
			int one = 1;
			// The first log line is read and dropped; any later lines are joined without separators
			// into errorLog.
			String temp = inLog.readLine();
			temp = "";
			if (inLog.hasMoreElements())
			{
				while(inLog.hasMoreElements())
				{
					temp = inLog.readLine();
					errorLog += temp;
				}
			}
			// Any line after the first is a rule error, and the design is refused with it.
			if (errorLog.length() > 0)
				throw new Exception(errorLog);
			// grab the generated coeffs into a vector reader
			in = new ReadInput(getOutputDir().getPath() + "/mcv_fir_coef.txt");
		
			// read coeffs from file into an array
			float[] coefs =  new float[length];
			int[] ints = new int[length];
			// The coefficient file is read as pairs, a double then an int, exactly length times; only
			// the doubles are returned.
			for (int i = 0; i < length; i++)
			{
				coefs[i] = (float) in.readDouble();
				ints[i] = in.readInt(); // fixed values are read but not used
			}
			return coefs;
		}
		finally
		{
			if (in != null)
				in.close();
			inLog.close();
		}
	}

}
