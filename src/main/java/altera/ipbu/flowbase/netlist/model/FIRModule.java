/*
 * Holds the parameter model of a FIR filter component and routes every parameter read and write by
 * name through a collection of parameter groups, which init fills with a single FIRParameters
 * instance. Typed helpers such as paramI, setResources and isWrappedMultiRate are built on
 * getValueString and setValue. Change listeners are kept both here and on each group. The HDL
 * generator in current_top_level depends on the ready flag: it starts as a TopLevelOther and
 * becomes the TopLevel returned by TopLevel.findCurrentTopLevel only after setCoefficientManager
 * has received a non-null manager and updateTopLevel is then called. getExtension hands out either
 * this module or that generator.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IConnection;
import com.altera.entityinterfaces.IConnectionPoint;
import com.altera.entityinterfaces.IElement;
import com.altera.entityinterfaces.IElementClass;
import com.altera.entityinterfaces.IModule;
import com.altera.entityinterfaces.IParameterDescriptor;
import com.altera.entityinterfaces.message.IMessageLogger;
import com.altera.entityinterfaces.moduleext.IDeviceFamily;
import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues;
import com.altera.entityinterfaces.moduleext.IModuleSystem;
import com.altera.entityinterfaces.moduleext.ISetDeviceFamily;
import com.altera.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.altera.megawizard2.utilities.IModuleGenerateFromIPTB;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class FIRModule implements IModule,ISetDeviceFamily,IModuleSetInitialParameterValues,IMegaWizard {

    // IElementClass wrapped by this module.
    private String name;
    private IElementClass elementClass;
    /**
     * Built by initializeGenerator; replaced only by init and updateTopLevel, and handed out by
     * getGenerator and getExtension.
     */
    public IModuleGenerateHDL current_top_level;
    // Collection of parameter groups held by this module.
    public Collection<IElement> propertyClasses = new ArrayList<IElement>();
    // Listeners that listen to changes in this IModule.
    private List<PropertyChangeListener> changeListeners = new Vector<PropertyChangeListener>();
    // Used to ensure detectQuartusProject is only called once.
    private boolean detectQuartusProjectCalled;

    /**
     * Null until setCoefficientManager is given a manager; a non-null value there is what sets
     * ready.
     */
    CoefficientSetManager coefficient_set_manager;
    
    // do we have enough data?
    boolean ready;
    
  /**
   * Constructor.
   * Creates the element given the appropriate config information.
   *
   * @param clazz the element class (info on interfaces, properties etc...)
   */
  public FIRModule(IElementClass clazz) {
      this.detectQuartusProjectCalled = false;
	  this.ready = false;
	  this.elementClass = clazz;
	  // ready is already false when init runs, so the first generator built here is a
	  // TopLevelOther.
	  init();
  }

    /**
     * Initializes the element
     */
    public void init() {
        setName("fir_compiler"); //$NON-NLS-1$
        // Clearing first lets init run again without adding a second FIRParameters group; with two
        // groups both accepting every name, each lookup would end in the multiple-assignment
        // error.
        this.propertyClasses.clear();
        this.propertyClasses.add(new FIRParameters(this));
        current_top_level = initializeGenerator();
    }

  public TopLevel getCurrentTopLevel() {
	return (TopLevel)current_top_level;  
  }
      
  public String getTag() {
    String version = this.getElementClass().getVersion().toString();
		// Remove all letters and dots
		version = version.replaceAll("[a-zA-Z.]", "");
		return "_fir_" + version;  
  }
    /**
     * Returns the module version
     * @return String
    */
    public String getVersion() {
        return this.getElementClass().getVersion().toString();
    }
    
    /**
     * Sets version
     * @param v String
     */
    public void setVersion(String v)
    {
        ((FIRElementClass) getElementClass()).setVersion(v);
    }
    
    /**
     * Sets the module default name
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the module  name
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the IElementClass
     *
     * @return the IElemntClass
     */
    public IElementClass getElementClass() {
        return this.elementClass;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<IParameterDescriptor> getParameterDescriptors() {
        // Descriptors are concatenated group by group in collection order; a fresh list is built
        // on each call.
        Collection<IParameterDescriptor> pds = new ArrayList<IParameterDescriptor>();
        for (IElement element: this.propertyClasses) {
            pds.addAll(element.getParameterDescriptors());
        }
        return pds;
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String parameterName, Object parameterValue) {
        
        // Loop through all parameter groups until the one containing this parameter is found and set it's value.
        int noOfExceptions = 0;
        // Every group is tried, not just until the first success; each group that rejects the name
        // with IllegalArgumentException adds one to the count.
        for (IElement i : this.propertyClasses) {
            try {
                i.setValue(parameterName, parameterValue);
            } catch (IllegalArgumentException e) {
                noOfExceptions++;
            }
        }
        // If no parameter group contains this parameter then throw a exception to the user.
        if (noOfExceptions == this.propertyClasses.size()) {
            // Every group rejected the name. With the single group init installs, size is 1, so
            // one rejection gives 1 == 1 and ends here.
            System.out.println("setValue Error");
            throw new IllegalArgumentException("Cannot set value of " + parameterName + ". Unknown parameter");
        } else if (noOfExceptions < this.propertyClasses.size() - 1) {
            // Reached when at least two groups accepted the name: with two groups that both
            // accept, the count is 0 and 0 < 1 throws.
            System.out.println("setValue Error");
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       " assigned multiple times. Parameter should only be in one class.");
        }

    }

    /**
     * {@inheritDoc}
     */
    public void setValueString(String parameterName, String parameterValue) {

        // Loop through all parameter groups until the one containing this parameter is found and set it's value.
        int noOfExceptions = 0;
        // Same counting scheme as setValue, applied to the string form of the value.
        for (IElement i : this.propertyClasses) {
            try {
                i.setValueString(parameterName, parameterValue);
            } catch (IllegalArgumentException e) {
                noOfExceptions++;
            }
        }
        // If no parameter group contains this parameter then throw a exception to the user.
        if (noOfExceptions == this.propertyClasses.size()) {
            System.out.println("setValueString Error");
            throw new IllegalArgumentException("Cannot set value of " + parameterName + ". Unknown parameter");
        } else if (noOfExceptions < this.propertyClasses.size() - 1) {
            System.out.println("setValueString Error");
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       " assigned multiple times. Parameter should only be in one class.");
        }

    }

    /**
     * {@inheritDoc}
     */
    public <T> T getValue(String parameterName, Class<T> clazz) {
        
        // Loop through all parameter groups until the one containing this parameter is found and return it's value.
        // Exception is thrown if parameter is not in any parameter group or is in multiple parameter groups.
        int noOfExceptions = 0;
        T parameter = null;
        for (IElement i : this.propertyClasses) {
            try {
                // parameter keeps the value from the last group that accepted the name.
                parameter = i.getValue(parameterName, clazz);
            } catch (IllegalArgumentException e) {
                noOfExceptions++;
            }
        }

        // Throw exception if parameter not found
        if (noOfExceptions == this.propertyClasses.size()) {
            System.out.println("getValue Error: Unknown parameter " + parameterName);
            throw new IllegalArgumentException("Cannot get value of " + parameterName + ". Unknown parameter");
        } else if (noOfExceptions < this.propertyClasses.size() - 1) {
            // Throw exception is more than one parameter found
            System.out.println("getValue Error: Multiply declared parameter " + parameterName);
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       "obtained multiple times. Parameter should only be in one class.");
        }

        // Throw exception if parameter does not exist in settings objects.
        if (parameter == null) {
            // A name that exists but holds null is still an error, so callers never receive null
            // from getValue.
            System.out.println("getValue Error: Null parameter " + parameterName);
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       "is null. Parameter must be available in settings classes.");
        }

        return parameter;
    }

    /**
     * {@inheritDoc}
     */
    public String getValueString(String parameterName) {

        // Loop through all parameter groups until the one containing this parameter is found and return it's value.
        // Exception is thrown if parameter is not in any parameter group or is in multiple parameter groups.
        int noOfExceptions = 0;
        String value  = null;
        for (IElement i : this.propertyClasses) {
            try {
                // value keeps the string from the last group that accepted the name.
                value = i.getValueString(parameterName);
            } catch (IllegalArgumentException e) {
                noOfExceptions++;
            }
        }

        // Throw exception if parameter not found
        if (noOfExceptions == this.propertyClasses.size()) {
            System.out.println("getValueString Error: Unknown parameter " + parameterName);
            throw new IllegalArgumentException("Cannot get value of " + parameterName + ". Unknown parameter");
        } else if (noOfExceptions < this.propertyClasses.size() - 1) {
            // Throw exception is more than one parameter found
            System.out.println("getValueString Error: Multiply declared parameter " + parameterName);
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       "obtained multiple times. Parameter should only be in one class.");
        }

        // Throw exception if parameter does not exist in settings objects.
        if (value == null) {
            // As in getValue, a null string is turned into an exception, so paramS and the parse
            // helpers never see null.
            System.out.println("getValueString Error: Null parameter " + parameterName);
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName +
                                       "is null. Parameter must be available in settings classes.");
        }

        return value;
    }

    public void displayAllParameters() {
        System.out.println("\n\n\ndisplayAllParameters");
        for (IElement i : this.propertyClasses) {
            Collection<IParameterDescriptor> params = i.getParameterDescriptors();
            for(IParameterDescriptor p : params) {
                // Goes through getValueString, so a parameter holding null stops the listing with
                // a RuntimeException.
                System.out.println("   " + p.getName() + " : " + getValueString(p.getName()));
            }
        }
    }

    public void addChangeListener(PropertyChangeListener listener) {

        // Add listener to the list of listeners, and also the elements of the object's collection
        this.removeChangeListener(listener);
        this.changeListeners.add(listener);
        for (IElement element : this.propertyClasses) {
            // Remove duplicates
            element.removeChangeListener(listener);
            // The same remove-then-add is done on each group, so one property change is not
            // delivered twice to the same listener.
            element.addChangeListener(listener);
        }
    }

    public void removeChangeListener(PropertyChangeListener listener) {

        // Remove listener from the list of listeners, as well as from all parameter group elements.
        this.changeListeners.remove(listener);
        for (IElement element : this.propertyClasses) {
            // Each group is asked to remove the listener even if it was never added there.
            element.removeChangeListener(listener);
        }
    }

    /**
     * Checks integrity of data.  Eg did quartus automatically set anything that
     * needs to be changed.
     *
     * @param logger messageLogger
     * @return true if all ok.
     */
    public boolean validate(IMessageLogger logger) {

        // Loop through the collection of parameter groups and call their validate methods.

        // Boolean used to keep track of validity
        boolean result = true;

        // Check if detectQuartusProject has been called.
        if (!this.detectQuartusProjectCalled) {
            // detectQuartusProject runs before the groups are validated whenever the flag is
            // false.
            detectQuartusProject();
        }
        // Validate each parameter group
        for (IElement element : this.propertyClasses) {
            // The non-short-circuit &= lets every group run its validation and log messages even
            // after an earlier group has failed.
            result &= element.validate(logger);
        }

        return result;
    }

    /**
     * Returns a list of all the connection points available for
     * this element
     * @return List of the connection points that exist on this module.
     */
    public List<IConnectionPoint> getConnectionPoints() {
        // A new empty list is returned on each call, so callers may modify it.
        List<IConnectionPoint> result = new ArrayList<IConnectionPoint>();
        return result;
    }

   private IModuleGenerateHDL initializeGenerator() {
                
		// ready is set only by setCoefficientManager, so until a manager exists the generator
		// cannot come from the TopLevel search.
		if (!ready) {
			return new TopLevelOther(this);
		} else {
			
			TopLevel new_top_level = TopLevel.findCurrentTopLevel(this);
			System.out.println("IModule: the current top level is ="+new_top_level.getClass().getName());
			return new_top_level;
		}
	}

	public void updateTopLevel() {
		// Must be called after setCoefficientManager for the ready flag to take effect;
		// setCoefficientManager does not rebuild the generator itself.
		current_top_level = initializeGenerator();
	}

	public IModuleGenerateHDL getGenerator(){
		return current_top_level;
	}


	/**
	 * Return the extension associated with the class.
	 * @param clazz the extension interface
	 * @return this module or the current top level, or null if not supported
	 */
	public <T> T getExtension(Class<T> clazz) {

		// Checked first, so any interface this module implements, such as ISetDeviceFamily,
		// returns the module itself rather than the generator.
		if(clazz.isInstance(this)) {
			return (T) this;
		}
		// isAssignableFrom is true when clazz is that interface or one of its supertypes, so
		// asking for such a supertype also returns the generator.
		if(clazz.isAssignableFrom(IModuleGenerateFromIPTB.class)) {
			return (T)current_top_level;
		}
		
		if(clazz.isAssignableFrom(com.altera.sopcmodel.util.IModuleGenerateFromIPTB.class)) {
			return (T)current_top_level;
		}

		if(clazz.isAssignableFrom(IModuleGenerateHDL.class)) {
			return (T)current_top_level;
		}
		
		// Any other extension type yields null rather than an exception.
		return null;

	}
	
	/**
	 * Returns true if the component has the extension interface clazz
	 * @param clazz a class which is an extension
	 * @return true if the comp has the extension
	 */
	  
	public boolean hasExtension(Class clazz) {
		if(clazz.isInstance(this)) {
			return true;
		}
		// Unlike getExtension, this has no IModuleGenerateHDL check.
		if(clazz.isAssignableFrom(IMegaWizard.class)) {
			return true;
		}
		
		if(clazz.isAssignableFrom(IModuleGenerateFromIPTB.class)) {
			return true;
		}
		
		if(clazz.isAssignableFrom(com.altera.sopcmodel.util.IModuleGenerateFromIPTB.class)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the modules that this component depends on
	 * @return an empty list if the parent is a system
	 */
	
	public Collection<IElement> getDependencies(IModule parent) {
		// When the parent offers IModuleSystem, a new list is returned with no elements added to
		// it.
		if (parent.hasExtension(IModuleSystem.class)) {
			IModuleSystem system = parent.getExtension(IModuleSystem.class);
			List<IElement> connectedElements = new ArrayList<IElement>();
			for (IConnection connection : system.getConnections()) {
			}
			return connectedElements;
		}
		// A parent without the IModuleSystem extension ends in a NullPointerException.
		throw new NullPointerException();
	}

	  public void detectQuartusProject() {
		  
	  }
	  
	  /**
	   * Short form to get paramater values.
	   * @param parameterName
	   * @return the value as a string
	   */
	  public String paramS(String parameterName) {
		  return this.getValueString(parameterName);
	  }
	  
	  public double paramD(String parameterName) {
		  String r = this.getValueString(parameterName);
		  // A value that is not a decimal number raises NumberFormatException.
		  return Double.parseDouble(r);
	  }
	  
	  public int paramI(String parameterName) {
		  String r = this.getValueString(parameterName);
		  // Integer.parseInt accepts only whole numbers, so a value like 2.0 raises
		  // NumberFormatException.
		  return Integer.parseInt(r);
	  }
	  
	  public float paramF(String parameterName) {
		  String r = this.getValueString(parameterName);
		  return Float.parseFloat(r);
	  }
	  
	  public boolean paramB(String parameterName) {
		  String r = this.getValueString(parameterName);
		  // Only "true", ignoring case, gives true; any other text gives false without an
		  // exception.
		  return Boolean.parseBoolean(r);
	  }

	  public String paramBbinary(String parameterName) {
		  String r = this.getValueString(parameterName);
		  boolean b = Boolean.parseBoolean(r);
		  // Same parsing as paramB, rendered as the single character 1 or 0.
		  if (b) {
			  return "1";
		  }
		  return "0";
	  }
	  
	  
	  
	  @Override
	  public void setDeviceFamily(IDeviceFamily iDeviceFamily) {
	    setValue("device_family",iDeviceFamily.getDisplayName());
	    // A project family that already holds a non-empty value is kept; only an empty one is
	    // filled from the device family.
	    if(getValue("project_family", String.class).equals("")) {
	    	setValue("project_family", iDeviceFamily.getDisplayName());
	    }
	  }

	  public  void setInitialParameterValues(EToolContext tool) {
	        // The tool context object is stored through setValue like any other parameter value.
	        setValue("tool_context", tool);
	  }
	  
	  /**
	   * Store resources in model.
	   * 
	   * @param logic_cells
	   * @param m4k
	   * @param m512
	   * @param megaram
	   * @param dsp_blocks
	   * @param dsp_blocks_bits
	   */

	  public void setResources(int logic_cells, int m4k, int m512, int megaram, int dsp_blocks, int dsp_blocks_bits, int memory_units, int mlab, int m9k, int m20k, int m144k) {
		  
			  System.out.println("### Model setResources");
			  System.out.println("### Model setResources\n logic_cells=" +logic_cells+"\n m4k="+m4k+"\n m512="+m512+"\n megaram="+megaram+
					""+"\n dsp_blocks="+dsp_blocks+"\n dsp_blocks_bits="+dsp_blocks_bits+"\n memory_units="+memory_units+"\n mlab="+mlab+
					"\n m9k="+m9k+"\n m20k="+m20k+"\n m144k="+m144k);
			  
			// The arguments logic_cells and dsp_blocks are stored under the names logic_cell and
			// dsp_block, which are the names FIRParameters registers.
			setValue("logic_cell",logic_cells);
			setValue("m4k",m4k);
			setValue("m512",m512);
			setValue("megaram",megaram);
			setValue("m9k",m9k);
			setValue("m20k", m20k);
			setValue("m144k", m144k);
			setValue("mlab", mlab);
			setValue("dsp_block",dsp_blocks);
			setValue("multiplier_bits",dsp_blocks_bits);
			// With 4 DSP blocks of 18 bits, multipliers becomes the text 4x18; with no DSP blocks
			// it becomes 0.
			if (dsp_blocks>0) {
				setValue("multipliers",""+dsp_blocks+"x"+dsp_blocks_bits);
			} else {
				setValue("multipliers","0");
			}
			setValue("memory_units",memory_units);
	  }  
	  
	  public CoefficientSetManager getCoefficientManager() {
			return coefficient_set_manager;
	  }

	  public void setCoefficientManager(CoefficientSetManager csm) {
		    coefficient_set_manager = csm;

		    // A null manager is stored but leaves ready as it was, so a ready module stays ready.
		    if (coefficient_set_manager == null) {
		    	System.out.println("setCoefficientManager NULL");
		    } else {
			    // Only the flag changes here; call updateTopLevel to switch the generator.
			    this.ready = true;
		    	System.out.println("setCoefficientManager OK");
		    }		    
	  }
	  

	  // Derived settings
	public boolean isWrappedMultiRate() {
		  String szFilterRate = this.paramS("filter_rate");
		  String szStructure = this.paramS("structure"); 
		  
		  // Starts true, and each of the two conditions below can clear it.
		  this.setValue("use_wrapper_for_multirate",true);

		  // No wrapper for a multi-cycle decimation filter
		  if (szFilterRate.equalsIgnoreCase("Decimation") &&
			  szStructure.equalsIgnoreCase("Variable/Fixed Coefficient : Multi-Cycle")) {
			  this.setValue("use_wrapper_for_multirate",false);
		  }
		  
		  // No wrapper in single rate mode
		  if (szFilterRate.equalsIgnoreCase("Single Rate")) {
			  this.setValue("use_wrapper_for_multirate",false);
		  }
	
		  // The result is read back from the model, so the parameter keeps the derived value after
		  // the call.
		  return (this.paramB("use_wrapper_for_multirate"));
		  
	} 
	  
}
