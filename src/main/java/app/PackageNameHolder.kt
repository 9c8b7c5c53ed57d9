package app

import app.context.AppContext

/** The app's own package name, for intents the app keeps to itself. */
object PackageNameHolder {

    @JvmStatic
    fun packageName(): String = AppContext.getContext().packageName
}
