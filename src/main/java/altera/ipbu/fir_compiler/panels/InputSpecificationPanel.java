/*
 * The spacing the wizard's pages lay their controls out with.
 */
package altera.ipbu.fir_compiler.panels;

public class InputSpecificationPanel {
    public static final int VERTICAL_PADDING = 5;
    public static final int HORIZONTAL_PADDING = 5;
}
