/*
 * Adds two buttons to the admin navigation panel's import/export area, which import and export
 * client users as CSV through the AdminHandler held in the JAXX context. Each constructor runs the
 * parent setup and then $initialize. $initialize creates both buttons, registers them and this
 * panel in $objectMap, binds each button to its handler method by name, and calls $completeSetup.
 * $completeSetup sets allComponentsCreated, adds the buttons to importExportContent and runs
 * $afterCompleteSetup. Once set, the flag makes later $initialize calls return at once and lets
 * addChildrenToImportExportContent run.
 */
package com.ixdatix.vradi.ui.admin.nav;

import com.ixdatix.vradi.ui.admin.AdminHandler;
import com.ixdatix.vradi.ui.admin.AdminNavUI;
import com.ixdatix.vradi.ui.admin.helpers.AdminNavigationTreeHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Admin UI for tree client/user branch.
 */
public class AdminClientNavUI extends AdminNavUI {

    /**
     * Compressed, encoded JAXX object descriptor for this panel; it is treated as opaque data.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI1SPW8TQRAdH7aDkyCcWESJSIRDqNcg0RlBgsEilgkICynCDeu7VbzWfSy7e87RIH4CPwF6GiQ6KkRBTUGD+AsIUdAiZtcfF+NDcMXsaWbezJuZ9/obFJSE7QFNEiLjUPOAkdbe4eG93oC5+hZTruRCRxJGX84BpwtL3tSvNOx02wZeG8NrjSgQUcjCE+h6GxaVfuoz1WdMa9iaRbhK1TrTcD0RsZxUnZLKqvryx3fnhff8lQOQCGSXx1Gq/0Klk+Tb4HBPwyp2GtKaT8MjpCF5eIR8zxhfw6dKHdCAPYFnsNCGoqASi2m4+P8j2xoWnwgNZdfnmLfnBTw8oMOH+xquulFABrHkKqDS7TNFhpJ6nMScUJNGQjokFtCwWAsTwtYsaqhw7C317cTYRhRqS3DV0E+IOsZpSOs+DZmfQkqXWjdjraPwMsJnEkduk7Y8n33FOFbGQQnnZzaNNyTpDdMl57pQkDG6Nax358/+AEOjg6//cXBT0EZ/rVU+v/v6tjm5soO9z2WmnhApbl/ISDCpuWl9dnTiWHO/dpeKehdKivmocKvgzQxinXEYyWG/FQMnBk7uUNXHEoWFL+8/rD3+dAqcJiz6EfWa1OTvQ0n3JW4h8r1E3Ni1jJaPT6MtG24a8pol5kLXeOjzkFWpRs31Ys2uJ7iGzYw1TLn0Sh9/VjpvdieryCG1jb+mp+soPILiqJuV/FjNmRJfEorFXpSqNkvHOfOWxVhRG9Zuzc9q3BeMqSaxebYtZfO3Y2MVrPAbjo9a84IEAAA=";

    static private final Log log = LogFactory.getLog(AdminClientNavUI.class);

    private static final long serialVersionUID = 1L;

    /**
     * Set to true in $completeSetup. Until then addChildrenToImportExportContent does nothing;
     * afterwards $initialize returns at once. As an instance field, its false value is assigned
     * only after the super constructor returns.
     */
    private boolean allComponentsCreated = false;
    
    /**
     * Private and never reassigned, so this condition of the $initialize guard never blocks setup.
     */
    private boolean contextInitialized = true;

    protected AdminClientNavUI clientAdminNavUI = this;

    @Override
    public AdminHandler getHandler() {
        // Looks the handler up in the JAXX context on every call, so each button click uses
        // whatever AdminHandler the context holds at that moment.
        return getContextValue(AdminHandler.class);
    }

    /**
     * Decodes the compressed descriptor literal each time it is called; it reads its own literal,
     * not the $jaxxObjectDescriptor field.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor("H4sIAAAAAAAAAI1SPW8TQRAdH7aDkyCcWESJSIRDqNcg0RlBgsEilgkICynCDeu7VbzWfSy7e87RIH4CPwF6GiQ6KkRBTUGD+AsIUdAiZtcfF+NDcMXsaWbezJuZ9/obFJSE7QFNEiLjUPOAkdbe4eG93oC5+hZTruRCRxJGX84BpwtL3tSvNOx02wZeG8NrjSgQUcjCE+h6GxaVfuoz1WdMa9iaRbhK1TrTcD0RsZxUnZLKqvryx3fnhff8lQOQCGSXx1Gq/0Klk+Tb4HBPwyp2GtKaT8MjpCF5eIR8zxhfw6dKHdCAPYFnsNCGoqASi2m4+P8j2xoWnwgNZdfnmLfnBTw8oMOH+xquulFABrHkKqDS7TNFhpJ6nMScUJNGQjokFtCwWAsTwtYsaqhw7C317cTYRhRqS3DV0E+IOsZpSOs+DZmfQkqXWjdjraPwMsJnEkduk7Y8n33FOFbGQQnnZzaNNyTpDdMl57pQkDG6Nax358/+AEOjg6//cXBT0EZ/rVU+v/v6tjm5soO9z2WmnhApbl/ISDCpuWl9dnTiWHO/dpeKehdKivmocKvgzQxinXEYyWG/FQMnBk7uUNXHEoWFL+8/rD3+dAqcJiz6EfWa1OTvQ0n3JW4h8r1E3Ni1jJaPT6MtG24a8pol5kLXeOjzkFWpRs31Ys2uJ7iGzYw1TLn0Sh9/VjpvdieryCG1jb+mp+soPILiqJuV/FjNmRJfEorFXpSqNkvHOfOWxVhRG9Zuzc9q3BeMqSaxebYtZfO3Y2MVrPAbjo9a84IEAAA=");
    }

    /** Field for ddc client csv import button. */
    private JButton importClientButton;

    /** Field for ddc client csv export button. */
    private JButton exportClientButton;

    /**
     * Creates a new AdminClientNavUI object.
     */
    public AdminClientNavUI() {
        super();
        // finalize component creation
        $initialize();
    }

    /**
     * Creates a new AdminClientNavUI object.
     *
     * @param context a JAXX context
     * @param treeHelper an admin tree helper
     */
    public AdminClientNavUI(JAXXContext context,
            AdminNavigationTreeHelper treeHelper) {
        // The parent builds its part first; $initialize then creates and adds this class's
        // buttons.
        super(context, treeHelper);

        // finalize component creation
        $initialize();
        $initialize();
    }

    /**
     * Creates a new AdminClientNavUI object.
     *
     * @param context a JAXX context
     */
    public AdminClientNavUI(JAXXContext context) {
        super(context);

        // finalize component creation
        $initialize();
    }

    /**
     * Imports client users from a CSV file.
     *
     * @param e an ActionEvent
     */
    public void doActionPerformed__on__$JButton0(ActionEvent e) {
        // Reached by reflection: the listener made in $initialize names this method as a string,
        // so renaming it without changing that string breaks the binding.
        getHandler().importClientUsersDBCSV(this);
    }

    /**
     * Exports client users to a CSV file.
     *
     * @param e an ActionEvent
     */
    public void doActionPerformed__on__$JButton1(ActionEvent e) {
        // Bound to exportClientButton in the same string-based way; it passes this panel to the
        // handler.
        getHandler().exportClientUsersDBCSV(this);
    }

    protected JButton getImportClientButton() {
        return this.importClientButton;
    }

    protected JButton getExportClientButton() {
        return this.exportClientButton;
    }

    protected void addChildrenToImportExportContent() {
        // The buttons are null until $initialize creates them; the flag keeps them from being
        // added before $completeSetup has run.
        if (!allComponentsCreated) {
            return;
        }
        importExportContent.add(importClientButton);
        importExportContent.add(exportClientButton);
    }

    @Override
    protected void createImportExportContent() {
        super.createImportExportContent();
// The parent creates importExportContent first; this line then names that panel.
this.importExportContent.setName("importExportContent");
    }

    /**
     * Method to finalize component and ui creation.
     */
    private void $completeSetup() {
        // Set before the children are added, because addChildrenToImportExportContent returns
        // early while the flag is false.
        allComponentsCreated = true;
        // children
        addChildrenToImportExportContent();


        // finalize creation
        $afterCompleteSetup();


    }

    /**
     * Method to initialize components.
     */
    private void $initialize() {
        // A second call, as made by the two-argument constructor, finds the flag set and returns
        // without creating new buttons.
        if (allComponentsCreated || !contextInitialized) {
            // already initialize, or can't do it now!
            return;
        }

        // init components


        $objectMap.put("clientAdminNavUI", this);






        // Each map key matches the name given by setName, and the $JButton0 and $JButton1 suffixes
        // match the handler method names bound below.
        $objectMap.put("$JButton0", importClientButton = new JButton());

        importClientButton.setName("$JButton0");
        importClientButton.setText(I18n.__("vradi.adminClient.importClientCSV"));


        // JAXXUtil builds an ActionListener that forwards actionPerformed to the named method on
        // this object.
        importClientButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__$JButton0"));

$objectMap.put("$JButton1", exportClientButton = new JButton());

        exportClientButton.setName("$JButton1");
        exportClientButton.setText(I18n.__("vradi.adminClient.exportClientCSV"));


        exportClientButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__$JButton1"));


        this.setName("clientAdminNavUI");


        // Runs last because only now are both buttons assigned and ready to be added to
        // importExportContent.
        $completeSetup();


    }

}
