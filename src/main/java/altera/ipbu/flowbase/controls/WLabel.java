/*
 * The wizard's label, in the control font.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JLabel;

public class WLabel extends JLabel {
    public WLabel() {
        this("");
    }

    public WLabel(String text) {
        super(text);
        setFont(DATABASE.CONTROL_FONT);
    }
}
