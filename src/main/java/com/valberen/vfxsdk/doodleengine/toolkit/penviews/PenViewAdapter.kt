/*
 * Feeds a fixed list of prebuilt toolkit views to a RecyclerView, one item per list entry, and
 * wraps each existing view in a holder instead of inflating a new one. In compact mode, pen views
 * get a narrower width, a smaller translation offset and a click listener that reports the click
 * to the toolkit.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import java.util.LinkedList

internal class PenViewAdapter(
    private var penViewList: LinkedList<View>, private val toolkit: Toolkit
) : RecyclerView.Adapter<PenViewAdapter.PenViewHolder>() {
    override fun getItemCount(): Int {
        return penViewList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every item its own view type, so onCreateViewHolder
        // receives the list index and one item's holder is never reused for another.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenViewHolder {
        val penView = penViewList[viewType]
        // A view can have only one parent, so it is taken out of its old parent first; otherwise
        // addView throws IllegalStateException when RecyclerView attaches it.
        val penViewParent = (penView.parent as? ViewGroup)
        penViewParent?.removeView(penView)
        // Only AbsPenView items change, and only in compact mode. Other views, and all items
        // outside compact mode, keep their own layout params and get no click listener here.
        if (penView is AbsPenView && toolkit.compact) {
            penView.layoutParams = ViewGroup.MarginLayoutParams(
                penView.context.resources.getDimensionPixelSize(
                    DimenResources.de_toolkit_pen_width_small
                ), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            penView.setTranslationOffset(
                penView.context.resources.getDimension(DimenResources.de_toolkit_pen_view_translation_offset_small))
            penView.setOnClickListener {
                toolkit.handlePenViewClick(penView)
            }
        }
        return PenViewHolder(penView)
    }

    override fun onBindViewHolder(holder: PenViewHolder, position: Int) {
    }

    class PenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val view: View = itemView
    }
}
