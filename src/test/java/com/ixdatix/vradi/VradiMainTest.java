/*
 * Starts the program on a data file that does not exist yet and checks the main window's two tabs
 * and its single menu item. The test clicks that item to open the email popup, gathers every
 * button, label and table-header text of the frame and the popup, and asserts that one expected
 * English text is there. It also asserts that no text is a raw key starting with "vradi.". After
 * the test, every window is disposed so that the next test starts clean.
 */
package com.ixdatix.vradi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdatix.vradi.ui.admin.nav.AdminClientNavUI;
import com.ixdatix.vradi.ui.admin.nav.AdminGroupNavUI;
import com.ixdatix.vradi.ui.email.EmailPopupUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VradiMainTest {

    /**
     * JUnit gives each test a new empty folder, so the data file starts out missing.
     */
    @TempDir
    Path folder;

    @AfterEach
    void stop() {
        ProgramDriver.stop();
    }

    /** Adds the texts that the component and its children show. */
    static void texts(Component component, List<String> texts) {
        if (component instanceof AbstractButton) {
            texts.add(((AbstractButton) component).getText());
        } else if (component instanceof JLabel) {
            texts.add(((JLabel) component).getText());
        } else if (component instanceof JTable) {
            JTable table = (JTable) component;
            for (int column = 0; column < table.getColumnCount(); column++) {
                // A null value and row -1 are passed, so the text comes only from what the
                // installed renderer derives from the column. The cast assumes a JLabel, as
                // Swing's default header renderer is.
                texts.add(((JLabel) table.getTableHeader().getDefaultRenderer()
                        .getTableCellRendererComponent(table, null, false, false, -1, column)).getText());
            }
        }
        // Buttons and tables are containers too, so their children are walked after their own text
        // is taken.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts(child, texts);
            }
        }
    }

    @Test
    void theMainWindowShowsBothTabsAndOpensTheEmailPopupAllInEnglish() throws Exception {
        JFrame frame = ProgramDriver.start(folder.resolve("data.json"));
        JTabbedPane tabs = ProgramDriver.find(frame, JTabbedPane.class, null);
        assertEquals(List.of("Clients", "Groups"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
        assertTrue(tabs.getComponentAt(0) instanceof AdminClientNavUI);
        assertTrue(tabs.getComponentAt(1) instanceof AdminGroupNavUI);
        // Exactly one menu with one item, which is the item clicked below to open the popup.
        assertEquals(1, frame.getJMenuBar().getMenuCount());
        assertEquals(1, frame.getJMenuBar().getMenu(0).getItemCount());

        // A null file means no file is chosen, and the click fails if it opens a message dialog.
        ProgramDriver.click(frame.getJMenuBar().getMenu(0).getItem(0), null);
        List<String> texts = new ArrayList<>(List.of(frame.getTitle(), frame.getJMenuBar().getMenu(0).getText(),
                frame.getJMenuBar().getMenu(0).getItem(0).getText()));
        texts(frame, texts);
        // The popup is a separate window, so it is not in the frame's tree. The isShowing check
        // skips disposed windows that Window.getWindows still lists.
        for (Window window : Window.getWindows()) {
            if (window instanceof EmailPopupUI && window.isShowing()) {
                texts.add(((EmailPopupUI) window).getTitle());
                texts(window, texts);
            }
        }
        // One known English text proves the texts are translated, not just that keys are absent.
        assertTrue(texts.contains("Reception proof"), texts.toString());
        for (String text : texts) {
            // Null texts, such as buttons with no text, are skipped.
            assertFalse(text != null && text.startsWith("vradi."), texts.toString());
        }
    }
}
