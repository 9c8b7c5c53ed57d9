/*
 * Converts boolean flags into the fixed strings used as tracking values: capture and edit kinds,
 * on/off state, input device, and "1"/"0" flags. Every function is a pure lookup with no shared
 * state. The nullable variants treat null as a third case. The many one-line aliases all delegate
 * to getOpenState or flagText, so their outputs always match those two.
 */
package app.tracking

object BooleanStrings {
    @JvmStatic
    fun getCaptureType(isArea: Boolean): String {
        return if (isArea) {
            "Area"
        } else {
            "Screenshot"
        }
    }

    @JvmStatic
    fun getCaptureSource(isArea: Boolean): String {
        // Yields the same two strings as getCaptureType for the same input.
        return if (isArea) "Area" else "Screenshot"
    }

    @JvmStatic
    fun getEditType(isArea: Boolean): String {
        // Differs from getCaptureType only in the false case, which yields "Edit" instead of
        // "Screenshot".
        return if (isArea) {
            "Area"
        } else {
            "Edit"
        }
    }

    @JvmStatic
    fun getOpenState(isEnable: Boolean?): String {
        // A null input reaches the else branch, so getOpenState(null) returns "unsupported".
        return when (isEnable) {
            true -> "Open"
            false -> "Close"
            else -> "unsupported"
        }
    }

    @JvmStatic
    fun getInputType(isPen: Boolean): String {
        return when (isPen) {
            true -> "pen"
            false -> "finger"
        }
    }

    @JvmStatic
    fun switchText(isEnable: Boolean?): String = getOpenState(isEnable)

    @JvmStatic
    fun changedValueText(isChecked: Boolean?): String = getOpenState(isChecked)

    /**
     * Encodes true as "1" and false as "0"; every action, touch, UI-state and send helper below
     * returns exactly this.
     */
    @JvmStatic
    fun flagText(flag: Boolean): String = if (flag) "1" else "0"

    @JvmStatic
    fun actionTypeOf(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun actionTypeOfToggle(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun actionTypeText(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun touchTypeOf(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun touchTypeText(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun uiStateOf(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun uiStateText(flag: Boolean): String = flagText(flag)

    @JvmStatic
    fun sendActionText(flag: Boolean): String = flagText(flag)
}
