/*
 * Models a coefficient set that holds no coefficient values, only a number of sets and a length
 * per set, for designs whose coefficients are loaded into hardware later. It uses the title check
 * and model link from CoefficientSet and builds a display table from coefficient-format settings
 * read from the owning model. Every tap it writes to a coefficient file is all zeros, one column
 * per set.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRConstants;
import altera.ipbu.fir_compiler.FIRException;

import java.util.Vector;

public class BlankCoefficientSet extends CoefficientSet {

    //number of coefficient sets
    protected int m_number_of_sets = 1;

    protected int m_length_of_set = 37;


    /**
     * The superclass checks the title first, so an invalid title throws before the count and
     * length are stored; neither number is range-checked here.
     */
    public BlankCoefficientSet(String szTitle, int number_of_sets, int length, ModelBaseClass model) throws FIRException {
        super(szTitle, model);
        m_number_of_sets = number_of_sets;
        m_length_of_set = length;
    }

    /**
     * returns the length of the coefficient set
     */
    public int length() {
        return m_length_of_set;
    }

    protected String getType() {
        return CoefficientSetManager.COEFFICIENT_SET_TYPES[0];
    }

    public int getNumberOfSets() {
        return m_number_of_sets;
    }


    /**
     * returns the string representation of the coefficient set, ie it is a string that
     * sufficient enough to uniquely identiy the coefficient set
     *
     * @return txt
     */
    protected String toStringSet() {
        // The type part is fixed, so two blank sets give different strings only when their title,
        // set count or length differ.
        return getTitle() + ", " + getType() + ", " + getNumberOfSets() + ", " + length();
    }

    public Vector getParameters() {
        Vector table = new Vector();

        // The first row is a header pair, and each later row is a name/value pair.
        table.add(new Object[]{"Parameter", "Value"});

        // Give the blank set a more useful description
        table.add(new Object[]{"Number of Sets", "" + getNumberOfSets()});
        table.add(new Object[]{"Number of Coefficients", "" + length()});

        // Any failure while reading the model settings is printed and not rethrown, including a
        // model that is not an FIRModelClass. The table then keeps only the rows added so far.
        try {

            // The fractional scaling type also lists bits left and right of the binary point;
            // every other scaling type is reported as two's complement with only the bit width.
            if (getModel().getPrivate("coefficient_scaling_type").getValue().equals(FIRConstants.COEFFICIENT_SCALING_TYPES[4])) {
                table.add(new Object[]{"Number System", "Signed Binary Fractional"});
                table.add(new Object[]{"Coefficient Bit Width", getModel().getPrivate("coefficient_bit_width").getValue()});
                table.add(new Object[]{"Bits Left of Binary Point", getModel().getPrivate("coefficient_binary_point_position").getValue()});
                table.add(new Object[]{"Bits Right of Binary Point", getModel().getPrivate("coefficient_reverse_binary_point_position").getValue()});
            } else {
                table.add(new Object[]{"Number System", "Signed (Two's Complement)"});
                table.add(new Object[]{"Coefficient Bit Width", getModel().getPrivate("coefficient_bit_width").getValue()});
            }
        } catch (Exception e) {
            System.out.println(e);
        }

        return table;
    }


    /**
     * get description for this coefficient set
     *
     * @return description
     */
    public String getDescription() {
        return "Blank coefficient sets are used for dynamically loading coefficients in the hardware. FIR Compiler will reserve appropriate memory if \"Coefficients Reload\" option (located in the architecture specification section) is set.";
    }

    /**
     * method call back for all model listener types, called when model is updated
     */
    public void modelUpdated(ModelBaseClass model) {

    }

    public String getCoefFileValue(int number) {

        // The tap number is ignored: the result is one "0" per set joined by tabs, so 3 sets give
        // "0\t0\t0", and 1 or fewer sets give "0".
        String szRetVal = "0";

        for (int i = 1; i < getNumberOfSets(); i++)
            szRetVal += "\t0";

        return szRetVal;
    }
}
