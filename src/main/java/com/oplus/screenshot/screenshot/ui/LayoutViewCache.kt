/*
 * Inflates layouts as full-size FrameLayout children. It can also keep one inflated view per
 * display and layout, so later calls on the same display reuse that view until clearCache empties
 * the map.
 */
package com.oplus.screenshot.screenshot.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

object LayoutViewCache {

    // Inflated views keyed by display id and layout id
    private val viewCache = mutableMapOf<Pair<Int, Int>, View?>()

    @JvmStatic
    fun clearCache() {
        viewCache.clear()
    }

    @JvmStatic
    fun getView(context: Context, layoutId: Int, cache: Boolean): View? {
        if (!cache) {
            return inflateView(context, layoutId, false)
        }
        // Inflates only when the map has no entry. inflateView stores the new view, so the read
        // below returns it, or null if inflation gave nothing.
        if (viewCache[context.display.displayId to layoutId] == null) {
            inflateView(context, layoutId, true)
        }
        return viewCache[context.display.displayId to layoutId]
    }

    @JvmStatic
    fun inflateView(context: Context, layoutId: Int, cache: Boolean = true): View? {
        // With cache false, a fresh view is inflated on each call and never stored. With cache
        // true, inflation happens only when this display has no entry for the layout.
        if (!cache || viewCache[context.display.displayId to layoutId] == null) {
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            if (view != null) {
                // Inflating with a null root leaves the view without layout params, so
                // match-parent params are set here.
                view.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (cache) {
                    viewCache[context.display.displayId to layoutId] = view
                }
                return view
            }
        }
        return viewCache[context.display.displayId to layoutId]
    }
}
