/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

/**
 * Values found by type and optional name.
 */
public interface JAXXContext {

    <T> T getContextValue(Class<T> type, String name);

    <T> void setContextValue(T object, String name);

    <T> void removeContextValue(Class<T> type, String name);
}
