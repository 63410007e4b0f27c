/*
 * Builds a panel with a translated label on the left and a text field filling the rest, for the
 * words that rows are filtered by. The field is handed out by getCriteriaText, and the test of the
 * email list types into it before clicking filter. As in the other generated panels, the context
 * given to the constructor becomes the parent of this panel's own context before any component is
 * built.
 */
package com.ixdatix.vradi.ui.search;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.context.DefaultJAXXContext;

import org.nuiton.i18n.I18n;

/**
 * The criteria text that the emails are filtered by.
 */
public class CriteriaUI extends JPanel implements JAXXObject {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the panel under "criteriaUI" and its two components under their field names.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    /**
     * Values set on this panel are kept here, and missing ones are looked up in the parent
     * context.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JLabel criteriaLabel;

    /**
     * the words that a row's forms must hold
     */
    protected JTextField criteriaText;

    public CriteriaUI(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public <T> T getContextValue(Class<T> type, String name) {
        return delegateContext.getContextValue(type, name);
    }

    public <T> void setContextValue(T object, String name) {
        delegateContext.setContextValue(object, name);
    }

    public <T> void removeContextValue(Class<T> type, String name) {
        delegateContext.removeContextValue(type, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    public JTextField getCriteriaText() {
        return criteriaText;
    }

    protected void createCriteriaLabel() {
        $objectMap.put("criteriaLabel", criteriaLabel = new JLabel());
        criteriaLabel.setName("criteriaLabel");
        criteriaLabel.setText(I18n.__("vradi.criteria.text"));
    }

    protected void createCriteriaText() {
        $objectMap.put("criteriaText", criteriaText = new JTextField());
        criteriaText.setName("criteriaText");
        // This needs criteriaLabel to exist already, so createCriteriaLabel must run before this
        // method.
        criteriaLabel.setLabelFor(criteriaText);
    }

    private void $completeSetup() {
        add(criteriaLabel, BorderLayout.WEST);
        add(criteriaText, BorderLayout.CENTER);
    }

    private void $initialize() {
        $objectMap.put("criteriaUI", this);
        // The label is built first because createCriteriaText links the label to the text field.
        createCriteriaLabel();
        createCriteriaText();
        setName("criteriaUI");
        // The BorderLayout must be set before $completeSetup adds with WEST and CENTER. A layout
        // set after the adds would not know their constraints. The 3 is the horizontal gap in
        // pixels between label and field, and the vertical gap is 0.
        setLayout(new BorderLayout(3, 0));
        $completeSetup();
    }
}
