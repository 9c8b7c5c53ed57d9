// Stand-in for the maker's reflection helper: binds the static RefMethod and RefObject fields of a holder to the
// same-named methods (or the method a MethodName gives) and fields of a class.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class RefClass {
    private RefClass() {
    }

    /** Fills each static RefMethod and RefObject field of [holder] with the member of [target] that has its name. */
    public static Class<?> load(Class<?> holder, Class<?> target) {
        for (Field field : holder.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.getType() == RefObject.class) {
                    Field member = target.getDeclaredField(field.getName());
                    member.setAccessible(true);
                    field.set(null, new RefObject<>(member));
                } else if (field.getType() == RefMethod.class) {
                    Method method = findMethod(field, target);
                    if (method != null) {
                        method.setAccessible(true);
                        field.set(null, new RefMethod<>(method));
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the member stays unbound: call() and get() then answer null
            }
        }
        return target;
    }

    private static Method findMethod(Field field, Class<?> target) {
        MethodName named = field.getAnnotation(MethodName.class);
        for (Method method : target.getDeclaredMethods()) {
            if (named == null && method.getName().equals(field.getName())) {
                return method;
            }
            if (named != null && method.getName().equals(named.name())
                    && Arrays.equals(method.getParameterTypes(), named.params())) {
                return method;
            }
        }
        return null;
    }
}
