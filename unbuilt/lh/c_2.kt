/*
 * Abstract mutable list whose size and removeAt are fixed to delegate to the subclass's k and l.
 */
package lh

import java.util.AbstractList

abstract class c_2<E> protected constructor() : AbstractList<E>(), MutableList<E>, ai.d_2 {

    final override fun removeAt(index: Int): E = l(index)

    final override val size: Int get() = k()

    abstract fun k(): Int

    abstract fun l(index: Int): E
}
