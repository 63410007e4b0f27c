/*
 * Specializes VradiEditorModel to String values and adds no members of its own.
 */
package com.ixdatix.vradi.ui.editors;

public class EmailEditorModel extends VradiEditorModel<String> {

    private static final long serialVersionUID = 1L;

}
