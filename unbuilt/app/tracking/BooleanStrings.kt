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
        // Returns the same values as getCaptureType.
        return if (isArea) "Area" else "Screenshot"
    }

    @JvmStatic
    fun getEditType(isArea: Boolean): String {
        return if (isArea) {
            "Area"
        } else {
            "Edit"
        }
    }

    @JvmStatic
    fun getOpenState(isEnable: Boolean?): String {
        // Null maps to "unsupported" rather than either state.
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
}
