/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime.context;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Objects;

import jaxx.runtime.JAXXContext;

/**
 * Values by type and optional name; what it lacks is looked up in its parent context.
 */
public class DefaultJAXXContext implements JAXXContext {

    /** Name and value, the newest first. */
    private final List<Entry<String, Object>> entries = new ArrayList<>();

    private JAXXContext parentContext;

    public void setParentContext(JAXXContext parentContext) {
        this.parentContext = parentContext;
    }

    public <T> T getContextValue(Class<T> type, String name) {
        for (Entry<String, Object> entry : entries) {
            if (Objects.equals(entry.getKey(), name) && type.isInstance(entry.getValue())) {
                return type.cast(entry.getValue());
            }
        }
        return parentContext == null ? null : parentContext.getContextValue(type, name);
    }

    public <T> void setContextValue(T object, String name) {
        removeContextValue(object.getClass(), name);
        entries.add(0, new SimpleEntry<>(name, object));
    }

    public <T> void removeContextValue(Class<T> type, String name) {
        entries.removeIf(entry -> Objects.equals(entry.getKey(), name)
                && type.isInstance(entry.getValue()));
    }
}
