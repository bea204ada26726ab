/*
 * Shows a read-only table of resource estimates whose rows come from FIRConstants.RESOURCES and
 * whose value cells are read live from the FIR model's private parameters. The constructor stores
 * the model before building the table, because initialize reads it for the font and the cell
 * values. The panel registers itself as a model listener, so each model change calls modelUpdated,
 * which makes the table re-render and fetch fresh values.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ResourceEstimatesPanel extends WPanel implements ModelListener
{
   protected FIRModelClass m_model = null;
   protected ActionListener m_globalActionListener = null;
   protected JTable m_resourceTable = null;

   public ResourceEstimatesPanel (final ActionListener actionListener, final FIRModelClass model) throws Exception
   {
      m_globalActionListener = actionListener;
      m_model = model;
      initialize();
   }

   /**
    * Builds the table and its scroll pane, then registers with the model and syncs once; the table
    * must exist before modelUpdated runs, because modelUpdated touches it.
    */
   protected void initialize() throws Exception
   {
      // GET THE FONT
      Font font = DATABASE.CONTROL_FONT_SMALL;
      // Resolution index 0 or 1 keeps the small font; any index above 1 switches to the regular
      // control font.
      if (this.m_model.getScreenResolutionIndex() > 1)
         font = DATABASE.CONTROL_FONT;

      // CREATE THE PANEL BORDER
      TitledBorder tbResourcePanel = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Resource Estimates");
      tbResourcePanel.setTitleFont(font);
      this.setBorder(tbResourcePanel);

      // Column count follows the header array and row count follows RESOURCES, so
      // RESOURCE_PARAMETERS must have at least as many entries as RESOURCES or a value lookup will
      // index past its end.
      TableModel resourceModel = new AbstractTableModel()
      {
         public int getColumnCount() { return FIRConstants.RESOURCE_TABLE_HEADERS.length; }
         public int getRowCount() { return FIRConstants.RESOURCES.length; }
         // Column 0 shows the resource name; every other column shows the model value of the
         // parameter at the same row index, so with more than two headers each extra column
         // repeats that value.
         public Object getValueAt (int row, int col)
         {
            if (col > 0){
               // If the lookup throws, the trace is printed and control falls through, so the cell
               // shows the resource name instead of a value.
               try { return m_model.getPrivate(FIRConstants.RESOURCE_PARAMETERS[row]).getValue(); } catch (Exception e) { e.printStackTrace(); }
            }
            return FIRConstants.RESOURCES[row];
         }
         public String getColumnName (int column){ return FIRConstants.RESOURCE_TABLE_HEADERS[column]; }
         public boolean isCellEditable (int row, int col) { return false; }
      };

      // set the cell renderers
      m_resourceTable = new JTable(resourceModel);
      // getColumn looks columns up by identifier, which here is the header text, so these calls
      // rely on the first two headers being distinct.
      m_resourceTable.getColumn(FIRConstants.RESOURCE_TABLE_HEADERS[0]).setCellRenderer(new ResourceTableCellRenderer());
      m_resourceTable.getColumn(FIRConstants.RESOURCE_TABLE_HEADERS[1]).setCellRenderer(new ResourceTableCellRenderer());

      // CREATE THE TABLE
      m_resourceTable.getTableHeader().setFont(font);
      m_resourceTable.setFont(font);
      JScrollPane tableContainer = new JScrollPane(m_resourceTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // Scrollbars are disabled, so the pane is sized to the table's preferred size plus padding;
      // for example, a 200 by 96 table gives a 240 by 121 pane.
      tableContainer.setPreferredSize(new Dimension((int)m_resourceTable.getPreferredSize().getWidth() + 40, (int)m_resourceTable.getPreferredSize().getHeight() + 25));

      // LEGEND FOR THE PANEL
      WLabel legand = new WLabel("Based on Quartus II ");
      legand.setHorizontalAlignment(SwingConstants.CENTER);
      legand.setFont(font);

      // PLACE THE PANELS
      this.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING), BorderLayout.EAST);
      this.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING), BorderLayout.WEST);

      this.add(tableContainer, BorderLayout.CENTER);


      // REGISTERE THE LISTENER
      m_model.addModelListener(this);
      modelUpdated(m_model);
   }


   /**
    * updateUI reinstalls the table's look and feel and repaints it, which makes the model be
    * queried again for every cell.
    */
   public void modelUpdated(final ModelBaseClass model)
   {
      m_resourceTable.updateUI();
   }

   /**
    * Centers both text columns; apart from alignment, rendering is left to
    * DefaultTableCellRenderer.
    */
   private class ResourceTableCellRenderer extends DefaultTableCellRenderer
   {
      protected ResourceTableCellRenderer ()
      {
         this.setHorizontalAlignment(SwingConstants.CENTER);
      }
   }
}
