/*
 * Drives the FIR wizard through its public calls and its Swing window. Each test builds a fresh
 * wizard over stubs/bin, reaches the model and its coefficient set manager, and checks that set
 * edits, scaling, the flow control dialog and generation change the model and the page together.
 * Calls that touch Swing run on the event thread through invokeAndWait, and the clicker thread in
 * flowControl clicks a dialog while the wizard's action is still waiting to return. Every window
 * is disposed after each test, so a window search only finds the current test's frame or dialog.
 */
package altera.ipbu.fir_compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import altera.ipbu.fir_compiler.panels.CoefficientSpecificationPanel;
import altera.ipbu.flowbase.netlist.model.BlankCoefficientSet;
import altera.ipbu.flowbase.netlist.model.CoefficientSetManager;
import altera.ipbu.flowbase.netlist.model.CoefficientsGenerator;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The wizard as the start opens it: its window, the coefficient sets, scaling, flow control and Finish. */
public class FIRWizardTest {
    /**
     * A fresh temporary folder for each test holds imported coefficient files and the generated
     * project, and is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FIRWizard wizard;
    private FIRModelClass model;
    private CoefficientSetManager sets;

    @Before
    public void start() throws Exception {
        // Each test gets its own wizard, so sets added in one test never reach another.
        wizard = new FIRWizard(new File("stubs/bin"));
        model = wizard.getModel();
        sets = model.getCoefficientManager();
    }

    @After
    public void close() {
        // Disposing every window, not just the frame, also closes any dialog a test left open;
        // without it, open and flowControl could pick up a window from an earlier test.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    private JFrame open() throws Exception {
        // wizard.open builds Swing components, so it runs on the event thread; a checked exception
        // is rethrown unchecked, and invokeAndWait hands it back wrapped in
        // InvocationTargetException, failing the test.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    wizard.open();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The first showing JFrame is taken as the wizard's window; close() makes sure it is the
        // only one.
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isShowing()) {
                return (JFrame) window;
            }
        }
        throw new AssertionError("no wizard window");
    }

    /**
     * Depth-first search that returns the first component of the type whose button text equals
     * text, or any component of the type when text is null. A non-null text casts the match to
     * AbstractButton, so text may only be given with a button type; otherwise a ClassCastException
     * is thrown.
     */
    static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match anywhere under parent; the set test nests two calls, so a missing
        // coefficient page there throws NullPointerException.
        return null;
    }

    @Test
    public void startOpensTheWizardWithTheDefaultLowPassSet() throws Exception {
        JFrame frame = open();
        assertEquals("FIR Compiler", frame.getTitle());
        // The coefficient page is part of the opened window, and a new wizard starts with exactly
        // one set, a designed low-pass one.
        assertTrue(find(frame, CoefficientSpecificationPanel.class, null) != null);
        assertEquals(1, sets.size());
        FloatingCoefficientSet set = (FloatingCoefficientSet) sets.getActiveSet();
        assertEquals("Low Pass", set.getGenerator().getFilterType());
    }

    @Test
    public void coefficientSetsAreAddedImportedEditedAndRemovedAndThePageFollows() throws Exception {
        JFrame frame = open();
        // The tab pane is fetched before the sets change, so the test can check that it adds and
        // drops tabs as sets come and go.
        JTabbedPane setTabs = find(find(frame, CoefficientSpecificationPanel.class, null), JTabbedPane.class, null);
        // Each add makes the new set the active one. After the 31-tap design the active length is
        // 31, after the import the middle of the three values is 0.5, and after addBlankSet the
        // active set is blank, giving 4 sets counting the starting one.
        wizard.addDesignedSet(new CoefficientsGenerator("High Pass", "Hamming", 31, 48000, 12000, 0, 0));
        assertEquals(31, sets.getActiveSet().length());
        File file = folder.newFile("set.txt");
        Files.write(file.toPath(), "0.25\n0.5\n0.25\n".getBytes());
        wizard.importSet(file);
        assertEquals(0.5f, ((FloatingCoefficientSet) sets.getActiveSet()).getFloatingValue(1), 0f);
        wizard.addBlankSet(7);
        assertTrue(sets.getActiveSet() instanceof BlankCoefficientSet);
        assertEquals(4, sets.size());
        assertEquals(4, setTabs.getTabCount());

        // The fifth coefficient button label picks the button whose click takes the count from 4
        // to 3 in both the manager and the tabs; the click runs on the event thread.
        final AbstractButton remove = find(frame, AbstractButton.class, FIRConstants.COEFF_BUTTON_LIST[4]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                remove.doClick();
            }
        });
        assertEquals(3, sets.size());
        assertEquals(3, setTabs.getTabCount());

        // A file whose second line is not a number must raise FIRException and add no set, so the
        // count stays at 3.
        File bad = folder.newFile("bad.txt");
        Files.write(bad.toPath(), "0.25\nhalf\n0.25\n".getBytes());
        try {
            wizard.importSet(bad);
            fail("a file with a non-number was imported");
        } catch (FIRException e) {
            assertEquals(3, sets.size());
        }

        // Editing replaces the active set in place: the count stays at 3 while the set's type and
        // length become the new design's Band Pass and 41.
        wizard.editActiveSet(new CoefficientsGenerator("Band Pass", "Blackman", 41, 48000, 6000, 12000, 0));
        assertEquals(3, sets.size());
        assertEquals("Band Pass", ((FloatingCoefficientSet) sets.getActiveSet()).getGenerator().getFilterType());
        assertEquals(41, sets.getActiveSet().length());
    }

    @Test
    public void manualScalingFactorIsAppliedToTheFixedValuesAndANonNumberIsRefused() throws Exception {
        // A non-number and a negative factor are both refused; only the accepted 1000 switches the
        // scaling type to Manual.
        assertFalse(wizard.applyScalingFactor("big"));
        assertFalse(wizard.applyScalingFactor("-2"));
        assertTrue(wizard.applyScalingFactor("1000"));
        assertEquals("Manual", model.getPrivate("coefficient_scaling_type").getValue());
        FloatingCoefficientSet set = (FloatingCoefficientSet) sets.getActiveSet();
        int middle = set.length() / 2;
        // Fixed values are the floating ones times the factor, truncated by the int cast. A tap of
        // 0.2503 gives (int) 250.3 = 250, and its scaled floating value is 250 / 1000 = 0.25,
        // which the next line checks to within 1e-6.
        assertEquals((int) (1000 * set.getFloatingValue(middle)), set.getFixedValue(middle));
        assertEquals(set.getFixedValue(middle) / 1000f, set.getScaledFloatingValue(middle), 1e-6f);
    }

    /** Opens the flow control dialog through the wizard's button, then clicks the given buttons in it. */
    private void flowControl(final String... clicks) throws Exception {
        // Started before the action so it can click while the action is still running on the event
        // thread. It polls every 50 ms and keeps the last showing JDialog it sees; if no dialog
        // ever shows, this loop and the join below never end. An exception here ends only this
        // thread, so join still returns and the test's assertions decide.
        Thread clicker = new Thread() {
            public void run() {
                try {
                    JDialog dialog = null;
                    while (dialog == null) {
                        Thread.sleep(50);
                        for (Window window : Window.getWindows()) {
                            if (window instanceof JDialog && window.isShowing()) {
                                dialog = (JDialog) window;
                            }
                        }
                    }
                    for (String click : clicks) {
                        final AbstractButton button = find(dialog.getContentPane(), AbstractButton.class, click);
                        // Each click goes through the event thread and finishes before the next
                        // button is looked up, so Cancel or Ok comes after the checkbox change.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                button.doClick();
                            }
                        });
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        clicker.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The FLOW_CONTROL command is passed as the action, so the dialog opens through
                // the wizard's own handler.
                wizard.actionPerformed(new ActionEvent(this, 0, FIRWizard.FLOW_CONTROL));
            }
        });
        // Waiting for the clicker makes the clicks finish before the caller reads the model.
        clicker.join();
    }

    @Test
    public void flowControlOkWritesTheChoiceAndCancelLeavesIt() throws Exception {
        open();
        // Ticking the clock enable box and then cancelling leaves flow_control at 0; the same
        // steps ended with Ok write 1 to both the private value and the module parameter.
        flowControl("Add global clock enable pin", "Cancel");
        assertEquals("0", model.getPrivate("flow_control").getValue());
        flowControl("Add global clock enable pin", "Ok");
        assertEquals("1", model.getPrivate("flow_control").getValue());
        assertEquals("1", model.module.getValueString("flow_control"));
    }

    @Test
    public void finishGeneratesTheListedFilesAndTheSummary() throws Exception {
        File project = folder.newFolder("project");
        // generate writes into the project folder under the given entity name and lists the
        // written files in fir_filter_summary.txt.
        NetlistGeneratorPlugin plugin = wizard.generate(project, "fir_filter");
        String summary = new String(Files.readAllBytes(new File(project, "fir_filter_summary.txt").toPath()));
        assertTrue(summary.contains("fir_filter_ast.vhd"));
        for (String name : new String[] {"fir_filter_ast.vhd", "tb_fir_filter.vhd", "fir_filter_msim.tcl",
                "fir_filter_input.txt", "fir_filter_nativelink.tcl", "fir_filter_silent_param.txt",
                "fir_filter_coef_int.txt", "fir_filter_param.txt", "fir_filter_constraints.tcl"}) {
            assertTrue(name, new File(project, name).isFile());
            assertTrue(name, summary.contains(name));
        }
        // The Verilog file must exist, but it is not looked for in the summary.
        assertTrue(new File(project, "fir_filter_st.v").isFile());
        String coefficients = new String(Files.readAllBytes(new File(project, "fir_filter_coef_int.txt").toPath()));
        FloatingCoefficientSet set = (FloatingCoefficientSet) sets.getActiveSet();
        // The integer coefficient file must hold the fixed value of the active set's middle tap.
        assertTrue(coefficients.contains("" + set.getFixedValue(set.length() / 2)));
        assertEquals(project.getPath(), plugin.getFlowManagerInterface().getProjectDirectory());
    }
}
