package reflect.property

/**
 * Instance which has a name.
 */
public interface Named<out R> {
    /**
     * The name of the instance.
     */
    public val name: String
}
