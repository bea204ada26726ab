/*
 * The wizard's check box, in the control font.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JCheckBox;

public class WCheckBox extends JCheckBox {
    public WCheckBox(String text) {
        super(text);
        setFont(DATABASE.CONTROL_FONT);
    }
}
