/*
 * A 2048-point discrete Fourier transform of which only the first n inputs (forward) or outputs
 * (inverse) are used, as a filter of n taps needs.
 */
package altera.ipbu.flowbase.netlist.model;

public class DFT {
    public static final int POINTS = 2048;

    private double[] inReal = new double[POINTS];
    private double[] inImag = new double[POINTS];
    private double[] outReal = new double[POINTS];
    private double[] outImag = new double[POINTS];

    public void initialize(float[] data) {
        for (int i = 0; i < POINTS; i++) {
            setInputData(i, i < data.length ? data[i] : 0.0, 0.0);
        }
    }

    public void setInputData(int index, double real, double imag) {
        inReal[index] = real;
        inImag[index] = imag;
    }

    /** All 2048 bins from the first n inputs. */
    public void doLimitedDFT(int n) {
        for (int k = 0; k < POINTS; k++) {
            double re = 0, im = 0;
            for (int t = 0; t < n; t++) {
                double angle = -2 * Math.PI * ((long) k * t % POINTS) / POINTS;
                re += inReal[t] * Math.cos(angle) - inImag[t] * Math.sin(angle);
                im += inReal[t] * Math.sin(angle) + inImag[t] * Math.cos(angle);
            }
            outReal[k] = re;
            outImag[k] = im;
        }
    }

    /** The first n outputs of the inverse transform of all 2048 bins. */
    public void doLimitedIDFT(int n) {
        for (int t = 0; t < n; t++) {
            double re = 0, im = 0;
            for (int k = 0; k < POINTS; k++) {
                double angle = 2 * Math.PI * ((long) k * t % POINTS) / POINTS;
                re += inReal[k] * Math.cos(angle) - inImag[k] * Math.sin(angle);
                im += inReal[k] * Math.sin(angle) + inImag[k] * Math.cos(angle);
            }
            outReal[t] = re / POINTS;
            outImag[t] = im / POINTS;
        }
    }

    public double getRealValue(int index) {
        return outReal[index];
    }

    /** The gain of a bin in decibels. */
    public double getGain(int index) {
        return 20 * Math.log10(Math.max(Math.hypot(outReal[index], outImag[index]), 1e-12));
    }

    /** The largest gain among the bins from 0 up to half the points, in decibels. */
    public double getMaxGain(int n) {
        double max = getGain(0);
        for (int k = 1; k <= POINTS / 2; k++) {
            max = Math.max(max, getGain(k));
        }
        return max;
    }
}
