/*
 * Drives a RecyclerView of editor menu entries held in one list, building one of several holder
 * kinds from each item's type and binding it to that item's data and state. Clicks on plain items
 * go through dispatchClick, which drops them while a touch tag is set or when an already selected
 * non-repeating item is clicked again. Otherwise it updates selection, remembers the clicked
 * index, calls itemClickListener and then resetCallback. Loading items use interceptClick instead
 * and never touch the remembered index or the reset callback. Filter and loading-state updates
 * change item state in place and then refresh the whole list.
 */
package editor.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.device.utils.AndroidFactory
import app.editor.BaseEditorInfo
import app.menu.MenuItemData
import com.oplus.screenshot.editor.menu.widget.GroupMenuLayout
import com.oplus.screenshot.editor.menu.widget.MenuItemLayout
import com.oplus.screenshot.editor.menu.widget.MenuLoadingItemLayout
import com.oplus.screenshot.editor.menu.widget.TextItemLayout
import log.LogHub

internal class MenuAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val TAG: String = "MenuAdapter"
    }

    private val itemList: MutableList<MenuItemData> = ArrayList()

    val items: MutableList<MenuItemData>
        get() = AndroidFactory.run { itemList }
    var itemClickListener: ItemClickBlock? = null
    var touchState: BaseEditorInfo? = null

    /**
     * Returns the current touch tag. A non-null result makes dispatchClick and interceptClick drop
     * the click, and bindGroupItem hands this function to group layouts as their touch check.
     */
    fun hasTouchCanvas(): String? = touchState?.touchTag

    /**
     * Position of the last dispatched click, replayed by resetClick. It starts at 0, and setItems
     * resets it to 0 only for a non-empty list.
     */
    private var selectedIndex = 0
    var resetCallback: ResetCallback? = null

    class MenuItemViewHolder(val layout: MenuItemLayout) : ViewHolder(layout)

    class GroupMenuViewHolder(val layout: GroupMenuLayout) : ViewHolder(layout)

    class TextItemViewHolder(val layout: TextItemLayout) : ViewHolder(layout)

    class ExtraTextViewHolder(menuView: TextItemLayout) : ViewHolder(menuView)

    class LoadingItemViewHolder(val layout: MenuLoadingItemLayout) :
        ViewHolder(layout)

    /**
     * The click listener closes over this item instance and the position given at bind time.
     */
    fun bindMenuItem(holder: MenuItemViewHolder, position: Int) {
        val item = items[position]
        holder.layout.apply {
            setResByMenuItem(item)
            setOnClickListener {
                dispatchClick(item, position)
            }
        }
    }

    private fun bindGroupItem(holder: GroupMenuViewHolder, position: Int) {
        val item = items[position]
        holder.layout.apply {
            // The group layout is handed the adapter's click listener and the touch-tag check
            // along with the children.
            updateList(item.children)
            groupBlock = itemClickListener
            touchBlock = ::hasTouchCanvas
        }
    }

    /**
     * Checks run in order: any touch tag blocks the click, then a click on an already selected
     * item is dropped unless its state allows repeat. Example: clicking selectable item 2 while
     * item 0 is selected deselects 0, selects 2, stores 2 as selectedIndex, then calls
     * itemClickListener before resetCallback.
     */
    private fun dispatchClick(item: MenuItemData, position: Int) {
        if (hasTouchCanvas() != null) {
            LogHub.debug(TAG) { "intercept touch when touching ${touchState?.touchTag}" }
            return
        }
        if (item.state.isSelectState && !item.state.repeat) {
            LogHub.info(TAG, "same item click")
            return
        }
        if (item.isSelectable) {
            updateSelection(position)
        }
        // This runs even for non-selectable items, so resetClick replays the last clicked
        // position, which need not be a selected one.
        if (position != selectedIndex) {
            selectedIndex = position
        }
        itemClickListener?.invoke(item, position)
        resetCallback?.invoke()
    }

    /**
     * Replays the remembered click through dispatchClick, so the same guards apply: if
     * items[selectedIndex] is selected and not repeatable, no listener runs. An empty list, such
     * as after setItems(null), fails the index check and only logs.
     */
    fun resetClick() {
        if (selectedIndex in items.indices) {
            dispatchClick(items[selectedIndex], selectedIndex)
        } else {
            LogHub.warn(TAG, "resetClick: $selectedIndex not efficient in size ${items.size}")
        }
    }

    /**
     * Returns true when a loading item's click must be ignored: a touch tag is set, the item is
     * selected without repeat, it is still loading, or its view is animating. False lets the click
     * handler in bindLoadingItem proceed.
     */
    fun interceptClick(item: MenuItemData, view: MenuLoadingItemLayout): Boolean {
        if (hasTouchCanvas() != null) {
            LogHub.debug(TAG) { "intercept touch when touching ${touchState?.touchTag}" }
            return true
        }
        if (item.state.isSelectState && !item.state.repeat) {
            LogHub.info(TAG, "same item click")
            return true
        }
        if (item.state.isLoadingState) {
            return true
        }
        if (view.isAnimating) {
            LogHub.info(TAG, "ocr isAnimating")
            return true
        }
        return false
    }

    /**
     * Only items whose selected flag differs from the target are changed and notified. Example:
     * with item 0 selected and position 2, items 0 and 2 flip and get notifyItemChanged, while
     * item 1 is untouched. A position outside the list deselects everything.
     */
    fun updateSelection(position: Int) {
        items.forEachIndexed { index, menuItemData ->
            val selected = menuItemData.state.isSelectState
            if (selected != (index == position)) {
                menuItemData.state.isSelect = (index == position)
                notifyItemChanged(index)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<MenuItemData>?) {
        // Old entries are dropped first, so a null or empty list leaves the adapter empty, and
        // selectedIndex then keeps its previous value until a non-empty list arrives.
        items.clear()
        if (!list.isNullOrEmpty()) {
            selectedIndex = 0
            items.addAll(list)
            notifyDataSetChanged()
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This value is what onCreateViewHolder switches on to pick the holder kind.
        return items[position].type
    }

    private fun bindLoadingItem(holder: LoadingItemViewHolder, position: Int) {
        val item = items[position]
        holder.layout.apply {
            setImageIcon(item.imgRes)
            setTextRes(item.strRes)
            // Selection and its talkback text only show while the item is enabled, so a selected
            // but disabled item is drawn unselected.
            setSelectable(item.isSelectable && item.state.isEnabledState)
            setImgSelected(item.state.isSelectState && item.state.isEnabledState)
            setTalkBack(
                item.getTalkBackRes(item.state.isSelectState && item.state.isEnabledState)
            )
            isEnabled = item.state.isEnabledState
            isClickable = item.state.clickable
            updateLoadingState(item.state.isLoadingState)
            // Unlike dispatchClick, this path leaves selectedIndex and resetCallback untouched.
            setOnClickListener {
                if (interceptClick(item, this)) return@setOnClickListener
                if (item.isSelectable) {
                    updateSelection(position)
                }
                itemClickListener?.invoke(item, position)
            }
        }
    }

    /**
     * Text items get no click listener here and only reflect selection and a content description.
     */
    private fun bindTextItem(holder: TextItemViewHolder, position: Int) {
        val item = items[position]
        holder.layout.apply {
            setText(item.strRes)
            isSelected = item.state.isSelectState
            contentDescription = context.getText(item.getTalkBackRes())
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders without a branch, such as ExtraTextViewHolder, are left as created.
        when (holder) {
            is MenuItemViewHolder -> {
                bindMenuItem(holder, position)
            }
            is GroupMenuViewHolder -> {
                bindGroupItem(holder, position)
            }
            is TextItemViewHolder -> {
                bindTextItem(holder, position)
            }
            is LoadingItemViewHolder -> {
                bindLoadingItem(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        // Any type other than 1, 2, 9 and 7 falls back to a regular text item.
        return when (viewType) {
            1 -> MenuItemViewHolder(MenuItemLayout(ctx))
            2 -> GroupMenuViewHolder(GroupMenuLayout.createLayout(ctx))
            9 -> LoadingItemViewHolder(MenuLoadingItemLayout(ctx))
            7 -> ExtraTextViewHolder(TextItemLayout.createEmptyLayout(ctx))
            else -> TextItemViewHolder(TextItemLayout.createLayout(ctx))
        }
    }

    /**
     * Returns the first index whose name matches, leaving the inline loop early, or null when none
     * does.
     */
    fun indexOfName(name: String): Int? {
        items.forEachIndexed { index, item ->
            if (item.name == name) {
                return index
            }
        }
        return null
    }

    fun isItemsEmpty(): Boolean = items.isEmpty()

    fun hasSelectedName(name: String): Boolean {
        return items.any { item ->
            item.state.isSelectState && item.name == name
        }
    }

    /**
     * Every item with this name is refreshed, not only the first.
     */
    fun notifyItemByName(name: String) {
        items.forEachIndexed { index, item ->
            if (item.name == name) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * @return Whether an action was started for a child item that was not selected before.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applyFilter(context: Context, type: String, integer: Int?): Boolean {
        // A null value changes nothing, skips the refresh and returns false.
        if (integer != null) {
            var showEdit = false
            items.forEach { item ->
                if (item.menuView?.isDismissible() == false) return@forEach

                // Each child's selection is set to whether it handles the filter, so selected
                // children that no longer match are deselected. Its action starts only on the
                // change to selected, so an already selected child is not restarted.
                item.children?.forEach { itemInner ->
                    val canHandle =
                        itemInner.menuView?.canHandle(context, type, integer) ?: false
                    if (canHandle && !itemInner.state.isSelectState) {
                        itemInner.menuView?.startAction(context)
                        showEdit = true
                    }
                    itemInner.state.isSelect = canHandle
                }
            }
            notifyDataSetChanged()
            return showEdit
        }
        return false
    }

    // Sets the loading state of every item whose menu view handles type 11264.
    @SuppressLint("NotifyDataSetChanged")
    fun updateAllState(context: Context, isLoading: Boolean) {
        items.forEach { item ->
            val canHandle = item.menuView?.canHandle(context, "", 11264) ?: return@forEach
            if (canHandle && item.state.isLoadingState != isLoading) {
                item.state.isLoading = isLoading
            }
        }
        // The whole list is refreshed even if no item changed.
        notifyDataSetChanged()
    }

}
