/*
 * Shows one floating coefficient set: its frequency response, its time response and the table of
 * its floating and fixed-point values, each on a tab, redrawn on every model change. The static
 * flags and colours are the ones the plots draw with.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class FloatingCoefficientSetPanel extends WPanel implements ModelListener {
    public static boolean PLOT_FIXED = true;
    public static boolean PLOT_FLOATING = true;
    public static boolean PLOT_XOR = false;
    public static Color PLOT_BACKGROUND = Color.WHITE;
    public static Color PLOT_GRID_COLOR = Color.LIGHT_GRAY;
    public static Color PLOT_TEXT_COLOR = Color.BLACK;
    public static Color PLOT_FLOATING_COLOR = Color.BLUE;
    public static Color PLOT_FIXED_COLOR = Color.RED;

    private final JTabbedPane m_tabs = new JTabbedPane();

    public FloatingCoefficientSetPanel(FloatingCoefficientSet set, FIRModelClass model, ActionListener globalActionListener)
            throws Exception {
        setLayout(new BorderLayout());
        m_tabs.setFont(DATABASE.CONTROL_FONT);
        m_tabs.add("Frequency Response", new FrequencyResponsePanel(model, set, true));
        m_tabs.add("Time Response", new TimeResponsePanel(model, set));
        m_tabs.add("Coefficient Values", new CoefficientSetTablePanel(model, set));
        add(m_tabs, BorderLayout.CENTER);
        model.addModelListener(this);
    }

    public void modelUpdated(ModelBaseClass model) {
        m_tabs.repaint();
    }
}
