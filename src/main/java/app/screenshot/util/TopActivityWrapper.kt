/*
 * Wraps a nullable top-activity ComponentName as a ComponentProvider with value semantics.
 * Wrappers are equal when their names are equal, two nulls included, and a null name hashes to 0,
 * so equal wrappers always share a hash.
 */
package app.screenshot.util

import android.content.ComponentName

internal class TopActivityWrapper(private val currentTopActivity: ComponentName?) : ComponentProvider {
    override val componentName: ComponentName?
        get() = currentTopActivity

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopActivityWrapper) return false
        if (currentTopActivity != other.currentTopActivity) return false
        return true
    }

    override fun hashCode(): Int {
        return currentTopActivity?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TopActivityWrapper(currentTopActivity=$currentTopActivity)"
    }

}
