/*
 * Keeps one shared JAXX context for the whole program. get() creates it on first use, and the
 * constructor registers an AdminHandler and an EmailHandler under no name, so panels can look them
 * up by type. It also supplies a list renderer that shows SendingStatus values as their translated
 * labels, which lets a list or combo box hold the enum constants themselves.
 */
package com.ixdatix.vradi;

import com.ixdatix.vradi.entities.SendingStatus;
import com.ixdatix.vradi.ui.admin.AdminHandler;
import com.ixdatix.vradi.ui.email.EmailHandler;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jaxx.runtime.context.DefaultJAXXContext;

/**
 * The program's root JAXX context: it holds the handlers of the screens.
 */
public class VradiContext extends DefaultJAXXContext {

    private static VradiContext context;

    /**
     * Synchronized so that two threads asking at the same time cannot each build a context with
     * its own pair of handlers.
     */
    public static synchronized VradiContext get() {
        if (context == null) {
            context = new VradiContext();
        }
        return context;
    }

    protected VradiContext() {
        setContextValue(new AdminHandler(), null);
        setContextValue(new EmailHandler(), null);
    }

    /**
     * @return a renderer that shows each value by its I18n label
     */
    public ListCellRenderer<Object> getDecoratorProviderListCellRenderer() {
        return new DefaultListCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Any other value, null included, goes to the default rendering unchanged.
                Object label = value instanceof SendingStatus ? ((SendingStatus) value).getLabel() : value;
                return super.getListCellRendererComponent(list, label, index, isSelected, cellHasFocus);
            }
        };
    }
}
