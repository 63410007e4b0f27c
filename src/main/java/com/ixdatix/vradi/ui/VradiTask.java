package com.ixdatix.vradi.ui;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.swing.ErrorDialogUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * 
 * This class is used to create Processor for a JAXX, the
 * {@link JAXXContext} must be a {@link Component}. It
 * creates {@link SwingWorker} for running a task on a non EDT thread and expose
 * 2 methods : - doAction() that is called from the worker thread and returns a
 * value. - doWhenDone() that is called from the EDT thread when the worker is
 * done.
 * 
 * The title and message of the {@link AbstractProgressBarUI} are set if
 * i18nKey is not null.
 * 
 * 
 * @param <T>
 */
public abstract class VradiTask<T> extends SwingWorker<T, Void> {

    /** Logger. */
    private static final Log log = LogFactory.getLog(VradiTask.class);

    /** Main Component of the JAXX. */
    protected Component component;

    /** I18n Key of the processor. */
    protected String i18nKey;

    /** Progress bar to display. */
    protected AbstractProgressBarUI pb = null;
    
    /** Show an error dialog for an error */
    protected boolean showErrorDialog = true;

    /**
     * Create simple processor with a default progress bar.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     */
    public VradiTask(JAXXContext context) {
        // The context must be a Component, or this cast throws ClassCastException during
        // construction.
        this.component = (Component) context;
        this.i18nKey = null;
        pb = new ProgressBarUI(context);
    }

    /**
     * Create simple processor with an optional default progress bar.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     * @param showProgressBar
     *            Do we create a default progress bar
     */
    public VradiTask(JAXXContext context, boolean showProgressBar) {
        this.component = (Component) context;
        this.i18nKey = null;
        // Without a progress bar pb stays null, and every later use checks for null.
        if (showProgressBar) {
            pb = new ProgressBarUI(context);
        }
    }

    /**
     * Create simple processor with a default progress bar.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     * @param i18nKey
     *            Key for i18n message in resources (containing .title, .msg and .error)
     */
    public VradiTask(JAXXContext context, String i18nKey) {
        this.component = (Component) context;
        this.i18nKey = i18nKey;
        pb = new ProgressBarUI(context);
    }
    
    /**
     * Create simple processor with an optional default progress bar.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     * @param showProgressBar
     *            Do we create a default progress bar
     * @param i18nKey
     *            Key for i18n message in resources (containing .title, .msg and .error)
     */
    public VradiTask(JAXXContext context, boolean showProgressBar, String i18nKey) {
        this.component = (Component) context;
        this.i18nKey = i18nKey;
        if (showProgressBar) {
            pb = new ProgressBarUI(context);
        }
    }

    /**
     * Create full processor.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     * @param pb
     *            Progress bar to display.
     * @param i18nKey
     *            Key for i18n message in resources (containing .title, .msg and .error)
     */
    public VradiTask(JAXXContext context, AbstractProgressBarUI pb,
            String i18nKey) {
        this.component = (Component) context;
        this.i18nKey = i18nKey;
        this.pb = pb;
    }
    
    /**
     * Create full processor.
     * 
     * @param context
     *            JAXXContext (must be a Component)
     * @param pb
     *            Progress bar to display.
     * @param i18nKey
     *            Key for i18n message in resources (containing .title, .msg and .error)
     * @param showErrorDialog
     *            Do we show an error dialog when there is an error
     */
    public VradiTask(JAXXContext context, AbstractProgressBarUI pb,
            String i18nKey, boolean showErrorDialog) {
        this.component = (Component) context;
        this.i18nKey = i18nKey;
        this.pb = pb;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    protected T doInBackground() {
        // The wait cursor set here is only reset by done(), which always runs once this method
        // returns. Both run on the event thread, this one first, as it is queued first.
        SwingUtilities.invokeLater(() -> {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (this.pb != null) {
                // Title and message are only set with a key; without one, getTitleMsg and getMsg
                // would look up keys starting with "null". pack() follows so the window fits the
                // new text.
                if (this.i18nKey != null) {
                    this.pb.setTitle(getTitleMsg());
                    this.pb.setMsg(getMsg());
                    this.pb.pack();
                }
                SwingUtil.center(component, this.pb);
                this.pb.setVisible(true);
            }
        });

        // Stays null when doAction throws, so get() then returns null rather than rethrowing the
        // exception.
        T result = null;
        try {
            result = doAction();
        } catch (Exception eee) {
            if (log.isErrorEnabled()) {
                log.error(getErrorMsg(), eee);
            }
            if (showErrorDialog) {
                ErrorDialogUI.showError(eee);
            }
            doWhenError(eee);
        }

        return result;
    }
    
    @Override
    protected void done() {
        try {
            doWhenDone();
        } catch (Exception eee) {
            log.error(getErrorMsg(), eee);
            if (showErrorDialog) {
                ErrorDialogUI.showError(eee);
            }
        } finally {
            // Done in finally so the progress bar is disposed and the cursor is reset even when
            // doWhenDone throws.
            if (this.pb != null) {
                this.pb.dispose();
            }
            component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Only called when i18nKey is not null.
     */
    protected String getTitleMsg() {
        return I18n.__(i18nKey + ".title");
    }

    protected String getMsg() {
        return I18n.__(i18nKey + ".msg");
    }

    /**
     * Without an i18nKey, a shared generic error key is used.
     */
    protected String getErrorMsg() {
        if (i18nKey != null) {
            return I18n.__(i18nKey + ".error");
        } else {
            return I18n.__("vradi.error.executeTask");
        }
    }

    /**
     * Must be redefined.
     * Code to execute with the Progress bar.
     * 
     * @return result of the process
     */
    public abstract T doAction() throws Exception;

    /**
     * May be redefined in case of successful process.
     * Code to execute in the SWING EDT thread when the worker is done.
     */
    public void doWhenDone() throws Exception {

    }
    
    /**
     * May be redefined in case of trouble.
     * Code to execute when an error occurs in the process.
     */
    public void doWhenError(Exception eee) {
        
    }

}
