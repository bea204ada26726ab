/*
 * Holds a filter's floating-point coefficients and derives two parallel arrays from them: an
 * integer copy quantized by the model's coefficient_scaling_factor, and that integer copy divided
 * back by the factor. modelUpdated recomputes both arrays from the coefficient_scaling_type and
 * coefficient_scaling_factor privates. Every constructor that fills the floating array allocates
 * the other two arrays to the same length before calling modelUpdated, which depends on that
 * order. The min/max helpers and the two DFT methods read these arrays. The coefficient file and
 * getCoeffArray expose the integer copy, and toStringSet also reports the generator's settings.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRException;
import altera.ipbu.flowbase.netlist.NetlistPrivate;

public class FloatingCoefficientSet extends CoefficientSet
{
	protected float[] m_floatingCoefficients = null;
	protected int[] m_fixedCoefficients = null;
	protected float[] m_scaledFloatingCoefficients = null;
	private CoefficientsGenerator m_generator = null;
	
	protected FloatingCoefficientSet(String  title, float[] floating_coefficients, ModelBaseClass model) throws FIRException
	{
		super(title, model);
        if(floating_coefficients==null || floating_coefficients.length<1)
            FIRException.throwException("Could No Create Coefficient Set", "Floating coefficient set can't have null or empty coefficient values");

		m_floatingCoefficients = floating_coefficients;
		m_fixedCoefficients = new int[m_floatingCoefficients.length];
		m_scaledFloatingCoefficients = new float[m_floatingCoefficients.length];
		modelUpdated(model);
	}

    /**
     * Leaves all three arrays null; a subclass using it must set m_floatingCoefficients, allocate
     * the other two arrays to its length and then call modelUpdated, as
     * ImportedFloatingCoefficientSet does.
     */
    protected FloatingCoefficientSet(String title, ModelBaseClass model) throws FIRException
    {
        super(title, model);
    }
    
    public CoefficientsGenerator getGenerator()
    {
        return m_generator;
    }
    
    public FloatingCoefficientSet(String  title, CoefficientsGenerator generator, float[] coefficients, ModelBaseClass model) throws Exception
    {
        super(title, model);
        m_generator = generator;
        // Three or fewer supplied values count as none and the generator is run instead, so it
        // must be non-null then; e.g. a 3-value array is ignored while a 4-value array is used as
        // given.
        if(coefficients==null || coefficients.length<=3)
            m_floatingCoefficients = m_generator.generate();
        else
            m_floatingCoefficients = coefficients;

        m_fixedCoefficients = new int[m_floatingCoefficients.length];
        m_scaledFloatingCoefficients = new float[m_floatingCoefficients.length];
        modelUpdated(model);
    }
    
    @Override
	public int length() { return m_floatingCoefficients.length;}

	@Override
	protected String getType() 
	{
		return CoefficientSetManager.COEFFICIENT_SET_TYPES[1];
	}

	public float getFloatingValue(int number) throws IndexOutOfBoundsException
	{
		if(0<=number && m_floatingCoefficients.length>number)
			return m_floatingCoefficients[number];
		throw new IndexOutOfBoundsException("Coefficient Array Index out of bound");
	}

    protected void setFloatingValue(int number, float value) throws IndexOutOfBoundsException
    {
        if(0<=number && m_floatingCoefficients.length>number)
            m_floatingCoefficients[number] = value;
        else
            throw new IndexOutOfBoundsException("Coefficient Array Index out of bound");
    }
    
	public float getScaledFloatingValue(int number) throws IndexOutOfBoundsException
	{
		if(0<=number && m_floatingCoefficients.length>number)
			return m_scaledFloatingCoefficients[number];
		throw new IndexOutOfBoundsException("Coefficient Array Index out of bound");
	} 
	
	public float getScaledFloatingMinValue()
	{
		// Starts from the sentinel 1000000, and Double.compare orders NaN above every number, so a
		// NaN is never picked as the minimum while the maximum loop below would pick it.
		double min_value = 1000000;
		for(int i = 0;i<length();i++)
		{
			double value = m_scaledFloatingCoefficients[i];
			if((Double.compare(min_value, value))>0)
				min_value = value;
		}
		return (float)min_value;
	}

	public float getScaledFloatingMaxValue()
	{
		double max_value = -1000000;
		for(int i = 0;i<length();i++)
		{
			double value = m_scaledFloatingCoefficients[i];
			if(Double.compare(value, max_value)>0)
				max_value = value;
		}
		return (float)max_value;
	}
	
	@Override
	public String getCoefFileValue(int number)
	{
        // In range, the coefficient file gets the quantized integer as decimal text, e.g. 77
        // becomes "77"; any other index defers to the base class.
        if(0<=number && m_fixedCoefficients.length>number)
            return ""+getFixedValue(number);
        else
    		return super.getCoefFileValue(number);
	}

	public int getFixedValue(int number) throws IndexOutOfBoundsException
	{
		if(0<=number && m_fixedCoefficients.length>number)
			return m_fixedCoefficients[number];
		throw new IndexOutOfBoundsException("Coefficient Array Index out of bound");
	} 
	
	public float getFloatingMinValue()
	{
		double min_value = 1000000;
		for(int i = 0;i<length();i++)
		{
			double value = m_floatingCoefficients[i];
			if((Double.compare(min_value, value))>0)
				min_value = value;
		}
		return (float)min_value;
	}

	public float getFloatingMaxValue()
	{
		double max_value = -1000000;
		for(int i = 0;i<length();i++)
		{
			double value = m_floatingCoefficients[i];
			if(Double.compare(value, max_value)>0)
				max_value = value;
		}
		return (float) max_value;
	}

	public int getFixedMinValue()
	{
		int min_value = 1000000;
		for(int i = 0;i<length();i++)
		{
			if( min_value > m_fixedCoefficients[i])
				min_value = m_fixedCoefficients[i];
		}
		return min_value;
	}

	public int getFixedMaxValue()
	{
		int max_value = -1000000;
		for(int i = 0;i<length();i++)
		{
			if( max_value < m_fixedCoefficients[i])
				max_value = m_fixedCoefficients[i];
		}
		return max_value;
	}
	
	public DFT getFloatingDFT()
	{
		DFT dft = new DFT();
        dft.initialize(m_floatingCoefficients);
		dft.doLimitedDFT(length());
		double max_coef = getFloatingMaxValue();
		double min_coef = getFloatingMinValue();
		if(Math.abs(min_coef)>max_coef)
			max_coef = Math.abs(min_coef);
		// When some coefficient's magnitude exceeds 1, the response is recomputed on coefficients
		// divided by 10^(gain/20), turning the decibel peak gain into a linear factor; e.g. gain
		// 20 gives factor 10, so 2.5 becomes 0.25.
		if(max_coef>1)
		{
			double gain = dft.getMaxGain(length());
			double factor = Math.pow(10, gain/20);
			dft = new DFT();
			for(int i = 0;i<length();i++)
				dft.setInputData(i, getFloatingValue(i)/factor, 0.0); 
			dft.doLimitedDFT(length());
		}
		return dft;
	}
	
	public DFT getFixedDFT()
	{
		DFT dft = new DFT();
        dft.initialize(m_scaledFloatingCoefficients);
		dft.doLimitedDFT(length());
		// Whether to normalize is decided from the floating coefficients' range, though the
		// transform and the division use the scaled values.
		double max_coef = getFloatingMaxValue();
		double min_coef = getFloatingMinValue();
		if(Math.abs(min_coef)>max_coef)
			max_coef = Math.abs(min_coef);
		if(max_coef>1)
		{
			double gain = dft.getMaxGain(length());
			double factor = Math.pow(10, gain/20);
			dft = new DFT();
			for(int i = 0;i<length();i++)
				dft.setInputData(i, m_scaledFloatingCoefficients[i]/factor, 0.0); 
			dft.doLimitedDFT(length());
		}
		return dft;
	}

	protected int getNumberOfNonZeroCoefficients()
	{
		int nzCounter = 0;
		for(int i = 0;i<length();i++)
				if(getFixedValue(i)!=0)
					nzCounter++;
		return nzCounter;
	}
	
	protected int[] getNonZeroCoefficients()
	{
		// Two passes: count first to size the array, then copy the non-zero fixed values in order;
		// e.g. fixed {0,5,0,-3} gives {5,-3}.
		int[] nz_coef = new int[getNumberOfNonZeroCoefficients()];
		int counter = 0;
		for(int i = 0;i<length();i++)
				if(getFixedValue(i)!=0)
					nz_coef[counter++] = getFixedValue(i);
		return nz_coef;
	}

	@Override
	public void modelUpdated(ModelBaseClass model) 
	{
		try
		{
			NetlistPrivate prvt = model.getPrivate("coefficient_scaling_type");
			String scaling_type = prvt.getValue();
			double factor = Double.parseDouble(model.getPrivate("coefficient_scaling_factor").getValue());
			// Any scaling type other than Signed Binary Fractional truncates toward zero through
			// the int cast: factor 256 and value 0.3 give 76.8, stored as 76, which scales back to
			// 0.296875.
			if(!scaling_type.equalsIgnoreCase("Signed Binary Fractional"))
			{
				for(int i=0;i<length();i++)
				{
					m_fixedCoefficients[i] = (int)(factor*getFloatingValue(i));
					m_scaledFloatingCoefficients[i] = (float)(m_fixedCoefficients[i]/factor);
				}
			}
			else
			{
				for(int i=0;i<length();i++)
				{
					// Signed Binary Fractional rounds half away from zero: 76.8+0.5 gives 77
					// (scaled 0.30078125), and -76.8-0.5 gives -77.
					if(getFloatingValue(i)>=0)
						m_fixedCoefficients[i] = (int)(factor*getFloatingValue(i)+0.5);
					else 
						m_fixedCoefficients[i] = (int)(factor*getFloatingValue(i)-0.5);					
					m_scaledFloatingCoefficients[i] = (float)(m_fixedCoefficients[i]/factor);
				}
			}
		}
		catch(Exception e)
		{
			// A missing private or an unparsable factor is only printed, and the arrays keep their
			// earlier contents.
			System.out.println(e);
		}
	}

	@Override
	protected String toStringSet() 
	{
		// Requires m_generator, which only the generator constructor sets; the result is title,
		// type, generator settings and then every floating value, comma-separated.
		String szPreamble =	getTitle() + 
        					", " + 
        					getType() +
        					", " +
        					m_generator.getFilterType() + 
			                ", " + 
	                        m_generator.getWindowType() +
					        ", " +
					        m_generator.length() +
		                    ", " +
					        m_generator.getSampleRate() +
					        ", " +
					        m_generator.getLowerCutOffFrequency() +
					        ", " +
					        m_generator.getUpperCutOffFrequency() +
					        ", " +
	                        m_generator.getAlpha();
		StringBuffer szBuffer = new StringBuffer(5*1024);
		szBuffer.append(szPreamble);
        for(int i = 0;i<length();i++)
			try{szBuffer.append(", " + getFloatingValue(i));}catch(Exception e){};
		return szBuffer.toString();
	}
	
	@Override
	public int[] getCoeffArray()
	{
		// Returns the internal array itself, so a caller's changes alter this set and are
		// overwritten by the next modelUpdated.
		return m_fixedCoefficients;
	}

}
