/*
 * Specializes VradiEditorModel to Float values for NumEditor; declares nothing else.
 */
package com.ixdatix.vradi.ui.editors;

public class NumEditorModel extends VradiEditorModel<Float> {

    private static final long serialVersionUID = 1L;

}
