/*
 * Builds a Swing panel that lists emails to send as a per-client summary table, with a criteria
 * form, a filter button, collapsible reception-proof, paragraph and status choices, and close,
 * bind and send buttons. The constructors prepare the lookup maps and the delegate context, then
 * $initialize creates every component and registers it by id in $objectMap. After that,
 * $completeSetup lays them out, wires the radio groups and show/hide buttons, and attaches the
 * table model; $afterCompleteSetup then sets translated headers and loads the first data. The
 * filter, bind and send actions go through an EmailHandler, which is found in the context or in
 * the enclosing EmailPopupUI and then cached, and each action refreshes the table afterwards.
 */
package com.ixdatix.vradi.ui.email;

import com.ixdatix.vradi.VradiContext;
import com.ixdatix.vradi.entities.SendingStatus;
import com.ixdatix.vradi.ui.search.CriteriaUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.HidorButton;
import jaxx.runtime.swing.JAXXButtonGroup;
import jaxx.runtime.swing.Table;
import jaxx.runtime.swing.VBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Panel listing the emails to send, grouped by client.
 *
 */
public class EmailListByClientUI extends JPanel implements JAXXObject {

    /**
     * Compressed, encoded descriptor of this object. $getJAXXObjectDescriptor decodes it on every
     * call, and no other code in this class reads it.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAK2XT08kRRTAi5EBBhZWdrIsrrBhERKN2sOyxoMQd2EUFzK7bmAhxNHEmu5iprCmq7eqGgZNjAc/gB9B715MvHkyHjzvwYvxKxizB6/GV9Uz3dPQ03RsOTTw/vzqvVev35v5/k9UlALdPsadjiV8V9E2sXY2Dg8/bBwTW71HpC2op7hAwc9QARXqaMIJ5VKhV+o17V7puleqvO1xl7h93ms1NC7VGSOyRYhSaD7uYUtZ2QvVax3PFz1qGFQS9dvnfxW+cb76roBQx4PobkIqC5d5RZkM11CBOgpdg5NOcIVhtwlhCOo2Id5JLasyLOUj3CZP0ZdotIZGPCwAptBi9pQNw/h3PIVKpI0pq1EJkLs2b1vHvqCyjYXdItI6Edihlk8tY2W937PdPKsyCvj9bc8zrBGFrtjcVSB7yB3CFFq/DBYQDLIaeD7BDUaMex9VaWHXQKHZWDXlKdTGMm7avBR6jUHSigiKFXp9cBySaIlV7drub2vvqyFk5IgyUChU1qXvdE/b2fSV4u4506WDTd5ZUehGQnxaFTefEcQmnqLcfSw4P6q2iP0ZGCl0K8H9AXW4iA6dDSnz5yicMexJCsV4jF1TkJtxh6mlnV1InQewFVPNvsT6dNrh1gC/O1q6GLcI8r8TnhmlOg0dipsCe61elloxrx/LodFsZDQgieUBwayGwbw2wOJugkUQ7mpCuFNSYeXLC7FWLljwdoObO7seK2JPHneaXNrZswXkppMK2qTPJ1LFu3jU7rX9tZh92PBvR6ZLRrii/52OU4o249KY39CP9VAx3KCukySXJFFejvfbB4L7MEAWE1pWD+yg+sYoepunwos2Ci3dAq1AL8coMH+taP5GA3KojorCBzG0TP3iyN4FVTCsZ88Naw002n9myr/99MePW70JvQxnX0807VswMDk9wT0YBVQffTUYz76irPIQe2t1VJKEwXYy22cuIbC9rhqCg/Omtbul3a0HWLYAURz9/edfZj599gIqbKFxxrGzhbX9NiqploAqcOZ0vHv3TURXTsfg+aKODTqZ4TMOlUZT6w5WeEFfKdzAux0owlxCEcJIGqVf/y7v/XC/V4ghCOylgeZRMYofoRHqMuoSs6y6eyhxOU14kvgOj/ZN0gYa0r/Hey3yyDx3kzIdVqSj34T14PQFrGAzNnxFIFftdGCS0H8dGuZMBuZYizrkCXC1xSfJnLksHLih0/+BM6KwaBJD2f/vlMmAckDNGM0Jm2hE73FKdrczVcl0E3FycbT445yRFE8w89Mqky2Mk5QwlnInko3wdUoW2QiNlBhezURo5iawlCyyEZ7mJqTd5huZCF/kJqT1QzZCWj9kI6TVwcqdRTZCWhbZCGldvZq7q7MR0ro6GyGtqy8nwKBr629TKZC3ssxt+IrpEEFETk4Z+4pXBcGK7PLTPS5UgBxQ43cyIEtH8An5TUk/J7lAWvwsJbssoZQF5GQWHHxA3mCMn6YuumxBpb1J93ITNnITqkD4FwwFpE+zEQAA";

    protected static final Log log = LogFactory.getLog(EmailListByClientUI.class);

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings being processed right now. processDataBinding adds an id before it works and
     * removes it in a finally block, so a nested call for the same id is skipped unless it is a
     * reverse call.
     */
    protected List<Object> $activeBindings;

    protected Map<String, Object> $bindingSources;

    /**
     * Bindings keyed by id. Because it is a TreeMap, getDataBindings returns them sorted by id,
     * and registering a second binding with the same id replaces the first.
     */
    protected final Map<String, JAXXBinding> $bindings;

    /**
     * Maps ids to every component made in $initialize, including this panel under "emailList".
     * getObjectById returns null for an id that is not in the map.
     */
    protected Map<String, Object> $objectMap;

    protected Map<?, ?> $previousValues;

    /**
     * Becomes true at the start of $completeSetup. Before that, the addChildren methods and the
     * binding methods do nothing, and once it is true $initialize will not run again.
     */
    private boolean allComponentsCreated;

    /**
     * Both constructors set this to true before calling $initialize, which returns at once while
     * it is false.
     */
    private boolean contextInitialized;

    /**
     * Local store behind the get, set and remove context methods. getHandler caches the handler
     * here after its first lookup.
     */
    protected final JAXXContext delegateContext;

    /**
     * to propaging bind action to handler
     */
    protected JButton bind;

    /**
     * to propaging close action to handler
     */
    protected JButton close;

    /**
     * to show detail by client
     */
    protected JTable content;

    /**
     * provide per client summary data to display
     */
    protected ClientEmailContentTableModel contentModel;

    /**
     * Criteria used to filter the emails.
     */
    protected CriteriaUI criteria;

    /**
     * Points to this panel. addChildrenToEmailList adds the three layout regions through it.
     */
    protected EmailListByClientUI emailList;

    /**
     * to filter data in according to {@link #criteria};
     */
    protected JButton filter;

    /**
     * Shows or hides the paragraph choice.
     */
    protected HidorButton paragraphCheckBox;

    /**
     * Holds the paragraph yes and no radio buttons. paragraphCheckBox shows or hides it, and it
     * starts hidden.
     */
    protected VBox paragraphCollapsiblePane;

    /**
     * Groups the paragraph yes and no buttons. Each button carries its group and its Boolean value
     * as client properties.
     */
    protected JAXXButtonGroup paragraphGroup;

    /**
     * Shows or hides the reception proof choice.
     */
    protected HidorButton receptionProofCheckBox;

    /**
     * Holds the reception-proof yes and no radio buttons. receptionProofCheckBox shows or hides
     * it, and it starts hidden.
     */
    protected VBox receptionProofCollapsiblePane;

    /**
     * Groups the reception-proof yes and no buttons, whose values are TRUE and FALSE.
     */
    protected JAXXButtonGroup receptionProofGroup;

    /**
     * to propaging send action to handler
     */
    protected JButton send;

    /**
     * Shows or hides the status choice.
     */
    protected HidorButton statusCheckBox;

    /**
     * Lists every SendingStatus constant. statusCheckBox shows or hides it, and it starts hidden.
     */
    protected JComboBox statusComboBox;

    /**
     * holds the criteria, filter and choice components
     */
    protected Table tableContent;

    /**
     * Column 0 of row 1 in tableContent; it stacks receptionProofCheckBox above its collapsible
     * pane. Its id is "$VBox0".
     */
    private VBox receptionProofBox;

    private JRadioButton receptionProofYesButton;

    private JRadioButton receptionProofNoButton;

    /**
     * Column 1 of row 1 in tableContent; it stacks paragraphCheckBox above its collapsible pane.
     * Its id is "$VBox1".
     */
    private VBox paragraphBox;

    private JRadioButton paragraphYesButton;

    private JRadioButton paragraphNoButton;

    /**
     * Column 2 of row 1 in tableContent; it stacks statusCheckBox above statusComboBox. Its id is
     * "$VBox2".
     */
    private VBox statusBox;

    /**
     * Centre region of the panel; its viewport holds the content table.
     */
    private JScrollPane contentScrollPane;

    /**
     * South region of the panel, holding close, bind and send in one row.
     */
    private Table buttonTable;

    /**
     * Checks the delegate context first. If no handler is there, it takes one from the nearest
     * EmailPopupUI ancestor and stores it, so later calls skip the walk up the component tree.
     * During construction the panel has no parent yet, so setup only works if the context lookup
     * succeeds then.
     */
    protected EmailHandler getHandler() {
        EmailHandler handler = getContextValue(EmailHandler.class);
        if (handler == null) {
            handler = getParentContainer(EmailPopupUI.class).getHandler();
            setContextValue(handler);
        }
        return handler;
    }

    protected VradiContext getVradiContext() {
        return VradiContext.get();
    }

    /**
     * The header renderer takes pairs of label key and tooltip key, one pair per column in this
     * order: session, client, forms, paragraph, status, reception proof. I18n.n_ only marks the
     * keys and does not translate them. This runs last in setup because the table needs its model
     * first, and then updateData loads the first rows.
     */
    void $afterCompleteSetup() {

        SwingUtil.setI18nTableHeaderRenderer(
                content,
                new String[]{
                I18n.n_("vradi.email.session"),
                I18n.n_("vradi.email.session.tip"),
                I18n.n_("vradi.email.client"),
                I18n.n_("vradi.email.client.tip"),
                I18n.n_("vradi.email.forms"),
                I18n.n_("vradi.email.forms.tip"),
                I18n.n_("vradi.email.paragraph"),
                I18n.n_("vradi.email.paragraph.tip"),
                I18n.n_("vradi.email.status"),
                I18n.n_("vradi.email.status.tip"),
                I18n.n_("vradi.email.receptionProof"),
                I18n.n_("vradi.email.receptionProof.tip")});

        updateData();
    }

    /**
     * Shared refresh used by setup and by the filter, bind and send actions. The handler rebuilds
     * the table model from this panel, then validate lays the panel out again.
     */
    void updateData() {
        getHandler().updateClientEmailContentTableModel(this);
        validate();
    }

    protected void close() {
        getHandler().close(this);
    }

    /**
     * Decodes the descriptor string again on every call; the result is not cached.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * With this constructor the delegate context is linked to the program's context, which holds
     * the handler that setup needs before the panel has any parent.
     */
    public EmailListByClientUI() {
        // Sets this flag first, because $initialize returns at once while it is false.
        contextInitialized = true;
        emailList = this;
        $previousValues = new HashMap<Object, Object>();
        $activeBindings = new ArrayList<Object>();
        $bindingSources = new HashMap<String, Object>();
        $bindings = new TreeMap<String, JAXXBinding>();
        $objectMap = new HashMap<String, Object>();
        // The maps and the delegate context must exist before initContext and $initialize run,
        // since $initialize fills $objectMap and getHandler reads the delegate context.
        delegateContext = new DefaultJAXXContext();
        // Links this panel to the program-wide VradiContext rather than to a caller-given context.
        JAXXUtil.initContext(this, getVradiContext());
        $initialize();
    }

    /**
     * Same steps as the no-argument constructor, but links the panel to the given context instead.
     */
    public EmailListByClientUI(JAXXContext parentContext) {
        contextInitialized = true;
        emailList = this;
        $previousValues = new HashMap<Object, Object>();
        $activeBindings = new ArrayList<Object>();
        $bindingSources = new HashMap<String, Object>();
        $bindings = new TreeMap<String, JAXXBinding>();
        $objectMap = new HashMap<String, Object>();
        delegateContext = new DefaultJAXXContext();
        JAXXUtil.initContext(this, parentContext);

        $initialize();
    }

    /**
     * Applies a binding only when all components exist and the id is registered, then calls
     * processDataBinding in any case. For an unknown id, both steps do nothing.
     */
    public void applyDataBinding(String binding) {
        if (allComponentsCreated && $bindings.containsKey(binding)) {
            $bindings.get(binding).applyDataBinding();
        }
        processDataBinding(binding);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Guards against recursion. For example, if processing "x" triggers a call for "x" again, that
     * second call returns early because "x" is already in $activeBindings. A reverse call skips
     * the check and adds a second entry, and the finally block removes only one occurrence, so the
     * earlier entry stays in place.
     */
    public void processDataBinding(String binding, boolean reverse) {
        if (!reverse && $activeBindings.contains(binding)) {
            return;
        }
        $activeBindings.add(binding);
        try {
            if (allComponentsCreated && $bindings.containsKey(binding)) {
                $bindings.get(binding).processDataBinding();
            }
        } finally {
            $activeBindings.remove(binding);
        }
    }

    public void processDataBinding(String id) {
        processDataBinding(id, false);
    }

    /**
     * Keys the binding by its own id, so a later binding with the same id replaces the earlier
     * one.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Asks the binding to detach only when all components exist and the id is known. The entry
     * itself stays in $bindings.
     */
    public void removeDataBinding(String id) {
        if (allComponentsCreated && $bindings.containsKey(id)) {
            $bindings.get(id).removeDataBinding();
        }
    }

    /**
     * Uses a null name, so it looks up the unnamed value of that type.
     */
    public <T> T getContextValue(Class<T> type) {
        return getContextValue(type, null);
    }

    public <T> T getContextValue(Class<T> type, String name) {
        return delegateContext.getContextValue(type, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    /**
     * Walks up the Swing ancestors of this panel through SwingUtil until it finds the requested
     * type.
     */
    public <O extends Container> O getParentContainer(Class<O> type) {
        return SwingUtil.getParentContainer(this, type);
    }

    public <O extends Container> O getParentContainer(Object object, Class<O> type) {
        return SwingUtil.getParentContainer(object, type);
    }

    public <T> void removeContextValue(Class<T> type) {
        removeContextValue(type, null);
    }

    public <T> void removeContextValue(Class<T> type, String name) {
        delegateContext.removeContextValue(type, name);
    }

    /**
     * Stores the value without a name, which is how getHandler caches the handler.
     */
    public <T> void setContextValue(T object) {
        setContextValue(object, null);
    }

    public <T> void setContextValue(T object, String name) {
        delegateContext.setContextValue(object, name);
    }

    /**
     * Unlike sendEmails, bindEmailsWithForms gets no panel argument. The table is refreshed
     * afterwards.
     */
    public void doActionPerformed__on__bind(ActionEvent event) {
        getHandler().bindEmailsWithForms();
        updateData();
    }

    public void doActionPerformed__on__close(ActionEvent event) {
        close();
    }

    /**
     * Filtering is just a refresh; the handler reads the current criteria while it rebuilds the
     * model.
     */
    public void doActionPerformed__on__filter(ActionEvent event) {
        updateData();
    }

    /**
     * The handler gets this panel, and the table is refreshed once the call returns.
     */
    public void doActionPerformed__on__send(ActionEvent event) {
        getHandler().sendEmails(this);

        updateData();

    }

    public JButton getBind() {
        return bind;
    }

    public JButton getClose() {
        return close;
    }

    public JTable getContent() {
        return content;
    }

    public ClientEmailContentTableModel getContentModel() {
        return contentModel;
    }

    public CriteriaUI getCriteria() {
        return criteria;
    }

    public JButton getFilter() {
        return filter;
    }

    public HidorButton getParagraphCheckBox() {
        return paragraphCheckBox;
    }

    public VBox getParagraphCollapsiblePane() {
        return paragraphCollapsiblePane;
    }

    public JAXXButtonGroup getParagraphGroup() {
        return paragraphGroup;
    }

    public HidorButton getReceptionProofCheckBox() {
        return receptionProofCheckBox;
    }

    public VBox getReceptionProofCollapsiblePane() {
        return receptionProofCollapsiblePane;
    }

    public JAXXButtonGroup getReceptionProofGroup() {
        return receptionProofGroup;
    }

    public JButton getSend() {
        return send;
    }

    public HidorButton getStatusCheckBox() {
        return statusCheckBox;
    }

    public JComboBox getStatusComboBox() {
        return statusComboBox;
    }

    public Table getTableContent() {
        return tableContent;
    }

    protected VBox getReceptionProofBox() {
        return receptionProofBox;
    }

    protected JRadioButton getReceptionProofYesButton() {
        return receptionProofYesButton;
    }

    protected JRadioButton getReceptionProofNoButton() {
        return receptionProofNoButton;
    }

    protected VBox getParagraphBox() {
        return paragraphBox;
    }

    protected JRadioButton getParagraphYesButton() {
        return paragraphYesButton;
    }

    protected JRadioButton getParagraphNoButton() {
        return paragraphNoButton;
    }

    protected VBox getStatusBox() {
        return statusBox;
    }

    protected JScrollPane getContentScrollPane() {
        return contentScrollPane;
    }

    protected Table getButtonTable() {
        return buttonTable;
    }

    /**
     * The NORTH, CENTER and SOUTH constraints only work because $initialize sets a BorderLayout
     * before $completeSetup calls this method.
     */
    protected void addChildrenToEmailList() {
        if (!allComponentsCreated) {
            return;
        }
        emailList.add(tableContent, BorderLayout.NORTH);
        emailList.add(contentScrollPane, BorderLayout.CENTER);
        emailList.add(buttonTable, BorderLayout.SOUTH);
    }

    /**
     * Adds the yes button above the no button in the vertical box. Nothing happens before all
     * components exist.
     */
    protected void addChildrenToParagraphCollapsiblePane() {
        if (!allComponentsCreated) {
            return;
        }
        paragraphCollapsiblePane.add(paragraphYesButton);
        paragraphCollapsiblePane.add(paragraphNoButton);
    }

    /**
     * Adds the yes button above the no button in the vertical box. Nothing happens before all
     * components exist.
     */
    protected void addChildrenToReceptionProofCollapsiblePane() {
        if (!allComponentsCreated) {
            return;
        }
        receptionProofCollapsiblePane.add(receptionProofYesButton);
        receptionProofCollapsiblePane.add(receptionProofNoButton);
    }

    /**
     * Grid: criteria spans columns 0 to 2 of row 0, and filter sits in column 3 across rows 0 and
     * 1. The three choice boxes fill columns 0 to 2 of row 1, anchored NORTH with no fill, so they
     * stay at the top of their cells.
     */
    protected void addChildrenToTableContent() {
        // Without this guard, a call made before the components exist would add null children.
        if (!allComponentsCreated) {
            return;
        }
        // Weight 1.0 lets criteria take the spare width.
        tableContent.add(criteria, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        // Fill BOTH stretches the button over both rows.
        tableContent.add(filter, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        // Each of the three choice boxes gets weight 1.0, so extra width in row 1 is shared among
        // columns 0 to 2.
        tableContent.add(receptionProofBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        tableContent.add(paragraphBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        tableContent.add(statusBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    }

    /**
     * The listener calls doActionPerformed__on__bind by its name given as a string. Renaming that
     * method breaks the button at runtime, while the code still compiles.
     */
    protected void createBind() {
        $objectMap.put("bind", bind = new JButton());
        bind.setName("bind");
        bind.setText(I18n.__("vradi.action.bind"));
        bind.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__bind"));
    }

    /**
     * The listener calls doActionPerformed__on__close by name, so that method name must stay as it
     * is.
     */
    protected void createClose() {
        $objectMap.put("close", close = new JButton());
        close.setName("close");
        close.setText(I18n.__("vradi.action.close"));
        close.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__close"));
    }

    /**
     * The row sorter lets the user sort by clicking a header. The font is set to 11 points only
     * when the table has a font, and row selection is turned off. The model is attached later, in
     * $completeSetup.
     */
    protected void createContent() {
        $objectMap.put("content", content = new JTable());
        content.setName("content");
        content.setAutoCreateRowSorter(true);
        if (content.getFont() != null) {
            content.setFont(content.getFont().deriveFont(11f));
        }
        content.setRowSelectionAllowed(false);
    }

    /**
     * Made first in $initialize; content gets it as its model near the end of $completeSetup.
     */
    protected void createContentModel() {
        $objectMap.put("contentModel", contentModel = new ClientEmailContentTableModel());
    }

    /**
     * The criteria form receives this panel when it is built.
     */
    protected void createCriteria() {
        $objectMap.put("criteria", criteria = new CriteriaUI(this));
        criteria.setName("criteria");
    }

    /**
     * The listener calls doActionPerformed__on__filter by name.
     */
    protected void createFilter() {
        $objectMap.put("filter", filter = new JButton());
        filter.setName("filter");
        filter.setText(I18n.__("vradi.action.filter"));
        filter.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__filter"));
    }

    /**
     * Uses the same key for the hide and show text, so the label stays the same in both states.
     */
    protected void createParagraphCheckBox() {
        $objectMap.put("paragraphCheckBox", paragraphCheckBox = new HidorButton());
        paragraphCheckBox.setName("paragraphCheckBox");
        paragraphCheckBox.setHideText("vradi.email.paragraph");
        paragraphCheckBox.setShowText("vradi.email.paragraph");
    }

    protected void createParagraphCollapsiblePane() {
        $objectMap.put("paragraphCollapsiblePane", paragraphCollapsiblePane = new VBox());
        paragraphCollapsiblePane.setName("paragraphCollapsiblePane");
    }

    protected void createParagraphGroup() {
        $objectMap.put("paragraphGroup", paragraphGroup = new JAXXButtonGroup());
    }

    protected void createReceptionProofCheckBox() {
        $objectMap.put("receptionProofCheckBox", receptionProofCheckBox = new HidorButton());
        receptionProofCheckBox.setName("receptionProofCheckBox");
        receptionProofCheckBox.setHideText("vradi.email.receptionProof");
        receptionProofCheckBox.setShowText("vradi.email.receptionProof");
    }

    protected void createReceptionProofCollapsiblePane() {
        $objectMap.put("receptionProofCollapsiblePane", receptionProofCollapsiblePane = new VBox());
        receptionProofCollapsiblePane.setName("receptionProofCollapsiblePane");
    }

    protected void createReceptionProofGroup() {
        $objectMap.put("receptionProofGroup", receptionProofGroup = new JAXXButtonGroup());
    }

    /**
     * The listener calls doActionPerformed__on__send by name.
     */
    protected void createSend() {
        $objectMap.put("send", send = new JButton());
        send.setName("send");
        send.setText(I18n.__("vradi.action.send"));
        send.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__send"));
    }

    protected void createStatusCheckBox() {
        $objectMap.put("statusCheckBox", statusCheckBox = new HidorButton());
        statusCheckBox.setName("statusCheckBox");
        statusCheckBox.setHideText("vradi.email.status");
        statusCheckBox.setShowText("vradi.email.status");
    }

    /**
     * Starts empty; $completeSetup fills it with the SendingStatus constants and sets its
     * renderer.
     */
    protected void createStatusComboBox() {
        $objectMap.put("statusComboBox", statusComboBox = new JComboBox<SendingStatus>());
        statusComboBox.setName("statusComboBox");
    }

    protected void createTableContent() {
        $objectMap.put("tableContent", tableContent = new Table());
        tableContent.setName("tableContent");
    }

    /**
     * Setting the flag first lets the addChildren guards pass. Each radio button gets its
     * $buttonGroup property before it joins the group, so the later updateSelectedValue calls can
     * find the group through that property.
     */
    private void $completeSetup() {
        allComponentsCreated = true;
        addChildrenToEmailList();
        addChildrenToTableContent();
        receptionProofBox.add(receptionProofCheckBox);
        receptionProofBox.add(receptionProofCollapsiblePane);
        addChildrenToReceptionProofCollapsiblePane();
        receptionProofYesButton.putClientProperty("$buttonGroup", receptionProofGroup);
        receptionProofGroup.add(receptionProofYesButton);
        receptionProofNoButton.putClientProperty("$buttonGroup", receptionProofGroup);
        receptionProofGroup.add(receptionProofNoButton);
        paragraphBox.add(paragraphCheckBox);
        paragraphBox.add(paragraphCollapsiblePane);
        addChildrenToParagraphCollapsiblePane();
        paragraphYesButton.putClientProperty("$buttonGroup", paragraphGroup);
        paragraphGroup.add(paragraphYesButton);
        paragraphNoButton.putClientProperty("$buttonGroup", paragraphGroup);
        paragraphGroup.add(paragraphNoButton);
        statusBox.add(statusCheckBox);
        statusBox.add(statusComboBox);
        // The table goes into the viewport so that it scrolls and its header shows above it.
        contentScrollPane.getViewport().add(content);
        // The three buttons share one row with equal weight and horizontal fill; from left to
        // right they are close, bind and send.
        buttonTable.add(close, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        buttonTable.add(bind, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        buttonTable.add(send, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        // Links the show/hide button to the pane it controls, then hides the pane so it starts
        // collapsed.
        receptionProofCheckBox.setTarget(receptionProofCollapsiblePane);
        receptionProofCheckBox.setTargetVisible(false);
        // Once the yes button has the value TRUE, updateSelectedValue gives the group the value of
        // the button already chosen; for example, the yes button selected in $initialize makes the
        // group's value TRUE.
        receptionProofYesButton.putClientProperty("$value", Boolean.TRUE);
        Object buttonGroup = receptionProofYesButton.getClientProperty("$buttonGroup");
        if (buttonGroup instanceof JAXXButtonGroup) {
            ((JAXXButtonGroup) buttonGroup).updateSelectedValue();
        }
        receptionProofNoButton.putClientProperty("$value", Boolean.FALSE);
        buttonGroup = receptionProofNoButton.getClientProperty("$buttonGroup");
        if (buttonGroup instanceof JAXXButtonGroup) {
            ((JAXXButtonGroup) buttonGroup).updateSelectedValue();
        }
        paragraphCheckBox.setTarget(paragraphCollapsiblePane);
        paragraphCheckBox.setTargetVisible(false);
        // Same pattern as reception proof: yes is TRUE, no is FALSE, and the yes button is
        // selected at the start.
        paragraphYesButton.putClientProperty("$value", Boolean.TRUE);
        buttonGroup = paragraphYesButton.getClientProperty("$buttonGroup");
        if (buttonGroup instanceof JAXXButtonGroup) {
            ((JAXXButtonGroup) buttonGroup).updateSelectedValue();
        }
        paragraphNoButton.putClientProperty("$value", Boolean.FALSE);
        buttonGroup = paragraphNoButton.getClientProperty("$buttonGroup");
        if (buttonGroup instanceof JAXXButtonGroup) {
            ((JAXXButtonGroup) buttonGroup).updateSelectedValue();
        }
        statusCheckBox.setTarget(statusComboBox);
        statusCheckBox.setTargetVisible(false);
        // The model holds every SendingStatus constant in declaration order, and the renderer
        // comes from the VradiContext decorator provider.
        statusComboBox.setModel(new DefaultComboBoxModel<SendingStatus>(SendingStatus.values()));
        statusComboBox.setRenderer(VradiContext.get().getDecoratorProviderListCellRenderer());
        // The table's columns come from this model, so it must be attached before
        // $afterCompleteSetup sets the header renderers and loads the data.
        content.setModel(contentModel);
        $afterCompleteSetup();
    }

    /**
     * Runs once: it returns if setup is already done or the context is not ready. Containers
     * without their own create method are registered under ids such as "$VBox0" and
     * "$JRadioButton0". The order matters, since $completeSetup expects every field to be set.
     */
    private void $initialize() {
        if (allComponentsCreated || !contextInitialized) {
            return;
        }
        $objectMap.put("emailList", this);
        createContentModel();
        createTableContent();
        createCriteria();
        createFilter();
        $objectMap.put("$VBox0", receptionProofBox = new VBox());
        receptionProofBox.setName("$VBox0");
        createReceptionProofCheckBox();
        createReceptionProofCollapsiblePane();
        $objectMap.put("$JRadioButton0", receptionProofYesButton = new JRadioButton());
        receptionProofYesButton.setName("$JRadioButton0");
        // Selecting yes at the start gives the reception-proof group a value before the user picks
        // one.
        receptionProofYesButton.setSelected(true);
        receptionProofYesButton.setText(I18n.__("vradi.common.yes"));
        $objectMap.put("$JRadioButton1", receptionProofNoButton = new JRadioButton());
        receptionProofNoButton.setName("$JRadioButton1");
        receptionProofNoButton.setText(I18n.__("vradi.common.no"));
        $objectMap.put("$VBox1", paragraphBox = new VBox());
        paragraphBox.setName("$VBox1");
        createParagraphCheckBox();
        createParagraphCollapsiblePane();
        $objectMap.put("$JRadioButton2", paragraphYesButton = new JRadioButton());
        paragraphYesButton.setName("$JRadioButton2");
        // Selecting yes at the start gives the paragraph group a value before the user picks one.
        paragraphYesButton.setSelected(true);
        paragraphYesButton.setText(I18n.__("vradi.common.yes"));
        $objectMap.put("$JRadioButton3", paragraphNoButton = new JRadioButton());
        paragraphNoButton.setName("$JRadioButton3");
        paragraphNoButton.setText(I18n.__("vradi.common.no"));
        $objectMap.put("$VBox2", statusBox = new VBox());
        statusBox.setName("$VBox2");
        createStatusCheckBox();
        createStatusComboBox();
        $objectMap.put("$JScrollPane0", contentScrollPane = new JScrollPane());
        contentScrollPane.setName("$JScrollPane0");
        createContent();
        $objectMap.put("$Table0", buttonTable = new Table());
        buttonTable.setName("$Table0");
        createClose();
        createBind();
        createSend();
        createReceptionProofGroup();
        createParagraphGroup();
        setName("emailList");
        // Must run before $completeSetup, whose region adds rely on BorderLayout constraints.
        setLayout(new BorderLayout());
        $completeSetup();
    }
}
