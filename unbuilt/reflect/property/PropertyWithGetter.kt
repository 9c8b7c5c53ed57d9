package reflect.property

/**
 * Property that works on a given object.
 *
 * It allows read the value of the property that work on an given object.
 */
public interface PropertyWithGetter<T : Any?, out V> : TypeAdapter<V>, (T) -> V {
    /**
     * The getter of this property
     */
    public val getter: Getter<T, V>
    /**
     * Gets the value of the property.
     *
     * @param receiver - an instance for which the property want to be delivered
     */
    public fun get(receiver: T): V
    /**
     * Getter of the property, called with the receiver.
     */
    public interface Getter<T, out V> : NamedCallable<V>, (T) -> V
}
