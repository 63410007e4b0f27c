/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime.swing;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout.
 */
public class Table extends JPanel {

    private static final long serialVersionUID = 1L;

    public Table() {
        super(new GridBagLayout());
    }
}
