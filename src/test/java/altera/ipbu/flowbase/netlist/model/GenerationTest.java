/*
 * Generates design files through the module's HDL generator, the way the design tool calls it, and
 * through the wizard's generate. It then checks the files written: templates, parameter and
 * coefficient tables, and for multi-cycle rates the coefficient banks as hex files whose records
 * are checked byte by byte. The failure tests check that a generator error, a failing netlister
 * and the advanced multi-cycle structure each end generation with an exception. Each test gets a
 * new wizard and model over stubs/bin and its own temporary project folder.
 */
package altera.ipbu.flowbase.netlist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import altera.ipbu.fir_compiler.FIRWizard;

import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.altera.megawizard2.utilities.IModuleGenerateFromIPTB;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Design files through the module's generator, as the design tool asks for it, and through Finish. */
public class GenerationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FIRWizard wizard;
    private FIRModelClass model;

    @Before
    public void start() throws Exception {
        wizard = new FIRWizard(new File("stubs/bin"));
        model = wizard.getModel();
    }

    /**
     * Takes name and value pairs and writes each value through the model's private property; an
     * odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private void set(String... namesAndValues) throws Exception {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            ((WriteablePropertyInterface) model.getPrivate(namesAndValues[i])).setValue(namesAndValues[i + 1]);
        }
    }

    /**
     * Generates a multi-cycle filter of the given rate over a low-pass set cut at a quarter of the
     * sample rate, after checking the top level it picks; its core wrapper must be written.
     */
    private File generateMultiCycle(String rate, int taps, Class<? extends TopLevel> topLevel) throws Exception {
        // A cut-off of 12000 at a 48000 rate is a quarter of the sample rate. The parameters set
        // next choose the structure, rate and storage that decide which top level is checked.
        wizard.editActiveSet(new CoefficientsGenerator("Low Pass", "Hamming", taps, 48000, 12000, 0, 0));
        set("structure", "Variable/Fixed Coefficient : Multi-Cycle", "filter_rate", rate, "data_storage", "M4K",
                "coefficient_storage", "M4K", "clocks_to_compute", "2", "coefficients_reload", "false",
                "coefficient_bit_width", "8");
        // The top level is chosen from the parameters, so checking it before generating shows
        // which generator the files come from.
        assertTrue(topLevel.isInstance(model.module.getCurrentTopLevel()));
        File project = generateThroughTheModule();
        assertTrue(new File(project, "fir_filter_core.vhd").length() > 0);
        return project;
    }

    private File generateThroughTheModule() throws Exception {
        File project = folder.newFolder("project");
        IModuleGenerateHDL generator = model.module.getExtension(IModuleGenerateHDL.class);
        // The HDL generator is also the host-facing object, so the project, library, core and root
        // folders are set on it before generating.
        IModuleGenerateFromIPTB host = (IModuleGenerateFromIPTB) generator;
        host.setQuartusProject(project);
        host.setLibdir(new File("stubs"));
        host.setCoredir(new File("stubs/bin"));
        host.setQuartusRootdir(new File("stubs/bin"));
        // Files are named from project/fir_filter, which is why the tests look for
        // fir_filter-prefixed names in the project folder.
        generator.setDestinationPaths(null, new File(project, "fir_filter"));
        generator.setGenerationLanguage(IModuleGenerateHDL.HDLLanguage.VHDL);
        // generation_result is static and shared across tests; clearing it first keeps an earlier
        // test's success from passing this one.
        TopLevel.generation_result = false;
        generator.generateHDL("fir_filter", null, null);
        assertTrue(TopLevel.generation_result);
        return project;
    }

    /** Each record's bytes, checksum included, sum to zero modulo 256, and the file ends with the end record. */
    private static int[] hexValues(File file) throws Exception {
        // The last line must be the end record; every line before it is a data record, so there
        // are size − 1 values.
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(":00000001FF", lines.get(lines.size() - 1));
        int[] values = new int[lines.size() - 1];
        for (int i = 0; i < values.length; i++) {
            String line = lines.get(i);
            int sum = 0;
            // Starts at 1 to skip the colon, then adds each two-digit hex byte. For :01000000 7F
            // 80, the bytes 01+00+00+00+7F+80 = 0x100 give 0 after & 0xff.
            for (int j = 1; j < line.length(); j += 2) {
                sum += Integer.parseInt(line.substring(j, j + 2), 16);
            }
            assertEquals(line, 0, sum & 0xff);
            // Characters 3 to 6 are the record's address, which must equal its index; characters 9
            // and 10 are its first data byte, cast to byte so that FF reads as −1.
            assertEquals(i, Integer.parseInt(line.substring(3, 7), 16));
            values[i] = (byte) Integer.parseInt(line.substring(9, 11), 16);
        }
        return values;
    }

    @Test
    public void singleRateFilterGetsTemplatesParameterAndCoefficientFiles() throws Exception {
        File project = generateThroughTheModule();
        for (String name : new String[] {"tb_fir_filter.vhd", "fir_filter_ast.vhd", "fir_filter_msim.tcl",
                "fir_filter_input.txt", "fir_filter_nativelink.tcl", "fir_filter_st.v"}) {
            assertTrue(name, new File(project, name).length() > 0);
        }
        String parameters = new String(Files.readAllBytes(new File(project, "fir_filter_silent_param.txt").toPath()));
        // The parameter file must mention the module's input width. The integer table has one line
        // per tap, and its middle line must equal the middle fixed value.
        assertTrue(parameters.contains(model.module.getValueString("input_bit_width")));
        List<String> table = Files.readAllLines(new File(project, "fir_filter_coef_int.txt").toPath());
        FloatingCoefficientSet set = (FloatingCoefficientSet) model.getCoefficientManager().getActiveSet();
        assertEquals(set.length(), table.size());
        assertEquals("" + set.getFixedValue(set.length() / 2), table.get(set.length() / 2).trim());
        String wrapper = new String(Files.readAllBytes(new File(project, "fir_filter_ast.vhd").toPath()));
        assertTrue(wrapper.contains("fir_filter"));
    }

    @Test
    public void decimatingHalfBandWritesItsCoefficientBanksAsHexFiles() throws Exception {
        File project = generateMultiCycle("Decimation", 11, TopLevel_DecimationHalfBand.class);
        // Only the first bank is read, and its largest value must equal the largest fixed value of
        // the whole set; coefficient_bit_width is 8, matching the single signed byte each record
        // gives back.
        int[] bank = hexValues(new File(project, "fir_filter_coef__1.hex"));
        FloatingCoefficientSet set = (FloatingCoefficientSet) model.getCoefficientManager().getActiveSet();
        // Both maxima start at 0, so a set with no positive values would compare 0 with 0.
        int expectedMax = 0;
        int max = 0;
        for (int i = 0; i < set.length(); i++) {
            expectedMax = Math.max(expectedMax, set.getFixedValue(i));
        }
        for (int value : bank) {
            max = Math.max(max, value);
        }
        assertEquals(expectedMax, max);
    }

    @Test
    public void interpolatingMultiCycleFilterWritesOneHexFilePerBank() throws Exception {
        File project = generateMultiCycle("Interpolation", 13, TopLevel_InterpolationSymetric.class);
        // The interpolating 13-tap filter must write two well-formed bank files; hexValues does
        // the checking.
        hexValues(new File(project, "fir_filter_coef__1.hex"));
        hexValues(new File(project, "fir_filter_coef__2.hex"));
    }

    @Test
    public void aFailedGeneratorIsReported() throws Exception {
        // A plain file in place of the project folder makes the generator fail, and the top level
        // must keep the exception.
        File notAFolder = folder.newFile("project");
        try {
            wizard.generate(notAFolder, "fir_filter");
            fail("generation into a file succeeded");
        } catch (Exception e) {
            assertTrue(model.module.getCurrentTopLevel().generation_exception != null);
        }
    }

    @Test
    public void aFailedNetlisterIsReported() throws Exception {
        File bin = folder.newFolder("bin");
        // A netlister that only exits with 1 must turn into the FIR Compiler Netlister Failed
        // message.
        File program = new File(bin, "netlist_writer.exe");
        Files.write(program.toPath(), "#!/bin/sh\nexit 1\n".getBytes());
        program.setExecutable(true);
        try {
            new FIRWizard(bin).generate(folder.newFolder("project"), "fir_filter");
            fail("a failed netlister was reported as success");
        } catch (Exception e) {
            assertEquals("FIR Compiler Netlister Failed", e.getMessage());
        }
    }

    @Test
    public void advancedMultiCycleStopsAtItsUnlockCheck() throws Exception {
        set("structure", "Variable/Fixed Coefficient : Multi-Cycle (Advanced)");
        // The advanced structure selects the Aion top level, whose generation stops with MCV
        // advanced not allowed before any testbench is written.
        assertTrue(model.module.getCurrentTopLevel() instanceof TopLevel_Aion);
        File project = folder.newFolder("project");
        try {
            wizard.generate(project, "fir_filter");
            fail("advanced multi-cycle generated without its unlock");
        } catch (Exception e) {
            assertEquals("MCV advanced not allowed", e.getMessage());
        }
        assertTrue(!new File(project, "tb_fir_filter.vhd").exists());
    }
}
