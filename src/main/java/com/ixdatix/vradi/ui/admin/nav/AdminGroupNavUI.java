/*
 * Adds two buttons to the admin navigation panel's import/export area, which import and export
 * groups as CSV through the AdminHandler held in the JAXX context. Each constructor runs the
 * parent setup and then $initialize. $initialize builds the buttons, registers them and this panel
 * in $objectMap, ties each button to a handler method by its name string, and finishes with
 * $completeSetup. $completeSetup raises allComponentsCreated, attaches the buttons to
 * importExportContent and calls $afterCompleteSetup. The flag keeps setup from running twice and
 * holds back child insertion until the buttons exist.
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
 * Admin UI for tree group branch.
 */
public class AdminGroupNavUI extends AdminNavUI {

    /**
     * Compressed, encoded JAXX object descriptor for this panel; it is treated as opaque data.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI1SPW8TQRAdH7aDk6B8WESJSIRDqNcgSiNIMARimYCwkCLcsPat7LXu9pbdPedoED+BnwA9DRIdFaKgpqBB/AWEKGgRs+uPi7ERXDF7mpk382bmvf4GOa1gu0eThKhYGB4yUts7OrrX6rG2ucl0W3FpIgWDL+OB14QFf+zXBnaadQsvD+HlahTKSDBxAl2pw7w2TwOmu4wZA1uTiLbW5cY4XElkrEZVx6RmVX3547v3wn/+ygNIJLLL4iilf6HSSbJ18LhvYBU79Wk5oKKDNBQXHeR7xvqqAdX6kIbsCTyDuTrkJVVYzMCF/x/Z1XD4RBpY6qgolnt+yMUh7T88MHClHYWkFyuuQ6raXaZJX1Gfk5gTatOIoH3iALct1KGkdBXzBoocOytzK7G2Ggnj6K1a8gnRxzgLqd2nggUppHCxdiM2JhKXED6ROHDbtMXp7MvWsTIMKjg3sWe8IEkvmK4404ScitFtYL05ffQHGBqce/2Pc9uCLvprrfj53de3+6Mbe9j77MzUExLF3UsVSaYMt62XBgeODQ/Kd6msNKGgWYD6dvrdnEGsMQwjOey3YuHEwskdqrtYIjf35f2HtcefToG3D/NBRP19avMPoGC6CrcQBX4ir+86RovHp9EuW24GsoYl9kJXuQi4YCVqUHGt2LBrCa5hc8YaxlxahY8/i403u6NVZJDaxl/T03XkHkF+0M0JfqjlmQJfkJrFfpRqdpaKM/ZdlkNFbTi7NT2rdZ+3ppTE9tl2lO3fjosVscJvFTXzBYAEAAA=";

    static private final Log log = LogFactory.getLog(AdminGroupNavUI.class);

    private static final long serialVersionUID = 1L;

    /**
     * Becomes true in $completeSetup. It guards both $initialize against repeat setup and
     * addChildrenToImportExportContent against running early. Its false initializer runs only
     * after the super constructor has returned.
     */
    private boolean allComponentsCreated = false;
    
    /**
     * Private and never reassigned, so only allComponentsCreated can stop $initialize.
     */
    private boolean contextInitialized = true;

    protected AdminGroupNavUI groupAdminNavUI = this;

    @Override
    public AdminHandler getHandler() {
        // Fetches the handler from the JAXX context on each call rather than caching it.
        return getContextValue(AdminHandler.class);
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        // Decodes its own copy of the compressed descriptor literal on every call, independently
        // of the $jaxxObjectDescriptor field.
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor("H4sIAAAAAAAAAI1SPW8TQRAdH7aDk6B8WESJSIRDqNcgSiNIMARimYCwkCLcsPat7LXu9pbdPedoED+BnwA9DRIdFaKgpqBB/AWEKGgRs+uPi7ERXDF7mpk382bmvf4GOa1gu0eThKhYGB4yUts7OrrX6rG2ucl0W3FpIgWDL+OB14QFf+zXBnaadQsvD+HlahTKSDBxAl2pw7w2TwOmu4wZA1uTiLbW5cY4XElkrEZVx6RmVX3547v3wn/+ygNIJLLL4iilf6HSSbJ18LhvYBU79Wk5oKKDNBQXHeR7xvqqAdX6kIbsCTyDuTrkJVVYzMCF/x/Z1XD4RBpY6qgolnt+yMUh7T88MHClHYWkFyuuQ6raXaZJX1Gfk5gTatOIoH3iALct1KGkdBXzBoocOytzK7G2Ggnj6K1a8gnRxzgLqd2nggUppHCxdiM2JhKXED6ROHDbtMXp7MvWsTIMKjg3sWe8IEkvmK4404ScitFtYL05ffQHGBqce/2Pc9uCLvprrfj53de3+6Mbe9j77MzUExLF3UsVSaYMt62XBgeODQ/Kd6msNKGgWYD6dvrdnEGsMQwjOey3YuHEwskdqrtYIjf35f2HtcefToG3D/NBRP19avMPoGC6CrcQBX4ir+86RovHp9EuW24GsoYl9kJXuQi4YCVqUHGt2LBrCa5hc8YaxlxahY8/i403u6NVZJDaxl/T03XkHkF+0M0JfqjlmQJfkJrFfpRqdpaKM/ZdlkNFbTi7NT2rdZ+3ppTE9tl2lO3fjosVscJvFTXzBYAEAAA=");
    }

    /** Field for ddc group csv import button. */
    private JButton importGroupButton;

    /** Field for ddc group csv export button. */
    private JButton exportGroupButton;

    /**
     * Creates a new AdminGroupNavUI object.
     */
    public AdminGroupNavUI() {
        super();
        // finalize component creation
        $initialize();
    }

    /**
     * Creates a new AdminGroupNavUI object.
     *
     * @param context a JAXX context
     * @param treeHelper an admin tree helper
     */
    public AdminGroupNavUI(JAXXContext context,
            AdminNavigationTreeHelper treeHelper) {
        // The parent sets up its part before this class builds its buttons in $initialize.
        super(context, treeHelper);

        // finalize component creation
        $initialize();
        $initialize();
    }

    /**
     * Creates a new AdminGroupNavUI object.
     *
     * @param context a JAXX context
     */
    public AdminGroupNavUI(JAXXContext context) {
        super(context);

        // finalize component creation
        $initialize();
    }

    /**
     * Handles the import button action.
     *
     * @param e an ActionEvent
     */
    public void doActionPerformed__on__$JButton0(ActionEvent e) {
        // Invoked through a listener that refers to this method by name, so the name must stay in
        // step with the string in $initialize.
        getHandler().importGroupsDBCSV(this);
    }

    /**
     * Handles the export button action.
     *
     * @param e an ActionEvent
     */
    public void doActionPerformed__on__$JButton1(ActionEvent e) {
        // Bound to exportGroupButton by the same name-based listener; it passes this panel to the
        // handler.
        getHandler().exportGroupsDBCSV(this);
    }

    protected JButton getImportGroupButton() {
        return this.importGroupButton;
    }

    protected JButton getExportGroupButton() {
        return this.exportGroupButton;
    }

    protected void addChildrenToImportExportContent() {
        // Both buttons are null before $initialize runs; this check ensures they are added only
        // after $completeSetup raises the flag.
        if (!allComponentsCreated) {
            return;
        }
        importExportContent.add(importGroupButton);
        importExportContent.add(exportGroupButton);
    }

    @Override
    protected void createImportExportContent() {
        super.createImportExportContent();
// Names the importExportContent panel after the parent has created it.
this.importExportContent.setName("importExportContent");
    }

    /**
     * Method to finalize component and ui creation.
     */
    private void $completeSetup() {
        // Must come before the call below, whose guard returns early while this flag is false.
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
        // Repeat calls, such as the second one in the two-argument constructor, stop here and
        // create nothing.
        if (allComponentsCreated || !contextInitialized) {
            // already initialize, or can't do it now!
            return;
        }

        // init components


        $objectMap.put("groupAdminNavUI", this);






        // The keys "$JButton0" and "$JButton1" equal the component names set below and the
        // suffixes of the bound handler methods.
        $objectMap.put("$JButton0", importGroupButton = new JButton());

        importGroupButton.setName("$JButton0");
        importGroupButton.setText(I18n.__("vradi.adminClient.importGroupCSV"));


        // The generated ActionListener forwards actionPerformed to
        // doActionPerformed__on__$JButton0 on this object.
        importGroupButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__$JButton0"));

$objectMap.put("$JButton1", exportGroupButton = new JButton());

        exportGroupButton.setName("$JButton1");
        exportGroupButton.setText(I18n.__("vradi.adminClient.exportGroupCSV"));


        exportGroupButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__$JButton1"));


        this.setName("groupAdminNavUI");


        // Runs last, once both buttons exist, so they can be added to importExportContent.
        $completeSetup();


    }

}
