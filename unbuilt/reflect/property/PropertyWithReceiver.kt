package reflect.property

/**
 * Property that works on a given object.
 */
public interface PropertyWithReceiver<T : Any?, V> : PropertyWithGetter<T, V>, TypeAdapter<V>
