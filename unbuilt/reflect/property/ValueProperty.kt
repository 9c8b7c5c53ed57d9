package reflect.property

/**
 * Property without a receiver.
 *
 * It allows read the value of the property.
 */
public interface ValueProperty<V> : TypeAdapter<V>, () -> V {
    /**
     * Gets the value of the property.
     */
    public fun get(): V
}
