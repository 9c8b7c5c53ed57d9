/*
 * Pages a list of stored colors through a ViewPager2, where each page is a ConstraintLayout whose
 * Flow helper arranges up to pageSize color views. Each color view's tag holds its index in
 * colors, so clicks, long-press deletion and the in-place updates in addColor and removeColor find
 * views by tag and retag them as indices shift. A Color.TRANSPARENT last entry is drawn as an add
 * button. Selection lives in selectedIndex plus checkedView; addColor and removeColor patch the
 * visible page where they can and fall back to notifyDataSetChanged.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valberen.vfxsdk.doodleengine.R
import com.valberen.vfxsdk.doodleengine.toolkit.showToast
import kotlin.math.ceil

internal class StableColorPageAdapter(
    private val pager: ViewPager2,
    private val colors: MutableList<Int>,
    private var selectedIndex: Int
) : RecyclerView.Adapter<StableColorPageAdapter.TheViewHolder>() {

    inner class TheViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flow: Flow = itemView.findViewById(R.id.flow)
    }

    companion object

    private val itemClickListener = View.OnClickListener { view -> onItemClick(view) }

    private val itemLongClickListener = View.OnLongClickListener { view -> onItemLongClick(view) }

    private var itemsPerRow = 10

    private var pageSize = 10

    /**
     * The view drawn as checked, kept so that a new selection can uncheck it without a rebind.
     */
    private var checkedView: DeToolkitCheckedImageView? = null

    private var deletePopup: PopupWindow? = null

    private var colorSelectedListener: ((index: Int) -> Unit)? = null

    private var deleteListener: (() -> Unit)? = null

    /**
     * Adds one view for index i to parent and returns its generated id, which the caller must put
     * into the Flow's referenced ids for the view to be laid out.
     */
    private fun createColorItem(inflater: LayoutInflater, parent: ViewGroup, i: Int): Int {
        val colorView = inflater.inflate(
            R.layout.de_toolkit_color_picker_stable_colors_item, parent, false
        ) as DeToolkitCheckedImageView
        colorView.id = View.generateViewId()
        colorView.isChecked = i == selectedIndex
        colorView.tag = i
        colorView.setOnClickListener(itemClickListener)
        colorView.setOnLongClickListener(itemLongClickListener)
        colorView.contentDescription = parent.context.getString(R.string.de_toolkit_switch_color)

        if (colorView.isChecked) {
            checkedView = colorView
        }

        val addItem = isAddButton(i)
        if (addItem) {
            colorView.setImageResource(R.drawable.de_toolkit_color_picker_stable_color_add)
            colorView.background = null
            colorView.contentDescription = parent.context.getString(R.string.de_toolkit_add_new_color)
        } else {
            colorView.setImageColor(colors[i])
        }

        // 前 itemsPerRow - 1 个颜色和“添加”按钮不支持长按删除
        if (i < itemsPerRow - 1 || addItem) {
            // Indices 0 to itemsPerRow - 2 (0 to 8 by default) and the add button get no
            // long-press delete.
            colorView.setOnLongClickListener(null)
        }
        parent.addView(colorView)

        return colorView.id
    }

    private fun onItemClick(view: View) {
        if (view is DeToolkitCheckedImageView) {
            val i = view.tag as Int
            // Clicking the add button leaves the selection alone but still reports its index to
            // colorSelectedListener.
            if (i == selectedIndex) return
            if (!isAddButton(i)) {
                selectedIndex = i
                checkedView?.isChecked = false
                checkedView = view
                view.isChecked = true
            }
            colorSelectedListener?.invoke(i)
        }
    }

    private fun onItemLongClick(view: View): Boolean {
        if (view is DeToolkitCheckedImageView) {
            val position = view.tag as Int
            showDeletePopup(view, position)
        }
        return true
    }

    /**
     * The popup is inflated once and reused; each call remeasures it and rebinds its delete button
     * to this position.
     */
    private fun showDeletePopup(anchorView: View, position: Int) {
        if (deletePopup == null) {
            val popup = LayoutInflater.from(anchorView.context).inflate(R.layout.de_toolkit_color_picker_delete_pop, null)
            deletePopup = PopupWindow(popup).apply {
                isOutsideTouchable = true
            }
        }
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        deletePopup!!.contentView.measure(widthMeasureSpec, heightMeasureSpec);

        deletePopup!!.width = deletePopup!!.contentView.measuredWidth
        deletePopup!!.height = deletePopup!!.contentView.measuredHeight

        deletePopup!!.contentView.findViewById<View>(R.id.tv_delete)
            .setOnClickListener { onDeleteClick(position, it) }
        // The offsets center the popup over the anchor and lift it above it: a 120 by 50 px popup
        // over a 40 px square swatch gets offsets of -40 and -90.
        deletePopup!!.showAsDropDown(
            anchorView, -((deletePopup!!.width - anchorView.width) / 2), -(anchorView.height + deletePopup!!.height)
        )
    }

    private fun onDeleteClick(position: Int, view: View) {
        deletePopup!!.dismiss()
        removeColor(position)
        deleteListener?.invoke()
    }

    /**
     * Page count, rounded up: 23 entries with pageSize 10 give 3.
     */
    override fun getItemCount(): Int {
        return ceil(colors.size.toFloat() / pageSize).toInt()
    }

    /**
     * At 60 entries the last one, whether a color or the add button, is replaced, leaving a full
     * list without an add button; otherwise the new color goes just before the last entry.
     */
    fun addColor(color: Int) {
        if (colors.size == 60) {
            // 最多只能添加60个，添加第61个就移除第60个
            showToast(pager.context, R.string.de_toolkit_stable_color_limit)
            colors.removeAt(colors.size - 1)
            colors.add(color)
            selectedIndex = colors.size - 1
            notifyDataSetChanged()
        } else {
            // Looked up before the insert: a color already present is still added, but the
            // selection stays where it was.
            val i = colors.indexOf(color)

            // 将新颜色插入到列表的倒数第二个位置，即新添加的颜色将位于“添加”按钮的前面
            colors.add(colors.size - 1, color)

            if (i == -1) {    // 列表中原本没有此颜色时，自动指向新加颜色
                checkedView?.isChecked = false
                selectedIndex = colors.size - 2
            }

            // A size one past a multiple of pageSize means only the add button moved to a new
            // page; for example, 20 entries becoming 21 puts it on page 2, so all pages are
            // rebound.
            if (colors.size % pageSize == 1) { // “添加”按钮被挤到新的一页，整体刷新
                notifyDataSetChanged()
            } else { // 仅刷新最后一页：在“添加”按钮前插入新颜色item
                try {
                    val pageIndex = itemCount - 1
                    val viewHolder =
                        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pageIndex) as TheViewHolder
                    val parent = viewHolder.itemView as ViewGroup
                    // The add button's view still has tag colors.size - 2. It moves to colors.size
                    // - 1 so the new color's view can take that index, and the new id is inserted
                    // before the button's id, which is last among the referenced ids.
                    parent.findViewWithTag<View>(colors.size - 2).tag = colors.size - 1
                    val inflater = LayoutInflater.from(pager.context)
                    val itemId = createColorItem(inflater, parent, colors.size - 2)    // 新建颜色item
                    val ids = ArrayList(viewHolder.flow.referencedIds.toList())
                    ids.add(ids.size - 1, itemId)
                    viewHolder.flow.setReferencedIds(ids.toIntArray())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun dismissPopup() {
        deletePopup?.dismiss()
    }

    /**
     * A transparent color anywhere but last is an ordinary color.
     */
    fun isAddButton(position: Int): Boolean {
        return position == colors.size - 1 && colors[position] == Color.TRANSPARENT
    }

    override fun onBindViewHolder(holder: TheViewHolder, position: Int) {
        val parent = holder.itemView as ConstraintLayout
        parent.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Keeps only the page layout's first child, dropping the color views left over from the
        // page this holder last showed.
        parent.removeViews(1, parent.childCount - 1)    // 重复利用时，清除上次绑定的颜色item
        val inflater = LayoutInflater.from(parent.context)
        val ids = ArrayList<Int>()
        // With 23 entries and pageSize 10, page 2 holds indices 20 to 22.
        for (i in pageSize * position until Math.min(pageSize * (position + 1), colors.size)) {
            val itemId = createColorItem(inflater, parent, i)
            ids.add(itemId)
        }
        holder.flow.referencedIds = ids.toIntArray()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TheViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.de_toolkit_color_picker_stable_colors_page, parent, false
            )
        val flow = view.findViewById<Flow>(R.id.flow)
        // Wraps at half a page, giving two rows of five by default; pageSize is read here, so
        // setPageSize reaches only holders created later.
        flow.setMaxElementsWrap(pageSize / 2)
        return TheViewHolder(view)
    }

    fun removeColor(position: Int) {
        try {
            // A full list has no add button, so one is appended after the removal and every page
            // is rebound.
            if (colors.size == 60 && colors[colors.size - 1] != Color.TRANSPARENT) {
                // 列表已满（没有“添加”按钮）时，移除后补回“添加”按钮并整体刷新
                val removedColor = colors.removeAt(position)    // 将要移除item
                if (selectedIndex == position) {
                    selectedIndex = colors.indexOf(removedColor)
                } else if (position < selectedIndex) {
                    selectedIndex--
                }
                colors.add(Color.TRANSPARENT)
                notifyDataSetChanged()
                return
            }
            val currentPage = position / pageSize    // 即将删除的item所在的页
            val itemCount = itemCount

            // 移除item时，后面的item会向前移动
            var i = pageSize * currentPage    // 当前页item被填充开始位置
            // Both bounds are taken before the removal, matching the tags the page had before
            // indices shifted.
            val j = Math.min(pageSize * (currentPage + 1), colors.size) // 当前页item被填充结束位置

            val removedColor = colors.removeAt(position)    // 将要移除item
            // Selection moves to another copy of the removed color if one exists, and to -1
            // otherwise.
            if (position == selectedIndex) {    // 移除当前选中项：若还有相同颜色则选中它，否则为-1，整体刷新
                selectedIndex = colors.indexOf(removedColor)
                notifyDataSetChanged()
                return
            } else if (position < selectedIndex) {
                selectedIndex--
            }

            // 找到正在删除item的页
            val viewHolder =
                (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentPage) as TheViewHolder
            val itemView = viewHolder.itemView as ViewGroup // 最外层parent

            // 移除被删除的item，并将其后的item的tag前移一位
            while (i < j) {
                val imageView = itemView.findViewWithTag<View>(i)
                if (i == position) {
                    itemView.removeView(imageView)
                    viewHolder.flow.removeView(imageView)
                } else if (i > position) {
                    imageView.tag = i - 1
                }
                i++
            }

            // 若删除的item所在页为最后一页，无需调整item的引用的位置
            if (currentPage != itemCount - 1) {
                // 在本页末尾补上原属于下一页的第一个item
                val inflater = LayoutInflater.from(itemView.context)
                // The loop leaves i at j, so index i - 1, this page's last slot, now holds the
                // next page's former first color: removing index 3 with pageSize 10 makes index 9
                // hold the old index 10.
                val addItemId = createColorItem(inflater, itemView, i - 1)
                val ids = ArrayList(viewHolder.flow.referencedIds.toList())
                ids.add(addItemId)
                viewHolder.flow.setReferencedIds(ids.toIntArray())

                // 从被删除item所在页的下一页起，其item需要重新填充
                notifyItemRangeChanged(currentPage + 1, itemCount - currentPage - 1)

                // 若页数减少，移除最后一页
                if (itemCount != getItemCount()) {
                    // itemCount is the page count from before the removal; 21 entries becoming 20
                    // drops 3 pages to 2, so page 2 is removed.
                    notifyItemRemoved(itemCount - 1)
                }
            }
        } catch (e: Throwable) {
            // Any failure of the in-place edit, such as the page's holder not being found, falls
            // back to a full rebind.
            notifyDataSetChanged()
        }
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setDeleteListener(listener: () -> Unit) {
        deleteListener = listener
    }

    fun setColorSelectedListener(listener: (index: Int) -> Unit) {
        colorSelectedListener = listener
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }
}
