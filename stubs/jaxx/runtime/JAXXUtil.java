/*
 * Stand-in for the JAXX runtime, which is not served here (see README): only the members that
 * this program calls.
 */
package jaxx.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import jaxx.runtime.context.DefaultJAXXContext;

public class JAXXUtil {

    /**
     * @return a listener of the given type whose method {@code listenerMethodName} calls the
     *         target's public method {@code methodName} with the event
     */
    public static <T> T getEventListener(Class<T> listenerClass, String listenerMethodName,
            Object target, String methodName) {
        return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(),
                new Class<?>[]{listenerClass}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return listenerClass.getName() + " -> " + methodName;
                }
            }
            if (!method.getName().equals(listenerMethodName)) {
                return null;
            }
            try {
                return target.getClass().getMethod(methodName, method.getParameterTypes())
                        .invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    /**
     * Links the object's delegate context to the parent context, so that what the parent holds is
     * found through the object.
     */
    public static void initContext(JAXXObject object, JAXXContext parentContext) {
        ((DefaultJAXXContext) object.getDelegateContext()).setParentContext(parentContext);
    }

    public static JAXXObjectDescriptor decodeCompressedJAXXObjectDescriptor(String descriptor) {
        return new JAXXObjectDescriptor(descriptor);
    }
}
