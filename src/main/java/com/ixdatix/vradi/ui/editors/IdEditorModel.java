/*
 * A VradiEditorModel fixed to String values, with nothing added to it.
 */
package com.ixdatix.vradi.ui.editors;

public class IdEditorModel extends VradiEditorModel<String> {

    private static final long serialVersionUID = 1L;

}
