/*
 * Exposes an optional ComponentName; TopActivityWrapper implements it by returning its constructor
 * argument.
 */
package app.screenshot.util

import android.content.ComponentName

internal interface ComponentProvider {
    val componentName: ComponentName?
}
