/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime.swing;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel that stacks its children vertically.
 */
public class VBox extends JPanel {

    private static final long serialVersionUID = 1L;

    public VBox() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
