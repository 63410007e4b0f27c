/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

/**
 * A data binding of a JAXX object, known by its id.
 */
public interface JAXXBinding {

    String getId();

    void applyDataBinding();

    void processDataBinding();

    void removeDataBinding();
}
