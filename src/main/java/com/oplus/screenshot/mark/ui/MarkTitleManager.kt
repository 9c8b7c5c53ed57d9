/*
 * Drives the mark screen's bottom floating toolbar, which holds an exit item in one group and
 * share and save items in another, with clicks routed by view id. Exit goes straight to
 * actionHandler. Share and save each open a two-entry popup list, and the clicked position is
 * handed to actionHandler before the popup closes. Only one popup is held at a time in popupMenu,
 * and opening a new one or attaching or detaching the toolbar's window dismisses the old one.
 * showAnim pushes both item groups to the toolbar.
 */
package com.oplus.screenshot.mark.ui

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.core.content.ContextCompat as DrawableLoader
import app.screenshot.util.WindowInsetsUtil
import java.lang.Math as MathUtils
import com.garberex.appcompat.bottomfloatingtoolbar.COUIBottomFloatingToolbar
import com.garberex.appcompat.bottomfloatingtoolbar.f_2
import com.garberex.appcompat.bottomfloatingtoolbar.h_2
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.o_2
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.DrawableResources
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.ui.widget.mark.MarkResultHandler
import log.LogHub
import screenshot.events.ReportEventType
import screenshot.extend.isDarkMode

class MarkTitleManager(private val title: COUIBottomFloatingToolbar) : ViewTreeObserver.OnWindowAttachListener {
    /**
     * The popup currently shown, or null. showPop replaces it and dismissPop clears it.
     */
    private var popupMenu: COUIPopupListWindow? = null
    /**
     * One builder is shared by all three item factories, and each passes it a view id, a group id,
     * an icon and a label.
     */
    private val mBuilder: h_2.a_2
    private val context: Context
    private val group1Items: MutableList<h_2>
    private val group2Items: MutableList<h_2>

    var actionHandler: MarkResultHandler? = null
    private var isDarkMode = false

    private val exit: h_2
    private val share: h_2
    private val done: h_2

    /**
     * Items are built and grouped before the click and attach listeners are registered. The group
     * lists are what showAnim later hands to the toolbar.
     */
    init {
        mBuilder = h_2.a_2()
        context = title.context
        this.group1Items = ArrayList<h_2>()
        this.group2Items = ArrayList<h_2>()
        this.exit = createExitItem()
        this.group1Items.add(exit)
        this.share = createShareItem()
        this.group2Items.add(share)
        this.done = createDoneItem()
        this.group2Items.add(done)
        // Dispatch is by view id, so these ids must match the ones given to the item factories
        // below. Clicks on any other id are ignored.
        title.registerItemClick{ view ->
            when (view.id) {
                ScreenshotViewIds.mark_btn_exit -> onExit()
                ScreenshotViewIds.mark_btn_share -> onShare(view)
                ScreenshotViewIds.mark_btn_done -> onDone(view)
            }
        }
        title.groupAlignStyle = 0
        title.menuViewBlur = true
        title.viewTreeObserver.addOnWindowAttachListener(this)
    }

    private fun createDoneItem(): h_2 {
        return mBuilder.j().o(ScreenshotViewIds.mark_btn_done)
            .m(ScreenshotViewIds.data_group2)
            .n(
                DrawableLoader.getDrawable(
                    title.context,
                    DrawableResources.mark_title_icon_done
                )
            )
            .k(title.context.getResources().getString(ScreenshotStringIds.save)).i()
    }

    private fun createExitItem(): h_2 {
        return mBuilder.j().o(ScreenshotViewIds.mark_btn_exit)
            .m(ScreenshotViewIds.data_group1)
            .n(
                DrawableLoader.getDrawable(
                    title.context,
                    DrawableResources.mark_title_icon_cancel
                )
            )
            .k(title.context.getResources().getString(ScreenshotStringIds.talkback_btn_close)).i()
    }

    /**
     * A popup entry holds only a label read from the string resource. The entry's position in the
     * list, not this text, is what reaches actionHandler.
     */
    private fun createItem(textRes: Int): o_2 {
        return o_2.a_2()
            .H(context.resources.getString(textRes))
            .z(0)
            .x()
    }

    private fun createShareItem(): h_2 {
        return mBuilder.j().o(ScreenshotViewIds.mark_btn_share)
            .m(ScreenshotViewIds.data_group2)
            .n(
                DrawableLoader.getDrawable(
                    title.context,
                    DrawableResources.mark_title_icon_share
                )
            )
            .k(title.context.getResources().getString(ScreenshotStringIds.share)).i()
    }

    /**
     * Dismisses only a popup that is showing, but always forgets the reference, so a hidden popup
     * is never reused.
     */
    private fun dismissPop() {
        if(popupMenu != null && popupMenu?.isShowing == true){
            popupMenu?.dismiss()
        }
        popupMenu = null
    }

    fun createPopWindow(): COUIPopupListWindow {
        return COUIPopupListWindow(context)
    }

    /**
     * Entry order fixes the code passed on: 0 for saving as an image and 1 for saving as a PDF.
     */
    fun onDone(view: View) {
        LogHub.info(TAG, "onDone: ")
        showPop(
            view, listOf(
                createItem(ScreenshotStringIds.mark_save_img),
                createItem(ScreenshotStringIds.mark_save_pdf)
            )
        ) { integer: Int, popupMenu: COUIPopupListWindow ->
            actionHandler?.onDone(integer)
            popupMenu.dismiss()
        }
    }

    fun onExit() {
        actionHandler?.onExit()
    }

    /**
     * As in onDone, position 0 is the image share and 1 is the PDF share.
     */
    fun onShare(view: View) {
        LogHub.info(TAG, "onShare: ")
        showPop(
            view, listOf(
                createItem(ScreenshotStringIds.mark_share_img),
                createItem(ScreenshotStringIds.mark_share_pdf)
            )
        ) { integer: Int, popupMenu: COUIPopupListWindow ->
            actionHandler?.onShare(integer)
            popupMenu.dismiss()
        }
    }

    /**
     * Any popup from before the window was attached is dropped, and the dark-mode state is re-read
     * from the current resources.
     */
    override fun onWindowAttached() {
        dismissPop()
        isDarkMode = context.resources.isDarkMode()
    }

    override fun onWindowDetached() {
        dismissPop()
    }

    /**
     * Builds one toolbar action per group id, each carrying that group's item list, and runs
     * group1 before group2.
     */
    fun showAnim() {
        val group1Action = f_2.c_2()
            .j(ScreenshotViewIds.data_group1, group1Items)
            .h()
            .i()
        val group2Action = f_2.c_2()
            .j(ScreenshotViewIds.data_group2, group2Items)
            .h()
            .i()
        title.executeAction(group1Action)
        title.executeAction(group2Action)
    }

    /**
     * Any previous popup is closed first, so at most one is tracked. block receives the clicked
     * position and this popup so that it can close it.
     */
    fun showPop(
        anchor: View,
        itemList: List<o_2>,
        block: (Int, COUIPopupListWindow) -> Unit
    ) {
        if (popupMenu != null) {
            dismissPop()
        }
        val listWindow = createPopWindow()
        listWindow.setWindowLayoutType(ReportEventType.MARK.code)
        listWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
        listWindow.setItemList(itemList)
        listWindow.setOnItemClickListener { parent, view, position, id ->
            block.invoke(position, listWindow)
        }

        val offsetY = context.resources.getDimensionPixelSize(CouiDimenResourceIds.mark_title_popup_offset)
        val offsetX = context.resources.getDimensionPixelSize(CouiDimenResourceIds.mark_title_popup_offset_x)
        // Shift the popup up by the top system inset when there is one
        val statusHeight = MathUtils.abs(WindowInsetsUtil.getSystemInsets(context).top).toInt()
        if (statusHeight != 0) {
           listWindow.show(anchor, offsetX, offsetY - statusHeight)
        } else {
            listWindow.show(anchor, offsetX, offsetY)
        }
        // The popup is stored only after show, so dismissPop on attach or detach reaches this
        // window.
        popupMenu = listWindow
    }


    companion object {
        private const val TAG = "MarkTitleManager"
    }


}
