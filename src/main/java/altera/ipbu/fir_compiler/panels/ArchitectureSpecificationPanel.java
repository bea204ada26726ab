/*
 * Builds the Swing panel for a FIR filter's architecture settings and keeps it in two-way sync
 * with an FIRModelClass. initialize lays out rows of labelled combo boxes and check boxes beside a
 * resource-estimates panel and a throughput panel. It then registers the panel as a model listener
 * and runs modelUpdated once, before attaching the inner MyActionListener to each control.
 * modelUpdated reads each named model private and copies its range, value and enabled state into
 * the matching control, while MyActionListener writes a user's choice back to the private of the
 * same name, such as "structure" or "clocks_to_compute".
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.flowbase.DATABASE;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.controls.WCheckBox;
import altera.ipbu.flowbase.controls.WLabel;
import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.NetlistBooleanPrivate;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.ContinuousRange;
import altera.ipbu.flowbase.netlist.model.DiscreteRange;
import altera.ipbu.flowbase.netlist.model.FIRModelClass;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;
import altera.ipbu.flowbase.netlist.model.ModelListener;
import altera.ipbu.flowbase.netlist.model.TopLevel_DecimationHalfBand;
import altera.ipbu.flowbase.netlist.model.TopLevel_InterpolationSymetric;
import altera.ipbu.flowbase.netlist.model.WriteablePropertyInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;

/**
 * Acts as a ModelListener so every model change is redrawn through modelUpdated. Its controls feed
 * edits back through MyActionListener.
 */
public class ArchitectureSpecificationPanel extends WPanel implements ModelListener
{
	/**
	 * Model shared with the resource and throughput sub-panels. Every read in modelUpdated and
	 * every write in MyActionListener goes through its named privates.
	 */
	protected FIRModelClass m_model;
	/**
	 * Listener passed in by the owner. It is handed on to the sub-panels and receives any action
	 * event MyActionListener does not recognise.
	 */
	protected ActionListener m_globalActionListener;
	protected JComboBox     m_deviceFamilyBox                 = null;
	protected WCheckBox m_nonSymmetricStructureBox        = null;
	protected JComboBox     m_structureBox                    = null;
	protected JComboBox     m_pipelineBox                     = null;
	protected JComboBox     m_serialUnitsBox                  = null;
	protected JComboBox     m_clocks2ComputeBox               = null;
	protected JComboBox     m_dataStorageBox                  = null;
	protected JComboBox     m_coefficientStorageBox           = null;
	protected JComboBox     m_multiplierStorageBox            = null;
	protected WCheckBox m_coefficientsReloadBox           = null;
	protected WCheckBox m_coefficientsReloadSglClockBox   = null;
	protected WLabel m_multiplierStorageLabel          = null;
	/**
	 * Public so its text can be read or set from outside. modelUpdated rewrites it from the filter
	 * rate.
	 */
	public    WLabel m_clocks2ComputeLabel             = null;
	protected WPanel m_serialUnitsPanel                = null;
	protected WPanel m_clocksPanel                     = null;
	/**
	 * Kept only after all controls are wired, at the end of initialize.
	 */
	protected MyActionListener m_actionListener;
	
	/**
	 * The model must be non-null here, since initialize registers on it and reads from it before
	 * returning. Any exception from building the layout or the sub-panels reaches the caller.
	 */
	public ArchitectureSpecificationPanel(ActionListener actionListener, FIRModelClass model) throws Exception
	{
		m_globalActionListener = actionListener;
		m_model                = model;
		initialize();
	}
	
	protected void initialize() throws Exception
	{
		// Rows are spaced twice as far apart vertically as in InputSpecificationPanel. Horizontal
		// spacing is the same.
		int VERTICAL_PADDING   = 2*InputSpecificationPanel.VERTICAL_PADDING;
		int HORIZONTAL_PADDING = InputSpecificationPanel.HORIZONTAL_PADDING;
		
		MyActionListener myActionListener = new MyActionListener();
		// This label is never added to the panel; it is only measured. Every left-column label
		// gets its text width plus one horizontal padding, so the rows line up on a common column.
		WLabel label = new WLabel("Coefficients Scaling");
		Dimension leftLabelSize = 
			new Dimension((int) label.getPreferredSize().getWidth()+InputSpecificationPanel.HORIZONTAL_PADDING, 
					     (int) label.getPreferredSize().getHeight());
		TitledBorder tb = 
			BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Architecture Specification");
		tb.setTitleFont(DATABASE.CONTROL_FONT);
		
		setBorder(tb);

		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS); 		
		this.setLayout(layout);
		setAlignmentY(TOP_ALIGNMENT);
		
		WPanel mainPanel = new WPanel();
		BoxLayout mainLayout = new BoxLayout(mainPanel, BoxLayout.X_AXIS);
		mainPanel.setLayout(mainLayout);
		mainPanel.setAlignmentY(TOP_ALIGNMENT);
		mainPanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		WPanel controlPanel = new WPanel();
		BoxLayout controlLayout = new BoxLayout(controlPanel, BoxLayout.Y_AXIS);
		controlPanel.setLayout(controlLayout);
		controlPanel.setAlignmentX(LEFT_ALIGNMENT);
		controlPanel.setAlignmentY(TOP_ALIGNMENT);
		
		WPanel devicePanel    = new WPanel();
		BoxLayout deviceLayout = new BoxLayout(devicePanel, BoxLayout.X_AXIS); 
		devicePanel.setLayout(deviceLayout);
		devicePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		WLabel deviceLabel = new WLabel("Device Family");
		deviceLabel.setPreferredSize(leftLabelSize);
		deviceLabel.setMinimumSize(leftLabelSize);
		devicePanel.add(deviceLabel);
		
		m_deviceFamilyBox = new JComboBox();
		m_deviceFamilyBox.setFont(DATABASE.CONTROL_FONT);
		m_deviceFamilyBox.setActionCommand("device_family");
		// The device family box starts empty, so it is widened 100 pixels past its empty preferred
		// width. Minimum and preferred sizes are pinned together so BoxLayout doesn't shrink it.
		m_deviceFamilyBox.setMinimumSize(new Dimension((int) m_deviceFamilyBox.getPreferredSize().getWidth()+100, 
				                                     (int) m_deviceFamilyBox.getPreferredSize().getHeight()));
		m_deviceFamilyBox.setPreferredSize(m_deviceFamilyBox.getMinimumSize());
		
		devicePanel.add(m_deviceFamilyBox);
		
		devicePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		WPanel emptyPanel2 = new WPanel();
		emptyPanel2.add(new WLabel());
		devicePanel.add(emptyPanel2);
		
		m_nonSymmetricStructureBox = new WCheckBox("Force Non-Symmetric Structure");
		m_nonSymmetricStructureBox.setActionCommand("force_non_symmetric_structure");
		devicePanel.add(m_nonSymmetricStructureBox);
		
		controlPanel.add(devicePanel);
		
		controlPanel.add(Box.createVerticalStrut(VERTICAL_PADDING));
		
		WPanel structurePanel = new WPanel();
		BoxLayout structureLayout = new BoxLayout(structurePanel, BoxLayout.X_AXIS);
		structurePanel.setLayout(structureLayout);
		structurePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		WLabel structureLabel = new WLabel("Structure");
		structureLabel.setMinimumSize(leftLabelSize);
		structureLabel.setPreferredSize(leftLabelSize);
		structurePanel.add(structureLabel);
		
		m_structureBox = new JComboBox(FIRConstants.STRUCTURES);
		m_structureBox.setFont(DATABASE.CONTROL_FONT);
		m_structureBox.setActionCommand("structure");
		structurePanel.add(m_structureBox);
			
		controlPanel.add(structurePanel);
				
		controlPanel.add(Box.createVerticalStrut(VERTICAL_PADDING));
		
		WPanel pipelinePanel = new WPanel();
		BoxLayout pipelineLayout = new BoxLayout(pipelinePanel,BoxLayout.X_AXIS);
		pipelinePanel.setLayout(pipelineLayout);
		pipelinePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		WLabel pipelineLabel = new WLabel("Pipeline Level");
		pipelineLabel.setMinimumSize(leftLabelSize);
		pipelineLabel.setPreferredSize(leftLabelSize);
		pipelinePanel.add(pipelineLabel);
		
		m_pipelineBox = new JComboBox();
		m_pipelineBox.setFont(DATABASE.CONTROL_FONT);
		m_pipelineBox.setActionCommand("pipeline_level");
		
		// Starting items 0 to 3. modelUpdated replaces them whenever the pipeline_level private
		// has a range.
		for(int i=0; i<=3; i++){
			m_pipelineBox.addItem("" + i);
		}
		
		// Maximum and preferred are both set to the preferred width plus 20, which stops BoxLayout
		// from stretching the box across the row.
		m_pipelineBox.setMaximumSize(new Dimension((int) m_pipelineBox.getPreferredSize().getWidth()+20, 
				                                  (int) m_pipelineBox.getPreferredSize().getHeight()));
		m_pipelineBox.setPreferredSize(m_pipelineBox.getMaximumSize());
		pipelinePanel.add(m_pipelineBox);
		
		pipelinePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		WPanel emptyPanel = new WPanel();		
		emptyPanel.add(new WLabel(), BorderLayout.CENTER);
		pipelinePanel.add(emptyPanel);
		
		// Holds the label and box for clocks to compute. modelUpdated toggles this whole panel's
		// visibility, not just the box.
		m_clocksPanel = new WPanel();
		BoxLayout clocksLayout = new BoxLayout(m_clocksPanel,BoxLayout.X_AXIS);
		m_clocksPanel.setLayout(clocksLayout);
		m_clocksPanel.setAlignmentX(RIGHT_ALIGNMENT);
		
		m_clocks2ComputeLabel = new WLabel("Clocks to Compute");
		m_clocksPanel.add(m_clocks2ComputeLabel);
		
		
		m_clocksPanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		m_clocks2ComputeBox = new JComboBox();
		m_clocks2ComputeBox.setFont(DATABASE.CONTROL_FONT);
		m_clocks2ComputeBox.setActionCommand("clocks_to_compute");
		
		// Fills 1 through 1024 as strings, which is 1024 entries. modelUpdated ends by rebuilding
		// the same list.
		for(int i=1; i <= 1024; i++){
			m_clocks2ComputeBox.addItem("" + i);
		}
		
		m_clocks2ComputeBox.setMaximumSize(new Dimension((int) m_clocks2ComputeBox.getPreferredSize().getWidth()+20, 
                (int) m_clocks2ComputeBox.getPreferredSize().getHeight()));
		m_clocks2ComputeBox.setPreferredSize(m_clocks2ComputeBox.getMaximumSize());		
		m_clocksPanel.add(m_clocks2ComputeBox);
		
		
		// The serial-units row shares the pipeline row with the clocks panel. Visibility is
		// switched per panel by modelUpdated.
		m_serialUnitsPanel = new WPanel();
		BoxLayout serialUnitsLayout = new BoxLayout(m_serialUnitsPanel,BoxLayout.X_AXIS);
		m_serialUnitsPanel.setLayout(serialUnitsLayout);
		m_serialUnitsPanel.setAlignmentX(RIGHT_ALIGNMENT);
		WLabel serialUnitsLabel = new WLabel("Number Of Serial Units");
		m_serialUnitsPanel.add(serialUnitsLabel);
		
		m_serialUnitsPanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		m_serialUnitsBox = new JComboBox();
		m_serialUnitsBox.setFont(DATABASE.CONTROL_FONT);
		m_serialUnitsBox.setActionCommand("number_of_serial_units");
		
		// Starting items 2, 3 and 4. A range on number_of_serial_units replaces them.
		for(int i=2; i<=4; i++){
			m_serialUnitsBox.addItem("" + i);
		}
		
		m_serialUnitsBox.setMaximumSize(new Dimension((int) m_serialUnitsBox.getPreferredSize().getWidth()+20, 
                (int) m_serialUnitsBox.getPreferredSize().getHeight()));
		m_serialUnitsBox.setPreferredSize(m_pipelineBox.getMaximumSize());		
		m_serialUnitsPanel.add(m_serialUnitsBox);
		// Hidden until modelUpdated finds the number_of_serial_units private enabled.
		m_serialUnitsPanel.setVisible(false);
		pipelinePanel.add(m_clocksPanel);
		pipelinePanel.add(m_serialUnitsPanel);
		
		controlPanel.add(pipelinePanel);
		controlPanel.add(Box.createVerticalStrut(VERTICAL_PADDING));
		
		WPanel dataStoragePanel = new WPanel();
		BoxLayout dataStorageLayout = new BoxLayout(dataStoragePanel,BoxLayout.X_AXIS);
		dataStoragePanel.setLayout(dataStorageLayout);
		dataStoragePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		WLabel dataStorageLabel = new WLabel("Data Storage");
		dataStorageLabel.setMinimumSize(leftLabelSize);
		dataStorageLabel.setPreferredSize(leftLabelSize);
		dataStoragePanel.add(dataStorageLabel);
		
		// The data box and the coefficient box below start from the same option list. modelUpdated
		// replaces either list when its private has a range.
		m_dataStorageBox = new JComboBox(FIRConstants.DATA_STORAGE_OPTIONS);
		m_dataStorageBox.setFont(DATABASE.CONTROL_FONT);
		m_dataStorageBox.setActionCommand("data_storage");
		m_dataStorageBox.setMaximumSize( new Dimension((int) m_dataStorageBox.getPreferredSize().getWidth()+10, 
				                                     (int) m_dataStorageBox.getPreferredSize().getHeight()));
		m_dataStorageBox.setPreferredSize(m_dataStorageBox.getMaximumSize());
		dataStoragePanel.add(m_dataStorageBox);
		dataStoragePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		WPanel emptyPanel3 = new WPanel();
		emptyPanel3.add(new WLabel());
		dataStoragePanel.add(emptyPanel3);
		
		m_multiplierStorageLabel = new WLabel("Multiplier Implementation");
		
		dataStoragePanel.add(m_multiplierStorageLabel);
		dataStoragePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		m_multiplierStorageBox   = new  JComboBox(FIRConstants.MULTIPLIER_STORAGE_OPTIONS);
		
		m_multiplierStorageBox.setFont(DATABASE.CONTROL_FONT);
		m_multiplierStorageBox.setActionCommand("multiplier_storage");
		// Takes its size from the data storage box so the two boxes on this row have equal width.
		m_multiplierStorageBox.setMaximumSize(m_dataStorageBox.getMaximumSize());
		
		m_multiplierStorageBox.setPreferredSize(m_multiplierStorageBox.getMaximumSize());
		
		dataStoragePanel.add(m_multiplierStorageBox);
		
		controlPanel.add(dataStoragePanel);
		controlPanel.add(Box.createVerticalStrut(VERTICAL_PADDING));
		
		WPanel coefStoragePanel = new WPanel();
		BoxLayout multStorageLayout = new BoxLayout(coefStoragePanel,BoxLayout.X_AXIS);
		coefStoragePanel.setLayout(multStorageLayout);
		coefStoragePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		WLabel coefStorageLabel = new WLabel("Coefficient Storage");
		coefStorageLabel.setMinimumSize(leftLabelSize);
		coefStorageLabel.setPreferredSize(leftLabelSize);
		coefStoragePanel.add(coefStorageLabel);
		
		m_coefficientStorageBox = new JComboBox(FIRConstants.DATA_STORAGE_OPTIONS);
		m_coefficientStorageBox.setFont(DATABASE.CONTROL_FONT);
		m_coefficientStorageBox.setActionCommand("coefficient_storage");
		m_coefficientStorageBox.setMaximumSize(new Dimension((int) m_coefficientStorageBox.getPreferredSize().getWidth()+10, 
				                                            (int) m_coefficientStorageBox.getPreferredSize().getHeight()));
		m_coefficientStorageBox.setPreferredSize(m_coefficientStorageBox.getMaximumSize());
		coefStoragePanel.add(m_coefficientStorageBox);
		coefStoragePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		WPanel emptyPanel4 = new WPanel();
		emptyPanel4.add(new WLabel());
		coefStoragePanel.add(emptyPanel4);
		
		// This checkbox and "Use Single Clock" both sit on the coefficient storage row.
		// modelUpdated derives the single-clock box's enabled state from this box's private.
		m_coefficientsReloadBox = new WCheckBox("Coefficients Reload");
		m_coefficientsReloadBox.setActionCommand("coefficients_reload");
		
		coefStoragePanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		coefStoragePanel.add(m_coefficientsReloadBox);
		
		m_coefficientsReloadSglClockBox = new WCheckBox("Use Single Clock");
		m_coefficientsReloadSglClockBox.setActionCommand("coefficients_reload_sgl_clock");
		coefStoragePanel.add(m_coefficientsReloadSglClockBox);
		
		controlPanel.add(coefStoragePanel);
		
		WPanel controlContainer = new WPanel();
		controlContainer.add(new WLabel(), BorderLayout.CENTER);
		controlContainer.add(controlPanel, BorderLayout.NORTH);
		
		mainPanel.add(controlContainer);
		mainPanel.add(Box.createHorizontalStrut(2*HORIZONTAL_PADDING));
		
		// Both sub-panels get the same model and global listener. They keep themselves current
		// independently of this panel.
		ResourceEstimatesPanel resourcePanel = new ResourceEstimatesPanel(m_globalActionListener,m_model);
		mainPanel.add(resourcePanel);
		
		mainPanel.add(Box.createHorizontalStrut(HORIZONTAL_PADDING));
		
		WPanel throughputPanel = new ThroughputPanel(m_globalActionListener,m_model);
		WPanel throughputContainer = new WPanel();
		throughputContainer.add(throughputPanel, BorderLayout.NORTH);
		throughputContainer.add(new WLabel(), BorderLayout.CENTER);
		mainPanel.add(throughputContainer);
		
		this.add(mainPanel);
		
		// Seeds the device list from constants. modelUpdated clears it and refills it from the
		// device_family range if one exists.
		setDeviceFamilyCombo(m_deviceFamilyBox, FIRConstants.DEVICE_FAMILIES);
		
		// Registration and the first sync happen before any action listener is attached. This way
		// the many programmatic addItem and setSelectedItem calls of the first sync cannot write
		// values back into the model.
		m_model.addModelListener(this);
		modelUpdated((ModelBaseClass) m_model);
		
		// One shared listener serves every control. It tells them apart by event source, not by
		// the action commands set above.
		m_deviceFamilyBox.addActionListener(myActionListener);
		m_nonSymmetricStructureBox.addActionListener(myActionListener);
		
		m_structureBox.addActionListener(myActionListener);
		m_pipelineBox.addActionListener(myActionListener);
		m_clocks2ComputeBox.addActionListener(myActionListener);
		m_serialUnitsBox.addActionListener(myActionListener);
		
		m_dataStorageBox.addActionListener(myActionListener);
		m_coefficientStorageBox.addActionListener(myActionListener);
		m_multiplierStorageBox.addActionListener(myActionListener);
		m_coefficientsReloadBox.addActionListener(myActionListener);
		m_coefficientsReloadSglClockBox.addActionListener(myActionListener);
		
		m_actionListener = myActionListener;
	}
	
	/**
	 * Only appends and never clears. A caller that wants to replace the list must call
	 * removeAllItems first, as modelUpdated does.
	 */
	private void setDeviceFamilyCombo(JComboBox deviceFamilyBox, String[] devices)
	{
		for(int i=0; i<devices.length;i++){
			deviceFamilyBox.addItem(devices[i]);
		}
		
	}
	
	/**
	 * Returns true unconditionally for every instance.
	 */
	public boolean isActiveListener()
	{
		return true;
	}
	
	/**
	 * For each property, the item list is rebuilt from its range if it has one, then the model
	 * value is selected and the enabled flag copied. The first exception, such as a failed cast, a
	 * missing private or a non-numeric range bound, stops the remaining steps and is printed.
	 * updateUI still runs afterwards.
	 */
	public void modelUpdated(ModelBaseClass model)
	{
		try
		{
			// device family
			NetlistPrivate device = model.getPrivate("device_family");
			
			// Without a range, the existing list is kept and only selection and enabled state
			// change.
			if(device.hasRange()){
				DiscreteRange range = (DiscreteRange) device.getRange();
				m_deviceFamilyBox.removeAllItems();
				String[] items = range.getValidValues();
				setDeviceFamilyCombo(m_deviceFamilyBox, items);
			}
			// setSelectedItem with a value not in the list leaves the current selection as it is.
			m_deviceFamilyBox.setSelectedItem(device.getValue());
			m_deviceFamilyBox.setEnabled(device.isEnabled());
			
			// This private is also read later to pick the single-clock rules and the clocks panel
			// visibility.
			NetlistPrivate structure = model.getPrivate("structure");
			
			if(structure.hasRange()){
				DiscreteRange range = (DiscreteRange) structure.getRange();
				m_structureBox.removeAllItems();
				String[] items = range.getValidValues();
				for(int i=0; i<items.length;i++){
					m_structureBox.addItem(items[i]);
				}
			}
			
			m_structureBox.setSelectedItem(structure.getValue());
			m_structureBox.setEnabled(structure.isEnabled());
			
			NetlistPrivate pipeline = model.getPrivate("pipeline_level");
			
			if(pipeline.hasRange()){
				ContinuousRange range = (ContinuousRange) pipeline.getRange();
				m_pipelineBox.removeAllItems();
				// Range bounds are strings parsed as ints, and both ends are inclusive. For
				// example, min "0" and max "3" produce the items "0", "1", "2", "3", while an
				// empty range such as min 3 and max 2 leaves the box empty.
				for(int i=Integer.parseInt(range.getMinValue()); i <=Integer.parseInt(range.getMaxValue()); i++){
					m_pipelineBox.addItem(""+i);
				}
			}
			
			// The model is cast to FIRModelClass, so a plain ModelBaseClass of another type throws
			// here and the rest of the sync is skipped.
			boolean decHalfbandSelected 
				= ((FIRModelClass) model).module.getCurrentTopLevel() instanceof TopLevel_DecimationHalfBand;
			
			boolean intSymSelected 
			= ((FIRModelClass) model).module.getCurrentTopLevel() instanceof TopLevel_InterpolationSymetric;
		
			// With the decimation half-band top level, the pipeline level is shown as "3" and
			// locked, whatever the model value. Any other top level uses the model value and its
			// enabled flag.
			if(decHalfbandSelected){
				m_pipelineBox.setSelectedItem("3");
				m_pipelineBox.setEnabled(false);
			} else {
				m_pipelineBox.setSelectedItem(pipeline.getValue());
				m_pipelineBox.setEnabled(pipeline.isEnabled());
			}
			
			NetlistBooleanPrivate nonSymmetricStructure = (NetlistBooleanPrivate) model.getPrivate("force_non_symmetric_structure");
			m_nonSymmetricStructureBox.setSelected(nonSymmetricStructure.getBooleanValue());
			m_nonSymmetricStructureBox.setEnabled(nonSymmetricStructure.isEnabled());
			
			// The reload value read here is reused below to decide both the enabled and selected
			// state of the single-clock box.
			NetlistBooleanPrivate coefficientsReload = (NetlistBooleanPrivate) model.getPrivate("coefficients_reload");
			m_coefficientsReloadBox.setSelected(coefficientsReload.getBooleanValue());
			m_coefficientsReloadBox.setEnabled(coefficientsReload.isEnabled());
			
			// clocks to compute
			NetlistPrivate filterRate = model.getPrivate("filter_rate");
			
			// The label follows the filter rate. "Single Rate" gives "Clocks to Compute",
			// "Interpolation" gives "Clocks per Output Data", and any other value, including
			// unexpected ones, gives "Clocks per Input Data".
			if (filterRate.getValue().equals("Single Rate")){ 
				m_clocks2ComputeLabel.setText("Clocks to Compute");
			} else if(filterRate.getValue().equals("Interpolation")){
				m_clocks2ComputeLabel.setText("Clocks per Output Data");
			} else {
				m_clocks2ComputeLabel.setText("Clocks per Input Data");
			}
			
			NetlistPrivate clocks2Compute = model.getPrivate("clocks_to_compute");
			if(clocks2Compute.hasRange()){
				m_clocks2ComputeBox.removeAllItems();
				ContinuousRange range = (ContinuousRange) clocks2Compute.getRange();

				for(int i=Integer.parseInt(range.getMinValue()); i <= Integer.parseInt(range.getMaxValue()); i++){
					m_clocks2ComputeBox.addItem(""+i);
				}
				
			}
			m_clocks2ComputeBox.setSelectedItem(clocks2Compute.getValue());
			// The clocks panel shows when clocks_to_compute is enabled, or when the structure text
			// equals the advanced multi-cycle string exactly, even if the private is disabled.
			m_clocksPanel.setVisible(clocks2Compute.isEnabled() || 
					model.getPrivate("structure").getValue().equals("Variable/Fixed Coefficient : Multi-Cycle (Advanced)"));
						
			NetlistPrivate serialUnits = model.getPrivate("number_of_serial_units");
			if(serialUnits.hasRange()){
				m_serialUnitsBox.removeAllItems();
				ContinuousRange range = (ContinuousRange) serialUnits.getRange();
				for(int i=Integer.parseInt(range.getMinValue()); i <= Integer.parseInt(range.getMaxValue()); i++){
					m_serialUnitsBox.addItem(""+i);
				}
			}
			
			m_serialUnitsBox.setSelectedItem(serialUnits.getValue());
			// Unlike most rows, this one is hidden instead of greyed out when its private is
			// disabled.
			m_serialUnitsPanel.setVisible(serialUnits.isEnabled());			
			
			NetlistPrivate dataStorage = model.getPrivate("data_storage");
			
			if(dataStorage.hasRange()){
				m_dataStorageBox.removeAllItems();
				DiscreteRange range = (DiscreteRange) dataStorage.getRange();
				String[] items = range.getValidValues();
				for(int i=0; i<items.length;i++){
					m_dataStorageBox.addItem(items[i]);
				}
			}
			
			m_dataStorageBox.setSelectedItem(dataStorage.getValue());
			m_dataStorageBox.setEnabled(dataStorage.isEnabled());
			
			NetlistPrivate coefficientStorage = model.getPrivate("coefficient_storage");
			
			if(coefficientStorage.hasRange()){
				m_coefficientStorageBox.removeAllItems();
				DiscreteRange range = (DiscreteRange) coefficientStorage.getRange();
				String[] items = range.getValidValues();
				for(int i=0; i<items.length;i++){
					m_coefficientStorageBox.addItem(items[i]);
				}
			}
			
			m_coefficientStorageBox.setSelectedItem(coefficientStorage.getValue());
			m_coefficientStorageBox.setEnabled(coefficientStorage.isEnabled());
			
			// The single-clock box counts as checked only when reload is also on. For example,
			// reload false with single-clock true shows it unchecked.
			NetlistBooleanPrivate coefficientsReloadSglClock = (NetlistBooleanPrivate) model.getPrivate("coefficients_reload_sgl_clock");
			
			m_coefficientsReloadSglClockBox.setSelected(coefficientsReload.getBooleanValue() && 
					coefficientsReloadSglClock.getBooleanValue());
			
			
			// When the structure is exactly "Variable/Fixed Coefficient : Multi-Cycle" and
			// coefficient storage is the first option, the box is locked on. Any other storage
			// lets the reload flag decide whether it can be clicked. Other structures behave the
			// same, except the first-option case is locked off.
			if(structure.getValue().equals("Variable/Fixed Coefficient : Multi-Cycle")){
				if(!coefficientStorage.getValue().equals(FIRConstants.COEFFICIENT_STORAGE_OPTIONS[0])){
					m_coefficientsReloadSglClockBox.setEnabled(coefficientsReload.getBooleanValue());
					m_coefficientsReloadSglClockBox.setSelected(coefficientsReloadSglClock.getBooleanValue());
				} else {
					m_coefficientsReloadSglClockBox.setEnabled(false);
					m_coefficientsReloadSglClockBox.setSelected(true);
				}
			} else if(!coefficientStorage.getValue().equals(FIRConstants.COEFFICIENT_STORAGE_OPTIONS[0])){
				m_coefficientsReloadSglClockBox.setEnabled(coefficientsReload.getBooleanValue());
				m_coefficientsReloadSglClockBox.setSelected(coefficientsReloadSglClock.getBooleanValue());
			} else {
				m_coefficientsReloadSglClockBox.setEnabled(false);
				m_coefficientsReloadSglClockBox.setSelected(false);
			}
			// This overrides the selections made in the branches above, so the shown check state
			// is always reload AND single-clock. Only the enabled state chosen above remains.
			m_coefficientsReloadSglClockBox.setSelected(
					coefficientsReload.getBooleanValue() && coefficientsReloadSglClock.getBooleanValue());
						
			NetlistPrivate multiplierStorage = model.getPrivate("multiplier_storage");
			
			if(multiplierStorage.hasRange()){
				m_multiplierStorageBox.removeAllItems();
				DiscreteRange range = (DiscreteRange) multiplierStorage.getRange();
				String[] items = range.getValidValues();
				for(int i=0; i<items.length;i++){
					m_multiplierStorageBox.addItem(items[i]);
				}
			}
			
			m_multiplierStorageBox.setSelectedItem(multiplierStorage.getValue());
			m_multiplierStorageBox.setEnabled(multiplierStorage.isEnabled());
			// The label is greyed out together with the box, so the whole row reads as
			// unavailable.
			m_multiplierStorageLabel.setEnabled(multiplierStorage.isEnabled());
			
			NetlistIntegerPrivate maxClocksToCompute = (NetlistIntegerPrivate) model.getPrivate("max_clocks_to_compute");
			// The clocks list is rebuilt as 1 to max_clocks_to_compute after the range-based fill
			// above, so no more clocks are offered than the longest set allows. The model value is
			// then reselected.
			m_clocks2ComputeBox.removeAllItems();
			for(int i=1; i <= maxClocksToCompute.getIntegerValue(); i++){
				m_clocks2ComputeBox.addItem("" + i);
			}			
			
			m_clocks2ComputeBox.setSelectedItem(clocks2Compute.getValue());
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Runs even after an exception, so the components repaint with whatever state was reached.
		updateUI();
	}

	/**
	 * Maps each control back to the model private of the same name. Combo boxes write the selected
	 * item's text, and check boxes write their state converted by StaticValues.getBinaryBoolean.
	 */
	protected class MyActionListener implements ActionListener	
	{
		public void actionPerformed(ActionEvent ae)
		{
			// JComboBox fires action events on programmatic removeAllItems, addItem and
			// setSelectedItem calls. While the model reports it is notifying, events are dropped
			// so those refreshes don't echo back as writes.
			if(m_model.isNotifying()){
				return;
			}
			
			Object source = ae.getSource();
			// A null selection, such as an emptied box, makes toString throw. That exception is
			// printed like any failed write, and no value is stored.
			if(source.equals(m_structureBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("structure")).setValue(m_structureBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
				
			} else if(source.equals(m_clocks2ComputeBox)){
				try
				{
					((WriteablePropertyInterface) m_model.getPrivate("clocks_to_compute")).setValue(m_clocks2ComputeBox.getSelectedItem().toString());
				}
				catch(Exception e)
				{
					System.out.println(e);
				}
			}else if(source.equals(m_serialUnitsBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("number_of_serial_units")).setValue(m_serialUnitsBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
			} else if(source.equals(m_deviceFamilyBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("device_family")).setValue(m_deviceFamilyBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
			
			} else if(source.equals(m_dataStorageBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("data_storage")).setValue(m_dataStorageBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
				
			} else if(source.equals(m_coefficientStorageBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("coefficient_storage")).setValue(m_coefficientStorageBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
				
			} else if(source.equals(m_multiplierStorageBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("multiplier_storage")).setValue(m_multiplierStorageBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}
			} else if(source.equals(m_coefficientsReloadBox)){
				// Check boxes write their selected state instead of text. The model then notifies,
				// and modelUpdated recomputes the single-clock box from the new reload value.
				try{
					((WriteablePropertyInterface) m_model.getPrivate("coefficients_reload")).setValue(StaticValues.getBinaryBoolean(m_coefficientsReloadBox.isSelected()));
				} catch(Exception e){
					System.out.println(e);
				}			
			} else if(source.equals(m_coefficientsReloadSglClockBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("coefficients_reload_sgl_clock")).setValue(StaticValues.getBinaryBoolean(m_coefficientsReloadSglClockBox.isSelected()));
				} catch(Exception e){
					System.out.println(e);
				}	
			} else if(source.equals(m_nonSymmetricStructureBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("force_non_symmetric_structure")).setValue(StaticValues.getBinaryBoolean(m_nonSymmetricStructureBox.isSelected()));
				} catch(Exception e){
					System.out.println(e);
				}	
			} else if(source.equals(m_pipelineBox)){
				try{
					((WriteablePropertyInterface) m_model.getPrivate("pipeline_level")).setValue(m_pipelineBox.getSelectedItem().toString());
				} catch(Exception e){
					System.out.println(e);
				}	
			} else {
				// Events from sources other than the controls above are passed on to the owner's
				// listener unchanged.
				m_globalActionListener.actionPerformed(ae);
			}
		}
	}
}
