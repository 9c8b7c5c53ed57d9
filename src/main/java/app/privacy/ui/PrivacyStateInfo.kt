/*
 * Mutable pair of an Int state, default 0, and a dirty flag, default false, and its setters do not
 * change each other.
 */
package app.privacy.ui

data class PrivacyStateInfo(
    private var state: Int = 0,
    private var dirty: Boolean = false
) {
    fun isDirty(): Boolean {
        return dirty
    }
    fun getState(): Int {
        return state
    }
    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }
    fun setState(state: Int) {
        this.state = state
    }
}
