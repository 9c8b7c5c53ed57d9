/*
 * A linear layout manager that refuses vertical scrolling and always allows horizontal scrolling,
 * whatever orientation it is given.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

internal class PenViewsLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

}
