/*
 * Designs linear-phase FIR coefficients by frequency sampling. generate() validates the settings,
 * builds a 2048-bin spectrum with a linear-phase delay, zeroes or shapes bins by filter type and
 * turns the spectrum back into length() real taps through DFT. The taps are then forced symmetric
 * and may be multiplied by a window. Settings come from the full constructor, or in main from
 * command-line options written straight into the fields; toString and equals share one field
 * string.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.fir_compiler.FIRException;

/**
 * implementation of the coefficients generator
 */
public class CoefficientsGenerator {
    // command-line option names
    protected static final String CMD_FILTER_TYPE = "filter_type";
    protected static final String CMD_WINDOW_TYPE = "window_type";
    protected static final String CMD_NUMBER_OF_COEFFICIENTS = "coefficients";
    protected static final String CMD_SAMPLE_RATE = "sample_rate";
    protected static final String CMD_LOWER_CUTOFF_FREQUENCY = "fc1";
    protected static final String CMD_UPPER_CUTOFF_FREQUENCY = "fc2";
    protected static final String CMD_ALPHA = "alpha";
    /**
     * filter type, by default the first of FIRConstants.FILTER_TYPES
     */
    protected String m_szFilterType = FIRConstants.FILTER_TYPES[0];
    /**
     * window type, by default the first of FIRConstants.WINDOW_TYPES
     */
    protected String m_szWindowType = FIRConstants.WINDOW_TYPES[0];
    /**
     * filter length, number of coefficients
     */
    protected int m_length = 37;
    /**
     * excess bandwidth range 0-100%
     */
    protected int m_alpha = 0;
    /**
     * sample rate of the input data
     */
    protected double m_sampleRate = 10e6;
    /**
     * lower cut-off frequency specification
     */
    protected double m_fc1 = 1.25e6;
    /**
     * upper cut-off frequency specification
     */
    protected double m_fc2 = 3.75e6;

    /**
     * constructor for the generator
     *
     * @param szFilterType  filter type, should be one of the FIRConstants.FILTER_TYPES
     * @param szWindowType  window type, should be one one of the FIRConstants.WINDOW_TYPES
     * @param coefficients  n for the filter order (number of coefficients), is valid in the range [3,2046]
     * @param sampleRate    sample rate of input data
     * @param fc1           lower cutoff frequency specification
     * @param fc2           upper cutoff frequency specification
     * @param alpha         excess bandwidth (roll-off factor)
     */
    public CoefficientsGenerator(String szFilterType, String szWindowType, int coefficients, double sampleRate, double fc1, double fc2, int alpha) {
        // No checks happen here; invalid values are only caught when generate() calls validate().
        m_szFilterType = szFilterType;
        m_szWindowType = szWindowType;
        m_length = coefficients;
        m_sampleRate = sampleRate;
        m_fc1 = fc1;
        m_fc2 = fc2;
        m_alpha = alpha;
    }

    public CoefficientsGenerator() {
    }

    public String getFilterType() {
        return m_szFilterType;
    }

    public String getWindowType() {
        return m_szWindowType;
    }

    public int length() {
        return m_length;
    }

    public double getSampleRate() {
        return m_sampleRate;
    }

    public double getLowerCutOffFrequency() {
        return m_fc1;
    }

    public double getUpperCutOffFrequency() {
        return m_fc2;
    }

    public int getAlpha() {
        return m_alpha;
    }

    /**
     * this command will generate the actual coefficent set, its functionality is
     * best documented in the fragments shown below.
     *
     * @return an array of normalized coefficients (between a range of -1.0 to 1.0
     */
    public float[] generate() throws Exception {

        // first validates the input
        validate();

        // generates the coefficients in normalized range
        float[] coefficients = new float[length()];

        // first creates a frequency response with W = 2 * PI / NFFT
        double W = 2.0 * Math.PI / DFT.POINTS;
        // A delay of (N-1)/2 samples gives linear phase, for example 18 for the default 37 taps.
        // Each bin i starts as exp(-j*W*delay*i), unit magnitude, before any band is cleared.
        double delay = ((double) (length() - 1)) / (2.0);
        double delay_frequency_real[] = new double[DFT.POINTS];
        double delay_frequency_imag[] = new double[DFT.POINTS];

        for (int i = 0; i < DFT.POINTS; i++) {
            delay_frequency_real[i] = Math.cos(W * delay * ((double) i));
            delay_frequency_imag[i] = (-1.0) * Math.sin(W * delay * ((double) i));
        }

        // scale the cutoff frequencies to DFT bin indices
        double stop_frequency_one = (getLowerCutOffFrequency() / getSampleRate()) * DFT.POINTS;
        // Cutoffs become bin positions out of 2048 in proportion to the sample rate, for example
        // 1.25e6/10e6*2048 = 256 and 3.75e6/10e6*2048 = 768 with the defaults.
        double stop_frequency_two = (getUpperCutOffFrequency() / getSampleRate()) * DFT.POINTS;

        // now update the H(0..2N) with the calculated stop frequencies
        if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[0])) {
            // Low pass input signal

            for (int i = ((int) stop_frequency_one); i < (DFT.POINTS - (int) stop_frequency_one); i++) {
                // Low pass clears bins from fc1 up to its mirror 2048-fc1, for example bins
                // 256..1791 with the defaults, and keeps 0..255 and 1792..2047.
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
        } else if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[1])) {
            // high pass input signal

            for (int i = 0; i < (stop_frequency_one); i++) {
                // High pass clears the bins below fc1 and their mirror at the top of the spectrum,
                // for example 0..255 and 1792..2047 with the defaults.
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
            for (int i = (DFT.POINTS - (int) stop_frequency_one); i < DFT.POINTS; i++) {
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
        } else if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[2])) {
            // band pass input signal

            for (int i = 0; i < (int) stop_frequency_one; i++) {
                // Band pass keeps only fc1..fc2 and its mirror. With the defaults, bins 0..255,
                // 768..1279 and 1792..2047 are cleared, which leaves 256..767 and 1280..1791.
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
            for (int i = (int) stop_frequency_two; i < (DFT.POINTS - (int) stop_frequency_two); i++) {
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
            for (int i = (DFT.POINTS - (int) stop_frequency_one); i < DFT.POINTS; i++) {
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
        } else if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[3])) {
            // BandReject signal

            for (int i = (int) stop_frequency_one; i < (int) stop_frequency_two; i++) {
                // Band reject clears fc1 up to fc2 and the mirrored range, for example 256..767
                // and 1280..1792 inclusive with the defaults.
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
            for (int i = (DFT.POINTS - (int) stop_frequency_two); i <= (DFT.POINTS - (int) stop_frequency_one); i++) {
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;
            }
        } else if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[4]) ||
                getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[5])) {


            double alpha = ((double) getAlpha()) / 100.0;                       //convert to a fraction 
            double Tx = 1 / getLowerCutOffFrequency();                              //symbol rate = lower cutoff frequency
            // With the defaults, Tx is 8e-7 and Tsym is 8e-7*10e6/2 = 4.
            double Tsym = Tx * getSampleRate() / 2.0;                           //normalize to sampling rate  
            double Wc = (1.0) / Tsym * DFT.POINTS;               //half mirrored in 1/2T...2/T region

            //fill in ones for frequency ranges:  0 - (1-a)*Wc
            stop_frequency_one = Math.floor(((1 - alpha) / (2 * Tsym)) * DFT.POINTS + .5);
            // The roll-off band runs from (1-alpha) to (1+alpha) times 2048/(2*Tsym), rounded to
            // the nearest bin; Tsym 4 and alpha 0.25 give bins 192 and 320.
            stop_frequency_two = Math.floor(((1 + alpha) / (2 * Tsym)) * DFT.POINTS + .5);

            //clear to zeros from a*Wc to (2048-a)*Wc 
            for (int i = (int) stop_frequency_two; i <= (DFT.POINTS - (int) stop_frequency_two); i++) {
                // Everything from stop_frequency_two to its mirror is cleared, for example bins
                // 320..1728 inclusive in the case above. Bins below stop_frequency_one keep unit
                // magnitude.
                delay_frequency_real[i] = 0.0;
                delay_frequency_imag[i] = 0.0;

            }

            //HIGHPASS TO RAISE COSINE ROLLOFF FILTER...converts from ones to a raise cosine rolloff
            double constant_a = 0;
            // With alpha 0 the two stop bins are equal, so the shaping loop runs zero times and
            // constant_a stays 0 instead of becoming infinite.
            if (alpha > 0)
                constant_a = (Math.PI) / (2 * alpha);
            for (int i = (int) stop_frequency_one; i < (int) stop_frequency_two; i++) {
                // This is the bin frequency over fc1. With the defaults it is i/256, so fc1 sits
                // at 1.0, where the sine term is 0 and the shape is 0.5.
                double constant_b = (double) i * getSampleRate() / DFT.POINTS / getLowerCutOffFrequency();
                double sin_term = constant_a * (constant_b - 1);
                // The shape falls from 1 at the lower stop to 0 at the upper one. Alpha 0.25 gives
                // constant_a = 2*pi, so bin 192 yields sin(-pi/2) = -1 and shape 1. Root raised
                // cosine takes the square root, so the midpoint becomes about 0.707.
                double shape = 0.5 * (1 - Math.sin(sin_term));
                if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[5]))
                    shape = Math.sqrt(shape);

                delay_frequency_real[i] = delay_frequency_real[i] * shape;
                delay_frequency_imag[i] = delay_frequency_imag[i] * shape;
                // Bin 2048-i-1 is scaled by the same factor so the upper half mirrors the lower;
                // for example, i=192 scales bin 1855.
                delay_frequency_real[DFT.POINTS - i - 1] = delay_frequency_real[DFT.POINTS - i - 1] * shape;
                delay_frequency_imag[DFT.POINTS - i - 1] = delay_frequency_imag[DFT.POINTS - i - 1] * shape;
            }

        }

        // for even length filter, negate the upper half of the spectrum
        if ((length() % 2) == 0) {
            // For even N the delay is a half-integer, for example 17.5 for 36 taps, so the phase
            // of bins 1024..2047 is off by pi from their negative frequencies. Before the inverse
            // transform those bins are sign-flipped; odd lengths skip this step.
            for (int i = (DFT.POINTS / 2); i < DFT.POINTS; i++) {
                delay_frequency_real[i] = (-1.0) * delay_frequency_real[i];
                delay_frequency_imag[i] = (-1.0) * delay_frequency_imag[i];
            }
        }

        // create the DFT object and pass the input data
        DFT idft = new DFT();
        // All 2048 bins go to DFT, but only the first length() real outputs are read back below.
        for (int i = 0; i < DFT.POINTS; i++) {
            idft.setInputData(i, delay_frequency_real[i], delay_frequency_imag[i]);
        }

        // perform the in place IDFT using the length of the filter
        idft.doLimitedIDFT(length());

        // re-arrange output data to obtain the coefficient set
        for (int i = 0; i < length(); i++) {
            coefficients[i] = (float) (idft.getRealValue(i));
        }

        // for symmetrical filters, we should perform a smoothing operation to overcome the round off errors
        for (int i = 0; i < length(); i++) {
            // Each tap is averaged with its mirror so the result is exactly symmetric; 0.10 and
            // 0.12 both become 0.11. Each pair is visited twice, but the second pass averages two
            // equal values and changes nothing. The middle tap of an odd length averages with
            // itself.
            double mean = (((double) coefficients[i]) + ((double) coefficients[length() - 1 - i])) / 2.0;
            coefficients[i] = (float) mean;
            coefficients[length() - 1 - i] = (float) mean;
        }

        // match the desired window and apply to the coefficients
        double[] window = new double[DFT.POINTS];
        double W_inner;
        if (getWindowType().equalsIgnoreCase(FIRConstants.WINDOW_TYPES[1])) {
            // Hamming Window
            W_inner = 2.0 * Math.PI / ((double) (length() - 1));
            for (int i = 0; i < DFT.POINTS; i++) {
                window[i] = 0.54 - 0.46 * Math.cos(W_inner * ((double) i));
            }
        } else if (getWindowType().equalsIgnoreCase(FIRConstants.WINDOW_TYPES[2])) {
            // Hanning Window
            W_inner = 2.0 * Math.PI / ((double) (length() + 1));
            for (int i = 0; i < DFT.POINTS; i++) {
                window[i] = 0.5 * (1.0 - Math.cos(W_inner * ((double) (i + 1))));
            }
        } else
            if (getWindowType().equalsIgnoreCase(FIRConstants.WINDOW_TYPES[3])) {
                // BlackMan Window
                W_inner = (2.0 * Math.PI / ((double) (length() - 1)));
                for (int i = 0; i < length(); i++) {
                    window[i] = 0.42 - 0.5 * Math.cos(W_inner * (double) i) +
                            0.08 * Math.cos(2.0 * W_inner * (double) i);
                }
            } else
                // default of the Rectangular Window
                return coefficients;

        // apply the window
        for (int i = 0; i < length(); i++) {
            coefficients[i] = (float) (coefficients[i] * window[i]);
        }

        return coefficients;
    }

    /**
     * string representation of the coefficient set generator
     */
    public String toString() {
        // Field values separated by spaces; equals compares these strings, so two generators are
        // equal only when every field prints the same, with doubles in Double.toString form.
        return getFilterType() + " " + getWindowType() + " " + length() + " " + getSampleRate() + " " + getLowerCutOffFrequency() + " " + getUpperCutOffFrequency() + " " + getAlpha();
    }

    /**
     * checks if the passed in object is identical to this instance
     *
     * @param obj object to compare
     * @return true passed in object is identical
     */
    public boolean equals(Object obj) {
        if (obj instanceof CoefficientsGenerator)
            return toString().equals(obj.toString());

        return false;
    }

    /**
     * validates all of the input for this generator
     */
    protected void validate() throws Exception {

        // Checks run in order and stop at the first failure: filter type, window type, length
        // 3..2046, sample rate, fc1, then the fc2 and alpha rules for the type.
        if (!isInRange(getFilterType(), FIRConstants.FILTER_TYPES))
            FIRException.throwException("Invalid Filter Type",
                    "Supports \"Low Pass\", \"High Pass\", \"Band Pass\", \"Band Reject\", \"Raised Cosine\", \"Root Raised Cosine\" filter types.");

        if (!isInRange(getWindowType(), FIRConstants.WINDOW_TYPES))
            FIRException.throwException("Invalid Window Type",
                    "Supports \"Rectangular\", \"Hamming\", \"Hanning\", \"Blackman\" window types.");

        if (length() < 3 || length() > 2046)
            FIRException.throwException("Invalid Number of Coefficients",
                    "The number of coefficients should be an integer between 3 and 2046");

        // validate the generator input
        double sampleRate = getSampleRate();
        // The negated comparisons !(x > 0.0) below also reject NaN, since any comparison with NaN
        // is false.
        double fc1 = getLowerCutOffFrequency();
        double fc2 = getUpperCutOffFrequency();

        // validate sample rate
        if (!(sampleRate > 0.0))
            FIRException.throwException("Invalid Sample Rate",
                    "The sample rate must be a positive real value less than 1.0E15.");


        // validates cutoff frequencies for all cases
        if (!(fc1 > 0.0))
            FIRException.throwException("Invalid Cutoff Frequency",
                    "The cutoff frequency must be a positive real value that is less than 1/2 of the sample rate");

        // With a 10e6 sample rate, for example, fc1 must be below 5e6, and 5e6 itself is rejected.
        if (fc1 >= (sampleRate / 2.0))
            FIRException.throwException("Invalid Cutoff Frequency",
                    "The cutoff frequency must be a positive real value that is less than 1/2 of the sample rate");

        // validate relation of fc1 and fc2
        if (getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[2]) ||
                getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[3])) {
            // fc2 is checked only for band pass and band reject, the only types whose bins use it.
            // It must also be below half the sample rate and above fc1.
            if (!(fc2 > 0.0))
                FIRException.throwException("Invalid Cutoff Frequency",
                        "The cutoff frequency must be a positive real value that is less than 1/2 of the sample rate");

            if (fc2 >= (sampleRate / 2.0))
                FIRException.throwException("Invalid Cutoff Frequency",
                        "The cutoff frequency must be a positive real value that is less than 1/2 of the sample rate");

            if (fc1 >= fc2)
                FIRException.throwException("Upper / Lower Cutoff Frequency Relation",
                        "The upper cutoff frequency must be greater than the lower cutoff frequency.");
        }

        //validate excess bandwidth range
        if ((getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[4]) ||
                getFilterType().equalsIgnoreCase(FIRConstants.FILTER_TYPES[5])) &&
                (getAlpha() < 0 || getAlpha() > 100))

            FIRException.throwException("Invalid Excess Bandwidth",
                    "Supports excess bandwidth between 0-100%");
    }

    /**
     * Case-insensitive membership test. A null value never matches because equalsIgnoreCase(null)
     * is false, so a null setting fails validation.
     */
    protected boolean isInRange(String szValue, String[] range) {
        for (int i = 0; i < range.length; i++) {
            if (range[i].equalsIgnoreCase(szValue))
                return true;
        }

        return false;
    }

    /**
     * parses the command-line options and prints the generated coefficients
     */
    public static void main(String args[]) throws Exception {
        // Starts from the field defaults; only options given on the command line overwrite them.
        CoefficientsGenerator gen = new CoefficientsGenerator();

        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Each option has the form -name:value, and substring skips the dash and the colon, so
            // "-coefficients:63" yields "63". Unknown arguments are ignored, and a repeated option
            // keeps its last value.
            if (arg.startsWith("-" + CMD_FILTER_TYPE + ":")) {
                gen.m_szFilterType = arg.substring(CMD_FILTER_TYPE.length() + 2);
            } else if (arg.startsWith("-" + CMD_WINDOW_TYPE + ":")) {
                gen.m_szWindowType = arg.substring(CMD_WINDOW_TYPE.length() + 2);
            } else if (arg.startsWith("-" + CMD_NUMBER_OF_COEFFICIENTS + ":")) {
                // A non-numeric value throws NumberFormatException out of main.
                gen.m_length = Integer.parseInt(arg.substring(CMD_NUMBER_OF_COEFFICIENTS.length() + 2));
            } else if (arg.startsWith("-" + CMD_SAMPLE_RATE + ":")) {
                gen.m_sampleRate = Double.parseDouble(arg.substring(CMD_SAMPLE_RATE.length() + 2));
            } else if (arg.startsWith("-" + CMD_LOWER_CUTOFF_FREQUENCY + ":")) {
                gen.m_fc1 = Double.parseDouble(arg.substring(CMD_LOWER_CUTOFF_FREQUENCY.length() + 2));
            } else if (arg.startsWith("-" + CMD_UPPER_CUTOFF_FREQUENCY + ":")) {
                gen.m_fc2 = Double.parseDouble(arg.substring(CMD_UPPER_CUTOFF_FREQUENCY.length() + 2));
            } else if (arg.startsWith("-" + CMD_ALPHA + ":")) {
                gen.m_alpha = Integer.parseInt(arg.substring(CMD_ALPHA.length() + 2));
            }


        }//for
        String title = gen.getFilterType() + " "
                + gen.getWindowType() + " "
                + gen.length() + " "
                + gen.getSampleRate() + " "
                + gen.getLowerCutOffFrequency() + " "
                + gen.getUpperCutOffFrequency() + " "
                + gen.getAlpha();


        // Invalid settings raise the validation exception from generate before anything is
        // printed; otherwise each coefficient is printed on its own line.
        float coefficients[] = gen.generate();

        for (int i = 0; i < coefficients.length; i++) {
            System.out.println("" + coefficients[i]);
        }
    }
}//class CoefficientsGenerator
