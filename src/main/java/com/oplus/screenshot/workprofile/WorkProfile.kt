/*
 * Wraps OplusWindowManager and UserManager for the screenshot. It lists the visible windows of one
 * display, picks the first application window that holds the crop area, and asks whether a user is
 * a managed profile. Failures from either service are swallowed: a window query gives null after a
 * log, and the profile check gives false. getWindowInfos, findWindowInfo, getTopWindowInfo and
 * isUserManaged only forward to these.
 */
package com.oplus.screenshot.workprofile

import android.content.Context
import android.graphics.Rect
import android.os.UserManager
import android.view.Display
import android.view.OplusWindowManager
import com.oplus.app.OplusWindowInfo
import log.LogHub

/**
 * 截屏时的窗口查询与工作资料(managed profile)判断
 */
class WorkProfile private constructor(
    private val context: Context,
    private val windowManager: OplusWindowManager
) {

    /**
     * 查询指定屏幕上当前可见的窗口信息
     */
    fun queryWindowInfos(displayId: Int): List<OplusWindowInfo>? {
        return runCatching {
            // Keeps the order that getAllVisibleWindowInfo returns, and findTargetWindow takes the
            // first match in that order.
            windowManager.getAllVisibleWindowInfo().filter { it.displayId == displayId }
        }.onFailure {
            LogHub.fatalWithThrowable(TAG, "queryWindowInfos", it)
        }.getOrNull()
    }

    /**
     * 查找截屏的目标应用窗口: 包含裁剪区域(无裁剪区域时取最上层)的应用窗口
     */
    fun findTargetWindow(displayId: Int, cropRect: Rect?, windowInfos: List<OplusWindowInfo>?): OplusWindowInfo? {
        // A list passed in is used as given, even when empty; only null triggers a fresh query,
        // and a failed query gives null.
        val infos = windowInfos ?: queryWindowInfos(displayId) ?: return null
        // The display is checked again because a caller's list may span displays. Example: a crop
        // of (0,0,100,100) skips a window with bounds (50,50,500,500) and takes one with
        // (0,0,1080,2400).
        return infos.firstOrNull { info ->
            info.displayId == displayId && info.type in APPLICATION_WINDOW_TYPES &&
                (cropRect == null || cropRect.isEmpty || Rect(info.mBounds).contains(cropRect))
        }
    }

    fun isManagedProfile(userId: Int): Boolean {
        val userManager = context.getSystemService(UserManager::class.java) ?: return false
        // Any exception from the check counts as not managed.
        return runCatching { userManager.isManagedProfile(userId) }.getOrDefault(false)
    }

    // names the long screenshot's captures call
    fun getDisplayId(): Int = runCatching { context.display?.displayId }.getOrNull() ?: Display.DEFAULT_DISPLAY

    /**
     * A failed query becomes an empty list, so callers can't tell a failure from a display with no
     * windows.
     */
    fun getWindowInfos(displayId: Int): List<OplusWindowInfo> = queryWindowInfos(displayId).orEmpty()

    fun findWindowInfo(displayId: Int, cropRect: Rect?, windowInfos: List<OplusWindowInfo>?) =
        findTargetWindow(displayId, cropRect, windowInfos)

    /**
     * With no crop rect, the first application window of the display is taken.
     */
    fun getTopWindowInfo(displayId: Int) = findTargetWindow(displayId, null, null)

    fun isUserManaged(userId: Int) = isManagedProfile(userId)

    companion object {
        private const val TAG = "WorkProfile"
        // Types 1 through 99 are the range WindowManager.LayoutParams gives to application
        // windows.
        private val APPLICATION_WINDOW_TYPES = 1..99

        @JvmStatic
        fun create(context: Context, windowManager: OplusWindowManager) = WorkProfile(context, windowManager)
    }
}
