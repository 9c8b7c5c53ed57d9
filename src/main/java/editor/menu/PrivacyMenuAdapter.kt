/*
 * Shows a single kind of fixed-size square menu tile in a RecyclerView. A click is dropped while a
 * touch tag is set or when a selected non-repeating item is clicked again. Otherwise a selectable
 * item becomes the only selected one, itemClickListener runs, and the whole list is redrawn.
 * applyFilter selects exactly the items that handle a filter and starts actions for newly matching
 * ones, while setItems replaces the list contents.
 */
package editor.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.device.utils.AndroidFactory
import app.editor.BaseEditorInfo as PrivacyEditorInfo
import app.menu.MenuItemData
import app.res3.DimenIds
import com.oplus.screenshot.editor.menu.widget.BackgroundDrawer
import com.oplus.screenshot.editor.menu.widget.SecondMenuItemLayout
import log.LogHub

internal class PrivacyMenuAdapter : RecyclerView.Adapter<ViewHolder>() {
    companion object {
        private const val TAG: String = "PrivacyMenuAdapter"
    }

    private val itemList: MutableList<MenuItemData> = ArrayList()

    val items: MutableList<MenuItemData>
        get() = AndroidFactory.run { itemList }

    var itemClickListener: ItemClickBlock? = null
    /**
     * Read only by the click handler, where a non-null touch tag blocks clicks.
     */
    private var touchState: PrivacyEditorInfo? = null

    class PrivacyItemViewHolder(
        val layout: SecondMenuItemLayout
    ) : ViewHolder(layout)

    /**
     * Marks only the given position selected and clears all others without notifying. Callers
     * refresh the views afterwards, as the click handler does with notifyDataSetChanged.
     */
    private fun updateSelection(position: Int) {
        items.forEachIndexed { index, menuItemData ->
            menuItemData.state.isSelect = (index == position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: PrivacyItemViewHolder, position: Int) {
        val item = items[position]
        holder.layout.apply {
            setItemInfo(item)
            setStyle(BackgroundDrawer(this, item.imgRes))
            // Non-selectable items keep whatever selected state the recycled layout already had.
            if (item.isSelectable) {
                isSelected = item.state.isSelectState
            }
            isClickable = item.state.clickable
            setTouchAnim(true)
            setOnClickListener {
                if (touchState?.touchTag != null) {
                    LogHub.debug(TAG) { "intercept touch when touching ${touchState?.touchTag}" }
                    return@setOnClickListener
                }
                if (item.state.isSelectState && !item.state.repeat) {
                    LogHub.info(TAG, "same item click")
                    return@setOnClickListener
                }
                if (item.isSelectable) {
                    updateSelection(position)
                }
                itemClickListener?.invoke(item, position)
                // A full refresh is needed because updateSelection changes state without per-item
                // notifications.
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is PrivacyItemViewHolder -> {
                bindItem(holder, position)
            }
        }
    }

    /**
     * Every holder is the same square tile whose side comes from the privacy item size dimension,
     * so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemSizePx = parent.context.resources.getDimensionPixelSize(
            DimenIds.editor_privacy_list_item_size
        )
        return PrivacyItemViewHolder(SecondMenuItemLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(itemSizePx, itemSizePx)
        })
    }

    /**
     * @return Whether an action was started for an item that was not selected before.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applyFilter(context: Context, type: String, integer: Int?): Boolean {
        // A null value leaves items untouched, skips the refresh and returns false.
        if (integer != null) {
            var showEdit = false
            // Each item ends selected exactly when it handles the filter, and actions start only
            // for items becoming selected. Example: if items 0 and 1 both match and only 1 was
            // selected, only item 0's action starts and true is returned.
            items.forEach { item ->
                val canHandle = item.menuView?.canHandle(context, type, integer) ?: false
                if (canHandle && !item.state.isSelectState) {
                    item.menuView?.startAction(context, false)
                    showEdit = true
                }
                item.state.isSelect = canHandle
            }
            notifyDataSetChanged()
            return showEdit
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<MenuItemData>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
            notifyDataSetChanged()
        } else {
            notifyDataSetChanged()
        }
    }
}
