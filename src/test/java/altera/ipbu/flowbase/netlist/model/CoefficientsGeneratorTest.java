/*
 * Checks the Java coefficient designer through its command-line main, whose printed taps are
 * captured, and the native designer, which runs netlist_writer.exe from a core folder and reads
 * its taps back. The printed designs are checked for symmetry, for the sum each filter type gives
 * at DC, and for single taps worked out by hand.
 */
package altera.ipbu.flowbase.netlist.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import altera.ipbu.fir_compiler.FIRException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** Coefficient design from the command line and from the design dialog's values. */
public class CoefficientsGeneratorTest {
    private static double[] printedTaps(String... args) throws Exception {
        // System.out is swapped for a buffer and restored in finally, so a main that throws still
        // leaves later output on the console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CoefficientsGenerator.main(args);
        } finally {
            System.setOut(out);
        }
        // Taps are whitespace-separated numbers; if main prints nothing, the single empty token
        // makes parseDouble throw NumberFormatException.
        String[] lines = printed.toString().trim().split("\\s+");
        double[] taps = new double[lines.length];
        for (int i = 0; i < lines.length; i++) {
            taps[i] = Double.parseDouble(lines[i]);
        }
        return taps;
    }

    private static double sum(double[] taps) {
        double sum = 0;
        for (double tap : taps) {
            sum += tap;
        }
        return sum;
    }

    private static void assertSymmetric(double[] taps) {
        // Compares tap i with its mirror; the middle tap of an odd length has no pair and is
        // skipped.
        for (int i = 0; i < taps.length / 2; i++) {
            assertEquals(taps[i], taps[taps.length - 1 - i], 1e-6);
        }
    }

    @Test
    public void mainPrintsTheSymmetricLowPassTapsThatSumToItsDcGain() throws Exception {
        // The centre tap of 63 is index 31 and must be 2 × 6000 / 48000 = 0.25. A low-pass sum
        // near 1 is its gain at DC, and the even 36-tap design must keep that gain.
        double[] taps = printedTaps("-filter_type:Low Pass", "-window_type:Hamming", "-coefficients:63",
                "-sample_rate:48000", "-fc1:6000");
        assertEquals(63, taps.length);
        assertSymmetric(taps);
        assertEquals(1.0, sum(taps), 0.02);
        assertEquals(0.25, taps[31], 1e-6);
        double[] even = printedTaps("-filter_type:Low Pass", "-window_type:Hamming", "-coefficients:36",
                "-sample_rate:48000", "-fc1:6000");
        assertEquals(1.0, sum(even), 0.02);
    }

    @Test
    public void highPassAndBandPassSumNearZeroAndTheWindowShapesTheTaps() throws Exception {
        double[] highPass = printedTaps("-filter_type:High Pass", "-window_type:Blackman", "-coefficients:63",
                "-sample_rate:48000", "-fc1:6000");
        assertSymmetric(highPass);
        // High-pass and band-pass designs pass no DC, so their taps sum to about 0.
        assertEquals(0.0, sum(highPass), 0.02);
        double[] bandPass = printedTaps("-filter_type:Band Pass", "-window_type:Hanning", "-coefficients:63",
                "-sample_rate:48000", "-fc1:6000", "-fc2:12000");
        assertSymmetric(bandPass);
        assertEquals(0.0, sum(bandPass), 0.02);
        double[] rectangular = printedTaps("-filter_type:Low Pass", "-window_type:Rectangular", "-coefficients:11",
                "-sample_rate:48000", "-fc1:6000");
        double[] hamming = printedTaps("-filter_type:Low Pass", "-window_type:Hamming", "-coefficients:11",
                "-sample_rate:48000", "-fc1:6000");
        // Index 4 of 11 taps is one step from the centre at 5. With no window it is sin(π/4)/π ≈
        // 0.2251, and the Hamming weight one step out of ten is 0.54 + 0.46 cos(2π/10), the
        // cos(π/5) term.
        assertEquals(0.2251, rectangular[4], 1e-4);
        assertEquals(0.2251 * (0.54 + 0.46 * Math.cos(Math.PI / 5)), hamming[4], 1e-4);
    }

    @Test
    public void aBadOptionIsReported() throws Exception {
        try {
            // A non-number option value surfaces as NumberFormatException, and a 30000 cut-off,
            // above half of 48000, raises FIRException titled Invalid Cutoff Frequency.
            printedTaps("-coefficients:many");
            fail("a non-number was taken");
        } catch (NumberFormatException e) {
            // reported as main reports it
        }
        try {
            printedTaps("-sample_rate:48000", "-fc1:30000");
            fail("a cut-off above half the sample rate was taken");
        } catch (FIRException e) {
            assertEquals("Invalid Cutoff Frequency", e.getTitle());
        }
    }

    @Test
    public void nativeDesignRunsNetlistWriterAndReadsItsTapsBack() throws Exception {
        File core = new File("stubs/bin");
        // A model is built over the same core folder before the native designer runs; the model
        // itself is not kept.
        new FIRModelClass(new FIRElementClass().newInstance(), core);
        float[] designed = new NativeCoefficientsGenerator(core, "Band Reject", "Hanning", 31, 48000, 6000, 12000, 0).generate();
        float[] expected = new CoefficientsGenerator("Band Reject", "Hanning", 31, 48000, 6000, 12000, 0).generate();
        // The native Band Reject design must match the Java one tap for tap, to within 1e-6.
        assertArrayEquals(expected, designed, 1e-6f);
    }

    @Test
    public void nativeDesignReportsTheRuleLogInsteadOfAnEarlierRunsTaps() throws Exception {
        File core = Files.createTempDirectory("core").toFile();
        File program = new File(core, "netlist_writer.exe");
        // The fake netlister writes a rule log whose second line is an error, then exits with 1
        // without writing any taps.
        Files.write(program.toPath(), "#!/bin/sh\nprintf 'log\\nError: no taps\\n' > mcv_fir_rule_log.txt\nexit 1\n".getBytes());
        program.setExecutable(true);
        new FIRModelClass(new FIRElementClass().newInstance(), core);
        NativeCoefficientsGenerator generator = new NativeCoefficientsGenerator(core, "Low Pass", "Hamming", 3, 48000, 6000, 0, 0);
        // A coefficient file from an earlier run is left in the output folder; generate must
        // report the log's error line instead of reading these three stale taps.
        Files.write(new File(generator.getOutputDir(), "mcv_fir_coef.txt").toPath(), "0.5 64\n0.5 64\n0.5 64\n".getBytes());
        try {
            generator.generate();
            fail("an earlier run's taps were taken");
        } catch (Exception e) {
            assertEquals("Error: no taps", e.getMessage());
        }
    }
}
