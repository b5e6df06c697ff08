// Stands in for the JavaObject library: calls a public method of the wrapped object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the activity. */
    public void InitializeContext(BA ba) {
        setObject(BA.activity);
    }

    /**
     * Calls the public method with this name whose parameters accept the arguments (an Integer fits an
     * int parameter, a Boolean a boolean, and so on); args may be null for none.
     */
    public Object RunMethod(String name, Object[] args) {
        Object target = getObject();
        if (target == null) {
            throw new NullPointerException("JavaObject." + name + ": no object wrapped");
        }
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), a)) {
                try {
                    if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                        m.setAccessible(true); // a public method of a hidden class
                    }
                    return m.invoke(target, a);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + target.getClass().getName() + "." + name + " for "
                + a.length + " argument(s) of these types");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null ? t.isPrimitive() : !boxed(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> t) {
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return t;
    }
}
