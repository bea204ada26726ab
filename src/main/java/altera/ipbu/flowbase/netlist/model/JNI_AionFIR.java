/*
 * Carries the FIR parameters and the coefficient values to a native library. The constructor
 * stores them, call_createFIR passes them all to the native createFIR, and the remaining native
 * methods query or generate the built filter. The private tracker field is the native side's
 * handle, and finalize releases native state through nativeFinalize.
 */
package altera.ipbu.flowbase.netlist.model;

public class JNI_AionFIR 
{
	String name;
	String destination;
	String family;
	String speedGrade;
	double clockRate;
	double clockSlack;
	int nChans;
	double inRate;
	int nTaps;
	int interp;
	int decim;
	int symmetry;
	String symmetry_type;
	int nband;
	int inWidth;
	int inFracWidth;
	int coefWidth;
	int coefFracWidth;
	int baseAddr;
	boolean coefficientReadback;
	boolean coefficientWriteable;
	int[] coeffSet;

	// handle to the native object, used by the native code
	private int tracker;

	public JNI_AionFIR(String name_, String destination_, String family_, 
			String speedGrade_, double clockRate_, double clockSlack_, int nChans_,
			double inRate_, int nTaps_, int interp_, int decim_, int symmetry_,
			String symmetry_type_, int nband_, int inWidth_, int inFracWidth_, int coefWidth_,
			int coefFracWidth_, int baseAddr_, boolean coefficientReadback_, boolean coefficientWriteable_, int[] coeffSet_)
	{
		name = name_;
		destination = destination_;
		family = family_;
		speedGrade = speedGrade_;
		clockRate = clockRate_;
		clockSlack = clockSlack_;
		nChans = nChans_;
		inRate = inRate_;
		nTaps = nTaps_;
		interp = interp_;
		decim = decim_;
		symmetry = symmetry_;
		symmetry_type = symmetry_type_;
		nband = nband_;
		inWidth = inWidth_;
		inFracWidth = inFracWidth_;
		coefWidth = coefWidth_;
		coefFracWidth = coefFracWidth_;
		baseAddr = baseAddr_;
		coefficientReadback = coefficientReadback_;
		coefficientWriteable = coefficientWriteable_;
		// The coefficients are copied element by element, so later changes to the caller's array
		// do not reach this object; a null array throws NullPointerException.
		coeffSet = new int[coeffSet_.length];
		for(int i = 0; i < coeffSet_.length; ++i)
		{
			coeffSet[i] = coeffSet_[i];
		}
	}

	public void call_createFIR()
	{				
		// Passes the stored fields in the order of the native signature; adding a parameter means
		// changing the constructor, this call and the native declaration together.
		createFIR(name, destination, family, speedGrade, clockRate, clockSlack, 
						nChans, inRate, nTaps, interp, decim, symmetry, 
						symmetry_type, nband, inWidth, inFracWidth, coefWidth, 
						coefFracWidth, baseAddr, coefficientReadback, 
						coefficientWriteable, coeffSet);
	}

	/**
	 * Takes a JNI_AionFIR rather than Object, so it overloads Object.equals and collections never
	 * call it, and hashCode is unchanged. Doubles are compared with !=, so a NaN rate never
	 * matches, and a null string field throws.
	 */
	public boolean equals(JNI_AionFIR other_fir)
	{
		if(!other_fir.name.equals(name)) return false;
		if(!other_fir.destination.equals(destination)) return false;
		if(!other_fir.family.equals(family)) return false;
		if(!other_fir.speedGrade.equals(speedGrade)) return false;
		if(other_fir.clockRate != clockRate) return false;
		if(other_fir.clockSlack != clockSlack) return false;
		if(other_fir.nChans != nChans) return false;
		if(other_fir.inRate != inRate) return false;
		if(other_fir.nTaps != nTaps) return false;
		if(other_fir.interp != interp) return false;
		if(other_fir.decim != decim) return false;
		if(other_fir.symmetry != symmetry) return false;
		if(!other_fir.symmetry_type.equals(symmetry_type)) return false;
		if(other_fir.nband != nband) return false;
		if(other_fir.inWidth != inWidth) return false;
		if(other_fir.inFracWidth != inFracWidth) return false;
		if(other_fir.coefWidth != coefWidth) return false;
		if(other_fir.coefFracWidth != coefFracWidth) return false;
		if(other_fir.baseAddr != baseAddr) return false;
		if(other_fir.coefficientReadback != coefficientReadback) return false;
		if(other_fir.coefficientWriteable != coefficientWriteable) return false;
		// The length check comes first so the loop never reads past the other array.
		if(coeffSet.length != other_fir.coeffSet.length) return false;
		for(int i = 0; i < coeffSet.length; ++i)
		{
			if(other_fir.coeffSet[i] != coeffSet[i]) return false;
		}
		return true;
	}
	
	/** Native methods implemented by the JNI library **/
	public native void createFIR(String name_, String destination_, String family_, 
		String speedGrade_, double clockRate_, double clockSlack_, int nChans_,
		double inRate_, int nTaps_, int interp_, int decim_, int symmetry_,
		String symmetry_type_, int nband_, int inWidth_, int inFracWidth_, int coefWidth_,
		int coefFracWidth_, int baseAddr_, boolean coefficientReadback_, 
		boolean coefficientWriteable_, int[] coeffSet_);
	public native int getOutputWidth();
	public native int getOutputFractionWidth();
	public native int getLatency();
	public native boolean generate();
	public native void destroyFIR();
	public native String getErrorMessage();
	private native void nativeFinalize();
	/**
	 * Runs only when the garbage collector reclaims the object, so the timing of the native
	 * release is not predictable.
	 */
	@Override
	public void finalize()
	{
		nativeFinalize();
	}

}
