/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

/**
 * A generated UI object, a context that keeps its values in a delegate context.
 */
public interface JAXXObject extends JAXXContext {

    JAXXContext getDelegateContext();
}
