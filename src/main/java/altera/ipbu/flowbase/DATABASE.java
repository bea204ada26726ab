/*
 * Shared look of the wizard's controls.
 */
package altera.ipbu.flowbase;

import java.awt.Font;

public class DATABASE {
    public static final Font CONTROL_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font CONTROL_FONT_BOLD = CONTROL_FONT.deriveFont(Font.BOLD);
    /**
     * deriveFont with a float only changes the size, giving plain 10-point Dialog beside the
     * 12-point base and its bold form.
     */
    public static final Font CONTROL_FONT_SMALL = CONTROL_FONT.deriveFont(10f);
}
