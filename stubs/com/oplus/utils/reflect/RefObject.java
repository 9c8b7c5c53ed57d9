// Stand-in for the maker's reflection helper: a static field found by RefClass, read from a receiver.
package com.oplus.utils.reflect;

import java.lang.reflect.Field;

public final class RefObject<T> {
    private final Field field;

    RefObject(Field field) {
        this.field = field;
    }

    /** The field's value on [receiver] (null for a static field); null when it cannot be read. */
    @SuppressWarnings("unchecked")
    public T get(Object receiver) {
        try {
            return (T) field.get(receiver);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
