/*
 * Shows a client's name as a label beside a one-column table that lists the names of a list of
 * forms. The constructors run initialize once, which creates the label and table and registers
 * each under its id in objectMap. completeSetup then lays both out and applies two bindings. In
 * the first, a change to the clientName property re-runs the label binding through a
 * DataBindingListener. In the second, the table model is rebuilt from forms. Context values such
 * as the EmailHandler are kept in a per-instance delegate context.
 */
package com.ixdatix.vradi.ui.email;

import com.ixdatix.vradi.VradiContext;
import com.ixdatix.vradi.entities.Form;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import jaxx.runtime.DataBindingListener;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.Util;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTable;
import org.nuiton.i18n.I18n;

public class ClientLine extends Table implements JAXXObject {

    static public final Log log = LogFactory.getLog(ClientLine.class);

    private static final long serialVersionUID = 1L;

    /**
     * Expands the compressed descriptor string on each call rather than caching the result.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return Util.decodeCompressedJAXXObjectDescriptor(jaxxObjectDescriptor);
    }

    /**
     * Ids of bindings currently being processed, used by processDataBinding to stop a binding from
     * re-entering itself.
     */
    protected List<Object> activeBindings = new ArrayList<Object>();

    protected Map<String, Object> bindingSources = new HashMap<String, Object>();

    protected Map<String, Object> objectMap = new HashMap<String, Object>();

    protected Map<?, ?> previousValues = new HashMap<Object, Object>();

    protected String clientName;

    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JXTable table;

    private static String jaxxObjectDescriptor = "H4sIAAAAAAAAAI1TQU9TQRCeFgoUFNFGggES0KqJh616xSgGQ4QUTagHYi9s+zZ067731t158PRg/An+BL17MfHmyXjw7MGL8S8Y48GrcXZf6QOpgXfYfZmd+eabmW/e/oCSNbDY5WnKTBKhDAVbv7u19bDVFW28J2zbSI2xgewrFKHYhImgb7cIl5p1F17rhddW4lDHkYgORC/VYdziMyVsRwhEmD8c0ba21ug/L6U6MfuofVKDUF//+ll8Fbx8UwRINbFzpSwcF5VXMlyHogwQzlGmXV5TPNohGkZGO8T3tLOtKG7tAx6Kp/ACRusworkhMISLJy/ZY/j4VCOMVh/xlhLXEa6145B1EyNtyE27IyzbNTyQLJFMhFwqtqIkIdZlJLT2ACMI421vdJQQphxF5mizjHbuV6k2PI+1SKLkSj4X5gbCFd8byqulEoZlVNkRzxxmrLpe5y2hblKTXLKU2T3KwzKrcyr3fUvoCkOYjc0O65JCnmCsM/+UrW/5snsRBmYPTYnmz/L55wMqNKFkEjIjzDSPSmaTnjKxzPwjFgfoX/9MV75++P5+dV8hQ5T7/EDXAwKnyWkTa2FQutRnMnkkKFVtg+ulJpStULQdXv1zA4g1es9EjvKd9WNy4ew+tx2CKI1++/hpevvLEBRXYVzFPFjlzn8Nytgx1IVYBam+s+wZndobo3PKcUMYRpGS/CZvBRz5QktGAbX3dkotmBvQgj6PVvnz70rj3fJ+GwpE68J/3fNWlB7DiIwUSdCvSm8LBq7GhLYiCeJc7YP0X3B3RfcENu/PxUF1TvIE401hSY4bceBzVNPEXZc9ffd31aNNnwCtFBKGOgbkL+a11JkLBQAA";

    public JXTable getTable() {
        return table;
    }
    private JLabel clientLabel;

    private ClientLine root = this;

    private boolean allComponentsCreated;

    private boolean contextInitialized = true;

    /**
     * Registered on the clientName property by applyDataBinding, so each clientName change re-runs
     * the "$JLabel2.text" binding.
     */
    private PropertyChangeListener clientNameBinding = new DataBindingListener(this, "$JLabel2.text");

    private PropertyChangeListener tableModelBinding = new DataBindingListener(this, "table.model");

    /**
     * Starts as an empty list in initialize, so getTableModel works before setForms is ever
     * called.
     */
    List<Form> forms;

    /**
     * Rebuilds the model directly instead of going through the binding. A null list makes
     * getTableModel fail on forms.size().
     */
    public void setForms(List<Form> forms) {
        this.forms = forms;
        table.setModel(getTableModel());
    }

    /**
     * Reads from this component's own delegate context, so the handler must have been stored here
     * with setContextValue first.
     */
    protected EmailHandler getHandler() {
        return getContextValue(EmailHandler.class);
    }

    protected VradiContext getVradiContext() {
        return VradiContext.get();
    }

    /**
     * Builds a new model with one row per form and a single localized column holding the form's
     * name; three forms give a 3x1 data array. The model is not kept, so later changes to forms
     * show only after another rebuild.
     */
    protected TableModel getTableModel() {

        Object[][] data = new Object[forms.size()][1];
        for (int i = 0; i < forms.size(); i++) {
            data[i][0] = forms.get(i).getName();
        }
        Object[] columnName = { I18n.__("vradi.forms") };
        return new DefaultTableModel(data, columnName);
    }

    public ClientLine() {
        super();
        initialize();
    }

    /**
     * Links this component to the parent context before building, so context values set up in
     * initContext are in place when initialize runs.
     */
    public ClientLine(JAXXContext parentContext) {
        Util.initContext(this, parentContext);
        initialize();
    }

    /**
     * Attaches the matching listener first, then pushes the current value once so the target is in
     * step right away; unknown ids add no listener.
     */
    public void applyDataBinding(String binding) {
        if ("$JLabel2.text".equals(binding)) {
            addPropertyChangeListener("clientName", clientNameBinding);
        } else if ("table.model".equals(binding)) {
            addPropertyChangeListener("tableModel", tableModelBinding);
        }
        processDataBinding(binding);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Map<String, Object> get$objectMap() {
        return this.objectMap;
    }

    public Object getObjectById(String id) {
        return objectMap.get(id);
    }

    public void processDataBinding(String dest) {
        processDataBinding(dest, false);
    }

    /**
     * Unless force is true, a binding already in activeBindings is skipped. This stops a binding
     * whose update fires the same property from recursing. The finally block clears the id even if
     * the update throws.
     */
    public void processDataBinding(String dest, boolean force) {
        if (!force && activeBindings.contains(dest)) {
            return;
        }
        activeBindings.add(dest);
        try {
            if ("$JLabel2.text".equals(dest)) {
                clientLabel.setText(I18n.__(SwingUtil.getStringValue(getClientName())));
            } else if ("table.model".equals(dest)) {
                table.setModel(getTableModel());
            }
        } finally {
            activeBindings.remove(dest);
        }
    }

    /**
     * Only detaches the listener; the label text or table model already set stays as it is.
     */
    public void removeDataBinding(String binding) {
        if ("$JLabel2.text".equals(binding)) {
            removePropertyChangeListener("clientName", clientNameBinding);
        } else if ("table.model".equals(binding)) {
            removePropertyChangeListener("tableModel", tableModelBinding);
        }
    }

    /**
     * Unnamed lookup: passes a null name to the delegate context.
     */
    public <T> T getContextValue(Class<T> clazz) {
        return delegateContext.getContextValue(clazz, null);
    }

    public <T> T getContextValue(Class<T> clazz, String name) {
        return delegateContext.getContextValue(clazz, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    public <O extends Container> O getParentContainer(Class<O> klass) {
        return Util.getParentContainer(this, klass);
    }

    public <O extends Container> O getParentContainer(Object container, Class<O> klass) {
        return Util.getParentContainer(container, klass);
    }

    public <T> void removeContextValue(Class<T> clazz) {
        delegateContext.removeContextValue(clazz, null);
    }

    public <T> void removeContextValue(Class<T> clazz, String name) {
        delegateContext.removeContextValue(clazz, name);
    }

    public <T> void setContextValue(T o) {
        delegateContext.setContextValue(o, null);
    }

    public <T> void setContextValue(T o, String name) {
        delegateContext.setContextValue(o, name);
    }

    public List<Object> get$activeBindings() {
        return activeBindings;
    }

    public Map<String, Object> get$bindingSources() {
        return bindingSources;
    }

    public String getClientName() {
        return clientName;
    }

    /**
     * Fires clientName even when the value is unchanged at this level; the bound label then shows
     * the localized text of the new name.
     */
    public void setClientName(String newValue) {
        String oldValue = clientName;
        this.clientName = newValue;
        firePropertyChange("clientName", oldValue, newValue);
    }

    protected JLabel getClientLabel() {
        return clientLabel;
    }

    /**
     * Sets allComponentsCreated first, so a later initialize call returns early. Bindings are
     * applied only after the label and table are added, because processDataBinding dereferences
     * both.
     */
    private void completeSetup() {
        allComponentsCreated = true;
        // Column 0 with zero weight and no fill: the label stays at its preferred size, pinned
        // top-right next to the table.
        this.add(clientLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        // Column 1 with weightx 1.0 and BOTH fill, so any extra width goes to the table.
        this.add(table, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        applyDataBinding("$JLabel2.text");
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        applyDataBinding("table.model");
    }

    // builds the components once, registering them in the object map under their JAXX ids
    private void initialize() {
        // Guards against building twice; contextInitialized is true from construction in this
        // class.
        if (allComponentsCreated || !contextInitialized) {
            return;
        }
        objectMap.put("$Table0", this);
        createClientName();
        // Set before createTable and completeSetup, since applying "table.model" calls
        // getTableModel, which reads forms.size().
        forms = new ArrayList<Form>();

        objectMap.put("$JLabel2", clientLabel = new JLabel());
        clientLabel.setName("$JLabel2");

        createTable();

        setName("$Table0");
        completeSetup();
    }

    /**
     * Starts the name as null and records the "clientName" id with a null value in objectMap.
     */
    protected void createClientName() {
        clientName = null;
        objectMap.put("clientName", null);
    }

    /**
     * The table is created here but only added to the layout later, in completeSetup.
     */
    protected void createTable() {
        table = new JXTable();
        objectMap.put("table", table);
        table.setName("table");
    }
}
