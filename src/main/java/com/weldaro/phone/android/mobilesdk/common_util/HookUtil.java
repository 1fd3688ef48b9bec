/*
 * Calls methods and reads or writes fields by name through reflection, using setAccessible so
 * private members can be reached. invokeStatic resolves a class from its name and passes a null
 * target to invokeMethod, which uses findMethod to pick a method. The getField and setField
 * overloads without a class argument use the object's runtime class and delegate to the overloads
 * that take one. Each public method brackets its work with MethodBeat.i and MethodBeat.o using one
 * id; a reflective exception skips the closing call and propagates to the caller.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * hook工具
 */
public class HookUtil {

    /**
     * An unknown class name throws ClassNotFoundException, which is a
     * ReflectiveOperationException. The null target only works when the matched method is static.
     */
    public static Object invokeStatic(String clzName, String methodName, Object... args) throws ReflectiveOperationException {
        MethodBeat.i(43060);
        Object result = invokeMethod(null, Class.forName(clzName), methodName, args);
        MethodBeat.o(43060);
        return result;
    }

    public static Object invokeMethod(Object target, Class<?> clz, String methodName, Object... args) throws ReflectiveOperationException {
        MethodBeat.i(43063);
        // Searches only methods declared by clz itself, so inherited methods are not found;
        // the lookup matches the name and the number and types of the given arguments, and
        // setAccessible lets private ones be called.
        Method method = findMethod(clz, methodName, args);
        method.setAccessible(true);
        Object result = method.invoke(target, args);
        MethodBeat.o(43063);
        return result;
    }

    private static Method findMethod(Class<?> clz, String methodName, Object[] args) throws NoSuchMethodException {
        // A null varargs array counts as zero arguments, so the exact lookup for a no-parameter
        // method is used, and it throws NoSuchMethodException if there is none.
        int count = args == null ? 0 : args.length;
        if (count == 0) {
            return clz.getDeclaredMethod(methodName);
        }
        // The first candidate that fits is returned, and getDeclaredMethods has no fixed order, so
        // when two overloads both fit, which one is chosen is not defined.
        for (Method m : clz.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(methodName) || types.length != count) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < count && ok; i++) {
                // A null argument fits any non-primitive parameter. A non-null argument is
                // accepted for any primitive parameter, which leaves unboxing to invoke. Otherwise
                // the argument must be an instance of the parameter type.
                ok = args[i] == null ? !types[i].isPrimitive() : types[i].isPrimitive() || types[i].isInstance(args[i]);
            }
            if (ok) {
                return m;
            }
        }
        throw new NoSuchMethodException(clz.getName() + "." + methodName);
    }

    public static Object getField(Object object, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(43066);
        // Only fields declared by the runtime class itself are searched, so a field inherited from
        // a superclass needs the overload that takes clz. A null object throws
        // NullPointerException here.
        Object result = getField(object, object.getClass(), fieldName);
        MethodBeat.o(43066);
        return result;
    }

    public static Object getField(Object object, Class<?> clz, String fieldName) throws ReflectiveOperationException {
        MethodBeat.i(43067);
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        // A primitive field value comes back boxed. For a static field the object argument is
        // ignored.
        Object result = field.get(object);
        MethodBeat.o(43067);
        return result;
    }

    public static void setField(Object object, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(43070);
        setField(object, object.getClass(), fieldName, value);
        MethodBeat.o(43070);
    }

    public static void setField(Object object, Class<?> clz, String fieldName, Object value) throws ReflectiveOperationException {
        MethodBeat.i(43071);
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(object, value);
        MethodBeat.o(43071);
    }

}
