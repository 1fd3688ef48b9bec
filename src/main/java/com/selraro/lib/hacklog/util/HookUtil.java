/*
 * Reflective helpers that call methods and read or write fields by name, including private ones,
 * because every lookup marks its target accessible. The shorter overloads resolve a class name or
 * take an object's runtime class, and they pass a null receiver for static members before
 * delegating to the four-argument forms. Lookups use declared members only, so a member inherited
 * from a superclass needs the overload that takes its declaring class.
 */
package com.selraro.lib.hacklog.util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookUtil {

    /**
     * A null receiver means the target must be static; Class.forName throws ClassNotFoundException
     * when the name is unknown.
     */
    public static Object invoke(String className, String methodName, Object... args)
            throws ReflectiveOperationException {
        MethodBeat.i(21819);
        Object result = invoke(null, Class.forName(className), methodName, args);
        MethodBeat.o(21819);
        return result;
    }

    public static Object invoke(Class<?> cls, String methodName, Object... args)
            throws ReflectiveOperationException {
        MethodBeat.i(21820);
        Object result = invoke(null, cls, methodName, args);
        MethodBeat.o(21820);
        return result;
    }

    /**
     * Java overload resolution prefers the String or Class overloads for a String or Class
     * argument, so such a receiver must be cast to Object to reach this form.
     */
    public static Object invoke(Object obj, String methodName, Object... args)
            throws ReflectiveOperationException {
        MethodBeat.i(21821);
        Object result = invoke(obj, obj.getClass(), methodName, args);
        MethodBeat.o(21821);
        return result;
    }

    public static Object invoke(Object obj, Class<?> cls, String methodName, Object... args)
            throws ReflectiveOperationException {
        MethodBeat.i(21822);
        // The lookup matches the name and the number and types of the given arguments.
        Method method = findMethod(cls, methodName, args);
        Object result = method == null ? null : method.invoke(obj, args);
        MethodBeat.o(21822);
        return result;
    }

    /**
     * With no arguments the zero-parameter method is fetched directly; otherwise the declared
     * methods are scanned, and the first fit is returned in whatever order getDeclaredMethods
     * reports them.
     */
    private static Method findMethod(Class<?> cls, String methodName, Object[] args) throws NoSuchMethodException {
        int count = args == null ? 0 : args.length;
        if (count == 0) {
            return getMethod(cls, methodName);
        }
        for (Method m : cls.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(methodName) || types.length != count) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < count && ok; i++) {
                // A null argument fits any reference parameter. A primitive parameter takes any
                // non-null argument and leaves unboxing to Method.invoke, so passing 5 to an int
                // parameter matches.
                ok = args[i] == null ? !types[i].isPrimitive() : types[i].isPrimitive() || types[i].isInstance(args[i]);
            }
            if (ok) {
                m.setAccessible(true);
                return m;
            }
        }
        // Reached when no declared method has the name together with a fitting parameter list.
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }

    public static Method getMethod(Class<?> cls, String methodName) throws NoSuchMethodException {
        MethodBeat.i(21823);
        Method method = cls.getDeclaredMethod(methodName);
        method.setAccessible(true);
        MethodBeat.o(21823);
        return method;
    }

    public static Object get(String className, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(21824);
        Object result = get(null, Class.forName(className), fieldName);
        MethodBeat.o(21824);
        return result;
    }

    public static Object get(Class<?> cls, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(21825);
        Object result = get(null, cls, fieldName);
        MethodBeat.o(21825);
        return result;
    }

    public static Object get(Object obj, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(21826);
        Object result = get(obj, obj.getClass(), fieldName);
        MethodBeat.o(21826);
        return result;
    }

    /**
     * A null obj reads a static field, and getDeclaredField does not search superclasses.
     */
    public static Object get(Object obj, Class<?> cls, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(21827);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object result = field.get(obj);
        MethodBeat.o(21827);
        return result;
    }

    public static void set(String className, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(21828);
        set(null, Class.forName(className), fieldName, value);
        MethodBeat.o(21828);
    }

    public static void set(Class<?> cls, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(21829);
        set(null, cls, fieldName, value);
        MethodBeat.o(21829);
    }

    public static void set(Object obj, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(21830);
        set(obj, obj.getClass(), fieldName, value);
        MethodBeat.o(21830);
    }

    /**
     * Uses the same lookup as get; field.set unboxes a wrapper value for a primitive field and
     * throws IllegalArgumentException when the types do not fit.
     */
    public static void set(Object obj, Class<?> cls, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(21831);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
        MethodBeat.o(21831);
    }
}
