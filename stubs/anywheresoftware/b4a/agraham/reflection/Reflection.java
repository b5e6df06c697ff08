// Stands in for the reflection library's Reflection: calls methods and reads fields of objects by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    /** The object that RunMethod2 and GetField work on. */
    public Object Target;

    public Object GetContext(BA ba) {
        return BA.applicationContext;
    }

    /** Calls a static method; types are the parameters' class names. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) {
        try {
            Class<?>[] parameterTypes = new Class<?>[types.length];
            for (int i = 0; i < types.length; i++) {
                parameterTypes[i] = Class.forName(types[i]);
            }
            return Class.forName(className).getMethod(method, parameterTypes).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
    }

    /** Calls a method of Target with one argument of the named type. */
    public Object RunMethod2(String method, String arg, String type) {
        try {
            Method m = Target.getClass().getMethod(method, Class.forName(type));
            m.setAccessible(true); // a public method of a hidden class
            return m.invoke(Target, arg);
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
    }

    /** A field of Target, searched in its class and the superclasses, private ones included. */
    public Object GetField(String name) {
        try {
            for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(Target);
                    }
                }
            }
            throw new NoSuchFieldException(name);
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
    }

    private static RuntimeException unwrap(ReflectiveOperationException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        return cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
    }
}
