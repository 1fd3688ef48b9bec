package com.weldaro.phone.android.mobilesdk.common_util;

import java.lang.reflect.Field;

/**
 * Chained reflection: {@code ReflectUtils.reflect(obj).field("name").get()} reads a field, private
 * or inherited, of an object.
 */
public class ReflectUtils {

    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * Wraps the value of the named field, looked up from the object's class up through its
     * superclasses; throws an unchecked exception when no class declares it.
     */
    public ReflectUtils field(String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectUtils(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
