/*
 * VradiEditorModel bound to String values, declaring nothing beyond its serial version.
 */
package com.ixdatix.vradi.ui.editors;

public class UrlEditorModel extends VradiEditorModel<String> {

    private static final long serialVersionUID = 1L;

}
