/*
 * Wraps a NumberEditor as a validated editor for a NumEditorModel holding a Float. Each
 * constructor runs $initialize, which registers the "editor.model" binding and creates the model,
 * validator and number editor. $completeSetup then attaches the editor to the validator and to
 * editorContent, applies the binding and configures the editor for floats. The editor is given the
 * model as bean and "value" as property, while the binding copies each change of the model's
 * "value" into the editor. setModel swaps the model and repoints the listener, the editor and the
 * validator to it.
 */
package com.ixdatix.vradi.ui.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.JAXXValidator;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.swing.editor.NumberEditor;
import jaxx.runtime.validator.swing.SwingValidator;
import jaxx.runtime.validator.swing.SwingValidatorMessageTableModel;
import jaxx.runtime.validator.swing.ui.ImageValidationUI;

public class NumEditor extends VradiEditor<Float, NumEditorModel>
        implements JAXXValidator {
    public static final String PROPERTY_MODEL = "model";
    /**
     * Binding whose listener sits on the current model's "value" property; setModel moves it by
     * removing and reapplying it under this name.
     */
    public static final String BINDING_EDITOR_MODEL = "editor.model";

    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAKVUz08TQRR+rbSwFEQhEoyQgKIeTLbcIYiijZKChBpC7MVpd0KH7O6M8wO2Hox/gn+C3r2YePNkPHj24MX4LxjjwavxzW7bpVql2h5mm3nv+973fs3LL5BTEhYOSBS50oSaBdTduLG3d692QOv6FlV1yYTmEpJfJgvZKhS8zr3ScKlatvBiC15c54HgIQ2PoZfLMKp006eqQanWMNeNqCtVrHTMy5Ewss3aEdWL9fm3r9ln3tMXWYBIoDqbyvxJqDSToTJkmadhEiMdkqJPwn2UIVm4j3rH7d26T5TaIgF9BE9guAx5QSSSabjYf8oxR4yPhIbxxV1JPHbbY+izpOFanQfugZFMBUTWG1S5h9buGubS2Ee5WyZI3IWIefIacgH3qK9h6R/QmxaSUjiHxGceQQOK6KpZx+CqI6yFW7HnbvsyZRhPQqzzUMc1mbQVi1qgjW0SHg+XT5w1XOmKlTgnNiu1RmWi1sImBfbzQpc/ToqbTkraykwVctLgtYaZ6u/DtYOmZKxmfhkrSxhbf0xPfXzz+XWpPUtjGPtcT9djq4A9FpILKjWzoSeSQTKa+cVNIpar4Cjq4x7FezLbQ1ilZUZxGO+shbsW7t4hqoEUueFPb99NP/xwCrIlGPU58UrE+t8FRzckVoH7XiSur8WKxo5G8DxjtWHBfdLkBttyegX7RuZrLPSw1qsRFmG2RxE6SmrO++9TlVdr7UJkUNj5P7qnxcg9gDwLfRbSeK1aG9NzjQpCUePxdDN67UrGfqdEa4Tm4nOhV6aFgEQsMEGFPY4DLEbGfi7H2u2/q31TOcRovs2FEX8hmu6DaKhGSTggRyFgYR959UOVvBcDkjgxyf2mGFTNSGtnmvhmrCQjM080Prw1o+nq//NO4Docxd27iYPPB62/Y+l2qKJ60HyNoiXc3UF5hpGnwvZPyusnHyEeWdQHAAA=";

    private static final long serialVersionUID = 1L;

    /**
     * Set only in $completeSetup and never cleared, so the addChildren methods do nothing before
     * it and $initialize does nothing after it.
     */
    private boolean allComponentsCreated;

    private boolean contextInitialized = true;

    protected NumberEditor editor;

    protected NumEditorModel model;

    protected SwingValidator<NumEditorModel> validator;

    /**
     * Only "validator" is ever added; the list is made unmodifiable at the end of setup, so later
     * adds throw UnsupportedOperationException.
     */
    protected List<String> validatorIds = new ArrayList<String>();

    private NumEditor $VradiEditor0 = this;

    /**
     * Runs the superclass init first, then the number editor's own init.
     */
    public void init() {
        super.init();
        editor.init();
    }

    /**
     * Points the validator at the current model and registers it with the
     * SwingValidatorMessageTableModel kept in the context under "errorEditorTable", which must be
     * present.
     */
    void registerValidator() {
        validator.setBean(model);
        ((SwingValidatorMessageTableModel) getContextValue(
                SwingValidatorMessageTableModel.class, "errorEditorTable"))
                .registerValidator(validator);
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil
                .decodeCompressedJAXXObjectDescriptor("H4sIAAAAAAAAAKVUz08TQRR+rbSwFEQhEoyQgKIeTLbcIYiijZKChBpC7MVpd0KH7O6M8wO2Hox/gn+C3r2YePNkPHj24MX4LxjjwavxzW7bpVql2h5mm3nv+973fs3LL5BTEhYOSBS50oSaBdTduLG3d692QOv6FlV1yYTmEpJfJgvZKhS8zr3ScKlatvBiC15c54HgIQ2PoZfLMKp006eqQanWMNeNqCtVrHTMy5Ewss3aEdWL9fm3r9ln3tMXWYBIoDqbyvxJqDSToTJkmadhEiMdkqJPwn2UIVm4j3rH7d26T5TaIgF9BE9guAx5QSSSabjYf8oxR4yPhIbxxV1JPHbbY+izpOFanQfugZFMBUTWG1S5h9buGubS2Ee5WyZI3IWIefIacgH3qK9h6R/QmxaSUjiHxGceQQOK6KpZx+CqI6yFW7HnbvsyZRhPQqzzUMc1mbQVi1qgjW0SHg+XT5w1XOmKlTgnNiu1RmWi1sImBfbzQpc/ToqbTkraykwVctLgtYaZ6u/DtYOmZKxmfhkrSxhbf0xPfXzz+XWpPUtjGPtcT9djq4A9FpILKjWzoSeSQTKa+cVNIpar4Cjq4x7FezLbQ1ilZUZxGO+shbsW7t4hqoEUueFPb99NP/xwCrIlGPU58UrE+t8FRzckVoH7XiSur8WKxo5G8DxjtWHBfdLkBttyegX7RuZrLPSw1qsRFmG2RxE6SmrO++9TlVdr7UJkUNj5P7qnxcg9gDwLfRbSeK1aG9NzjQpCUePxdDN67UrGfqdEa4Tm4nOhV6aFgEQsMEGFPY4DLEbGfi7H2u2/q31TOcRovs2FEX8hmu6DaKhGSTggRyFgYR959UOVvBcDkjgxyf2mGFTNSGtnmvhmrCQjM080Prw1o+nq//NO4Docxd27iYPPB62/Y+l2qKJ60HyNoiXc3UF5hpGnwvZPyusnHyEeWdQHAAA=");
    }

    public NumEditor() {
        $initialize();
    }

    public NumEditor(JAXXContext parentContext) {
        super(parentContext);
        $initialize();
    }

    public SwingValidator<NumEditorModel> getValidator() {
        return validator;
    }

    /**
     * Ids not listed in validatorIds yield null without consulting the object map.
     */
    public SwingValidator<?> getValidator(String validatorId) {
        return (SwingValidator) (validatorIds.contains(validatorId) ? this
                .getObjectById(validatorId) : null);
    }

    public NumberEditor getEditor() {
        return this.editor;
    }

    public NumEditorModel getModel() {
        return this.model;
    }

    public List<String> getValidatorIds() {
        return this.validatorIds;
    }

    /**
     * Moves the binding listener, the editor's bean and the validator's bean to the new model,
     * shows its value and fires "model".
     */
    public void setModel(NumEditorModel newValue) {
        NumEditorModel oldValue = this.model;
        // Detaching before the field changes takes the listener off the old model; after the swap
        // it would be removed from the new one instead.
        removeDataBinding(BINDING_EDITOR_MODEL);
        this.model = newValue;
        // Editor and validator were each given the old model as bean, so both are repointed here
        // or they would keep editing and checking it.
        editor.setBean(newValue);
        validator.setBean(newValue);
        // Attaches the listener to the new model; with a null model every binding method skips its
        // work, leaving the editor unbound.
        applyDataBinding(BINDING_EDITOR_MODEL);
        firePropertyChange(PROPERTY_MODEL, oldValue, newValue);
    }

    protected void addChildrenToEditorContent() {
        if (!allComponentsCreated)
            return;
        // Ignored until all components exist; then the boxed editor fills the center of the
        // BorderLayout set in createEditorContent.
        editorContent.add(SwingUtil.boxComponentWithJxLayer(editor),
                BorderLayout.CENTER);
    }

    protected void addChildrenToValidator() {
        if (!allComponentsCreated)
            return;
        validator.setUiClass(ImageValidationUI.class);
        validator.setBean(model);
        // Maps the model's "value" field to the number editor, so validation results for it are
        // drawn there through ImageValidationUI.
        validator.setFieldRepresentation("value", editor);
    }

    protected void createEditor() {
        editor = new NumberEditor();
        $objectMap.put("editor", editor);
        this.editor.setName("editor");
        // Names the bean property the editor works on; the bean itself is set in $completeSetup
        // and again by setModel.
        editor.setProperty("value");
    }

    protected void createEditorContent() {
        super.createEditorContent();
        this.editorContent.setName("editorContent");
        this.editorContent.setLayout(new BorderLayout());
    }

    protected void createModel() {
        model = new NumEditorModel();
        $objectMap.put("model", model);
    }

    protected void createValidator() {
        validator = new SwingValidator(NumEditorModel.class, null);
        $objectMap.put("validator", validator);
    }

    private void $completeSetup() {
        // Must precede the two addChildren calls, which return early while it is false.
        allComponentsCreated = true;
        addChildrenToValidator();
        addChildrenToEditorContent();
        // Model exists by now, so applying the bindings really attaches the "value" listener.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
        // Width 0 with height 28 caps the content at 28 pixels high without imposing a width.
        editorContent.setMaximumSize(new Dimension(0, 28));
        editor.setAutoPopup(true);
        editor.setBean(model);
        editor.setMinimumSize(new Dimension(0, 28));
        // Float model type together with float input matches the Float held by NumEditorModel;
        // sign input is switched off.
        editor.setModelType(Float.class);
        editor.setShowPopupButton(true);
        editor.setShowReset(true);
        editor.setUseFloat(true);
        editor.setUseSign(false);
        // Registering the id first lets the two getValidator("validator") lookups below succeed
        // instead of returning null.
        validatorIds.add("validator");
        getValidator("validator").installUIs();
        getValidator("validator").reloadBean();
        validatorIds = Collections.unmodifiableList(validatorIds);
    }

    private void $initialize() {
        if ((allComponentsCreated) || (!contextInitialized)) {
            return;
        }
        // Bindings are registered while model is still null, which is why each binding method
        // checks model for null.
        $registerDefaultBindings();
        $objectMap.put("$VradiEditor0", this);
        createModel();
        createValidator();
        createEditor();
        setName("$VradiEditor0");
        $completeSetup();
    }

    private void $registerDefaultBindings() {
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_EDITOR_MODEL, true) {
            public void applyDataBinding() {
                if (model != null)
                    model.addPropertyChangeListener("value", this);
            }

            // Copies the model's Float into the editor on each "value" change fired by the model.
            public void processDataBinding() {
                if (model != null)
                    editor.setModel(model.getValue());
            }

            public void removeDataBinding() {
                if (model != null)
                    model.removePropertyChangeListener("value", this);
            }
        });
    }
}
