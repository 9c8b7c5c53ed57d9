package utils

import android.content.Context
import com.garberex.appcompat.theme.a_2

/** Applies the UI kit's theme overlay to [context] again (after a configuration or content change). */
fun refreshTheme(context: Context) = a_2.i().b(context)
