/*
 * Shows a floating coefficient set as a read-only four-column table in a scroll pane. The first
 * column is a 1-based index, followed by the original, scaled and fixed-point value of each
 * coefficient. The anonymous table model reads the set on every call, so a repaint always shows
 * the set's current values. The public updateUI override passes refreshes on to the table. The
 * model passed to the constructor is only stored here.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * 
 * The panel for the FIR filter's Coefficient Set Table.
 *
 */
public class CoefficientSetTablePanel extends WPanel
{
   //##########################################################################
   //#
   //# DATA MEMBERS
   //#
   //##########################################################################
   
      protected ModelBaseClass m_model = null;
      
      protected FloatingCoefficientSet m_coefficientSet = null;
      
      /**
       * These strings are both the column names and the keys that getColumn uses below to find
       * each column, so renaming one changes both.
       */
      protected String[] TABLE_HEADER = { 
         "Coefficients", "Original Value", "Scaled Value", "Fixed Point Value"
      };
      
      protected JTable m_table = null;
      
      /**
       * Static and shared by every instance. getMinimumSize returns a new Dimension of these
       * values, 300 by 100.
       */
      protected static int WIDTH = 300;
      protected static int HEIGHT = 100;
      
   //##########################################################################
   //#
   //# METHODS - CONSTRUCTORS
   //#
   //##########################################################################
   
      public CoefficientSetTablePanel(
         ModelBaseClass model, 
         FloatingCoefficientSet set
         ) throws Exception
      {
         // The set is checked up front because the table model dereferences it on every row count
         // and every cell read.
         if(set == null)
            throw new NullPointerException(
               "Coefficient Set can't be null"
               );
         
         m_model = model;
         m_coefficientSet = set;
         
         initialize();
      }
      
      protected void initialize()
         throws Exception
      {
         TableModel tableModel = new AbstractTableModel()
         {
            public int getColumnCount()
            { 
               return TABLE_HEADER.length; 
            }
            
            public int getRowCount()
            {
                // One row per coefficient, taken from the set's current length on each call.
                return m_coefficientSet.length();
            }
            
             // Values with magnitude not above 2e-09 are shown as zero.
             public Object getValueAt(int row, int col)
             {
                // Columns are picked from the highest index down: 3 gives the fixed value, 2 the
                // scaled value and 1 the original value. Column 0 falls through to the last line,
                // which shows row+1, so the first coefficient is numbered 1. An exception from any
                // getter is printed rather than thrown into the table, and its cell is left blank.
                if(col > 2)
                   try{
                      return "" + m_coefficientSet.getFixedValue(row);
                   } catch(Exception e) { e.printStackTrace(); }
                else if(col > 1)
                   try{
                      // For a scaled value of 1e-10 the magnitude does not exceed the threshold,
                      // so the cell reads "0.0" because the float literal is widened to double.
                      // For -0.5 the cell reads "-0.5".
                      return "" + (Double.compare(
                      Math.abs(m_coefficientSet.getScaledFloatingValue(row)),
                      2e-09) > 0 ?
                      m_coefficientSet.getScaledFloatingValue(row) : 0.0f);
                   } catch(Exception e) { e.printStackTrace(); }
                else if(col > 0)
                   try{
                      return "" + (Double.compare(
                      Math.abs(m_coefficientSet.getFloatingValue(row)),
                      2e-09) > 0 ?
                      m_coefficientSet.getFloatingValue(row) : 0.0f);
                   } catch(Exception e) { e.printStackTrace(); }
                return col > 0 ? "" : "" + (row+1);
            }
            
            public String getColumnName(int column)
            { return TABLE_HEADER[column]; }
             
             public boolean isCellEditable(int row, int col)
             { return false; }
         };         

         m_table = new JTable(tableModel);
         m_table.getTableHeader().setFont(DATABASE.CONTROL_FONT); 

         ////////////////////////////////////////////////
         // Set up table

         m_table.getColumn(TABLE_HEADER[0]).setMaxWidth(
            m_table.getColumn(TABLE_HEADER[0]).getPreferredWidth()+20
            );

         // The index column's preferred width is set to its new maximum, so it opens at full
         // width. A default width of 75 gives a maximum and preferred width of 95.
         m_table.getColumn(TABLE_HEADER[0]).setPreferredWidth(
            m_table.getColumn(TABLE_HEADER[0]).getMaxWidth()
            );

         // Each column gets its own renderer that centers the cell text.
         m_table.getColumn(TABLE_HEADER[0]).setCellRenderer(
            new CSTableCellRenderer()
            );
         m_table.getColumn(TABLE_HEADER[1]).setCellRenderer(
            new CSTableCellRenderer()
            );
         m_table.getColumn(TABLE_HEADER[2]).setCellRenderer(
            new CSTableCellRenderer()
            );
         m_table.getColumn(TABLE_HEADER[3]).setCellRenderer(
            new CSTableCellRenderer()
            );

         m_table.setFont(DATABASE.CONTROL_FONT);

         
          // The vertical scrollbar is always visible and horizontal scrolling is off, so all four
          // columns must fit the viewport width.
          JScrollPane tableContainer = new JScrollPane(
             m_table, 
             JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
             JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
             );
        
         add( tableContainer );   
      }
            
   //##########################################################################
   //#
   //# METHODS - PUBLIC
   //#
   //##########################################################################
      
      public void updateUI()
      {
         // m_table is null until initialize has run, so an earlier call refreshes only the panel
         // itself.
         super.updateUI();
         
         if(m_table != null)
            m_table.updateUI();
      }
      
   //##########################################################################
   //#
   //# CLASS - CSTableCellRenderer
   //#
   //##########################################################################
   
      private class CSTableCellRenderer extends DefaultTableCellRenderer
      {
         protected CSTableCellRenderer()
         {
            // CENTER is the SwingConstants value that the renderer inherits through JLabel.
            this.setHorizontalAlignment(CENTER);
         }
      }   
      
   //##########################################################################  
      
   //##########################################################################
   //#
   //# METHODS - OVERRIDES
   //#
   //##########################################################################
    
      public Dimension getMinimumSize()
      { return new Dimension(WIDTH, HEIGHT); }
            
   //##########################################################################
}
