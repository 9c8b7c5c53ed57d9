/*
 * Holds a skill version and two PrivacyStateInfo slots, entrance and parse. Each slot pairs a
 * state code with a dirty flag that the setters raise and the consume calls read and clear.
 */
package app.privacy.ui

data class PrivacyState(
    private var skillVersion: Int = 1,
    private val entranceState: PrivacyStateInfo = PrivacyStateInfo(),
    private val parseState: PrivacyStateInfo = PrivacyStateInfo()
) {
    fun getEntranceState(): Int {
        return entranceState.getState()
    }

    fun getParseState(): Int {
        return parseState.getState()
    }

    fun getSkillVersion(): Int {
        return skillVersion
    }

    /**
     * Returns whether the entrance state was set since the last consume, then clears the flag, so
     * a second call right after returns false.
     */
    fun consumeEntranceDirty(): Boolean {
        val ret = entranceState.isDirty()
        entranceState.setDirty(false)
        return ret
    }

    fun consumeParseDirty(): Boolean {
        val ret = parseState.isDirty()
        parseState.setDirty(false)
        return ret
    }

    fun setEntranceState(state: Int) {
        entranceState.setState(state)
        entranceState.setDirty(true)
    }

    fun setParseState(state: Int) {
        parseState.setState(state)
        parseState.setDirty(true)
    }

    fun setSkillVersion(version: Int) {
        skillVersion = version
    }
}
