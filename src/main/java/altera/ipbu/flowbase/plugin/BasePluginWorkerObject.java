/*
 * A plug-in of a flow. The flow hands it the model, its privates and the flow manager; prepare
 * lets it list what it will generate, start lets it generate and then writes the summary of the
 * listed files to <netlist>_summary.txt in the project folder.
 */
package altera.ipbu.flowbase.plugin;

import altera.ipbu.flowbase.flowmanager.FlowManager;
import altera.ipbu.flowbase.flowmanager.FlowManagerInterface;
import altera.ipbu.flowbase.flowmanager.events.ProcessListener;
import altera.ipbu.flowbase.netlist.NetlistPrivateSection;
import altera.ipbu.flowbase.netlist.legacy.NetlistWriteableFileInterface;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.io.File;
import java.io.PrintStream;

public abstract class BasePluginWorkerObject {
    private FlowManager m_flowManager;
    private ModelBaseClass m_model;
    private NetlistPrivateSection m_privates;
    private NetlistPrivateSection m_pluginPrivates;
    private final PluginManager m_pluginManager = new PluginManager();
    private PrintStream m_report = System.out;

    /** Hands the plug-in its flow; its privates are the section "plugin" of the given ones. */
    public void initialize(FlowManager flowManager, ModelBaseClass model, NetlistPrivateSection privates)
            throws Exception {
        m_flowManager = flowManager;
        m_model = model;
        m_privates = privates;
        m_pluginPrivates = privates.getPluginPrivateSection("plugin");
        if (m_pluginPrivates == null) {
            m_pluginPrivates = new NetlistPrivateSection();
        }
        if (this instanceof ProcessListener) {
            flowManager.addProcessListener((ProcessListener) this);
        }
        plugin_initialize();
    }

    public void setReport(PrintStream report) {
        m_report = report;
    }

    public void prepare() throws Exception {
        plugin_prepare();
    }

    public void start() throws Exception {
        plugin_start();
        m_pluginManager.writeSummary(new File(m_flowManager.getProjectDirectory(),
                m_flowManager.getNetlistTop() + "_summary.txt"));
    }

    public void uninitialize() throws Exception {
        plugin_uninitialize();
    }

    protected abstract void plugin_initialize() throws Exception;

    protected abstract void plugin_prepare() throws Exception;

    protected abstract void plugin_start() throws Exception;

    protected abstract void plugin_uninitialize() throws Exception;

    protected ModelBaseClass MODEL() {
        return m_model;
    }

    protected NetlistWriteableFileInterface FILES() {
        return m_pluginManager;
    }

    protected NetlistPrivateSection PRIVATES() {
        return m_privates;
    }

    protected NetlistPrivateSection PLUGIN_PRIVATES() {
        return m_pluginPrivates;
    }

    public PluginManager PLUGIN_MANAGER() {
        return m_pluginManager;
    }

    protected FlowManagerInterface FLOW_MANAGER() {
        return m_flowManager;
    }

    protected PrintStream REPORT() {
        return m_report;
    }

    /** The plug-in private of that name, or defaultValue. */
    protected String getStringParamValue(String name, String defaultValue) {
        return m_pluginPrivates.getStringValue(name, defaultValue);
    }
}
