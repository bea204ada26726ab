/*
 * Shows one blank coefficient set as a description label above a read-only two-column table, with
 * struts padding both areas. The constructor stores the set and the model, then builds the view.
 * The last step of initialize registers the panel as a listener on the FIR model. After that, each
 * model update rebuilds the table model from the set's current parameter vector and resets the
 * label text. The parameter vector holds the column names in its first entry and one Object[] per
 * row after that, and the inner table model reads the vector in place.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.BlankCoefficientSet;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * The panel for the FIR filter's coefficient section.
 *
 */
public class BlankCoefficientSetPanel extends WPanel
   implements ModelListener
{   
   //##########################################################################
   //#
   //# DATA MEMBERS
   //#
   //##########################################################################
   
      protected ActionListener m_globalActionListener
                = null;
      
      protected FIRModelClass m_model;
      
      protected BlankCoefficientSet m_coefficientSet;
      
      protected WLabel m_descriptionLabel
                = null;
      
      protected JTable m_table
                = null;

   //##########################################################################
   //#
   //# METHODS - CONSTRUCTORS/INITIALIZERS
   //#
   //##########################################################################   
   
      public BlankCoefficientSetPanel(
         BlankCoefficientSet set, FIRModelClass model,
         ActionListener actionListener
         ) throws Exception
      {
         // The fields must be set before initialize runs, because initialize reads
         // m_coefficientSet and registers with m_model.
         m_model = model;
         m_coefficientSet = set;
         // Kept here only; no method in this class reads it.
         m_globalActionListener = actionListener;
         
         initialize();
      }
      
      protected void initialize() throws Exception
      {           
         ////////////////////////////////
         // Description ////////////////
         
            WPanel northPanel = new WPanel();
            // The padding around the description uses multiples of InputSpecificationPanel's
            // spacing constants: 8 above, 6 below and 15 on each side.
            northPanel.add( 
               Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING*8),
               BorderLayout.NORTH
               );
            northPanel.add( 
               Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING*6),
               BorderLayout.SOUTH
               );
            northPanel.add( 
               Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING*15),
               BorderLayout.WEST
               );
            northPanel.add( 
               Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING*15),
               BorderLayout.EAST
               );

            // Wrapping the description in HTML tags makes the label render any markup in it.
            // modelUpdated builds the same string, so the two stay alike.
            m_descriptionLabel = new WLabel( 
               "<HTML>" + m_coefficientSet.getDescription() + "</HTML>"
               );
            northPanel.add( m_descriptionLabel, BorderLayout.CENTER );
            
            add( northPanel, BorderLayout.NORTH );
            
       ///////////////////////////////
       // make center panel ///////////
           
            add( 
               Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING*15),
               BorderLayout.WEST
               );
            
            add( 
               Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING*15),
               BorderLayout.EAST
               );
            
            add( 
               Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING*15),
               BorderLayout.SOUTH
               );
            
            // The table model keeps the reference to the vector returned by getParameters. Its
            // rows follow that vector until modelUpdated swaps in a new model.
            m_table = new JTable(
               new BlankSetTableDataModel(m_coefficientSet.getParameters())
               );
            
            m_table.setFont(DATABASE.CONTROL_FONT);
            m_table.getTableHeader().setFont(DATABASE.CONTROL_FONT);
            
            // Both scrollbars are off, so rows or columns that don't fit the viewport are clipped
            // instead of scrolled.
            JScrollPane tableContainer = new JScrollPane(
               m_table, 
               JScrollPane.VERTICAL_SCROLLBAR_NEVER,
               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
               );
            
            add( tableContainer, BorderLayout.CENTER);
            
            tableContainer.setMaximumSize( new Dimension(250,100) );
            
         ////////////////////////////////
            
            m_model.addModelListener( this );
      }
      
   //#
   //#################################################################   
   
   //#################################################################
   //#
   //# INTERFACE - ModelListener
   //#
   //#################################################################
   
      public void modelUpdated(ModelBaseClass model)
      {
         // A fresh model is built from getParameters on every update, so the table picks up a
         // replaced parameter vector, not only edits to the old one.
         m_table.setModel( 
            new BlankSetTableDataModel(m_coefficientSet.getParameters())
            );
         
         // updateUI is called on the table and then on the whole panel to refresh the view after
         // the model and the label text change.
         m_table.updateUI();
         
         m_descriptionLabel.setText( 
            "<HTML>" + m_coefficientSet.getDescription() + "</HTML>"
            );
         
         updateUI();
      }
   
   //#
   //#################################################################
      
   //##########################################################################
   //#
   //# CLASS - BlankSetTableDataModel
   //#
   //##########################################################################
   
      // First entry of the vector holds the column names, the rest are rows.
      private class BlankSetTableDataModel extends AbstractTableModel
      {
         private Vector m_data
                            = null;
         
         protected BlankSetTableDataModel( Vector data )
         {
            m_data = data;
         }
         
         public int getColumnCount()
         {
            // The column count is fixed at two. The header entry and every row array need at least
            // two elements, and any extra elements are never shown.
            return 2;
         }
         
         public int getRowCount()
         {
            // Entry 0 is the header, so the row count is size minus one: a vector of three entries
            // gives two rows. The vector must hold at least the header entry.
            return m_data.size()-1;
         }
         
         public Object getValueAt(int row, int col)
         {
            // Table row r maps to vector entry r+1 to skip the header, so row 0 reads entry 1.
            Object[] data_row = (Object[])m_data.get( row+1 );
            
            return data_row[col];
         }
         
         public String getColumnName(int col)
         {
            Object[] data_row = (Object[])m_data.get( 0 );
            
            // Header cells are converted with toString, so a null column name throws.
            return data_row[col].toString();
         }
      }
   
   //##########################################################################
   
}
