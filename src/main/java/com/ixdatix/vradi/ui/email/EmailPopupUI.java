/*
 * Shows the email list panel in a dialog owned by a frame. The constructor first links this
 * dialog's own context to the parent context, then builds the list with the dialog as its context.
 * As a result, values held only by the parent, such as the EmailHandler that getHandler asks for,
 * are found through the dialog.
 */
package com.ixdatix.vradi.ui.email;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.context.DefaultJAXXContext;

import org.nuiton.i18n.I18n;

/**
 * The popup that holds the list of emails by client.
 */
public class EmailPopupUI extends JDialog implements JAXXObject {

    private static final long serialVersionUID = 1L;

    /**
     * Each component built here is stored by name: the dialog as "emailPopupUI" and the list as
     * "emailList".
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    /**
     * Values set on this dialog are kept here. A lookup that finds nothing here goes on to the
     * parent context linked in the constructor.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected EmailListByClientUI emailList;

    public EmailPopupUI(JAXXContext parentContext, Frame owner) {
        super(owner);
        // Linking has to come before $initialize, or the list built there could not reach the
        // parent's values.
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public EmailHandler getHandler() {
        return getContextValue(EmailHandler.class, null);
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

    protected void createEmailList() {
        $objectMap.put("emailList", emailList = new EmailListByClientUI(this));
    }

    private void $completeSetup() {
        add(emailList);
        // Packing after the list is added sizes the dialog to the list. Centering after packing
        // uses the final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void $initialize() {
        $objectMap.put("emailPopupUI", this);
        createEmailList();
        setName("emailPopupUI");
        setTitle(I18n.__("vradi.email.title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        $completeSetup();
    }
}
