/*
 * Fixes VradiEditorModel to String values; no further fields or methods.
 */
package com.ixdatix.vradi.ui.editors;

public class TextEditorModel extends VradiEditorModel<String> {

    private static final long serialVersionUID = 1L;

}
