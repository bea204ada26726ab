/*
 * Swing panel that edits a FIR model's coefficient sets and its coefficient scaling settings. Each
 * coefficient set is shown as one tab, and the selected tab is kept in step with the model's
 * one-based "active_set" property. Scaling combo boxes write their choice straight into named
 * model properties. The set buttons, the scaling factor field and its Apply button forward their
 * events to the global listener supplied by the caller. Model changes come back through
 * modelUpdated, which rebuilds the tabs when the sets changed, shows or hides the scaling
 * sub-panels, and reloads every control's value from the model.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.controls.WButton;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.BlankCoefficientSet;
import altera.ipbu.flowbase.netlist.model.CoefficientSet;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CoefficientSpecificationPanel extends WPanel implements ModelListener {

    // Main Scaling Components 
	private JComboBox               m_scalingTypeBox           = null;
	private JTextField              m_scalingFactorTextBox     = null;
	private JComboBox               m_bitWidthBox              = null;	
	private JComboBox               m_sbfLeftBitWidthBox       = null;
	private JComboBox               m_sbfRightBitWidthBox      = null;
    private WButton                 m_manualApplyButton        = null;

    private WPanel                  m_sbfPanel                 = null;
    private WPanel                  m_manualPanel              = null;
    private WPanel                  m_autoPanel                = null;
    
	/**
	 * Buttons in the same order as FIRConstants.COEFF_BUTTON_LIST, each carrying its label as
	 * action command so getButton can find it by name.
	 */
	private WButton[]               m_csButtons             = null;

	
    /**
     * A single shared instance, so updateCSTabs can detach and reattach the same listener around a
     * rebuild.
     */
    private CSChangeListener        m_csChangeListener      = new CSChangeListener();

   
    
    /**
     * Routes events from the scaling controls: the three combo boxes for bit widths and scaling
     * type write to the model here, and every other source goes to the global listener.
     */
    protected class MyActionListener implements ActionListener {
		
        public void actionPerformed(ActionEvent ae) {
        	
        	// Events that arrive while m_model.isNotifying() is true are dropped and nothing is
        	// written back to the model.
        	if (m_model.isNotifying())
        		return;
        	    		
        	Object source = ae.getSource();
        	if (source.equals(m_scalingTypeBox)) {
        		try {
					((WriteablePropertyInterface)m_model.getPrivate("coefficient_scaling_type"))
					        .setValue(m_scalingTypeBox.getSelectedItem().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
        	} else if (m_bitWidthBox.equals(source)) {
        		try {
                    String value = ((JComboBox)source).getSelectedItem().toString();
                    // Writes only when the chosen string differs from the model's current value,
                    // so reselecting the shown value issues no setValue.
                    if(!m_model.getPrivate("coefficient_bit_width").getValue().equals(value)) {
                        ((WriteablePropertyInterface)m_model.getPrivate("coefficient_bit_width"))
                            .setValue(value);  
                    }
                } 
        		catch (Exception e) {
					e.printStackTrace();
				}
			} else if (m_sbfLeftBitWidthBox.equals(source)) {
				try {
				    String value = m_sbfLeftBitWidthBox.getSelectedItem().toString();
			        // Same compare-then-write rule as the bit width box, for the number of bits
			        // left of the binary point.
			        if(!m_model.getPrivate("coefficient_binary_point_position").getValue().equals(value)) {
			            ((WriteablePropertyInterface)m_model.getPrivate("coefficient_binary_point_position"))
			                .setValue(value);   
			        }
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			} else if (m_sbfRightBitWidthBox.equals(source)) {
				try {
				    String value = m_sbfRightBitWidthBox.getSelectedItem().toString();
	                // Same rule for the number of bits right of the binary point.
	                if(!m_model.getPrivate("coefficient_reverse_binary_point_position").getValue().equals(value)) {
	                    ((WriteablePropertyInterface)m_model.getPrivate("coefficient_reverse_binary_point_position"))
	                        .setValue(value);
	                }
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
        	else {
        		// Pass the action event along to its listeners
        		m_globalActionListener.actionPerformed(ae);
        	}
        }
	}
	
    /**
     * Mirrors the selected tab into the border title and into the model's one-based "active_set"
     * property.
     */
    protected class CSChangeListener implements ChangeListener{

        public void stateChanged(ChangeEvent ce) { 
        	
            // Guards against the empty pane and the no-selection index of -1 that occur while tabs
            // are being removed or added.
            if (m_csTabbedPane.getTabCount() > 0 && m_csTabbedPane.getSelectedIndex() >= 0) {
	            String titleSuffix = m_csTabbedPane.getTitleAt(m_csTabbedPane.getSelectedIndex());
	            m_csTitle.setTitle("Coefficients Specification - (" + titleSuffix + ")");
	            
	            try {
                    int active_set = ((NetlistIntegerPrivate)m_model.getPrivate("active_set")).getIntegerValue();
	                // Tab indices start at 0 and active_set at 1, so selecting the third tab
	                // (index 2) writes "3". No write happens when the model already holds that
	                // number.
	                if(active_set != m_csTabbedPane.getSelectedIndex() + 1 ) {
	                    ((WriteablePropertyInterface)m_model.getPrivate("active_set")).setValue(""+(m_csTabbedPane.getSelectedIndex()+1));
	                }
	            }
	            catch(Exception e) {e.printStackTrace();};
            }
        }
    }    

	/** Title to place above border*/
	private TitledBorder m_csTitle;

	/** The tab pane which holds all the coefficient sets */
	private JTabbedPane m_csTabbedPane;
		
	/**
	 * The model read and written by every handler here; it must be set before initialize runs.
	 */
	private FIRModelClass m_model = null;
	// The model panel listener that will be allowed to interface with the 
	// external model
	private ActionListener m_globalActionListener = null;

	
	/**
	 * Constructor
	 *
	 * @param globalActionListener, the listener that receives the events of 
	 * this panel's buttons and the events this panel does not handle itself
	 *
	 **/
	public CoefficientSpecificationPanel(ActionListener globalActionListener, 
	                                     FIRModelClass model) 
	throws Exception 
	{
		// Both fields are assigned before initialize because it reads them to wire buttons and
		// build tabs.
		m_globalActionListener = globalActionListener;
		m_model = model;
	
	    initialize();	    
	}

	/***
	 * Initializes the display
	 *
	 **/
	protected void initialize() 
	throws Exception
	{
	    // One listener instance is shared by all scaling controls and is attached only at the end
	    // of initialize.
	    final MyActionListener modelPanelActionListener = new MyActionListener();
	    
		m_csTitle = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Coefficients Specification");
		m_csTitle.setTitleFont(DATABASE.CONTROL_FONT);
		this.setBorder(m_csTitle);
		
		this.setLayout(new BorderLayout(0, 5));
		
		// Create a panel to hold the button
		WPanel buttonPanel = new WPanel();
		
		// Add buttons ---start
		final BoxLayout boxButtonLayout = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
		buttonPanel.setLayout(boxButtonLayout);
	       
		
		// Coefficient set buttons go straight to the global listener, not to MyActionListener, so
		// this panel does not handle them itself.
		m_csButtons = new WButton[FIRConstants.COEFF_BUTTON_LIST.length];
		for (int i = 0; i < FIRConstants.COEFF_BUTTON_LIST.length; i++) {
			WButton button = new WButton(FIRConstants.COEFF_BUTTON_LIST[i]);
			button.setActionCommand(FIRConstants.COEFF_BUTTON_LIST[i]);
			button.addActionListener(m_globalActionListener);
	        button.setPreferredSize(new Dimension(50, 30));
			buttonPanel.add(button);
			m_csButtons[i] = button;
		}
		
		this.add(buttonPanel, BorderLayout.NORTH);
		// Add Buttons ---end
		
		// Add panels ---- start
		m_csTabbedPane = new JTabbedPane(JTabbedPane.TOP, 
										 JTabbedPane.WRAP_TAB_LAYOUT);
		m_csTabbedPane.setFont(DATABASE.CONTROL_FONT);
	    // Builds the initial tabs before the scaling panel exists; modelUpdated later uses the
	    // scaling fields, so createScalingPanel must run before it.
	    updateCSTabs(m_model);
		this.add(m_csTabbedPane, BorderLayout.CENTER);
		this.add(createScalingPanel(), BorderLayout.SOUTH);
		// Add panels ---- end
		
		m_model.addModelListener(this);
		// Syncs every control with the model once. Listeners are attached only afterwards, so this
		// first load of the combo boxes fires no model writes.
		modelUpdated(m_model);

		m_scalingTypeBox.addActionListener(modelPanelActionListener);
		m_bitWidthBox.addActionListener(modelPanelActionListener);
		// The scaling factor field and the Apply button share the action command
		// "coefficient_scaling_factor" and fall through to the global listener, which can read the
		// typed text via getScalingFactor.
		m_scalingFactorTextBox.addActionListener(modelPanelActionListener);
		m_sbfLeftBitWidthBox.addActionListener(modelPanelActionListener);
	    m_sbfRightBitWidthBox.addActionListener(modelPanelActionListener);
	    m_manualApplyButton.addActionListener(modelPanelActionListener);
	}
	
	/**
	 * Called by the model on each change and once from initialize; rebuilds tabs only when the
	 * model reports changed coefficient sets.
	 */
	public void modelUpdated(ModelBaseClass baseModel) {
		FIRModelClass model = (FIRModelClass)baseModel;
				
		if (model.hasCoefficientSetsChanged()) {
	    	updateCSTabs(model);
		}
    	
    	// Enable or disable buttons
    	getButton("New Coefficient Set").setEnabled(!model.getCoefficientManager().isFull());
    	getButton("Remove Coefficient Set").setEnabled(!model.getCoefficientManager().isLast());
    	
    	try {		
			NetlistPrivate scaling_type = model.getPrivate("coefficient_scaling_type");
			NetlistPrivate scaling_factor = model.getPrivate("coefficient_scaling_factor");
			NetlistPrivate bit_width = model.getPrivate("coefficient_bit_width");
			NetlistPrivate binary_point_position = model.getPrivate("coefficient_binary_point_position");
			NetlistPrivate reverse_binary_point_position = model.getPrivate("coefficient_reverse_binary_point_position");
		
			// Each scaling sub-panel is shown exactly when its model property is enabled: the
			// sign/binary point panel follows the binary point position, the manual panel the
			// scaling factor, the auto panel the bit width.
			m_sbfPanel.setVisible(binary_point_position.isEnabled());
			m_manualPanel.setVisible(scaling_factor.isEnabled());
			m_autoPanel.setVisible(bit_width.isEnabled());
			
			// For these non-editable combo boxes, a value missing from their item list leaves the
			// current selection unchanged.
			m_scalingTypeBox.setSelectedItem(scaling_type.getValue());
			m_scalingFactorTextBox.setText(scaling_factor.getValue());
			m_bitWidthBox.setSelectedItem(bit_width.getValue());
			m_sbfLeftBitWidthBox.setSelectedItem(binary_point_position.getValue());
			m_sbfRightBitWidthBox.setSelectedItem(reverse_binary_point_position.getValue());
			
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    m_csTabbedPane.repaint();
		this.repaint();
	}

	/**
	 * Selecting tab 0 fires the change listener, which sets active_set to 1 if it differs.
	 */
	public void resetTabSelection() {
		try {
			if (m_csTabbedPane.getTabCount() > 0) {
        		m_csTabbedPane.setSelectedIndex(0);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	// Update the tabs actually in the GUI
	private void updateCSTabs(FIRModelClass model) {
		try {
			// Detached during the rebuild because removeAll and the first add change the
			// selection; otherwise each change would write an intermediate active_set into the
			// model.
			m_csTabbedPane.removeChangeListener(m_csChangeListener);
			if (m_csTabbedPane.getTabCount() > 0) {
				m_csTabbedPane.removeAll();
			}
			CoefficientSet[] sets = model.getCoefficientManager().getCoefficientSets();
			// One-based number of the next coefficient set, used in tab titles; a blank set may
			// cover several numbers.
			int counter = 1;
			if (sets != null) {
				for (int i = 0; i < sets.length; i++) {
					CoefficientSet set = sets[i];
					if (set instanceof FloatingCoefficientSet) {
						// A floating set takes one number, e.g. counter 1 gives "title [1]" and
						// counter becomes 2.
						m_csTabbedPane.add(set.getTitle()+" ["+(counter++)+"]",
										   new FloatingCoefficientSetPanel((FloatingCoefficientSet)set, 
										   								   model, 
										   								   m_globalActionListener));
					}
					else if (set instanceof BlankCoefficientSet) {
						int number_of_blank_sets = ((BlankCoefficientSet)set).getNumberOfSets();
						if (number_of_blank_sets > 1) {
						// A blank set holding several sets shows a range: at counter 2 with 3 sets
						// the title is "title [2..4]" and counter moves to 5.
						m_csTabbedPane.add(set.getTitle()+" ["+counter+".."+(counter+number_of_blank_sets-1)+"]",
										   new BlankCoefficientSetPanel((BlankCoefficientSet)set, 
										                                model, 
										                                m_globalActionListener));
						counter+= number_of_blank_sets;
					} else {
						// A blank set holding one set is titled with a dash, e.g. "title-5", and
						// takes one number.
						m_csTabbedPane.add(set.getTitle()+"-"+(counter++),
								   		   new BlankCoefficientSetPanel((BlankCoefficientSet)set, 
								   		   								model, 
								   		   								m_globalActionListener));
					}	
					}
				}
			}
			m_csTabbedPane.addChangeListener(m_csChangeListener);
			
			// Restores the model's active set after the rebuild. The listener is attached again,
			// but it writes nothing because the tab index plus one already equals active_set.
			final int active_set = ((NetlistIntegerPrivate)model.getPrivate("active_set")).getIntegerValue();
			// Selection is restored only when active_set - 1 is a valid tab index, e.g. active_set
			// 3 needs at least 3 tabs.
			if( m_csTabbedPane.getTabCount() > active_set - 1 ) {
			    m_csTabbedPane.setSelectedIndex(active_set - 1);
			    final String titleSuffix = m_csTabbedPane.getTitleAt(m_csTabbedPane.getSelectedIndex());
	            m_csTitle.setTitle("Coefficients Specification - (" + titleSuffix + ")");
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

    /**
     * Returns the text as typed, trimmed, which may differ from the model's value until it is
     * applied.
     */
    public String getScalingFactor() {
        return m_scalingFactorTextBox.getText().trim();
    }
	
	/** Resets the scaling factor text box with the model's value of scaling factor */
	public void resetScalingFactor() {
	    try {
	        // Puts the model's current scaling factor back in the field, discarding what the user
	        // typed.
	        m_scalingFactorTextBox.setText(m_model.getPrivate("coefficient_scaling_factor").getValue());
	    }
	    catch(Exception e){}
	    
	    // Focusing and selecting all lets the user type a replacement at once.
	    m_scalingFactorTextBox.requestFocus();
	    m_scalingFactorTextBox.selectAll();
	}

	/**
	 * Utility method to generate the scaling panel with the proper Look&Feel
	 */	
	public WPanel createScalingPanel() {
		// Create the panel that holds the scaling controls
		final WPanel scalePanel = new WPanel();
		final BoxLayout scaleLayout = new BoxLayout(scalePanel, 
												BoxLayout.Y_AXIS);
		scalePanel.setLayout(scaleLayout);
		scalePanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
		scalePanel.setAlignmentX(0.0f);

		final WPanel innerScalePanel = new WPanel();
		final BoxLayout innerScaleLayout = new BoxLayout(innerScalePanel, 
													     BoxLayout.X_AXIS);
		innerScalePanel.setLayout(innerScaleLayout);
		innerScalePanel.setAlignmentX(0.0f);
		// 
		// Scaling style
		m_scalingTypeBox = new JComboBox<>(FIRConstants.COEFFICIENT_SCALING_TYPES);
		m_scalingTypeBox.setFont(DATABASE.CONTROL_FONT);		
		m_scalingTypeBox.setActionCommand("coefficient_scaling_type");
		// Widens the box by 20 pixels beyond its natural width and pins preferred to maximum so
		// BoxLayout neither stretches nor shrinks it.
		m_scalingTypeBox.setMaximumSize(new Dimension((int)m_scalingTypeBox.getPreferredSize().getWidth()+20, 
				                              		 (int)m_scalingTypeBox.getPreferredSize().getHeight()));
		m_scalingTypeBox.setPreferredSize(m_scalingTypeBox.getMaximumSize());
		innerScalePanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		innerScalePanel.add(new WLabel("Coefficients Scaling"));		
		innerScalePanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		innerScalePanel.add(m_scalingTypeBox);
		innerScalePanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));

	    // Build the automatic bit width panel
		m_autoPanel = new WPanel();
	    BoxLayout autoLayout = new BoxLayout(m_autoPanel, BoxLayout.X_AXIS);
	    m_autoPanel.setLayout(autoLayout);
		final WLabel autoBitWidthLabel = new WLabel("Bit Width");
		m_autoPanel.add(autoBitWidthLabel);
		
		m_bitWidthBox = new JComboBox();			
		m_bitWidthBox.setFont(DATABASE.CONTROL_FONT);
		m_bitWidthBox.setActionCommand("coefficient_bit_width");
		// Offers bit widths "2" through "32" as strings, matching the string values compared and
		// written in MyActionListener.
		for (int i = 2; i <= 32; i++) {
			m_bitWidthBox.addItem(""+i);
		}	    
		m_bitWidthBox.setMaximumSize(new Dimension((int)m_bitWidthBox.getPreferredSize().getWidth()+30, 
        		 								   (int)m_bitWidthBox.getPreferredSize().getHeight()));
		m_autoPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		m_autoPanel.add(m_bitWidthBox);

		// Build the manual scale factor panel
		m_manualPanel = new WPanel();
        BoxLayout manualLayout = new BoxLayout(m_manualPanel, BoxLayout.X_AXIS);
        m_manualPanel.setLayout(manualLayout);
		final WLabel scalingFactorLabel = new WLabel("Scaling Factor");
		m_manualPanel.add(scalingFactorLabel);
		m_manualPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		
		// Capped at its 17-column preferred size so BoxLayout does not stretch the field across
		// the row.
		m_scalingFactorTextBox = new JTextField(17);
		m_scalingFactorTextBox.setHorizontalAlignment(JTextField.RIGHT);
		m_scalingFactorTextBox.setFont(DATABASE.CONTROL_FONT);
		m_scalingFactorTextBox.setActionCommand("coefficient_scaling_factor");
		m_scalingFactorTextBox.setMaximumSize(m_scalingFactorTextBox.getPreferredSize()); 
		m_manualPanel.add(m_scalingFactorTextBox);
		
		m_manualApplyButton = new WButton("Apply");
		m_manualApplyButton.setActionCommand("coefficient_scaling_factor");
		m_manualPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		m_manualPanel.add(m_manualApplyButton);
		
		// Build the FP panel
		m_sbfPanel = new WPanel();
        final BoxLayout sbfLayout = new BoxLayout(m_sbfPanel, BoxLayout.X_AXIS);
        m_sbfPanel.setLayout(sbfLayout);
		final WLabel sbfBitWidthLabel = new WLabel("Bit Width");
		m_sbfPanel.add(sbfBitWidthLabel);
		m_sbfPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		
		// Build an inner panel for the border
		final WPanel sbfInnerPanel = new WPanel();
		final BoxLayout sbfBitWidthLayout = new BoxLayout(sbfInnerPanel, BoxLayout.Y_AXIS);
		sbfInnerPanel.setLayout(sbfBitWidthLayout);
		sbfInnerPanel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
		sbfInnerPanel.setBackground(Color.white);
		
		// Add a sub panel
		final WPanel tempSBFPanel = new WPanel();
        final BoxLayout tempSBFLayout = new BoxLayout(tempSBFPanel, BoxLayout.X_AXIS);
        tempSBFPanel.setLayout(tempSBFLayout);
		tempSBFPanel.setBackground(Color.white);

		// Add the sign bit indicator			
		final WLabel s_label = new WLabel("S");
		s_label.setToolTipText("Sign Bit");
		s_label.setFont(DATABASE.CONTROL_FONT);
		s_label.setBackground(Color.white);
		tempSBFPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		tempSBFPanel.add(s_label);
		
		// Add the left side bit width selector
		
		m_sbfLeftBitWidthBox = new JComboBox();
		m_sbfLeftBitWidthBox.setFont(DATABASE.CONTROL_FONT);
		// Left and right selectors both offer "0" through "31".
		for (int i = 0; i < 32; i++) {
			m_sbfLeftBitWidthBox.addItem(""+i);
		}
		m_sbfLeftBitWidthBox.setMaximumSize(new Dimension((int)m_sbfLeftBitWidthBox.getPreferredSize().getWidth()+20, 
		                           (int)m_sbfLeftBitWidthBox.getPreferredSize().getHeight()));
		m_sbfLeftBitWidthBox.setPreferredSize(m_sbfLeftBitWidthBox.getMaximumSize());
		tempSBFPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		tempSBFPanel.add(m_sbfLeftBitWidthBox);
		tempSBFPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		
		// Add the binary point
		
		final WLabel dot = new WLabel(".");
		dot.setToolTipText("Binary Point");
		dot.setFont(DATABASE.CONTROL_FONT_BOLD);
		dot.setBackground(Color.white);
		tempSBFPanel.add(dot);
		
		// Add the right side bit width selector
		
		m_sbfRightBitWidthBox = new JComboBox();
		m_sbfRightBitWidthBox.setFont(DATABASE.CONTROL_FONT);
		for (int i = 0; i < 32; i++) {
			m_sbfRightBitWidthBox.addItem(""+i);
		}
		m_sbfRightBitWidthBox.setMaximumSize(new Dimension((int)m_sbfRightBitWidthBox.getPreferredSize().getWidth()+20, 
		                           (int)m_sbfRightBitWidthBox.getPreferredSize().getHeight()));
		m_sbfRightBitWidthBox.setPreferredSize(m_sbfRightBitWidthBox.getMaximumSize());
		tempSBFPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		tempSBFPanel.add(m_sbfRightBitWidthBox);
		tempSBFPanel.add(Box.createHorizontalStrut(InputSpecificationPanel.HORIZONTAL_PADDING));
		
		sbfInnerPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
		sbfInnerPanel.add(tempSBFPanel);
		sbfInnerPanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
		// Pins the bordered box to its natural size so the border stays tight around the sign and
		// bit count controls.
		sbfInnerPanel.setMaximumSize(sbfInnerPanel.getPreferredSize());
		sbfInnerPanel.setPreferredSize(sbfInnerPanel.getMaximumSize());
		m_sbfPanel.add(sbfInnerPanel);
		
		
		// Add the panels
		innerScalePanel.add(m_sbfPanel);
		// The minimum size is fixed while only the sign/binary point panel has been added. The
		// preferred size is later set to that same value, so the auto and manual panels do not
		// enlarge the row's preferred size.
		innerScalePanel.setMinimumSize(innerScalePanel.getPreferredSize());
		innerScalePanel.add(m_autoPanel);
		innerScalePanel.add(m_manualPanel);
		innerScalePanel.setPreferredSize(innerScalePanel.getMinimumSize());
		scalePanel.add(innerScalePanel);
		scalePanel.add(Box.createVerticalStrut(InputSpecificationPanel.VERTICAL_PADDING));
		
		
		return scalePanel;

	}
	
    /**
     * Linear search by action command; returns null when no button matches.
     */
    private WButton getButton(String id) {
        for (int i = 0; i < m_csButtons.length; i++) {
            if (m_csButtons[i].getActionCommand().equals(id))
                return m_csButtons[i];
        }
        return null;
    }

}
