/*
 * The wizard's panel.
 */
package altera.ipbu.flowbase.controls;

import javax.swing.JPanel;

public class WPanel extends JPanel {
    public WPanel() {
        super();
    }

    /**
     * The buffering choice goes straight to JPanel; the no-argument form keeps JPanel's default.
     */
    public WPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }
}
