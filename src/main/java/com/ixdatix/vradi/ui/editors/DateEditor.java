/*
 * Wraps a JXDatePicker as a validated date editor for a DateEditorModel. Each constructor runs
 * $initialize, which registers the binding and creates the model, validator and picker. It then
 * runs $completeSetup, which attaches the picker to the validator and to editorContent and applies
 * the binding. Data flows both ways: the binding pushes each change of the model's "value"
 * property into the picker, and the picker's action listener hands a picked date to setValue.
 * registerValidator can also hand the validator to a shared message table found in the context.
 */
package com.ixdatix.vradi.ui.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.JAXXValidator;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.validator.swing.SwingValidator;
import jaxx.runtime.validator.swing.SwingValidatorMessageTableModel;
import jaxx.runtime.validator.swing.ui.ImageValidationUI;

import org.jdesktop.swingx.JXDatePicker;

public class DateEditor extends VradiEditor<Date, DateEditorModel> implements JAXXValidator {
  /**
   * Name of the one binding; its listener copies the model's value into the picker whenever the
   * model fires "value".
   */
  public static final String BINDING_EDITOR_DATE = "editor.date";

  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJVTPW8TQRAdG9vBCeHDFlYQiZRAEAVoDbURBCVYYDkQYSmKcMPat7LXubtddvecCwXiJ/AToKdBoqNCFNQUNIi/gBAFLWL2zvYlcIBxsWftzHvz9s3Myy+Q1wpWBjQMiQp8wz1GGjd3du51BqxrNpjuKi6NUBD/MlnItmHOmdxrA+fbTQuvjuDVdeFJ4TP/ALrWhFlt9l2m+4wZA0uHEV2tq61JuBbKQI1ZJ6LSWJ9/+5p95jx9kQUIJaqzT1n+Fyp5Sa4JWe4YKGGlIa261O+hDMX9Huqdt3frLtX6LvXYI3gCM00oSKqQzMC56Z8ccUT4UBqYX91W1OG3HI45Vwxc7gqPDALFtUdVt880Gdo4CThhUY4mG9SwOF/KiKhgIO8Jh7kGrv4PfNNiEo7ikLrcoRgwcOmQa5MA0XvoBmnZc3t8mTDMxzXWhW8iV0rWs3AEamxR/2C5QpxsYFmoHhngCO0aIePkkDR2rM4t3t1lygJKEnt59pAqnBKSTEnSxkwb8irAawML7d8H6z6G4pFa+GWkLGEU/VEpf3zz+XV9PEc5rH06NfXAGmB/pRKSKcNt6RPxEAWGu9VNKmttKGrm4g5FO7KYIqw1CqM4rHfKwomFk9tU95EiP/Pp7bvKww9HIFuHWVdQp05t/h0omr5CF4TrhPLGWqTo2N5RPE9abWi1S/dFgA05fg07Rpc73HfQ5eshmrCYYsJESaf4/nu59WptbEQGhZ35Y3piRv4BFLjvcp9FKzXaltQVmpOaBY5ItiJtTzL2W5aj4VmKzpW0l855NORe4LX446jAahjYz4VIu/13cWqqHFr1N47KVHK4P4UcS/UTq+rU13oFAAA=";

  private static final long serialVersionUID = 1L;

  /**
   * Set only in $completeSetup and never cleared, so the addChildren methods do nothing before it
   * and $initialize does nothing after it, making setup happen at most once.
   */
  private boolean allComponentsCreated;

  private boolean contextInitialized = true;
  protected JXDatePicker editor;
  protected DateEditorModel model;
  protected SwingValidator<DateEditorModel> validator;
  /**
   * Ids that getValidator(String) will resolve; only "validator" is ever added, and the list
   * becomes unmodifiable at the end of setup, so a later add throws UnsupportedOperationException.
   */
  protected List<String> validatorIds = new ArrayList<String>();

  private DateEditor $VradiEditor0 = this;

  /**
   * Points the validator at the current model and registers it with the
   * SwingValidatorMessageTableModel kept in the context under "errorEditorTable"; the context must
   * hold that entry.
   */
  void registerValidator() {
    validator.setBean(model);
    ((SwingValidatorMessageTableModel)getContextValue(SwingValidatorMessageTableModel.class, "errorEditorTable")).registerValidator(validator);
  }

  public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor("H4sIAAAAAAAAAJVTPW8TQRAdG9vBCeHDFlYQiZRAEAVoDbURBCVYYDkQYSmKcMPat7LXubtddvecCwXiJ/AToKdBoqNCFNQUNIi/gBAFLWL2zvYlcIBxsWftzHvz9s3Myy+Q1wpWBjQMiQp8wz1GGjd3du51BqxrNpjuKi6NUBD/MlnItmHOmdxrA+fbTQuvjuDVdeFJ4TP/ALrWhFlt9l2m+4wZA0uHEV2tq61JuBbKQI1ZJ6LSWJ9/+5p95jx9kQUIJaqzT1n+Fyp5Sa4JWe4YKGGlIa261O+hDMX9Huqdt3frLtX6LvXYI3gCM00oSKqQzMC56Z8ccUT4UBqYX91W1OG3HI45Vwxc7gqPDALFtUdVt880Gdo4CThhUY4mG9SwOF/KiKhgIO8Jh7kGrv4PfNNiEo7ikLrcoRgwcOmQa5MA0XvoBmnZc3t8mTDMxzXWhW8iV0rWs3AEamxR/2C5QpxsYFmoHhngCO0aIePkkDR2rM4t3t1lygJKEnt59pAqnBKSTEnSxkwb8irAawML7d8H6z6G4pFa+GWkLGEU/VEpf3zz+XV9PEc5rH06NfXAGmB/pRKSKcNt6RPxEAWGu9VNKmttKGrm4g5FO7KYIqw1CqM4rHfKwomFk9tU95EiP/Pp7bvKww9HIFuHWVdQp05t/h0omr5CF4TrhPLGWqTo2N5RPE9abWi1S/dFgA05fg07Rpc73HfQ5eshmrCYYsJESaf4/nu59WptbEQGhZ35Y3piRv4BFLjvcp9FKzXaltQVmpOaBY5ItiJtTzL2W5aj4VmKzpW0l855NORe4LX446jAahjYz4VIu/13cWqqHFr1N47KVHK4P4UcS/UTq+rU13oFAAA=");
  }

  public DateEditor() { $initialize(); }

  public DateEditor(JAXXContext parentContext) {
    super(parentContext);
    $initialize();
  }

  /**
   * Only listed ids reach the object map, so any other id yields null, even one stored there such
   * as "editor".
   */
  public SwingValidator<?> getValidator(String validatorId) {
    return (SwingValidator)(validatorIds.contains(validatorId) ? getObjectById(validatorId) : null);
  }

  public SwingValidator<DateEditorModel> getValidator() {
    return validator;
  }

  /**
   * Runs on each picker action and passes the picker's current date to setValue.
   */
  public void doActionPerformed__on__editor(ActionEvent event) {
        setValue(editor.getDate());
  }

  public JXDatePicker getEditor() {
    return this.editor;
  }

  public DateEditorModel getModel() {
    return this.model;
  }

  public List<String> getValidatorIds() {
    return this.validatorIds;
  }

  /**
   * Ignored until all components exist; then the boxed picker fills the center of the BorderLayout
   * set in createEditorContent.
   */
  protected void addChildrenToEditorContent() {
    if(!allComponentsCreated)return;
    editorContent.add(SwingUtil.boxComponentWithJxLayer(editor), "Center");
  }

  /**
   * Maps the model's "value" field to the picker, so validation results for that field are drawn
   * on the picker through ImageValidationUI.
   */
  protected void addChildrenToValidator() {
    if(!allComponentsCreated)return;
    validator.setUiClass(ImageValidationUI.class);
    validator.setBean(model);
    validator.setFieldRepresentation("value", editor);
  }

  protected void createEditor() {
    editor = new JXDatePicker();
    $objectMap.put("editor", editor);
    this.editor.setName("editor");
    editor.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__editor"));
  }

  protected void createEditorContent() {
    super.createEditorContent();
    this.editorContent.setName("editorContent");
    this.editorContent.setLayout(new BorderLayout());
  }

  protected void createModel() {
    model = new DateEditorModel();
    $objectMap.put("model", model);
  }

  protected void createValidator() {
    validator = new SwingValidator(DateEditorModel.class, null);
    $objectMap.put("validator", validator);
  }

  private void $completeSetup() {
    // Must be set before the two addChildren calls, which return early while it is false.
    allComponentsCreated = true;
    addChildrenToValidator();
    addChildrenToEditorContent();
    // Model exists by now, so applying the bindings really attaches the "value" listener.
    JAXXUtil.applyDataBinding(this, $bindings.keySet());
    // Width 0 with height 28 caps the content at 28 pixels high without imposing a width.
    editorContent.setMaximumSize(new Dimension(0, 28));
    editor.setMinimumSize(new Dimension(0, 28));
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
    // Bindings are registered while model is still null, which is why each binding method checks
    // model for null.
    $registerDefaultBindings();
    $objectMap.put("$VradiEditor0", this);
    createModel();
    createValidator();
    createEditor();
    setName("$VradiEditor0");
    $completeSetup();
  }

  private void $registerDefaultBindings()
  {
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_EDITOR_DATE, true)
    {
      public void applyDataBinding() {
        if (model != null)
          model.addPropertyChangeListener("value", this);
      }

      public void processDataBinding()
      {
        if (model != null)
          editor.setDate(model.getValue());
      }

      public void removeDataBinding() {
        if (model != null)
          model.removePropertyChangeListener("value", this);
      }
    });
  }
}
