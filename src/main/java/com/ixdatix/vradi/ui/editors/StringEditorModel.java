/*
 * A VradiEditorModel over String values that adds no members.
 */
package com.ixdatix.vradi.ui.editors;

public class StringEditorModel extends VradiEditorModel<String> {

    private static final long serialVersionUID = 1L;

}
