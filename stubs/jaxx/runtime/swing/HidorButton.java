/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime.swing;

import java.awt.Component;

import javax.swing.JButton;

import org.nuiton.i18n.I18n;

/**
 * A button that shows or hides its target at each click; its texts are I18n keys.
 */
public class HidorButton extends JButton {

    private static final long serialVersionUID = 1L;

    private String showText;

    private String hideText;

    private Component target;

    public HidorButton() {
        addActionListener(e -> setTargetVisible(!target.isVisible()));
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setHideText(String hideText) {
        this.hideText = hideText;
    }

    public void setTarget(Component target) {
        this.target = target;
    }

    public void setTargetVisible(boolean visible) {
        target.setVisible(visible);
        setText(I18n.__(visible ? hideText : showText));
    }
}
