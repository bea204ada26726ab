/*
 * Keeps the ordered list of FIR coefficient sets and mirrors it into the model's netlist privates,
 * writing each entry as "set_N" and the total as "number_of_sets". initialize parses those
 * privates into blank, floating or imported set objects, and falls back to one default floating
 * set when the outer parse fails. addSet, removeSet, updateSet, singleSet and removeBlankSets then
 * edit the list, renumber the privates through updateModelSetParameters and call update, which
 * refreshes derived model options, the active set and the clocks-to-compute limit before notifying
 * the model's listener. The remaining methods derive filter facts from the list: value ranges,
 * coefficient and output bit widths, symmetry and half-band tests, polyphase splitting for
 * multi-rate filters and group sums. The list position plus one is the active-set number used
 * throughout, so the vector order, the "set_N" names and "active_set" must stay in step.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.fir_compiler.FIRException;
import altera.ipbu.fir_compiler.FIRMessages;
import altera.ipbu.flowbase.StaticValues;
import altera.ipbu.flowbase.netlist.NetlistIntegerPrivate;
import altera.ipbu.flowbase.netlist.NetlistPrivate;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * CoefficientSetManager is a manager class that maintains all 
 * the coefficient set instances using a Vector class. 
 */

public class CoefficientSetManager {
	
	/**
	 * The coefficient sets being maintained.
	 */
	protected Vector m_coefficientSetVector = new Vector();
	
	/** 
	 * A model of the filter.
	 */
	protected FIRModelClass m_model;
	
	/**
	 * Types of coefficients Blank, Floating and Imported.
	 */
	protected static final String COEFFICIENT_SET_TYPES[] = {"Blank", "Floating", "Imported"};
	
	/** 
	 * Constructor.
	 * @param model FIRModelClass The wizard's model. 
	 */
	protected CoefficientSetManager(FIRModelClass model) {
		// The list starts empty; initialize fills it from the model's privates, and getActiveSet
		// indexes it directly, so calling it before initialize fails.
		m_model = model;
	}
	
	/**
	 * Initialize a CoefficientSetManager object using the information 
	 * from the netlist.
	 */
	protected void initialize() throws Exception {
		// Clearing first means a repeated call rebuilds the list from the privates instead of
		// appending to earlier entries.
		int number_of_sets = 1;
		m_coefficientSetVector.clear();
		try {
			number_of_sets = StaticValues.getInteger(
				getModel().getPrivate("number_of_sets").getValue());
			// A count above 32 is clamped with a console note rather than rejected; a count below
			// 1 throws, which the outer catch turns into the default set.
			if(number_of_sets > 32) {
				System.out.println("Up to 32 Coefficient Sets are allowed in FIR Filter Design");
				number_of_sets = 32;
			}
			else if(number_of_sets < 1 || number_of_sets > 32)
				FIRException.throwException(
					"Invalid Number Of Coefficient Sets",
					"A FIR filter must define at least one coefficient set.. " + 
					"A FIR Filter may define no more than 32 coefficient sets.");
			// Each "set_i" value is a comma-separated string: title, type, then type-specific
			// fields. A "Blank" type gives the number of sets it stands for and their length,
			// "Floating" gives up to seven design parameters followed by coefficient values, and
			// any other type gives a file name followed by coefficient values.
			for(int i=1; i<=number_of_sets; i++) {
				try {
					// An error inside one entry, such as a missing private, a bad number or too
					// few tokens, is printed by the inner catch and only that entry is skipped, so
					// later sets still load.
					NetlistPrivate prvt_set = getModel().getPrivate("set_"+i);
					String set_data = prvt_set.getValue();
					StringTokenizer tokens = new StringTokenizer(set_data, ",", false);
					int count = tokens.countTokens();
					// At least three fields are needed; a Blank entry with exactly three fails on
					// reading the length and is skipped by the inner catch.
					if(count>2) {
						String title = tokens.nextToken().trim();
						String set_type = tokens.nextToken().trim();
						if(set_type.equalsIgnoreCase(COEFFICIENT_SET_TYPES[0])) {
							int number_of_blank_sets = Integer.parseInt(tokens.nextToken().trim());
							int length = Integer.parseInt(tokens.nextToken().trim());
							addSetInternal(
								new BlankCoefficientSet(title, number_of_blank_sets, length, m_model));
						}
						else if(set_type.equalsIgnoreCase(COEFFICIENT_SET_TYPES[1])) {
							// Each floating parameter is optional and keeps the default assigned
							// just before it when the string ends early, so a string that stops
							// after the filter type still builds a generator from the remaining
							// defaults.
							String szFilterType = FIRConstants.FILTER_TYPES[0];
							if(tokens.hasMoreTokens()) szFilterType = tokens.nextToken().trim();
							String szWindowType = FIRConstants.WINDOW_TYPES[0];
							if(tokens.hasMoreTokens()) szWindowType = tokens.nextToken().trim();
							int length = 37;
							if(tokens.hasMoreTokens()) length = Integer.parseInt(tokens.nextToken().trim());
							double sampleRate = 1E07;
							if(tokens.hasMoreTokens()) 
								sampleRate = Double.parseDouble(tokens.nextToken().trim());
							double fc1 = 1.25E06;
							if(tokens.hasMoreTokens()) fc1 = Double.parseDouble(tokens.nextToken().trim());
							double fc2 = 3.75E06;
							if(tokens.hasMoreTokens()) fc2 = Double.parseDouble(tokens.nextToken().trim());
							int alpha = 0;
							if(tokens.hasMoreTokens()) alpha = Integer.parseInt(tokens.nextToken().trim());
						CoefficientsGenerator generator = new CoefficientsGenerator(
								szFilterType,
								szWindowType,
								length,
								sampleRate,
								fc1,
								fc2,
								alpha);
						// The plain generator is built first and replaced by the native one when
						// the model asks for it; both receive the same parameters.
						if(getModel().isGeneratorNative()) {
							generator = new NativeCoefficientsGenerator(getModel().getCoreDir(),
								szFilterType,
								szWindowType,
								length,
								sampleRate,
								fc1,
								fc2,
								alpha);
						}	
						float coefficients[] = null;							
						try {
							// Stored values are read only when the tokens after the nine header
							// fields number between 3 and 2046; otherwise, or when any value fails
							// to parse, null is passed to FloatingCoefficientSet. For example,
							// nine header fields plus 37 values give count 46 and an array of 37.
							if((count-9)>=3 && (count-9)<=2046) {
								coefficients = new float[count-9];
								int index = 0;
								while(tokens.hasMoreTokens()) {
									coefficients[index++] = Float.parseFloat(tokens.nextToken().trim());
								}
							}
						} catch (Exception e) {
							coefficients = null;
						}						
						FloatingCoefficientSet set = 
							new FloatingCoefficientSet(title, generator, coefficients, getModel());
						addSetInternal(set);
						}
						else { 
							// Imported entries carry three header fields (title, type, file name),
							// so the values start at token four and the same 3 to 2046 range
							// applies to count minus 3.
							String szFileName = tokens.nextToken().trim();
							float coefficients[] = null;
							try {
								if((count-3)>=3 && (count-3)<=2046) {
									coefficients = new float[count-3];
									int index = 0;
									while(tokens.hasMoreTokens()) {
										coefficients[index++] = Float.parseFloat(tokens.nextToken().trim());
									}
								}
							} catch (Exception e) {
								coefficients = null;
							}
							addSetInternal(
								new ImportedFloatingCoefficientSet(
									title, 
									new File(szFileName), 
									coefficients,
									getModel()));
						}
					}
					else { 
						FIRException.throwException(
							"Invalid Value For Coefficient Private",
							"A comma delimited string containing title, type of set, "
								+ "type specific description.");
					}
				}
				catch(Exception ie) {
					// Per-entry failures are only printed; the loop moves on to the next index.
					System.out.println(ie);
				}
				// a blank set entry may account for several sets, so stop
				// once the declared number of sets is reached
				if(size() >= number_of_sets) break;
			}
			// If every entry failed, this throw sends control to the outer catch, which installs
			// the default set.
			if(m_coefficientSetVector.size()<1) 
				FIRException.throwException("No Coefficient Sets Information Found",
					"Missing coefficient sets information in wizard.ptf and instance.xml or on command line.");
		}
		catch(Exception e) {
			// Any outer failure, such as a missing or unparsable "number_of_sets", a count below 1
			// or no loaded entry, lands here: a message is queued and one default floating set is
			// added, so initialize either returns with at least one set or throws.
			System.out.println(e);
			System.out.println("Switching to default coefficient set...");
			number_of_sets = 1;
			getModel().getMessageManager().addMessage(FIRMessages.MSG_DEFAULT_SET);
			addSetInternal(getDefaultSet());	
		}
		// Each addSetInternal call already ran update with its own position; this final call makes
		// set 1 the active set and rewrites "number_of_sets" from the loaded list.
		update(1);
	}
	
	/**
	 * Default floating set.
	 * @return CoefficientSet for the default floating set.
	 */
	protected CoefficientSet getDefaultSet() throws Exception {
		// Builds a floating set from a generator with its own default parameters, native when the
		// model asks for it, titled after the generator's filter type and with no stored
		// coefficient values.
		CoefficientsGenerator generator = new CoefficientsGenerator();
		if(getModel().isGeneratorNative()) 
			generator = new NativeCoefficientsGenerator(getModel().getCoreDir());
		return new FloatingCoefficientSet(
			generator.getFilterType() + " Set",
			generator,
			null,
			getModel());
	}
	
	/**
	 * Gets all the coefficient set instances being maintained.
	 * @return CoefficientSet[] All set instances that are held by a CoefficientSetManager.
	 */
	public CoefficientSet[] getCoefficientSets() {
		// Returns a new array copy of the list, so callers such as updateModelSetParameters and
		// singleSet can clear and refill the vector while still walking the snapshot.
		CoefficientSet sets[] = new CoefficientSet[m_coefficientSetVector.size()];
		for(int i=0; i<sets.length; i++)
			sets[i] = (CoefficientSet)m_coefficientSetVector.get(i);
		return sets;
	}
	
	/**
	 * Gets all the coefficient set instances being maintained expanded for multi-rate.
	 * @return CoefficientSet[] All set instances that are held by a CoefficientSetManager.
	 */
	public CoefficientSet[] getMultiRateCoefficientSets() {		
        // Splits each floating set into filter_factor polyphase sets: phase k takes coefficients
        // k, k+factor, k+2*factor and so on. Each phase has ceil(maxLength/factor) entries, with
        // maxLength taken over all entries, and indices past a set's own length are zero-filled.
        // For example, factor 2 and a 5-tap set give length 3; phase 0 is taps 0, 2, 4 and phase 1
        // is taps 1, 3 and then 0. Blank entries contribute nothing.
        int k = 0;
        FloatingCoefficientSet set;
		int filter_factor_wr = getModel().m_i_filter_factor.getIntegerValue();
		int length_wr = (int)Math.ceil((double)getMaxLength()/getModel().m_i_filter_factor.getIntegerValue());
		int num_coef_set = m_coefficientSetVector.size();
		int num_coef_set_wr =
			getModel().m_i_filter_factor.getIntegerValue()*m_coefficientSetVector.size();
		CoefficientSet[] sets_orig = getCoefficientSets();
		// this gets broken up into more sets
		Vector mrcoefficientSetVector = new Vector(32);
		for(int i=0;i<num_coef_set;i++) {
			// only floating sets are split into multi-rate sets
			if(sets_orig[i] instanceof FloatingCoefficientSet) {
				set = (FloatingCoefficientSet)sets_orig[i];
				int length_full = (int)Math.ceil(set.length());
				for(k=0; k<filter_factor_wr; k++) {
					float[] floatValues = new float[length_wr];
					for(int j=0;j<length_wr;j++) {
						if((j*filter_factor_wr+k) >= length_full)
							floatValues[j] = 0;
						else {
							// If reading a tap throws, the slot keeps its initial 0.
							try {
								floatValues[j] = 
									set.getFloatingValue((j*filter_factor_wr+k));
								} catch (Exception e) {}
						}
					}
					// A phase whose construction throws FIRException is left out of the result.
					try {
					FloatingCoefficientSet set_upd = new FloatingCoefficientSet(
						"Set"+(i*filter_factor_wr+k), 
						floatValues,
						getModel());
					mrcoefficientSetVector.add(set_upd);
					}
					catch(FIRException e) {}
				}
			}
		}
		CoefficientSet sets[] = new CoefficientSet[mrcoefficientSetVector.size()];
		for(int i=0; i<sets.length; i++)
			sets[i] = (CoefficientSet)mrcoefficientSetVector.get(i);
		return sets;
	}
	
	/**
	 * Gets the minimum coefficient value of all the floating coefficient sets.
	 * @return double minimum coefficient value
	 */
	public double getFloatingMinValue() {
		// 10000 is a sentinel start; when no floating set exists, or none reports a minimum below
		// it, the method returns 0.
		double minVal = 10000;
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0; i<sets.length; i++) {
			if(sets[i] instanceof FloatingCoefficientSet) {
				FloatingCoefficientSet set = (FloatingCoefficientSet)sets[i];
				double setMinVal = set.getFloatingMinValue();
				if(Double.compare(minVal, setMinVal)>0)
					minVal = setMinVal;
			}
		}
		if(minVal<10000)
			return minVal;
		return 0;
	}
	
	/**
	 * Gets the maximum coefficient value of all the floating coefficient sets.
	 * @return double maximum coefficient value
	 */
	public double getFloatingMaxValue() {
		// Mirror of getFloatingMinValue with a -10000 sentinel; 0 comes back when no floating set
		// raises the maximum above it.
		double maxVal = -10000;
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0; i<sets.length; i++) {
			if(sets[i] instanceof FloatingCoefficientSet) {
				FloatingCoefficientSet set = (FloatingCoefficientSet)sets[i];
				double setMaxVal = set.getFloatingMaxValue();
				if(Double.compare(setMaxVal, maxVal)>0)
					maxVal = setMaxVal;
			}
		}
		if(maxVal>-10000)
			return maxVal;
		return 0;
	}
	
	/**
	 * Gets the minimum fixed coefficient value of all the floating coefficient sets.
	 * @return int minimum coefficient value
	 */
	public int getFixedMinValue() {
		// Starts at 0, so the result is never positive: if every fixed coefficient is positive, or
		// there are no floating sets, the minimum reported is 0.
		int minVal = 0;
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0; i<sets.length; i++) {
			if(sets[i] instanceof FloatingCoefficientSet) {
				FloatingCoefficientSet set = (FloatingCoefficientSet)sets[i];
				int setMinVal = set.getFixedMinValue();
				if(setMinVal<minVal)
					minVal = setMinVal;
			}
		}
		return minVal;
	}
	
	/**
	 * Gets the maximum fixed coefficient value of all the floating coefficient sets.
	 * @return int maximum coefficient value
	 */
	public int getFixedMaxValue() {
		// Starts at 0, so the result is never negative, and is 0 when there are no floating sets.
		int maxVal = 0;
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0; i<sets.length; i++) {
			if(sets[i] instanceof FloatingCoefficientSet) {
				FloatingCoefficientSet set = (FloatingCoefficientSet)sets[i];
				int setMaxVal = set.getFixedMaxValue();
				if(setMaxVal>maxVal)
					maxVal = setMaxVal;
			}
		}
		return maxVal;
	}
	
	/**
	 * Gets the total number of coefficient sets currenty in the list.
	 * @return int number of coefficient sets
	 */
	public int size() {
		// Counts logical sets rather than list entries: a blank entry adds its own number of sets.
		// For example, one floating set plus a blank entry standing for 3 sets gives 4, while the
		// vector holds 2 entries.
		CoefficientSet sets[] = getCoefficientSets();
		int size_counter = 0;
		for(int i=0;i<sets.length; i++) {
			if(sets[i] instanceof BlankCoefficientSet)
				size_counter += ((BlankCoefficientSet)sets[i]).getNumberOfSets();
			else
				size_counter++;
		}
		return size_counter;
	}
	
	/**
	 * Checks the current set size.
	 * If the set size equals the current limit, additional sets can not be added.
	 * @return boolean true if the list is full otherwise false
	 */
	public boolean isFull() {
		// The 32 limit is compared against size(), so blank entries count with their full
		// multiplicity.
		if(size() < 32)
			return false;
		return true;
	}
	
	/**
	 * Checks the current set size.
	 * If the set size equals to 1. any coefficient set in the list can not be deleted. 
	 * @return boolean true if the list is last.
	 */
	public boolean isLast() {
		// Unlike isFull, this looks at list entries, so a single blank entry standing for several
		// sets still counts as the last one.
		if(m_coefficientSetVector.size()>1)
			return false;
		return true;
	}	
	
	/** 
	 * Add the specified coefficient set to the list.
	 * @param set The coefficient set to add to the list.
	 */
	public void addSet(CoefficientSet set) throws Exception {
		// Appends to the end of the list, adds a matching "set_N" private and makes the new set
		// active.
		addSetInternal(set);
	}
	
	/**
	 * Add the specified coefficient set to the list.
	 * Use for internal purposes only.
	 * @param set The coefficient sets to add to the list.
	 */
	protected void addSetInternal(CoefficientSet set) throws Exception {
		// The private is named from the vector size after adding, so the n-th entry becomes
		// "set_n"; storing that name on the set lets removeSet find and delete the private later.
		// Passing the new size to update makes the added set the active one.
		m_coefficientSetVector.add(set);
		NetlistPrivate prvtSet = new NetlistPrivate(
			"set_" +m_coefficientSetVector.size(),
			set.toStringSet());
		getModel().addModifyPrivate(prvtSet);
		set.setParameterName(prvtSet.getName());
		update(m_coefficientSetVector.size());
	}
	
	/**
	 * Remove the current coefficient set.
	 * Throws an exception if it is the last set that can not be removed.
	 */
	public void removeSet() throws Exception {
		// active_set is 1-based, matching list position plus one, and is read before anything
		// changes so an undo can put the set back where it was.
		int active_set = getModel().m_i_active_set.getIntegerValue();
		CoefficientSet set;
		if(!isLast()) {
			// The set is fetched before the storage check; a false check ends the method with the
			// list unchanged.
			set = getActiveSet();
			// need to check if MC needs to be changed here per multi-coeff
			if(!getModel().validateMCVMultiCoefStorage(getModel().m_s_coefficient_storage.getValue()))
				return;
			// Removal happens before the blank test because the test asks whether the remaining
			// sets would all be blank.
			m_coefficientSetVector.remove(set);
			// When the remaining entries are all blank and the structure is not the multi-cycle
			// one, the design assistant chooses between restoring the set and switching the
			// structure to multi-cycle.
			if(areAllSetsBlank() && !getModel().getPrivate("structure").getValue().equalsIgnoreCase(
				"Variable/Fixed Coefficient : Multi-Cycle")) {
				// question whether removing a set causes an all blank status if
				// answer is yes then prompt with question to resolve to allow or
				// not allow removing last non-blank set
				if(FIRMessages.FDA_ALL_BLANK_UNDO_DELETE_OPTION.equals(
					getDesignAssistance(
						FIRMessages.ALL_BLANK_REMOVED_SET_CONFLICT,
						new DesignOption[] {
							FIRMessages.FDA_ALL_BLANK_MCV_OPTION,
							FIRMessages.FDA_ALL_BLANK_UNDO_DELETE_OPTION
						}))) {
					// user choose to undo remove operation
					m_coefficientSetVector.insertElementAt(set, active_set-1);
					// On undo the set goes back at its old position; the privates and numbering
					// are untouched because nothing else has changed yet.
					return;
				}
				else { // choose to allow change with MCV
					// getDesignAssistance answers with the first option, without asking, while the
					// model reports the assistant disabled; the structure change is made inside
					// that window and the assistant is turned back on after it.
					getModel().disableDesignAssistant();
					((WriteablePropertyInterface)m_model.getPrivate("structure")).setValue(
						"Variable/Fixed Coefficient : Multi-Cycle");
					getModel().enableDesignAssistant();
				}
			}
			// Deletes the removed set's own private by the name recorded in addSetInternal, then
			// renumbers the rest to set_1 through set_n.
			getModel().removePrivate(getModel().getPrivate(set.getParameterName()));
			updateModelSetParameters();
			// The previous set becomes active, or set 1 stays active when the first set was
			// removed; for example, removing set 3 of 3 leaves set 2 active.
			if(active_set>1) 
				update(active_set-1);
			else 
				update(active_set);
		}
		else throw new Exception("FIR Filter requires at least one coefficient set to be defined");
	}
	
	/**
	 * Updates a coefficient set using a new instance data.
	 * @param set The coefficient set to add to the list.
	 */
	public void updateSet(CoefficientSet set) throws Exception {
		// Replaces the active entry in place; the old instance is kept so the all-blank undo can
		// restore it.
		int active_set = getModel().m_i_active_set.getIntegerValue();
		CoefficientSet activeSet = getActiveSet();
		m_coefficientSetVector.remove(active_set-1);
		m_coefficientSetVector.insertElementAt(set, active_set-1);
		// Same all-blank rule as removeSet, but the undo swaps the old instance back in;
		// renumbering and the clock checks still run afterwards in both branches.
		if(areAllSetsBlank() && !getModel().getPrivate("structure").getValue().equalsIgnoreCase(
			"Variable/Fixed Coefficient : Multi-Cycle")) {
			// question whether editing this set caused all sets to become blank
			// if all sets are blank then prompt with a question
			if(FIRMessages.FDA_ALL_BLANK_UNDO_EDIT_OPTION.equals(
				getDesignAssistance(
					FIRMessages.ALL_BLANK_EDITED_SET_CONFLICT,
					new DesignOption[] {
						FIRMessages.FDA_ALL_BLANK_MCV_OPTION,
						FIRMessages.FDA_ALL_BLANK_UNDO_EDIT_OPTION
					}))) {
				m_coefficientSetVector.remove(active_set-1);
				m_coefficientSetVector.insertElementAt(activeSet, active_set-1);
			}
			else {
			// answer is set YES then set MCV by auto-change
				getModel().disableDesignAssistant();
				((WriteablePropertyInterface)m_model.getPrivate("structure")).setValue(
					"Variable/Fixed Coefficient : Multi-Cycle");
				getModel().enableDesignAssistant();
			}
		}
		// Rewrites every "set_N" private from the list so the edited set's string form is stored,
		// then revalidates clocks-to-compute before refreshing.
		updateModelSetParameters();
		getModel().validateClocks2Compute(getModel().m_i_clocks_to_compute.getIntegerValue());
		getModel().updateClocks2Compute();
		update(active_set);
	}
	
	/** 
	 * Gets the actice set.
	 * @return CoefficientSet The current active set.
	 */
	public CoefficientSet getActiveSet() {
		// active_set is 1-based; a value of 0 or one beyond the list size makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		return (CoefficientSet)m_coefficientSetVector.get(
			getModel().m_i_active_set.getIntegerValue()-1);
	}
	
	/**
	 * Gets a filter model.
	 * @return FIRModelClass The wizard's model. 
	 */
	protected FIRModelClass getModel() {return m_model;}
	
	/**
	 * Updates a coefficient set using a new instance data.
	 */
	protected void update() {update(1);}
	
	/**
	 * Updates a coefficient set using a new instance data.
	 * @param activeSet The current active set.
	 */
	protected void update(int activeSet) {
		// Refreshes scaling, output width and the non-symmetric option and marks the sets changed,
		// then writes "number_of_sets" from size(), so blank entries count with their
		// multiplicity, and sets "active_set"; a failure setting active_set is only printed.
		getModel().updateScalingOptions();
		getModel().updateOutputBitWidth();
		getModel().updateNonSymmetricStructureOption();
		getModel().setCoefficientSetsChangedFlag();
		NetlistIntegerPrivate prvt_sets = new NetlistIntegerPrivate("number_of_sets",
			size());
		getModel().addModifyPrivate(prvt_sets);
		try {
			((WriteablePropertyInterface)getModel().getPrivate("active_set")).setValue(""+activeSet);
			} catch(Exception e) {System.out.println(e);}
		// clocks to compute may not exceed the maximum length
		if(Integer.parseInt(getModel().m_i_clocks_to_compute.getValue()) > getMaxLength()) {
			// When clocks_to_compute exceeds the longest set, a message is queued and the value is
			// lowered silently to that length; for example, 40 with a 37-tap maximum becomes 37.
			getModel().getMessageManager().addMessage(FIRMessages.MSG_CLOCKS_TO_COMPUTE_VS_LENGTH);
			getModel().m_i_clocks_to_compute.setValueSilent(getMaxLength());
		}
		// Listeners are notified last, after every private above has been written.
		getModel().notifyListener();
	}
	
	/**
	 * Updates a coefficient set using a new instance data.
	 */
	protected void updateModelSetParameters() {
		// The snapshot is taken before the vector is cleared so the sets can be added back in the
		// same order.
		CoefficientSet sets[] = getCoefficientSets();
		// Deletes stale privates from set_(n+1) up to set_32; for example, after one of three sets
		// is removed only set_3 needs to go. Any exception from these lookups is ignored.
		for(int i=m_coefficientSetVector.size()+1; i<=32; i++)
			try { 
				getModel().removePrivate(getModel().getPrivate("set_"+i));
				} catch (Exception e) {}
		m_coefficientSetVector.removeAllElements();
		for(int i=0; i<sets.length; i++) {
			CoefficientSet set = sets[i];
			m_coefficientSetVector.add(set);
			// Each set is written back as set_1, set_2 and so on in list order, and its recorded
			// parameter name is updated to match.
			NetlistPrivate prvtSet = new NetlistPrivate(
				"set_" +m_coefficientSetVector.size(),
				set.toStringSet());
			getModel().addModifyPrivate(prvtSet);
			set.setParameterName(prvtSet.getName());
		}
	}
	
	/**
	 * Update the coefficient sets based on the blank sets.
	 */
	protected void singleSet() throws Exception {
		// Reduces the list to one set: the active set when it is not blank; otherwise the last
		// non-blank set in the list, since the loop keeps overwriting; otherwise a default
		// floating set. Each fallback queues a message for the user.
		CoefficientSet set = getActiveSet();
		if(set instanceof BlankCoefficientSet) {
			CoefficientSet sets[] = getCoefficientSets();
			CoefficientSet nonBlankSet = null;
			for(int i=0;i<sets.length;i++) {
				if(!(sets[i] instanceof BlankCoefficientSet))
					nonBlankSet = sets[i];
			}
			if(nonBlankSet!=null) {
				set = nonBlankSet;
				getModel().getMessageManager().addMessage(FIRMessages.MSG_MULTI_RATE_NON_BLANK_SWITCH);
			}
			else {
				set = getDefaultSet();
				getModel().getMessageManager().addMessage(FIRMessages.MSG_MULTI_RATE_BLANK_COEFF);
			}
		}
		// Clearing and re-adding leaves one entry; updateModelSetParameters then drops set_2
		// onward and rewrites set_1, and update(1) makes it active.
		m_coefficientSetVector.removeAllElements();
		m_coefficientSetVector.add(set);
		updateModelSetParameters();
		update(1);
	}
	
	/**
	 * Remove all blank sets from the list.
	 */
	protected void removeBlankSets() {
		// When every entry is blank, singleSet replaces them with one set; otherwise only
		// FloatingCoefficientSet entries are kept and renumbered. Any exception here is swallowed.
		try {
		if(areAllSetsBlank()) singleSet();
		else {
			CoefficientSet sets[] = getCoefficientSets();
			m_coefficientSetVector.removeAllElements();
			for(int i=0; i<sets.length; i++) {
				if(sets[i] instanceof FloatingCoefficientSet)
					m_coefficientSetVector.add(sets[i]);
			}
			updateModelSetParameters();
			update(1);
		}
		}catch(Exception e){}
	}
	
	/**
	 * Checks all the sets to see if only blank sets exist.
	 * @return boolean true is all sets are blank.
	 */
	public boolean areAllSetsBlank() {
		// Also returns true for an empty list, since the loop finds no non-blank entry.
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0;i<sets.length;i++) {
			if(!(sets[i] instanceof BlankCoefficientSet))
				return false;
		}
		return true;
	}
	
	/**
	 * Checks if any set is blank.
	 * @return boolean true is any set is blank.
	 */
	public boolean isAnySetBlank() {
		// Returns false for an empty list.
		CoefficientSet sets[] = getCoefficientSets();
		for(int i=0;i<sets.length;i++) {
			if(sets[i] instanceof BlankCoefficientSet) 
				return true;
		}
		return false;
	}
	
	/**
	 * Get a design assistance for a given conflict and an array of design options.
	 * @return an instance of DesignOption the selected design option.
	 */
	protected DesignOption getDesignAssistance(String conflict, DesignOption options[]) {
		// With an assistant present and enabled it is asked; present but disabled, or absent, the
		// first option is returned. With no assistant the conflict and chosen option are printed
		// after "<BR>" and "<br>" become line breaks. In removeSet and updateSet the first option
		// is the switch to multi-cycle, so that is the outcome without an enabled assistant.
		if(getModel().getDesignAssistant()!=null) {
			if(getModel().isDesignAssistantEnabled())
				return getModel().getDesignAssistant().getDesignAssistance(conflict, options);
		}
		else {
			conflict = conflict.replaceAll("<BR>", StaticValues.NL);
			conflict = conflict.replaceAll("<br>", StaticValues.NL);
			System.out.println(StaticValues.NL +"Design Conflict: " +conflict);
			String option = options[0].getDescription().replaceAll("<BR>", StaticValues.NL);
			option = option.replaceAll("<br>", StaticValues.NL);
			System.out.println("Choosen Option: " +option);
		}
		return options[0];
	}
	
	/**
	 * Get the auto scaling factor.
	 * @return double the calculated auto scaling factor.
	 */
	protected double getAutoScalingFactor(int bit_width, boolean auto_with_power_2) {
		// Takes the larger magnitude of the floating extremes and scales it to the largest
		// positive value of a signed bit_width word. For example, bit_width 8 and a peak of 0.5
		// give 127/0.5 = 254; with power-of-two rounding, log2(254) is about 7.99, truncated to 7,
		// giving 128. A peak of 0 or less is replaced by 1.
		double max_coef = getFloatingMaxValue();
		double min_coef = getFloatingMinValue();
		if(Math.abs(min_coef)>max_coef) max_coef = Math.abs(min_coef);
		if(max_coef<=0) max_coef = 1;
		int num_bits = bit_width;
		double gain_factor = (Math.pow(2,num_bits-1)-1)/max_coef;
		if(auto_with_power_2) {
			double close_num = Math.log(gain_factor)/Math.log(2);
			gain_factor = Math.pow(2, (int)close_num);
		}
		return gain_factor;
	}
	
	/**
	 * Get a float point scaling factor for specified by the bits_right_of_binary_point .
	 * @return double the calculated scaling factor.
	 */
	protected double getSBFScalingFactor(int bits_right_of_binary_point) {
		// For example, 4 bits right of the binary point give 16.
		return Math.pow(2,bits_right_of_binary_point);
	}
	
	/**
	 * Scale the generated coefficients.
	 */
	protected void doScaling() {
		// Passes the model to every set's modelUpdated; getOutputBitWidth runs this before reading
		// fixed values.
		CoefficientSet sets[] = getCoefficientSets();
		if(sets!=null) {
			for(int i=0;i<sets.length;i++)
				sets[i].modelUpdated(m_model);
		}
	}
	
	/**
	 * Get the coefficient width.
	 * @return Number of bits used to represent coefficients.
	 */
	protected int getManualCoefficientBitWidth(double scaling_factor) {
		// Takes the larger magnitude of the fixed extremes, then ceil(log2) plus one sign bit, at
		// least 2. For example, extremes 100 and -300 give ceil(8.23) + 1 = 10 bits.
		double max_coef = getFixedMaxValue();
		double min_coef = getFixedMinValue();
		if(Math.abs(min_coef)>max_coef) max_coef = Math.abs(min_coef);
		if(max_coef<=0) max_coef = 1;
		int ret_val = (int)Math.ceil(Math.log(max_coef)/Math.log(2)) + 1;
		if(ret_val <= 1) ret_val = 2;
		return ret_val;
	}
	
	/**
	 * Get the coefficient bit width for No Scaling.
	 * @return Number of bits used to represent coefficients.
	 */
	protected int getNoneCoefficientBitWidth() {
		// Same rule on the floating extremes: a peak of 3.2 gives ceil(1.68) + 1 = 3 bits, and a
		// peak of 0.5 gives ceil(-1) + 1 = 0, raised to the minimum of 2.
		double max_coef = getFloatingMaxValue();
		double min_coef = getFloatingMinValue();
		int ret_val = 1;
		if(Math.abs(min_coef)>max_coef) max_coef = Math.abs(min_coef);
		if(max_coef<=0) max_coef = 1;
			ret_val = (int)Math.ceil(Math.log(max_coef)/Math.log(2)) + 1;
		//+1 is for sign bit
		if(ret_val <= 1) ret_val = 2;
		return ret_val;
	}
	
	/**
	 * Get a floating set with the maximum length.
	 * @return CoefficientSet the calculated max length floating set.
	 */
	protected FloatingCoefficientSet getMaxLengthFloatingSet() {
		// Returns null when there is no floating set; among equal lengths the first such set is
		// kept, because the comparison is strict.
		CoefficientSet sets[] = getCoefficientSets();
		FloatingCoefficientSet retSet = null;
		for(int i = 0; i<sets.length; i++) {
			if(sets[i] instanceof FloatingCoefficientSet) {
				if(retSet!=null) {
					if((retSet).length()<sets[i].length())
						retSet = (FloatingCoefficientSet)sets[i];
				}
				else retSet = (FloatingCoefficientSet)sets[i];
			}
		}	
		return retSet;
	}
		
	/**
	 * Get the maximum length of all sets.
	 * @return int holding max length.
	 */
	public int getMaxLength() {
		// Covers every entry, blank ones included, and returns 0 for an empty list.
		CoefficientSet sets[] = getCoefficientSets();
		int max_length = 0;
		for(int i = 0; i<sets.length; i++) {
			if(sets[i].length()>max_length)
				max_length = sets[i].length();
		}
		return max_length;
	}
	
	/**
	 * Get the output bit width.
	 * @return output bit width.
	 */
	protected int getOutputBitWidth() throws Exception {
		// doScaling runs first so the fixed values read below reflect the current scaling. Only
		// the "Actual Coefficients" method with at least one non-blank set computes a width here;
		// every other case uses the bit-width-only formula.
		double max_data_in;
		int output_bit_width_max;
		doScaling();
		if(areAllSetsBlank() == false) {
			String output_bit_width_method = 
				(getModel().getPrivate("output_bit_width_method")).getValue();
			String output_number_system = 
				(getModel().getPrivate("output_number_system")).getValue();
			int input_bit_width = StaticValues.getInteger(
				(getModel().getPrivate("input_bit_width")).getValue());
			if(output_bit_width_method.equalsIgnoreCase("Actual Coefficients")) {
				String input_number_system = 
					(getModel().getPrivate("input_number_system")).getValue();
				(getModel().getPrivate("coefficient_scaling_type")).getValue();
				// The worst-case input magnitude is 2^n - 1 for unsigned input and 2^(n-1)
				// otherwise, for example 255 or 128 for 8 bits.
				if(input_number_system.equalsIgnoreCase("Unsigned Binary")) {
					max_data_in = Math.pow(2,input_bit_width)-1;
				}
				else {
					max_data_in = Math.pow(2,input_bit_width-1);
				}
				StaticValues.getInteger(
					(getModel().getPrivate("filter_factor")).getValue());
				String filter_rate = (getModel().getPrivate("filter_rate")).getValue();
				double result;
				int output_bit_width;
				output_bit_width_max = 0;
				CoefficientSet sets[] = getCoefficientSets();
				// Interpolating filters are measured on the polyphase sets from
				// getMultiRateCoefficientSets instead of the full sets.
				if(filter_rate.equals("Interpolation")) 
					sets = getMultiRateCoefficientSets();
				for(int j = 0; j<sets.length; j++) {
					// For each floating set the worst-case output is the sum of |maxInput * fixed|
					// over its taps; its bit count is ceil(log2(sum+1)), plus a sign bit unless
					// the fixed minimum is non-negative and the input is unsigned. For example,
					// signed 8-bit input (128) and taps 10, -20, 10 give 5120, log2(5121) is about
					// 12.32, so 13 + 1 = 14 bits. The widest set wins.
					result = 0.; output_bit_width = 0;
					if(sets[j] instanceof FloatingCoefficientSet/*Actual*/) {
						FloatingCoefficientSet set = (FloatingCoefficientSet)sets[j];
						for(int i=0;i <set.length(); i++)
							result += Math.abs((max_data_in*set.getFixedValue(i)));
					        result=Math.abs(result);
						if (getFixedMinValue()>=0
							&& input_number_system.equalsIgnoreCase("Unsigned Binary"))
							output_bit_width = (int)Math.ceil(Math.log(result + 1)/Math.log(2) - 5e-13);
						else output_bit_width = 
							(int)Math.ceil(Math.log(result + 1)/Math.log(2) - 5e-13)+1;
						if(output_bit_width > output_bit_width_max)
							output_bit_width_max = output_bit_width;
					}
				}
				// For signed binary fractional output the width has a floor of 1 plus both reverse
				// binary point positions, or 3 if those privates cannot be read; above that floor
				// one bit is taken off. Other number systems have a floor of 3.
				if (output_number_system.equalsIgnoreCase("Signed Binary Fractional")) {
				// +1 might be too few for some values - need to input actual fractional part
				int min_sbf_output_bit_width = 3;
        
				try {
					min_sbf_output_bit_width = 1 +
					((NetlistIntegerPrivate)getModel().getPrivate("coefficient_reverse_binary_point_position")).
									getIntegerValue()+
					((NetlistIntegerPrivate)getModel().getPrivate("input_reverse_binary_point_position")).
									getIntegerValue();
				}catch(Exception e) {}
				if(output_bit_width_max<=min_sbf_output_bit_width)
					output_bit_width_max = min_sbf_output_bit_width;
				else // because non SBF has 1 value bit that SBF does not
					output_bit_width_max--;
				}
				else if(output_bit_width_max < 3)
					output_bit_width_max = 3;
				return output_bit_width_max;
			}
		}
		return getOutputBitWidthByBitWidthOnlyMethod();
	}
	
	/**
	 * For the multi-cycle structure the longest length is divided by the multiplier count (at
	 * least 1) and multiplied back before rounding up. For interpolation on that structure the
	 * same is done with clocks_to_compute, while other interpolating structures divide by
	 * filter_factor, round up and keep at least 3; for example, 37 taps with factor 4 give
	 * ceil(9.25) = 10.
	 */
	protected int getResolvedMaxLength() throws Exception {
		int max_length = getMaxLength();
		NetlistPrivate prvt_filter_factor = getModel().getPrivate("filter_factor");
		int filter_factor = StaticValues.getInteger(prvt_filter_factor.getValue());
		NetlistPrivate prvt_clocks_to_compute = getModel().getPrivate("clocks_to_compute");
		int clocks_to_compute = StaticValues.getInteger(prvt_clocks_to_compute.getValue());
		if((getModel().getPrivate("structure")).getValue().equalsIgnoreCase(
				"Variable/Fixed Coefficient : Multi-Cycle")) {
				// modify length using MCV auto-calc per multipliers property (must be based on len x MCV)
				int multipliers = getModel().getMCVMultipliers();
				if(multipliers <= 1) multipliers = 1;
				max_length = (int)Math.ceil((((double)max_length)/multipliers - 5e-13)*multipliers);
			}
			if((getModel().getPrivate("filter_rate")).getValue().equalsIgnoreCase("Interpolation")) {
				if((getModel().getPrivate("structure")).getValue().equalsIgnoreCase(
					"Variable/Fixed Coefficient : Multi-Cycle")) {
					// modify length using MCV auto-calc per clocks2compute (must be based on len x C2C)
					max_length = (int)Math.ceil((((double)max_length)/clocks_to_compute - 5e-13)*clocks_to_compute);
				}
				else {
					max_length = (int)Math.ceil(((double)max_length)/filter_factor);
					if(max_length < 3) max_length = 3;
				}
			}
			return max_length;
		}
	
	/**
	 * With reloadable coefficients the configured "coefficient_bit_width" is returned unchanged.
	 * Otherwise the width comes from the fixed extremes: any negative coefficient adds a sign bit,
	 * as does an all-positive set under the multi-cycle structure, and results of 1 or less become
	 * 2. For example, a maximum of 100 with no negatives gives ceil(log2 101) = 7 bits, or 8 under
	 * multi-cycle.
	 */
	public int getOptimizedCoefficientBitWidth() throws Exception {
		int coefficient_bit_width = StaticValues.getInteger(
			(getModel().getPrivate("coefficient_bit_width")).getValue());
		boolean bReload = StaticValues.getBoolean(
			(getModel().getPrivate("coefficients_reload")).getValue(),false);
		// with reloadable coefficients the configured bit width is kept
		if(bReload == false) {
			int max_p = getFixedMaxValue();
			int max_n = Math.abs(getFixedMinValue());
			int max_bits = (int)Math.ceil(Math.log(max_n>max_p?max_n:max_p + 1)/Math.log(2) - 5e-13);
		 	int optimum_bit_width = max_bits;
			String structure = getModel().getPrivate("structure").getValue();
			boolean all_coefficients_positive = false;
			if((max_n==0) && (max_p > 0)) all_coefficients_positive=true;
			if((max_n) != 0) {
				optimum_bit_width = max_bits + 1;
			}
			else if(structure.equals(
				"Variable/Fixed Coefficient : Multi-Cycle")) {
				if(all_coefficients_positive) {
					optimum_bit_width = max_bits + 1;
				}
			}
			if (optimum_bit_width <=1) {
				coefficient_bit_width = 2;
			}
			else {
				coefficient_bit_width = optimum_bit_width;
			}
		}
		return coefficient_bit_width;
	}
	
	/**
	 * Adds the input width, the optimized coefficient width and ceil(log2) of the resolved length.
	 * For example, 8-bit input, 12-bit coefficients and a resolved length of 37 give 8 + 12 + 6 =
	 * 26, or 25 for signed binary fractional output.
	 */
	protected int getOutputBitWidthByBitWidthOnlyMethod() throws Exception {
		int input_bit_width = StaticValues.getInteger(
			(getModel().getPrivate("input_bit_width")).getValue());
		int max_length = getResolvedMaxLength();
		int coefficient_bit_width = getOptimizedCoefficientBitWidth();
		int output_bit_width = input_bit_width + coefficient_bit_width
				+ (int)Math.ceil(Math.log(max_length)/Math.log(2) - 5e-13);
		String output_number_system = 
			(getModel().getPrivate("output_number_system")).getValue();
			if (output_number_system.equalsIgnoreCase("Signed Binary Fractional"))
			output_bit_width--; //1.0 + (Max_coef_bits-1(frac)) + input_bit_width(frac)
			return output_bit_width;
	}

	/**
	 * True when every entry, blank or not, has the maximum length; an empty list gives true.
	 */
	protected boolean isFixedLength() {
		int max_length = getMaxLength();
		CoefficientSet sets[] = getCoefficientSets();
		for(int i = 0; i<sets.length; i++) {
			if(max_length != sets[i].length()) return false;
		}
		return true;
	}

	/**
	 * A forced non-symmetric setting or unequal lengths rule symmetry out; each floating set must
	 * then have equal fixed values at positions j and length-1-j, while blank entries pass
	 * unchecked. When every entry is blank, symmetry also needs clocks_to_compute of 1 or less.
	 * Any exception yields false.
	 */
	protected boolean isSymmetric() {
		try {
		if(StaticValues.getBoolean((getModel()).getPrivate(
		"force_non_symmetric_structure").getValue()))
			return false;
		if(!isFixedLength()) return false;
		CoefficientSet sets[] = getCoefficientSets();
		int max_length = getMaxLength();
		for(int i = 0; i<sets.length; i++) {
			if(max_length != sets[i].length()) return false;
			if(sets[i] instanceof FloatingCoefficientSet/*Actual*/) {
				for(int j = 0;j <sets[i].length(); j++) {
					if (((FloatingCoefficientSet)sets[i]).getFixedValue(j) != 
						((FloatingCoefficientSet)sets[i]).getFixedValue(sets[i].length()-j-1))
						return false;
				}
			}
		}
		if(areAllSetsBlank()) {
		// logic for blank sets - clocks2compute = 1 and no/blank coeff -> symmetric
			try {
				int clocks_to_compute = StaticValues.getInteger(getModel().
					getPrivate("clocks_to_compute").getValue());
				if(clocks_to_compute>1) return false;
			}catch(Exception e) {}
		}
		}catch(Exception e) {return false;}
		return true;
	}

	/**
	 * Same checks as isSymmetric but with h[j] = -h[L-1-j], so an odd-length set needs a zero
	 * centre tap; there is no all-blank clocks rule here. For example, 3, 0, -3 passes.
	 */
	protected boolean isAntiSymmetric() {
		try {
		if(StaticValues.getBoolean((getModel()).getPrivate(
		"force_non_symmetric_structure").getValue()))
			return false;
		if(!isFixedLength()) return false;
		CoefficientSet sets[] = getCoefficientSets();
		int max_length = getMaxLength();
		for(int i = 0; i<sets.length; i++) {
			if(max_length != sets[i].length()) return false;
			if(sets[i] instanceof FloatingCoefficientSet/*Actual*/) {
				for(int j = 0;j <sets[i].length(); j++) {
					if (((FloatingCoefficientSet)sets[i]).getFixedValue(j) != 
						-((FloatingCoefficientSet)sets[i]).getFixedValue(sets[i].length()-j-1))
						return false;
				}
			}
		}
		}catch(Exception e) {return false;}
		return true;
	}

	/**
	 * Needs symmetry or antisymmetry and an odd length. For length mod 4 = 1 the even positions 0,
	 * 2, ... below (L-1)/2 must be zero; for mod 4 = 3 the odd positions 1, 3, ... must be. For
	 * example, L = 7 checks only tap 1 and L = 9 checks taps 0 and 2; the earlier symmetry test
	 * covers the mirrored half.
	 */
	protected boolean isHalfBand() {
		try {
		if((!isSymmetric()) && (!isAntiSymmetric())) return false;
		CoefficientSet sets[] = getCoefficientSets();
		int max_length = getMaxLength();
		if (max_length % 2 == 0) return false;//must be odd length
		int half_type = 0;
		if (max_length % 4 == 1) half_type = 1;
			if (max_length % 4 == 3)  half_type = 2;
				if (half_type == 0) return false;
		for(int i = 0; i<sets.length; i++) {
			if(max_length != sets[i].length()) return false;
			if(sets[i] instanceof FloatingCoefficientSet/*Actual*/) {
				if(half_type == 2) {
					for(int j = 1;j <(sets[i].length()-1)/2; j+=2) {
						if (((FloatingCoefficientSet)sets[i]).getFixedValue(j) != 0)
																return false;
					}
				}
				else if(half_type == 1) {
					for(int j = 0;j <(sets[i].length()-1)/2; j+=2) {
						if (((FloatingCoefficientSet)sets[i]).getFixedValue(j) != 0)
																return false;
					}
				}
			}
		}
		}catch(Exception e) {return false;}
		return true;
	}

	/**
	 * Get the coefficient MUX width.
	 * @return Number of bits used to represent coefficients.
	 */
	public int getCoefficientSetWidth() {
		// Bits needed to select a set by index: 4 sets give 2, 5 give 3 and a single set gives 0,
		// using size() so blank multiplicity counts.
		return (int)Math.ceil(
			Math.log(size())/Math.log(2) - 5e-13);
	}
	
	/**
	 * Get the coefficient MUX width.
	 * @return Number of bits used to represent coefficients.
	 */
	protected int getMultiRateCoefficientSetWidth() {
		// Same for the polyphase sets: 3 sets with filter_factor 2 give 6 entries and ceil(log2 6)
		// = 3 bits.
		return (int)Math.ceil(
			Math.log(((double)size())*getModel().m_i_filter_factor.getIntegerValue())/Math.log(2) - 5e-13);
	}
	
	/**
	 * Get the number of non zero coefficients.
	 * @return Number of non zero coefficients.
	 */
	protected int getNumberOfNonZeroCoefficients() {
		// Only for a single non-blank entry is the set's own non-zero count used, halved and
		// rounded up when symmetric (37 becomes 19); otherwise the maximum length is returned.
		CoefficientSet sets[] = getCoefficientSets();
		if(sets.length<=1 && (!areAllSetsBlank())) {
			int nz_coef = (((FloatingCoefficientSet)sets[0]).getNumberOfNonZeroCoefficients());
			if(isSymmetric())
				return (int)Math.ceil(nz_coef/2.0 - 5e-13);
			else
				return nz_coef;
		}
		return getMaxLength();
	}
	
	/**
	 * Get the group maxes a return array of int values array[0] has
	 * the total of all positive values, and array[1] has localized
	 * min value range filter factor
	 * @return int[] array containing the positive and negative total
	 * values.
	 */
	protected int[] getGroupMaxs(int startIndex, int groupSize) {
		// Returns {0, 0} when all entries are blank; filters other than "Single Rate" are measured
		// on the polyphase sets.
		if(areAllSetsBlank()) {
			int[] groupMaxs = {0,0};
			return groupMaxs;
		}
		int localPosMax;
		int localNegMax;
		int[] groupMaxs = {0,0};
		CoefficientSet sets[] = getCoefficientSets();
		if(!getModel().m_s_filter_rate.getValue().equals("Single Rate")) sets = getMultiRateCoefficientSets();
		// we need to handle the set value alone since it is only one
        if(sets.length > 1) {
            // With several sets, each set's positive and negative sums over indices startIndex to
            // startIndex+groupSize-1 are formed separately, skipping indices past its length. The
            // largest positive and most negative sums across sets are kept; for example, group
            // values 3, -2, 5 give 8 and -2.
            for(int j=0; j<sets.length; j++) {
                localPosMax = 0;
                localNegMax = 0;
                if(sets[j] instanceof FloatingCoefficientSet) {
			      FloatingCoefficientSet set = (FloatingCoefficientSet)sets[j];
				  for(int i=startIndex; i<(startIndex+groupSize); i++ ) {
                      if(set.length() > i) {
                          int itrValue = set.getFixedValue(i);
                          if(itrValue > 0)
                              localPosMax += itrValue;
                          else
                              localNegMax += itrValue;
                      }
				  }
                  if(localPosMax > groupMaxs[0]) groupMaxs[0] = localPosMax;
                  if(localNegMax < groupMaxs[1]) groupMaxs[1] = localNegMax;
              }
		    }
        }
        else {
            // A single set is summed from its non-zero coefficient array instead, indexed
            // directly, so startIndex+groupSize must not exceed that array's length.
            int[] nz_coefs = (((FloatingCoefficientSet)sets[0]).getNonZeroCoefficients());
            for(int i=startIndex; i<(startIndex+groupSize); i++) {
                int itrValue = nz_coefs[i];
                if(itrValue > 0) 
                    groupMaxs[0] += itrValue;
                else
                    groupMaxs[1] += itrValue;
            }
        }
        return groupMaxs;
    }
}
