/*
 * The start of the FIR compiler outside its design tool. It does the host's part: creates the
 * catalog entry, gets its module, builds the wizard's model around it and opens the wizard's
 * pages in one window. It is also the pages' global action listener: the coefficient-set buttons,
 * the scaling factor's Apply and the flow control dialog go through CoefficientSetManager and the
 * model, so every page follows. Finish generates the design files into a chosen folder through
 * NetlistGeneratorPlugin and the module's generator.
 */
package altera.ipbu.fir_compiler;

import altera.ipbu.fir_compiler.panels.ArchitectureSpecificationPanel;
import altera.ipbu.fir_compiler.panels.CoefficientSpecificationPanel;
import altera.ipbu.fir_compiler.panels.FlowControlDialog;
import altera.ipbu.flowbase.flowmanager.FlowManager;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivateSection;
import altera.ipbu.flowbase.netlist.model.BlankCoefficientSet;
import altera.ipbu.flowbase.netlist.model.CoefficientSet;
import altera.ipbu.flowbase.netlist.model.CoefficientsGenerator;
import altera.ipbu.flowbase.netlist.model.FIRElementClass;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.FIRModule;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ImportedFloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.NativeCoefficientsGenerator;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues;
import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues.EToolContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * It listens both to its own two buttons and to the pages it hands itself to, and tells the two
 * sources apart only by action command text.
 */
public class FIRWizard implements ActionListener {
    /**
     * A JButton's action command defaults to its text, so these labels are also the commands
     * actionPerformed compares against.
     */
    static final String FLOW_CONTROL = "Flow Control...";
    static final String FINISH = "Finish";

    private final FIRModelClass m_model;
    /**
     * The same folder feeds the native coefficients generator and the FlowManager built in
     * generate.
     */
    private final File m_coreDir;
    /**
     * m_frame and m_coefficientPanel stay null until open runs. The scaling-factor branch of
     * actionPerformed needs m_coefficientPanel, so open must come first.
     */
    private JFrame m_frame;
    private CoefficientSpecificationPanel m_coefficientPanel;

    /** Creates the catalog entry's module and the model around it; netlist_writer is in coreDir. */
    public FIRWizard(File coreDir) throws Exception {
        m_coreDir = coreDir;
        FIRModule module = new FIRElementClass().newInstance();
        // The module gets its initial parameter values for the MEGAWIZARD context before the model
        // is built on it.
        module.getExtension(IModuleSetInitialParameterValues.class).setInitialParameterValues(EToolContext.MEGAWIZARD);
        m_model = new FIRModelClass(module, coreDir);
    }

    public FIRModelClass getModel() {
        return m_model;
    }

    /** Opens the wizard's pages in one window. */
    public void open() throws Exception {
        // Kept in a field because the scaling-factor branch reads its text and resets it on a
        // refused value.
        m_coefficientPanel = new CoefficientSpecificationPanel(this, m_model);
        JTabbedPane pages = new JTabbedPane();
        pages.add("Coefficients", m_coefficientPanel);
        pages.add("Architecture", new ArchitectureSpecificationPanel(this, m_model));
        JPanel buttons = new JPanel();
        for (String command : new String[] {FLOW_CONTROL, FINISH}) {
            JButton button = new JButton(command);
            button.addActionListener(this);
            buttons.add(button);
        }
        m_frame = new JFrame("FIR Compiler");
        // Closing the window disposes it instead of ending the process.
        m_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        m_frame.getContentPane().add(pages, BorderLayout.CENTER);
        m_frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        m_frame.setSize(1000, 760);
        m_frame.setVisible(true);
    }

    public void actionPerformed(ActionEvent ae) {
        String command = ae.getActionCommand();
        try {
            if (command.equals(FIRConstants.COEFF_BUTTON_LIST[0])) {
                // Passing null leaves the design form at its defaults; a cancelled form returns
                // null and nothing is added.
                CoefficientsGenerator generator = askDesign(null);
                if (generator != null) {
                    addDesignedSet(generator);
                }
            } else if (command.equals(FIRConstants.COEFF_BUTTON_LIST[1])) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showOpenDialog(m_frame) == JFileChooser.APPROVE_OPTION) {
                    importSet(chooser.getSelectedFile());
                }
            } else if (command.equals(FIRConstants.COEFF_BUTTON_LIST[2])) {
                // The length is suggested as 37. Text that is not a whole number makes parseInt
                // throw, which the catch below shows in an "Error" dialog.
                String length = JOptionPane.showInputDialog(m_frame, "Number of coefficients", "37");
                if (length != null) {
                    addBlankSet(Integer.parseInt(length.trim()));
                }
            } else if (command.equals(FIRConstants.COEFF_BUTTON_LIST[3])) {
                CoefficientSet active = m_model.getCoefficientManager().getActiveSet();
                // Editing needs a floating set that kept its generator. For any other active set
                // the button does nothing.
                if (active instanceof FloatingCoefficientSet
                        && ((FloatingCoefficientSet) active).getGenerator() != null) {
                    CoefficientsGenerator generator = askDesign(((FloatingCoefficientSet) active).getGenerator());
                    if (generator != null) {
                        editActiveSet(generator);
                    }
                }
            } else if (command.equals(FIRConstants.COEFF_BUTTON_LIST[4])) {
                m_model.getCoefficientManager().removeSet();
            } else if (command.equals("coefficient_scaling_factor")) {
                // On refusal nothing in the model changes, and the panel's text is put back.
                if (!applyScalingFactor(m_coefficientPanel.getScalingFactor())) {
                    JOptionPane.showMessageDialog(m_frame, "The scaling factor must be a positive number.");
                    m_coefficientPanel.resetScalingFactor();
                }
            } else if (command.equals(FLOW_CONTROL)) {
                new FlowControlDialog(m_frame, m_model);
            } else if (command.equals(FINISH)) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showSaveDialog(m_frame) == JFileChooser.APPROVE_OPTION) {
                    // The message is shown only if generate returns without throwing; otherwise
                    // the catch reports the failure.
                    generate(chooser.getSelectedFile(), "fir_filter");
                    JOptionPane.showMessageDialog(m_frame, "Generated into " + chooser.getSelectedFile());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A FIRException brings its own dialog title; any other exception is titled "Error".
            // Both show the exception's message and are printed to standard error first.
            String title = e instanceof FIRException ? ((FIRException) e).getTitle() : "Error";
            JOptionPane.showMessageDialog(m_frame, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Adds a set designed by the generator and makes it active. */
    public void addDesignedSet(CoefficientsGenerator generator) throws Exception {
        // The coefficients are generated before the set is built, so a failing generator adds
        // nothing.
        m_model.getCoefficientManager().addSet(
                new FloatingCoefficientSet("Floating", generator, generator.generate(), m_model));
    }

    /** Replaces the active set by one designed by the generator. */
    public void editActiveSet(CoefficientsGenerator generator) throws Exception {
        // updateSet takes the place of the active set, whereas addSet in addDesignedSet appends
        // one.
        m_model.getCoefficientManager().updateSet(
                new FloatingCoefficientSet("Floating", generator, generator.generate(), m_model));
    }

    /** Adds the set read from a text file; a file that holds no valid set is refused. */
    public void importSet(File file) throws Exception {
        m_model.getCoefficientManager().addSet(new ImportedFloatingCoefficientSet("Imported", file, null, m_model));
    }

    public void addBlankSet(int length) throws Exception {
        m_model.getCoefficientManager().addSet(new BlankCoefficientSet("Blank", 1, length, m_model));
    }

    /** Applies a manual scaling factor; text that is not a positive number is refused. */
    public boolean applyScalingFactor(String text) throws Exception {
        double factor;
        try {
            // The text is trimmed first, so " 2.5 " gives 2.5, while "abc" returns false without
            // touching the model.
            factor = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // Written as a negated comparison so that NaN is refused too: "NaN" parses, but NaN > 0 is
        // false. Zero and negative values are refused the same way.
        if (!(factor > 0)) {
            return false;
        }
        ((WriteablePropertyInterface) m_model.getPrivate("coefficient_scaling_type")).setValue("Manual");
        ((WriteablePropertyInterface) m_model.getPrivate("coefficient_scaling_factor")).setValue("" + factor);
        // Reached only after the scaling type has become "Manual" and the factor is stored as
        // text, e.g. 2.5 as "2.5".
        return true;
    }

    /** Generates the design files named after netlistTop into projectDir. */
    public NetlistGeneratorPlugin generate(File projectDir, String netlistTop) throws Exception {
        // mkdirs creates the folder and any missing parents; an existing folder is left as it is.
        projectDir.mkdirs();
        // The language is always VHDL here, whatever folder and name are chosen.
        FlowManager flow = new FlowManager(projectDir, m_coreDir, netlistTop, "VHDL");
        NetlistPrivateSection privates = new NetlistPrivateSection();
        // The simgen section turns off MATLAB and testbench output and sets a clock period of
        // "1.0", filed under "simgen_enable".
        NetlistPrivateSection simgen = new NetlistPrivateSection();
        simgen.addPrivate(new NetlistBooleanPrivate("matlab_enable", false));
        simgen.addPrivate(new NetlistBooleanPrivate("testbench_enable", false));
        simgen.addPrivate(new NetlistPrivate("testbench_simulation_clock_period", "1.0"));
        privates.addPluginPrivateSection("simgen_enable", simgen);
        NetlistGeneratorPlugin plugin = new NetlistGeneratorPlugin();
        // The plug-in is initialised with flow, model and privates, then prepared and started, and
        // is returned so the caller can inspect it.
        plugin.initialize(flow, m_model, privates);
        plugin.prepare();
        plugin.start();
        return plugin;
    }

    /** Asks for the design of a set, starting from the given one; null when cancelled. */
    private CoefficientsGenerator askDesign(CoefficientsGenerator from) throws Exception {
        // For a non-editable JComboBox, setSelectedItem ignores values not in its list, so an
        // unknown stored filter or window keeps the first entry.
        JComboBox filterType = new JComboBox(FIRConstants.FILTER_TYPES);
        JComboBox windowType = new JComboBox(FIRConstants.WINDOW_TYPES);
        JTextField length = new JTextField("37");
        JTextField sampleRate = new JTextField("1.0E7");
        // The default cutoffs are one eighth and three eighths of the default sample rate of
        // 1.0E7.
        JTextField fc1 = new JTextField("1250000.0");
        JTextField fc2 = new JTextField("3750000.0");
        JTextField alpha = new JTextField("0");
        if (from != null) {
            filterType.setSelectedItem(from.getFilterType());
            windowType.setSelectedItem(from.getWindowType());
            length.setText("" + from.length());
            sampleRate.setText("" + from.getSampleRate());
            fc1.setText("" + from.getLowerCutOffFrequency());
            fc2.setText("" + from.getUpperCutOffFrequency());
            alpha.setText("" + from.getAlpha());
        }
        // Zero rows means any number of rows; with two columns, each label sits beside its field.
        JPanel form = new JPanel(new GridLayout(0, 2));
        String[] labels = {"Filter Type", "Window Type", "Coefficients", "Sample Rate", "Cutoff Freq", "Cutoff Freq 2",
                "Excess Bandwidth"};
        // This array lines up with labels by position, seven entries each, so both must change
        // together.
        java.awt.Component[] fields = {filterType, windowType, length, sampleRate, fc1, fc2, alpha};
        for (int i = 0; i < labels.length; i++) {
            form.add(new JLabel(labels[i]));
            form.add(fields[i]);
        }
        // Cancel or closing the dialog returns null, and the caller then leaves the sets
        // unchanged.
        if (JOptionPane.showConfirmDialog(m_frame, form, "Coefficient Set Design",
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        String filter = filterType.getSelectedItem().toString();
        String window = windowType.getSelectedItem().toString();
        // A field that does not parse throws NumberFormatException up to actionPerformed. Excess
        // Bandwidth is parsed as a whole number, so "0.5" is refused.
        int taps = Integer.parseInt(length.getText().trim());
        double rate = Double.parseDouble(sampleRate.getText().trim());
        double low = Double.parseDouble(fc1.getText().trim());
        double high = Double.parseDouble(fc2.getText().trim());
        int excess = Integer.parseInt(alpha.getText().trim());
        // The model decides which generator kind is used; only the native one is given the core
        // folder.
        if (m_model.isGeneratorNative()) {
            return new NativeCoefficientsGenerator(m_coreDir, filter, window, taps, rate, low, high, excess);
        }
        return new CoefficientsGenerator(filter, window, taps, rate, low, high, excess);
    }

    /** Opens the wizard; netlist_writer is looked for in the folder the setting fir.coredir names. */
    public static void main(String[] args) throws Exception {
        // With fir.coredir unset the folder is "stubs/bin". invokeAndWait builds the window on the
        // event thread and blocks main until open returns.
        final FIRWizard wizard = new FIRWizard(new File(System.getProperty("fir.coredir", "stubs/bin")));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    wizard.open();
                } catch (Exception e) {
                    // A failing open is only printed, so no window appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
