/*
 * The wizard's model of one FIR filter: a private for each of the module's parameters, plus the
 * coefficient sets ("set_N") that CoefficientSetManager keeps. Every change a view makes is
 * written back to the module, the options that depend on it are brought up to date (ranges,
 * enabled flags, scaling, output width), the module's top level and resource estimate are
 * renewed, and every view is told.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.MessageItem;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.flowmanager.FlowManager;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;

import com.altera.entityinterfaces.IParameterDescriptor;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FIRModelClass extends ModelBaseClass {
    /** The module whose parameters this model shows and sets. */
    public FIRModule module;

    NetlistIntegerPrivate m_i_active_set;
    NetlistIntegerPrivate m_i_clocks_to_compute;
    NetlistIntegerPrivate m_i_filter_factor;
    NetlistPrivate m_s_coefficient_storage;
    NetlistPrivate m_s_filter_rate;

    private final File m_coreDir;
    private final CoefficientSetManager m_coefficientSetManager;
    private final MessageManager m_messageManager = new MessageManager();
    private boolean m_coefficientSetsChanged = true;
    private boolean m_designAssistantEnabled = true;

    /**
     * Builds the privates from the module's current values, reads the coefficient sets and hands
     * the manager to the module, which then picks its top level.
     *
     * @param coreDir the folder that holds netlist_writer
     */
    public FIRModelClass(FIRModule module, File coreDir) throws Exception {
        this.module = module;
        m_coreDir = coreDir;
        for (IParameterDescriptor descriptor : module.getParameterDescriptors()) {
            String name = descriptor.getName();
            String value;
            try {
                value = module.getValueString(name);
            } catch (RuntimeException e) {
                continue;
            }
            if (descriptor.getType() == Boolean.class) {
                addModifyPrivate(new NetlistBooleanPrivate(name, Boolean.parseBoolean(value)));
            } else if (descriptor.getType() == Integer.class) {
                addModifyPrivate(new NetlistIntegerPrivate(name, Integer.parseInt(value)));
            } else {
                addModifyPrivate(new NetlistPrivate(name, value));
            }
        }
        m_i_active_set = (NetlistIntegerPrivate) getPrivate("active_set");
        m_i_clocks_to_compute = (NetlistIntegerPrivate) getPrivate("clocks_to_compute");
        m_i_filter_factor = (NetlistIntegerPrivate) getPrivate("filter_factor");
        m_s_coefficient_storage = getPrivate("coefficient_storage");
        m_s_filter_rate = getPrivate("filter_rate");
        getPrivate("device_family").setRange(new DiscreteRange(FIRConstants.DEVICE_FAMILIES));
        getPrivate("structure").setRange(new DiscreteRange(FIRConstants.STRUCTURES));
        getPrivate("pipeline_level").setRange(new ContinuousRange(1, 3));
        getPrivate("number_of_serial_units").setRange(new ContinuousRange(2, 4));
        getPrivate("coefficient_storage").setRange(new DiscreteRange(FIRConstants.COEFFICIENT_STORAGE_OPTIONS));
        getPrivate("multiplier_storage").setRange(new DiscreteRange(FIRConstants.MULTIPLIER_STORAGE_OPTIONS));
        // Coefficients designed through netlist_writer run it through this flow manager.
        NativeCoefficientsGenerator.OBJBASE = new FlowManager(coreDir, coreDir, "mcv_fir", "VHDL");
        m_coefficientSetManager = new CoefficientSetManager(this);
        module.setCoefficientManager(m_coefficientSetManager);
        m_coefficientSetManager.initialize();
        update();
    }

    public CoefficientSetManager getCoefficientManager() {
        return m_coefficientSetManager;
    }

    public File getCoreDir() {
        return m_coreDir;
    }

    /** Coefficients are designed through netlist_writer when the setting fir.native is true. */
    public boolean isGeneratorNative() {
        return Boolean.getBoolean("fir.native");
    }

    public MessageManager getMessageManager() {
        return m_messageManager;
    }

    /** No design assistant is installed, so conflicts take their first option. */
    public DesignAssistant getDesignAssistant() {
        return null;
    }

    public boolean isDesignAssistantEnabled() {
        return m_designAssistantEnabled;
    }

    public void enableDesignAssistant() {
        m_designAssistantEnabled = true;
    }

    public void disableDesignAssistant() {
        m_designAssistantEnabled = false;
    }

    public void setCoefficientSetsChangedFlag() {
        m_coefficientSetsChanged = true;
    }

    public boolean hasCoefficientSetsChanged() {
        return m_coefficientSetsChanged;
    }

    /** 0 for a screen under 1280 pixels wide or none, 1 up to 1600, 2 above. */
    public int getScreenResolutionIndex() {
        if (GraphicsEnvironment.isHeadless()) {
            return 0;
        }
        int width = Toolkit.getDefaultToolkit().getScreenSize().width;
        return width < 1280 ? 0 : width <= 1600 ? 1 : 2;
    }

    /** Picks the module's top level for the current settings. */
    public void createTopLevel() {
        module.updateTopLevel();
    }

    public void addModifyPrivate(NetlistPrivate p) {
        super.addModifyPrivate(p);
        writeToModule(p.getName());
    }

    public void privateChanged(NetlistPrivate p) throws Exception {
        writeToModule(p.getName());
        if (p.getName().equals("filter_rate") || p.getName().equals("filter_factor")
                || p.getName().startsWith("coefficient_") || p.getName().equals("input_bit_width")) {
            m_coefficientSetManager.update(m_i_active_set.getIntegerValue());
        } else {
            update();
        }
    }

    /** Brings every derived option up to date and tells the views. */
    public void notifyListener() {
        if (isNotifying()) {
            return;
        }
        updateOptions();
        super.notifyListener();
        m_coefficientSetsChanged = false;
    }

    private void update() {
        notifyListener();
    }

    private void updateOptions() {
        try {
            updateScalingOptions();
            updateOutputBitWidth();
            updateNonSymmetricStructureOption();
            updateClocks2Compute();
            String structure = getPrivate("structure").getValue();
            boolean mcv = structure.equals("Variable/Fixed Coefficient : Multi-Cycle");
            getPrivate("number_of_serial_units").setEnabled(
                    structure.equals("Distributed Arithmetic : Multi-Bit Serial Filter"));
            getPrivate("multiplier_storage").setEnabled(mcv);
            getPrivate("data_storage").setRange(new DiscreteRange(dataStorageOptions()));
            getPrivate("data_storage").setEnabled(!structure.equals("Distributed Arithmetic : Fully Parallel Filter"));
            updateThroughput(structure);
            module.updateTopLevel();
            resetResources();
            module.getCurrentTopLevel().calculateResourceEstimate();
            readFromModule();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clock periods per input and per output data. A fully serial filter takes one clock per input
     * bit, a multi-bit serial one per group of serial units, a multi-cycle one its clocks to
     * compute, a parallel one a single clock. A multi-cycle decimator computes each output in its
     * clocks and an interpolator each input; the other multi-rate filters take each phase in turn.
     */
    private void updateThroughput(String structure) throws Exception {
        int bits = StaticValues.getInteger(getPrivate("input_bit_width").getValue());
        int factor = m_i_filter_factor.getIntegerValue();
        String rate = m_s_filter_rate.getValue();
        boolean mcv = structure.startsWith("Variable/Fixed Coefficient : Multi-Cycle");
        int period = 1;
        if (structure.equals(FIRConstants.STRUCTURES[0])) {
            period = bits;
        } else if (structure.equals(FIRConstants.STRUCTURES[1])) {
            period = (int) Math.ceil(bits / (double) StaticValues.getInteger(getPrivate("number_of_serial_units").getValue()));
        } else if (mcv) {
            period = Math.max(1, m_i_clocks_to_compute.getIntegerValue());
        }
        int input = period;
        int output = period;
        if (rate.equals("Decimation")) {
            if (mcv) {
                input = Math.max(1, period / factor);
            } else {
                output = period * factor;
            }
        } else if (rate.equals("Interpolation")) {
            if (mcv) {
                output = Math.max(1, period / factor);
            } else {
                input = period * factor;
            }
        }
        setQuietly("input_clock_period", "" + input);
        setQuietly("output_clock_period", "" + output);
        setQuietly("throughput", "" + output);
    }

    /** The data storage choices of the current device family: memory blocks it does not have are left out. */
    private String[] dataStorageOptions() throws Exception {
        String family = getPrivate("device_family").getValue();
        List<String> options = new ArrayList<String>();
        for (String option : FIRConstants.DATA_STORAGE_OPTIONS) {
            if (option.equals("Logic Cells") || option.equals("Auto") || hasMemory(family, option)) {
                options.add(option);
            }
        }
        return options.toArray(new String[options.size()]);
    }

    private static boolean hasMemory(String family, String memory) {
        String[] blocks;
        if (family.startsWith("Stratix II") || family.startsWith("Stratix GX") || family.equals("Stratix")
                || family.equals("Arria GX") || family.equals("HardCopy II") || family.equals("HardCopy Stratix")) {
            blocks = new String[] {"M512", "M4K", "M-RAM"};
        } else if (family.equals("Cyclone") || family.equals("Cyclone II")) {
            blocks = new String[] {"M4K"};
        } else if (family.startsWith("Cyclone")) {
            blocks = new String[] {"M9K"};
        } else if (family.equals("Stratix V")) {
            blocks = new String[] {"MLAB", "M20K"};
        } else if (family.equals("Arria II GX")) {
            blocks = new String[] {"MLAB", "M9K"};
        } else {
            blocks = new String[] {"MLAB", "M9K", "M144K"};
        }
        return java.util.Arrays.asList(blocks).contains(memory);
    }

    private void resetResources() {
        for (String name : FIRConstants.RESOURCE_PARAMETERS) {
            if (!name.equals("multipliers")) {
                module.setValue(name, 0);
            }
        }
        module.setValue("dsp_block", 0);
        module.setValue("multiplier_bits", 0);
        module.setValue("memory_units", 0);
    }

    /** Shows the controls of the chosen scaling type and rescales the sets. */
    public void updateScalingOptions() {
        try {
            String type = getPrivate("coefficient_scaling_type").getValue();
            boolean sbf = type.equals(FIRConstants.COEFFICIENT_SCALING_TYPES[4]);
            getPrivate("coefficient_scaling_factor").setEnabled(type.equals("Manual"));
            getPrivate("coefficient_bit_width").setEnabled(!sbf && !type.equals("None"));
            getPrivate("coefficient_binary_point_position").setEnabled(sbf);
            getPrivate("coefficient_reverse_binary_point_position").setEnabled(sbf);
            int bitWidth = StaticValues.getInteger(getPrivate("coefficient_bit_width").getValue());
            if (sbf) {
                setQuietly("coefficient_scaling_factor", "" + m_coefficientSetManager.getSBFScalingFactor(
                        StaticValues.getInteger(getPrivate("coefficient_reverse_binary_point_position").getValue())));
            } else if (type.equals("Manual")) {
                setQuietly("coefficient_bit_width", "" + m_coefficientSetManager.getManualCoefficientBitWidth(
                        Double.parseDouble(getPrivate("coefficient_scaling_factor").getValue())));
            } else if (type.equals("None")) {
                setQuietly("coefficient_scaling_factor", "1.0");
                setQuietly("coefficient_bit_width", "" + m_coefficientSetManager.getNoneCoefficientBitWidth());
            } else {
                setQuietly("coefficient_scaling_factor", "" + m_coefficientSetManager.getAutoScalingFactor(
                        bitWidth, type.equals("Auto with Power 2")));
            }
            m_coefficientSetManager.doScaling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the full-resolution output width from the scaled coefficients. */
    public void updateOutputBitWidth() {
        try {
            int width = m_coefficientSetManager.getOutputBitWidth();
            setQuietly("output_full_bit_width", "" + width);
            if (getPrivate("output_number_system").getValue().equals("Full Resolution")) {
                setQuietly("output_bit_width", "" + width);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A non-symmetric structure can only be forced where the coefficients are symmetric. */
    public void updateNonSymmetricStructureOption() {
        try {
            getPrivate("force_non_symmetric_structure").setEnabled(
                    m_coefficientSetManager.isSymmetric() || m_coefficientSetManager.isAntiSymmetric());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Clocks to compute apply to the multi-cycle structure only, from 1 to the longest set. */
    public void updateClocks2Compute() {
        try {
            boolean mcv = getPrivate("structure").getValue().startsWith("Variable/Fixed Coefficient : Multi-Cycle");
            int max = Math.max(1, m_coefficientSetManager.getMaxLength());
            m_i_clocks_to_compute.setEnabled(mcv);
            m_i_clocks_to_compute.setRange(new ContinuousRange(1, max));
            setQuietly("max_clocks_to_compute", "" + Math.min(max, 1024));
            validateClocks2Compute(m_i_clocks_to_compute.getIntegerValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lowers clocks to compute to the longest set where it is more. */
    public boolean validateClocks2Compute(int clocks) {
        int max = Math.max(1, m_coefficientSetManager.getMaxLength());
        if (clocks > max) {
            m_messageManager.addMessage(altera.ipbu.fir_compiler.FIRMessages.MSG_CLOCKS_TO_COMPUTE_VS_LENGTH);
            setQuietly("clocks_to_compute", "" + max);
            return false;
        }
        return true;
    }

    /** The multipliers of a multi-cycle filter: one for each group of clocks-to-compute taps. */
    public int getMCVMultipliers() {
        int clocks = Math.max(1, m_i_clocks_to_compute.getIntegerValue());
        return (int) Math.ceil((double) m_coefficientSetManager.getMaxLength() / clocks);
    }

    /**
     * A removal that leaves one set of a single-rate multi-cycle filter keeps it in memory only at
     * two or more clocks to compute; otherwise the message is given and the removal refused.
     */
    public boolean validateMCVMultiCoefStorage(String storage) throws Exception {
        if (m_coefficientSetManager.size() == 2 && !storage.equals("Logic Cells")
                && getPrivate("structure").getValue().equals(FIRConstants.STRUCTURES[3])
                && m_s_filter_rate.getValue().equals("Single Rate")
                && m_i_clocks_to_compute.getIntegerValue() < 2) {
            m_messageManager.addMessage(altera.ipbu.fir_compiler.FIRMessages.MSG_SINGLE_COEFFICIENT_SET_STORAGE_VS_CLOCKS_TO_COMPUTE);
            return false;
        }
        return true;
    }

    private void setQuietly(String name, String value) {
        try {
            getPrivate(name).setValueSilent(value);
            writeToModule(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Takes the module's values, such as the resource estimates, into the privates. */
    private void readFromModule() {
        for (IParameterDescriptor descriptor : module.getParameterDescriptors()) {
            NetlistPrivate p = m_privates.get(descriptor.getName());
            if (p != null && descriptor.getType() != Boolean.class) {
                p.setValueSilent(module.getValueString(descriptor.getName()));
            }
        }
    }

    /** Writes a private to the module parameter of the same name, flags as true or false. */
    private void writeToModule(String name) {
        for (IParameterDescriptor descriptor : module.getParameterDescriptors()) {
            if (descriptor.getName().equals(name)) {
                String value = m_privates.get(name).getValue();
                if (descriptor.getType() == Boolean.class) {
                    value = "" + StaticValues.getBoolean(value);
                }
                module.setValueString(name, value);
                return;
            }
        }
    }

    /** The messages the model has raised for the user. */
    public static class MessageManager {
        private final List<MessageItem> messages = new ArrayList<MessageItem>();

        public void addMessage(MessageItem item) {
            messages.add(item);
            System.out.println("Message: " + item);
        }

        public List<MessageItem> getMessages() {
            return messages;
        }
    }

    /** Asks the user which way out of a design conflict to take. */
    public interface DesignAssistant {
        DesignOption getDesignAssistance(String conflict, DesignOption[] options);
    }
}
