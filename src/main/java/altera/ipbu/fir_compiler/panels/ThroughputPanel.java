/*
 * Shows the FIR filter's throughput as three stacked text labels in a titled border, with the text
 * derived from the model's private parameters. initialize lays out the labels with vertical
 * spacing, then registers the panel as a model listener and calls modelUpdated once, so the text
 * is filled in before the first model change. Each later change rewrites the label text from
 * "input_clock_period" and "throughput" and refreshes the panel.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ThroughputPanel extends WPanel implements ModelListener
{
   protected ActionListener m_globalActionListener = null;
   protected FIRModelClass m_model = null;
   WLabel m_inputLabel = null;
   WLabel m_outputLabel = null;
   WLabel m_throughputLabel = null;

   public ThroughputPanel (final ActionListener actionListener, final FIRModelClass model) throws Exception
   {
      m_globalActionListener = actionListener;
      m_model = model;
      initialize();
   }

   /**
    * Labels are created here and filled only by modelUpdated, so this must finish before the first
    * update is delivered.
    */
   protected void initialize () throws Exception
   {
      // GET THE FONT SIZE
      Font font = DATABASE.CONTROL_FONT;
      if (this.m_model.getScreenResolutionIndex() > 1)
         font = DATABASE.CONTROL_FONT;


      // CREATE THE PANEL BORDER
      TitledBorder tbThroughputPanel = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Throughput (Fully Streaming)");
      tbThroughputPanel.setTitleFont(font);
      this.setBorder(tbThroughputPanel);

      // CREATE THE LAYOUT
      BoxLayout throughputLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
      this.setLayout(throughputLayout);

      // INPUT SPEED
      this.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
      m_inputLabel = new WLabel();
      m_inputLabel.setFont(font);
      m_inputLabel.setHorizontalAlignment (SwingConstants.LEFT);
      this.add(m_inputLabel);

      // OUTPUT SPEED
      this.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
      m_outputLabel = new WLabel();
      m_outputLabel.setHorizontalAlignment (SwingConstants.LEFT);
      m_outputLabel.setFont(font);
      this.add(m_outputLabel);

     this.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
     m_throughputLabel = new WLabel();
     m_throughputLabel.setHorizontalAlignment (SwingConstants.LEFT);
     m_throughputLabel.setFont(font);
     this.add(m_throughputLabel);
     this.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));


      // REGISTERE THE LISTENER
      m_model.addModelListener(this);
      // This initial call fills in the label text immediately instead of waiting for the first
      // change notification from the model.
      modelUpdated(m_model);
   }

   /**
    * Reads the parameters one after another and sets each label as it goes, so if a later lookup
    * throws, the labels already set keep their new text and the rest keep their old text.
    */
   public void modelUpdated(final ModelBaseClass model)
   {
      // update the throughput information
      try{
         if (model.getPrivate("input_clock_period").getValue().equals("1")){
            // The HTML break splits the message over two lines, so the label stays narrow inside
            // the panel.
            m_inputLabel.setText("<HTML>- An input data is processed<BR>every clock period.</HTML>");
         }else{
            m_inputLabel.setText("<HTML>- An input data is processed<BR>every " + model.getPrivate("input_clock_period").getValue() + " clock periods.</HTML>");
         }
         if (model.getPrivate("output_clock_period").getValue().equals("1")){
         }
         // A throughput of "1" gives the singular "every clock period"; any other value, for
         // example "4", gives "every 4 clock periods".
         if (model.getPrivate("throughput").getValue().equals("1")){
             m_throughputLabel.setText("<HTML>- A new output data is generated<BR>every clock period.</HTML>");
          }else{
              m_throughputLabel.setText("<HTML>- A new output data is generated<BR>every " + model.getPrivate("throughput").getValue() + " clock periods.</HTML>");
          }
         updateUI();
      }catch(Exception e){
         // Exceptions from missing parameters are printed and swallowed, so a failed update leaves
         // the panel showing its previous state.
         System.out.println(e);
      }
   }
}
