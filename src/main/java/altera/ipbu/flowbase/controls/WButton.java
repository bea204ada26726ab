/*
 * The wizard's button, in the control font.
 */
package altera.ipbu.flowbase.controls;

import altera.ipbu.flowbase.DATABASE;

import javax.swing.JButton;

public class WButton extends JButton {
    public WButton(String text) {
        super(text);
        setFont(DATABASE.CONTROL_FONT);
    }
}
