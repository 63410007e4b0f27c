package com.ixdatix.vradi;

import com.ixdatix.vradi.ui.admin.AdminHandler;
import com.ixdatix.vradi.ui.admin.nav.AdminClientNavUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its users do, on a data file of the test's, and works its windows. The
 * admin handler is given its files instead of asking for them.
 */
public class ProgramDriver {

    static class FileHandler extends AdminHandler {
        File file;

        @Override
        protected File chooseFile(Component parent, boolean save) {
            return file;
        }
    }

    private static final FileHandler fileHandler = new FileHandler();

    public static JFrame start(Path dataFile) {
        System.setProperty("vradi.data", dataFile.toString());
        VradiContext.get().setContextValue(fileHandler, null);
        VradiMain.main(new String[0]);
        onEdt(() -> { });
        return (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
    }

    public static void stop() {
        onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    public static void onEdt(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the button as a user does, with the handler given this file; fails on a message. */
    public static void click(AbstractButton button, File file) throws InterruptedException {
        String message = clickForMessage(button, file);
        if (message != null) {
            throw new AssertionError(message);
        }
    }

    /**
     * Clicks the button as a user does, with the handler given this file.
     *
     * @return the message of the dialog that the click opens, once closed, or null
     */
    public static String clickForMessage(AbstractButton button, File file) throws InterruptedException {
        fileHandler.file = file;
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            button.doClick();
            done.countDown();
        });
        while (!done.await(100, TimeUnit.MILLISECONDS)) {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window instanceof JDialog && window.isShowing()
                        ? find((JDialog) window, JOptionPane.class, null) : null;
                if (pane != null) {
                    onEdt(window::dispose);
                    done.await();
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        return null;
    }

    /** Imports the clients and users of this CSV text through the clients tab. */
    public static void importClients(JFrame frame, Path folder, String csv) throws Exception {
        File file = Files.writeString(folder.resolve("clients.csv"), csv).toFile();
        click(find(find(frame, AdminClientNavUI.class, null), JButton.class, "$JButton0"), file);
    }

    /** @return the first component of this type, and of this name when one is given */
    public static <T extends Component> T find(Container root, Class<T> type, String name) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
