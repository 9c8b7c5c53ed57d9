package reflect.property

/**
 * Property without a receiver.
 *
 * It allows read and write the value of the property.
 */
public interface MutableProperty<V:Any?> : ValueProperty<V>, TypeAdapter<V> {
    /**
     * Sets the value of the property.
     */
    public fun set(value: V)
}
