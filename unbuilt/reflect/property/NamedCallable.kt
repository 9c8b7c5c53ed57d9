package reflect.property

import kh.c_2

/**
 * Named instance that is also a [c_2].
 */
public interface NamedCallable<out R> : Named<R>, c_2<R>
