/*
 * Builds the main window on the Swing event thread. Both admin tabs get the same context, so they
 * reach the same AdminHandler. Each time the menu item is chosen, it opens a new email popup owned
 * by the frame.
 */
package com.ixdatix.vradi;

import com.ixdatix.vradi.ui.admin.nav.AdminClientNavUI;
import com.ixdatix.vradi.ui.admin.nav.AdminGroupNavUI;
import com.ixdatix.vradi.ui.email.EmailPopupUI;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.nuiton.i18n.I18n;

/**
 * Starts the program: its main window, with the admin panels in two tabs and the email popup in
 * the menu.
 */
public class VradiMain {

    public static void main(String[] args) {
        // Swing components must be created on the event dispatch thread, so the window is built
        // inside invokeLater and not directly in main.
        SwingUtilities.invokeLater(() -> {
            VradiContext context = VradiContext.get();
            JFrame frame = new JFrame(I18n.__("vradi.title"));
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab(I18n.__("vradi.adminClient.title"), new AdminClientNavUI(context));
            tabs.addTab(I18n.__("vradi.adminGroup.title"), new AdminGroupNavUI(context));
            JMenuItem emails = new JMenuItem(I18n.__("vradi.menu.emails"));
            // A new popup is built on every click, so no state carries over from one opening to
            // the next.
            emails.addActionListener(e -> new EmailPopupUI(context, frame).setVisible(true));
            JMenu menu = new JMenu(I18n.__("vradi.menu.email"));
            menu.add(emails);
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(menu);
            frame.setJMenuBar(menuBar);
            frame.add(tabs);
            // Closing this window ends the whole program, open popups included.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
    }
}
