/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime.swing;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * A button group whose selected value is the "$value" client property of its selected button.
 */
public class JAXXButtonGroup extends ButtonGroup {

    private static final long serialVersionUID = 1L;

    private Object selectedValue;

    public Object getSelectedValue() {
        return selectedValue;
    }

    @Override
    public void setSelected(ButtonModel model, boolean selected) {
        super.setSelected(model, selected);
        updateSelectedValue();
    }

    public void updateSelectedValue() {
        selectedValue = null;
        for (AbstractButton button : Collections.list(getElements())) {
            if (button.isSelected()) {
                selectedValue = button.getClientProperty("$value");
            }
        }
    }
}
