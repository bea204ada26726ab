/*
 * A modal dialog for choosing the core's flow control mode. The three modes are no flow control, a
 * global clock enable, or streaming-interface flow control with separate input and output protocol
 * choices. The constructor stores the model, builds and presets every control in initialize() from
 * the model's private properties, then shows itself. Because the dialog is modal, that call blocks
 * until Ok or Cancel hides and disposes it. One shared listener enables or disables the
 * input/output radios as the mode changes. On Ok it writes flow_control as "2", "1" or "0", plus
 * the two protocol properties when the mode is "2".
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.controls.WButton;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class FlowControlDialog extends JDialog
{
    /**
     * Set to true only by the Ok handler; Cancel or closing the window leaves it false, so after
     * the constructor returns it tells whether the model may have been changed.
     */
    protected boolean m_bOk = false;
    /**
     * These three radios share one ButtonGroup, so at most one is selected; the Ok handler maps
     * them to stored values 0, 1 and 2.
     */
    protected JRadioButton m_noFlowCtrlRadio = null;
    protected JRadioButton m_clk_enFlowCtrlRadio = null;
    protected JRadioButton m_atlanticFlowCtrlRadio = null;

    /**
     * The input pair and the output pair each have their own ButtonGroup, and all four are enabled
     * only while the streaming mode radio is selected.
     */
    protected JRadioButton m_inputMasterRadio = null;
    protected JRadioButton m_inputSlaveRadio = null;
    protected JRadioButton m_outputMasterRadio = null;
    protected JRadioButton m_outputSlaveRadio = null;

    protected WButton m_cancelButton = null;
    protected WButton m_okButton = null;

    /**
     * Read in initialize() to preset the controls and written by the Ok handler; getPrivate is
     * called on it with no null check.
     */
    protected ModelBaseClass m_model = null;

    public FlowControlDialog(Frame parent, ModelBaseClass model) throws Exception
    {
        // The final argument makes the dialog modal, which is what lets the constructor block
        // until the user answers.
        super(parent,"Flow Control",true);
        m_model = model;

        initialize();

        // This must come after initialize(), since the controls and listeners must exist before
        // the modal loop starts; the call returns only once a button handler has hidden the
        // dialog.
        setVisible(true);
    }

    protected void initialize() throws Exception
    {
        // Put top level panel into a vertical box layout
        WPanel mainPanel = new WPanel();
        // Axis value 1 is BoxLayout.Y_AXIS, so the sections below stack top to bottom in the order
        // they are added.
        BoxLayout mainLayout = new BoxLayout(mainPanel, 1);
        mainPanel.setLayout(mainLayout);

        // Add some vertical space at the top of the dialog
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING * 2));        

        // Radio button to select no flow control option
        ButtonGroup flowCtrlGroup = new ButtonGroup();
        m_noFlowCtrlRadio = new JRadioButton("No Flow Control");
        m_noFlowCtrlRadio.setFont(DATABASE.CONTROL_FONT);
        flowCtrlGroup.add(m_noFlowCtrlRadio);

        WPanel noFlowCtrlRadioPanel = new WPanel();
        // The button sits in the WEST slot with an empty label in CENTER, a pattern repeated for
        // every radio row to keep the buttons left aligned.
        noFlowCtrlRadioPanel.add(m_noFlowCtrlRadio, BorderLayout.WEST);
        noFlowCtrlRadioPanel.add(new WLabel(), BorderLayout.CENTER);

        mainPanel.add(noFlowCtrlRadioPanel);
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));        

        // Radio button to select clk_en flow control
        m_clk_enFlowCtrlRadio = new JRadioButton("Add global clock enable pin");
        m_clk_enFlowCtrlRadio.setFont(DATABASE.CONTROL_FONT);
        flowCtrlGroup.add(m_clk_enFlowCtrlRadio);

        WPanel clk_enFlowCtrlRadioPanel = new WPanel();
        clk_enFlowCtrlRadioPanel.add(m_clk_enFlowCtrlRadio, BorderLayout.WEST);
        clk_enFlowCtrlRadioPanel.add(new WLabel(), BorderLayout.CENTER);

        mainPanel.add(clk_enFlowCtrlRadioPanel);
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));        

        // Radio button to select atlantic flow control
        m_atlanticFlowCtrlRadio = new JRadioButton("Flow Control by Avalon Streaming(TM) Interface");
        m_atlanticFlowCtrlRadio.setFont(DATABASE.CONTROL_FONT);
        flowCtrlGroup.add(m_atlanticFlowCtrlRadio);

        WPanel atlanticFlowCtrlRadioPanel = new WPanel();
        atlanticFlowCtrlRadioPanel.add(m_atlanticFlowCtrlRadio, BorderLayout.WEST);
        atlanticFlowCtrlRadioPanel.add(new WLabel(), BorderLayout.CENTER);

        mainPanel.add(atlanticFlowCtrlRadioPanel);
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));        

        // Panel to hold two diffent panels for selecting input/output spec
        WPanel controlPanel = new WPanel();
        // Axis value 0 is BoxLayout.X_AXIS, so the input and output panels sit side by side inside
        // the titled border.
        BoxLayout controlLayout = new BoxLayout(controlPanel,  0);
        controlPanel.setLayout(controlLayout);

        TitledBorder tbMain = BorderFactory.createTitledBorder("Core I/O Protocol");
        tbMain.setTitleFont(DATABASE.CONTROL_FONT);        
        controlPanel.setBorder(tbMain);                    
        controlPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));        
     
        WPanel inputPanel = new WPanel();
        BoxLayout inputLayout = new BoxLayout(inputPanel,  1);
        inputPanel.setLayout(inputLayout);
        
        TitledBorder inputTb = BorderFactory.createTitledBorder("Input Specification");
        inputTb.setTitleFont(DATABASE.CONTROL_FONT);        
        inputPanel.setBorder(inputTb);

        inputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));        

        ButtonGroup inputBG = new ButtonGroup();
        // Index 0 of FLOW_CONTROL_INPUT_OPTIONS labels the master radio and index 1 the slave
        // radio; the same array entries are compared with and written to the model, so their order
        // links what is shown to what is stored.
        m_inputMasterRadio = new JRadioButton(FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[0]);
        m_inputMasterRadio.setFont(DATABASE.CONTROL_FONT);
        inputBG.add(m_inputMasterRadio);
        WPanel inputMasterRadioPanel = new WPanel();
        inputMasterRadioPanel.add(m_inputMasterRadio, BorderLayout.WEST);
        inputMasterRadioPanel.add(new WLabel(), BorderLayout.CENTER);
        inputPanel.add(inputMasterRadioPanel);

         inputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                

        m_inputSlaveRadio = new JRadioButton(FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[1]);
        m_inputSlaveRadio.setFont(DATABASE.CONTROL_FONT);
        inputBG.add(m_inputSlaveRadio);        
        // Slave is the input default and master (set below) the output default; these stay in
        // effect whenever the model values cannot be read.
        m_inputSlaveRadio.setSelected(true);
        WPanel inputSlaveRadioPanel = new WPanel();
        inputSlaveRadioPanel.add(m_inputSlaveRadio, BorderLayout.WEST);
        inputSlaveRadioPanel.add(new WLabel(), BorderLayout.CENTER);
        inputPanel.add(inputSlaveRadioPanel);        
        inputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                            

        controlPanel.add(inputPanel);                
        controlPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING * 2));        

        // create output panel        
        WPanel outputPanel = new WPanel();
        BoxLayout outputLayout = new BoxLayout(outputPanel, 1);
        outputPanel.setLayout(outputLayout);
        
        TitledBorder outputTb = BorderFactory.createTitledBorder("Output Specification");
        outputTb.setTitleFont(DATABASE.CONTROL_FONT);        

        outputPanel.setBorder(outputTb);

        outputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                

        ButtonGroup outputBG = new ButtonGroup();
        m_outputMasterRadio = new JRadioButton(FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[0]);
        m_outputMasterRadio.setFont(DATABASE.CONTROL_FONT);
        outputBG.add(m_outputMasterRadio);
        WPanel outputMasterRadioPanel = new WPanel();
        outputMasterRadioPanel.add(m_outputMasterRadio, BorderLayout.WEST);
        outputMasterRadioPanel.add(new WLabel(), BorderLayout.CENTER);
        outputPanel.add(outputMasterRadioPanel);                

        outputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                    

        m_outputSlaveRadio = new JRadioButton(FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[1]);
        m_outputSlaveRadio.setFont(DATABASE.CONTROL_FONT);
        outputBG.add(m_outputSlaveRadio);        

        m_outputMasterRadio.setSelected(true);
        WPanel outputSlaveRadioPanel = new WPanel();
        outputSlaveRadioPanel.add(m_outputSlaveRadio, BorderLayout.WEST);
        outputSlaveRadioPanel.add(new WLabel(), BorderLayout.CENTER);
        outputPanel.add(outputSlaveRadioPanel);                
        outputPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                            

        controlPanel.add(outputPanel);
        mainPanel.add(controlPanel);
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));        

        // Add a panel with two buttons and vertical space at the bottom of the dialog
        WPanel buttonPanel = new WPanel();
        BoxLayout buttonLayout = new BoxLayout(buttonPanel,  0);
        buttonPanel.setLayout(buttonLayout);

        // Put buttons at the bottom and right side of the dialog
        WPanel buttonFiller = new WPanel();
        buttonFiller.add(new WLabel());
        buttonPanel.add(buttonFiller);

        m_okButton = new WButton("Ok");
        // Capping the maximum size at the preferred size stops BoxLayout from stretching the
        // buttons, so the filler panel added before them takes the spare width and pushes Cancel
        // and Ok to the right.
        m_okButton.setMaximumSize(m_okButton.getPreferredSize());
        m_cancelButton = new WButton("Cancel");
        m_cancelButton.setMaximumSize(m_cancelButton.getPreferredSize());

        buttonPanel.add(m_cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
        buttonPanel.add(m_okButton);

        mainPanel.add(buttonPanel);
        mainPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));                        

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);            
       
        // Add some padding around the layout manager
        this.getContentPane().add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING * 2), BorderLayout.EAST);
        this.getContentPane().add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING * 2), BorderLayout.WEST);        

        // pack() sizes the dialog to its preferred layout; the fixed 15 and 10 pixel additions
        // below are applied to that packed size.
        this.pack();

        this.setResizable(false);
        // Some extra size needed for the dialog
        this.setSize((int)getSize().getWidth() + 15, (int)getSize().getHeight() + 10);

        // Get the size of the screen and move the dialog to the center
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlg = this.getSize();
        // Centers the dialog; for example, a 1920x1080 screen and a 400x300 dialog give x = 760
        // and y = 390.
        int x = (int) (screen.getWidth() - dlg.getWidth())/2;
        int y = (int) (screen.getHeight() - dlg.getHeight())/2;
        this.setLocation(x, y);

        try
        {
            // flow_control is read as an integer using the same encoding the Ok handler writes: 0
            // none, 1 clock enable, 2 streaming. Any exception in this block skips the rest of it,
            // leaving the defaults set above, and no radio of the mode group is selected.
            int nFlowCtrl = StaticValues.getInteger(m_model.getPrivate("flow_control").getValue());
            String nStructure = m_model.getPrivate("structure").getValue();
            String nCoefStorage = m_model.getPrivate("coefficient_storage").getValue();
            String nRateType = m_model.getPrivate("filter_rate").getValue();
  
            // Avalon flow control is only available for Single Rate filters that are not
            // multi-cycle with coefficients stored in logic cells
            if (!(nRateType.equals("Single Rate"))	
            	|| 		
            	(
            		nStructure.equals("Variable/Fixed Coefficient : Multi-Cycle") &&
            		nCoefStorage.equals("Logic Cells")
            	)
            )
            {	
                // In this branch the streaming radio and all four protocol radios are disabled. A
                // stored value of 2 falls through to "No Flow Control", since only 1 is mapped to
                // clock enable here.
                m_atlanticFlowCtrlRadio.setEnabled(false);
                m_atlanticFlowCtrlRadio.setSelected(false);

                m_inputMasterRadio.setEnabled(false);                
                m_outputMasterRadio.setEnabled(false);                
                m_outputSlaveRadio.setEnabled(false);
                m_inputSlaveRadio.setEnabled(false);
                
                if (nFlowCtrl == 1){
                	m_clk_enFlowCtrlRadio.setSelected(true);
                } else {
                     m_noFlowCtrlRadio.setSelected(true);
                }
            }
            else
            {
                // Set the appropriate radio button.
                if(nFlowCtrl == 2)
                    m_atlanticFlowCtrlRadio.setSelected(true);
                else if(nFlowCtrl == 1)
                    m_clk_enFlowCtrlRadio.setSelected(true);                    
                else
                     m_noFlowCtrlRadio.setSelected(true);

                // Set the enabled/disabled state of the atlantic controls accordingly
                setEnabledControls(nFlowCtrl == 2);
                
                // Only an exact match with option 0 selects master; any other stored text,
                // including an unexpected one, selects slave. The output property below follows
                // the same rule.
                String inputSink = m_model.getPrivate("flow_control_input").getValue();
                if (inputSink.equals(FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[0])){
                	m_inputMasterRadio.setSelected(true);
                }
                else{
                	m_inputSlaveRadio.setSelected(true);                	
                }
                
                String outputSink = m_model.getPrivate("flow_control_output").getValue();
                if (outputSink.equals(FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[0])){
                	m_outputMasterRadio.setSelected(true);
                }
                else{
                	m_outputSlaveRadio.setSelected(true);                                    	
                }
                
            }                
        }
        catch (Exception e)
        {        	            
            // Read failures are only printed to standard output; the dialog still opens with
            // whatever state was set before the failure.
            System.out.println(e);
        }

        // One listener instance serves all nine sources and tells them apart by comparing the
        // event source with each field.
        MyActionListener actionListener = new MyActionListener();
        m_inputMasterRadio.addActionListener(actionListener);
        m_inputSlaveRadio.addActionListener(actionListener);
        m_outputMasterRadio.addActionListener(actionListener);
        m_outputSlaveRadio.addActionListener(actionListener);
        
        m_noFlowCtrlRadio.addActionListener(actionListener);        
        m_clk_enFlowCtrlRadio.addActionListener(actionListener);
        m_atlanticFlowCtrlRadio.addActionListener(actionListener);
        m_okButton.addActionListener(actionListener);
        m_cancelButton.addActionListener(actionListener);
    }

    /**
     * Dispatches on the event source. Mode radios only change which protocol radios are enabled;
     * Ok copies the selections into the model; both Ok and Cancel close the dialog.
     */
    private class MyActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            Object source = ae.getSource();
            if(source.equals(m_noFlowCtrlRadio))
            {
                // Clock enable below is handled the same way; the protocol radios keep their
                // selection while disabled but are ignored on Ok unless streaming is chosen.
                setEnabledControls(false);
            }
            else if(source.equals(m_clk_enFlowCtrlRadio))
            {
                setEnabledControls(false);
            }
            else if(source.equals(m_atlanticFlowCtrlRadio))
            {
                setEnabledControls(true);
            }
            else if(source.equals(m_okButton))
            {
                // Set before the writes, so it stays true even if a property write throws.
                m_bOk = true;
                try
                {
                    // With streaming chosen, flow_control and both protocol properties are
                    // written. The other branches write only flow_control, leaving the stored
                    // input/output protocols as they were. If no mode radio is selected, the final
                    // else stores "0".
                    if (m_atlanticFlowCtrlRadio.isSelected())
                    {
                        ((WriteablePropertyInterface)(m_model.getPrivate("flow_control"))).setValue("2");

                        // Master maps to option index 0 and anything else to index 1, mirroring
                        // how initialize() reads the property back.
                        if(m_inputMasterRadio.isSelected())
                        {
							((WriteablePropertyInterface)(m_model.getPrivate("flow_control_input"))).setValue(FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[0]);                        	
                        }
                        else
                        {
							((WriteablePropertyInterface)(m_model.getPrivate("flow_control_input"))).setValue(FIRConstants.FLOW_CONTROL_INPUT_OPTIONS[1]);                        	
                        }
                        
                        if(m_outputMasterRadio.isSelected())
                        {
							((WriteablePropertyInterface)(m_model.getPrivate("flow_control_output"))).setValue(FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[0]);                        	
                        }
                        else
                        {
							((WriteablePropertyInterface)(m_model.getPrivate("flow_control_output"))).setValue(FIRConstants.FLOW_CONTROL_OUTPUT_OPTIONS[1]);                        	
                        }                                                        
                    }
                    else  if (m_clk_enFlowCtrlRadio.isSelected())
                    {
                       	((WriteablePropertyInterface)(m_model.getPrivate("flow_control"))).setValue("1");
                    }                    
                    else
                    {
                    	((WriteablePropertyInterface)(m_model.getPrivate("flow_control"))).setValue("0");
                    }
                }
                catch (Exception e)
                {
                    // A failed write is printed and the dialog still closes, so some properties
                    // may already be updated while others are not.
                    e.printStackTrace();
                }
                // Hiding the modal dialog ends the blocking setVisible(true) call in the
                // constructor; dispose() then releases its native resources.
                setVisible(false); dispose();
            }
            else if(source.equals(m_cancelButton))
            {
                 // Cancel leaves the model untouched and m_bOk false.
                 setVisible(false); dispose();
            }            
        }        
    }

    /**
     * Changes only the enabled state of the four protocol radios; their selection is left as it
     * is.
     */
    protected void setEnabledControls(boolean enable)
    {
        m_inputMasterRadio.setEnabled(enable);
        m_inputSlaveRadio.setEnabled(enable);

        m_outputMasterRadio.setEnabled(enable);
        m_outputSlaveRadio.setEnabled(enable);
    }   
}
