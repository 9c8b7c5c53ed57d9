// Stand-in for the maker's reflection helper: a method found by RefClass, called on a receiver.
package com.oplus.utils.reflect;

import java.lang.reflect.Method;

public final class RefMethod<T> {
    private final Method method;

    RefMethod(Method method) {
        this.method = method;
    }

    /** Calls the method on [receiver]; null when it fails. */
    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
