/*
 * Builds the architecture page over a wizard's model without opening a window and drives its combo
 * boxes directly. After each choice it checks the module parameter written, which controls are
 * shown or enabled, and the resource table and throughput text that are recomputed. The choices
 * run in sequence, so each check depends on the structure and family chosen before it.
 */
package altera.ipbu.fir_compiler.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import altera.ipbu.fir_compiler.FIRWizard;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;

import java.io.File;

import javax.swing.JTable;

import org.junit.Test;

/** The architecture page writes its choices back, disables what no longer applies, and its estimates follow. */
public class ArchitectureSpecificationPanelTest {
    @Test
    public void structureChoiceIsWrittenBackAndEstimatesAndThroughputFollow() throws Exception {
        FIRWizard wizard = new FIRWizard(new File("stubs/bin"));
        FIRModelClass model = wizard.getModel();
        ArchitectureSpecificationPanel page = new ArchitectureSpecificationPanel(wizard, model);
        JTable estimates = findTable(page);
        // Row 0, column 1 of the estimate table is read under the starting structure, so a later
        // change can be compared against it.
        String serialCells = estimates.getValueAt(0, 1).toString();
        assertTrue(page.m_dataStorageBox.isEnabled());
        assertFalse(page.m_serialUnitsPanel.isVisible());

        // Choosing fully parallel writes the structure, disables data storage and changes the
        // estimate, which must then equal the module's logic_cell value.
        page.m_structureBox.setSelectedItem("Distributed Arithmetic : Fully Parallel Filter");
        assertEquals("Distributed Arithmetic : Fully Parallel Filter", model.module.getValueString("structure"));
        assertFalse(page.m_dataStorageBox.isEnabled());
        assertNotEquals(serialCells, estimates.getValueAt(0, 1).toString());
        assertEquals(model.module.getValueString("logic_cell"), estimates.getValueAt(0, 1).toString());

        page.m_structureBox.setSelectedItem("Distributed Arithmetic : Multi-Bit Serial Filter");
        assertTrue(page.m_serialUnitsPanel.isVisible());
        page.m_serialUnitsBox.setSelectedItem("4");
        assertEquals("4", model.module.getValueString("number_of_serial_units"));
        page.m_structureBox.setSelectedItem("Distributed Arithmetic : Fully Serial Filter");
        // M144K is picked after choosing Stratix IV, and picking it makes the module's m144k count
        // something other than 0.
        page.m_deviceFamilyBox.setSelectedItem("Stratix IV");
        page.m_dataStorageBox.setSelectedItem("M144K");
        assertEquals("M144K", model.module.getValueString("data_storage"));
        assertNotEquals("0", model.module.getValueString("m144k"));

        page.m_structureBox.setSelectedItem("Variable/Fixed Coefficient : Multi-Cycle");
        assertTrue(page.m_clocksPanel.isVisible());
        // The multi-cycle structure fills the clocks-to-compute list with 37 choices; choosing 4
        // writes that value, and the throughput text then reads every 4 clock periods.
        assertEquals(37, page.m_clocks2ComputeBox.getItemCount());
        assertTrue(page.m_multiplierStorageBox.isEnabled());
        page.m_clocks2ComputeBox.setSelectedItem("4");
        assertEquals("4", model.module.getValueString("clocks_to_compute"));
        assertTrue(throughputText(page).contains("every 4 clock periods"));

        page.m_deviceFamilyBox.setSelectedItem("Cyclone II");
        assertEquals("Cyclone II", model.module.getValueString("device_family"));
        // After Cyclone II is chosen, M512 is no longer among the data storage choices.
        assertFalse(((javax.swing.DefaultComboBoxModel) page.m_dataStorageBox.getModel()).getIndexOf("M512") >= 0);
    }

    /**
     * Depth-first search that returns the first JTable under parent, or null.
     */
    private static JTable findTable(java.awt.Container parent) {
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof JTable) {
                return (JTable) child;
            }
            if (child instanceof java.awt.Container) {
                JTable table = findTable((java.awt.Container) child);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every JLabel under parent, depth-first; because of the else, a JLabel's
     * own children are not searched.
     */
    private static String throughputText(java.awt.Container parent) {
        StringBuilder text = new StringBuilder();
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof javax.swing.JLabel) {
                text.append(((javax.swing.JLabel) child).getText());
            } else if (child instanceof java.awt.Container) {
                text.append(throughputText((java.awt.Container) child));
            }
        }
        return text.toString();
    }
}
