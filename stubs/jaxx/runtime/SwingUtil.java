/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.nuiton.i18n.I18n;

public class SwingUtil {

    /**
     * @return the nearest container of the given type above the component, or null
     */
    public static <O extends Container> O getParentContainer(Object object, Class<O> type) {
        Container parent = object instanceof Component ? ((Component) object).getParent() : null;
        while (parent != null && !type.isInstance(parent)) {
            parent = parent.getParent();
        }
        return type.cast(parent);
    }

    /**
     * Shows each column's header text and tooltip, translated, from the keys given in pairs (text,
     * then tooltip) in the order of the model's columns.
     */
    public static void setI18nTableHeaderRenderer(JTable table, String... keys) {
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        table.getTableHeader().setDefaultRenderer((t, value, selected, focus, row, column) -> {
            int index = 2 * t.convertColumnIndexToModel(column);
            Component component = renderer.getTableCellRendererComponent(t, I18n.__(keys[index]),
                    selected, focus, row, column);
            if (component instanceof JComponent) {
                ((JComponent) component).setToolTipText(I18n.__(keys[index + 1]));
            }
            return component;
        });
    }
}
