// Stands in for the reflection library's Reflection: calls methods and reads fields of objects by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
    /** The object that RunMethod2 and GetField work on. */
    public Object Target;

    public Object GetContext(BA ba) {
        return BA.applicationContext;
    }

    /** Calls a static method; types are the parameters' class names. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) {
        try {
            int n = types == null ? 0 : types.length;
            Class<?>[] parameterTypes = new Class<?>[n];
            for (int i = 0; i < n; i++) {
                parameterTypes[i] = classFor(types[i]);
            }
            Method m = Class.forName(className).getMethod(method, parameterTypes);
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            throw unwrap(e);
        }
    }

    /** Calls a method of Target with one argument, given as text and converted to the named type. */
    public Object RunMethod2(String method, String arg, String type) {
        try {
            Class<?> c = classFor(type);
            Method m = Target.getClass().getMethod(method, c);
            if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
                m.setAccessible(true); // a public method of a hidden class
            }
            return m.invoke(Target, convert(arg, c));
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

    private static Class<?> classFor(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            default: return Class.forName(name);
        }
    }

    private static Object convert(String s, Class<?> c) {
        if (c == int.class) return Integer.parseInt(s);
        if (c == long.class) return Long.parseLong(s);
        if (c == float.class) return Float.parseFloat(s);
        if (c == double.class) return Double.parseDouble(s);
        if (c == boolean.class) return Boolean.parseBoolean(s);
        return s;
    }
}
