/*
 * Abstract base for named coefficient sets that listen for model changes. The constructor fixes a
 * checked title and an optional owning model. Subclasses supply the length, the type and the
 * identifying string, and the base gives default coefficient-file values and a default coefficient
 * array for subclasses that do not override them.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRException;

public abstract class CoefficientSet implements ModelListener {

    /**
     * title of the coefficient set
     */
    protected String m_title = null;

    /**
     * set once the title has been changed through setTitle
     */
    protected boolean m_titleFlag = false;

    /**
     * model this coefficient set belongs to
     */
    private ModelBaseClass m_model = null;

    private boolean m_bActiveListener = true;

    private String m_szParameterName = null;

    /**
     * create coefficient set object for the given model
     *
     * @param title title of the coefficient set
     */
    protected CoefficientSet(String title, ModelBaseClass model) throws FIRException {
        // A null, empty or over-32-character title is rejected before any field is set; for
        // example, a 33-character title fails.
        if (title == null || title.length() < 1 || title.length() > 32)
            FIRException.throwException("Invalid Title For Coefficient Set",
                    "The title for a coefficient set should be a character string between 1 and 32 characters long.");

        m_title = title;

        // With a null model the field stays null, so getModel then returns null.
        if (model != null)
            m_model = model;
    }

    /**
     * returns the length of the coefficient set
     */
    abstract public int length();

    /**
     * returns the type of the coefficient set
     */
    abstract protected String getType();

    /**
     * returns the string representation of the coefficient set, ie it is a string that
     * sufficient enough to uniquely identiy the coefficient set
     *
     * @return txt
     */
    abstract protected String toStringSet();

    public int[] getCoeffArray() {
        int[] tmp = {0, 1, 2, 3};

        return tmp;
    }

    public String getTitle() {
        return m_title;
    }

    /**
     * changes the title of the coefficient set
     *
     * @param szTitle title of the new coefficient set
     */
    public void setTitle(String szTitle) {
        // Unlike the constructor, this makes no length check; m_titleFlag records that the title
        // was changed after construction.
        m_title = szTitle;
        m_titleFlag = true;
    }

    public boolean isActiveListener() {
        return m_bActiveListener;
    }

    /**
     * method call back for all model listener types, called when model is updated
     */
    abstract public void modelUpdated(ModelBaseClass model);

    protected void setActiveListener(boolean activeListener) {
        m_bActiveListener = activeListener;
    }

    protected FIRModelClass getModel() {
        // The stored model is cast to FIRModelClass, so any other ModelBaseClass subclass causes a
        // ClassCastException here.
        return (FIRModelClass) m_model;
    }

    public String getParameterName() {
        return m_szParameterName;
    }

    protected void setParameterName(String name) {
        m_szParameterName = name;
    }

    /**
     * for a particular tap / col number, this gets the actual string made up of
     * the coefficient set values;
     *
     * @param number tap number to get values for
     */
    public String getCoefFileValue(int number) {

        // The default gives a single zero whatever the tap number; subclasses with several columns
        // override it.
        return "0";
    }

}
