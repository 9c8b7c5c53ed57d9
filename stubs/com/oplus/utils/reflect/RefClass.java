// Stand-in for the maker's reflection helper: binds the static RefMethod fields of a holder to the same-named methods of a class.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class RefClass {
    private RefClass() {
    }

    /** Fills each static RefMethod field of [holder] with the method of [target] that has the field's name. */
    public static Class<?> load(Class<?> holder, Class<?> target) {
        for (Field field : holder.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RefMethod.class) {
                continue;
            }
            for (Method method : target.getDeclaredMethods()) {
                if (method.getName().equals(field.getName())) {
                    try {
                        method.setAccessible(true);
                        field.setAccessible(true);
                        field.set(null, new RefMethod<>(method));
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        // the method stays unbound: call() then answers null
                    }
                    break;
                }
            }
        }
        return target;
    }
}
