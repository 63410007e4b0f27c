/*
 * Base panel of the admin tabs, in the style of JAXX-built code. Each constructor first joins the
 * given context, then runs $initialize. $initialize builds the import/export panel, sets a
 * BorderLayout, places the panel at the top and has the subclass fill it. All context reads and
 * writes go through delegateContext, so getHandler returns whatever AdminHandler that context
 * holds.
 */
package com.ixdatix.vradi.ui.admin;

import com.ixdatix.vradi.ui.admin.helpers.AdminNavigationTreeHelper;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.context.DefaultJAXXContext;

/**
 * Base admin panel: it shows the import/export panel, whose children its subclasses add.
 */
public abstract class AdminNavUI extends JPanel implements JAXXObject {

    private static final long serialVersionUID = 1L;

    /**
     * Named parts of the panel, filled in as $initialize creates them.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    /** holds the import and export buttons */
    protected JPanel importExportContent;

    public AdminNavUI() {
        // The no-argument constructor calls no initContext and builds the panel straight away.
        $initialize();
    }

    public AdminNavUI(JAXXContext context, AdminNavigationTreeHelper treeHelper) {
        JAXXUtil.initContext(this, context);
        // The helper is stored under no name after the context is joined, so
        // getContextValue(AdminNavigationTreeHelper.class) finds it.
        setContextValue(treeHelper, null);
        $initialize();
    }

    public AdminNavUI(JAXXContext context) {
        JAXXUtil.initContext(this, context);
        $initialize();
    }

    public AdminHandler getHandler() {
        return getContextValue(AdminHandler.class);
    }

    public <T> T getContextValue(Class<T> type) {
        return getContextValue(type, null);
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

    /**
     * This runs from the superclass constructor, before a subclass's own field initialisers, so an
     * implementation cannot rely on values those initialisers set.
     */
    protected abstract void addChildrenToImportExportContent();

    protected void createImportExportContent() {
        $objectMap.put("importExportContent", importExportContent = new JPanel());
    }

    /**
     * Lays the panel out again once its children are added.
     */
    protected void $afterCompleteSetup() {
        revalidate();
    }

    private void $completeSetup() {
        add(importExportContent, BorderLayout.NORTH);
        addChildrenToImportExportContent();
        $afterCompleteSetup();
    }

    private void $initialize() {
        $objectMap.put("adminNavUI", this);
        // importExportContent must exist before $completeSetup adds it. The method is protected,
        // so a subclass can build a different panel.
        createImportExportContent();
        setName("adminNavUI");
        // The layout is set before $completeSetup so that the NORTH constraint applies.
        setLayout(new BorderLayout());
        $completeSetup();
    }
}
