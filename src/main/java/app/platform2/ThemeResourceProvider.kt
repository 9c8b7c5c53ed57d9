/*
 * Exposes the theme resource id of a context wrapped in the Oplus Context wrapper.
 */
package app.platform2

import com.oplus.wrapper.content.Context
import compat.api.ThemeIdProvider

class ThemeResourceProvider(private val mContext: Context) : ThemeIdProvider {
    /**
     * The array constructor wraps the platform Context taken from the first element.
     */
    constructor(args: Array<out Any?>) : this(Context(args[0] as android.content.Context))

    override fun getThemeResId(): Int = mContext.getThemeResId()
}
