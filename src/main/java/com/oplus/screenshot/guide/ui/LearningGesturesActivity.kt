/*
 * Shows a two-column grid of gesture guides. Tapping an item opens TeachBrowseActivity with that
 * item's type as its only page and a startFrom extra that marks the settings entry. The toolbar
 * and grid are built again on every resume and configuration change, and each rebuild works out
 * the grid's side margins from the current display width. A split-screen toast appears once for
 * each stretch in split mode, and whether it may appear again is carried across recreation through
 * the saved instance state.
 */
package com.oplus.screenshot.guide.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Display
import android.view.Surface
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Toast
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import app.guide.DimenIds
import app.guide.DimenIds2 as ResInteger
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.ScreenshotStrings
import app.guide2.GuideLearningAdapter
import app.device.utils.DeviceUtils
import com.garberex.appcompat.preference.COUIActivityDialogFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.screenshot.activity.BaseScreenshotActivity
import com.oplus.screenshot.guide.widget.GridSpacingItemDecoration
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.splitscreen.OplusSplitScreenManager
import display.DisplayHelper
import log.LogHub
import screenshot.extend.setMarginsSafely

/**
 * 学习手势首页
 */
class LearningGesturesActivity : BaseScreenshotActivity() {
    private var recyclerView: COUIRecyclerView? = null
    private lateinit var adapter: GuideLearningAdapter
    private var toolbar: COUIToolbar? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * True while the split-screen toast may still show. It becomes false during split mode and
     * true again once the activity is out of it.
     */
    private var isCheckTips = true
    /**
     * Orientation recorded at create, at resume and after each configuration change, and logged
     * next to the new one.
     */
    private var lastOrientation: Int = 0

    /**
     * Runs on every resume and configuration change, so each call makes a new adapter. The
     * decoration-count check keeps the same RecyclerView from getting a second spacing decoration.
     */
    private fun initRecyclerView() {
        adapter = GuideLearningAdapter(this)
        adapter.setOnItemClickListener { item: GuideLearningAdapter.GuideItem ->
            LogHub.debugLazyWithSubTag(TAG) {
                "onClick:$item"
            }
            val intent =
                Intent(this, TeachBrowseActivity::class.java)
            intent.putExtra(
                "startFrom",
                "startFromSetting"
            )
            intent.putExtra("PanelGuidePages", intArrayOf(item.type))
            startActivity(intent)
        }
        val layoutManager = GridLayoutManager(this, 2)
        val spacingValue =
            resources.getDimensionPixelSize(DimenIds.guide_gestures_guide_item_margin)
        recyclerView?.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingItemDecoration(2, spacingValue, false))
            }
            clipToPadding = false
            adapter = this@LearningGesturesActivity.adapter
        }

        // Side margins are recomputed only when a display is available; otherwise they keep their
        // earlier values.
        display?.let {
            adaptionParamsForGrid(it)
        }
    }

    /**
     * Makes the toolbar the action bar, with a back arrow that finishes the activity. The app bar
     * is padded by the status bar height because onCreate makes the window immersive.
     */
    private fun initToolBar() {
        toolbar?.setTitle(ScreenshotStrings.settings_learn_gesture_title)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { finish() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //设置顶部padding
        appBarLayout?.setPadding(0, COUIActivityDialogFragment.getStatusBarHeight(this), 0, 0)
    }

    private fun initView() {
        recyclerView = findViewById(ResId.recycler_view)
        toolbar = findViewById(ResId.m_toolbar)
        appBarLayout = findViewById(ResId.appBarLayout)
    }

    /**
     * Example: the first resume in split mode with isCheckTips true shows the toast and sets it
     * false. Later resumes in split mode stay silent. A resume in full screen sets it back to
     * true, so the next split session warns again.
     */
    private fun tipsSplitMode() {
        val manager = OplusSplitScreenManager.getInstance()
        val isSplitMode = manager.isInSplitScreenMode()
        LogHub.debugLazyWithSubTag(TAG, "tipsSplitMode") { "isInSplitScreenMode=$isSplitMode" }
        if (isSplitMode && isCheckTips) {
            Toast.makeText(this, ScreenshotStrings.toast_unreliable_teach_mode, Toast.LENGTH_LONG)
                .show() //分屏模式下提示切换到全屏，只提示一次
        }
        isCheckTips = !isSplitMode
    }

    /***
     * 计算适配grid布局时的参数（maring，count）
     *
     */
    fun adaptionParamsForGrid(display: Display) {
        val defaultMargin: Int =
            resources.getDimensionPixelSize(DimenIds.full_screen_margin_for_type_card)

        //获取column的数量
        val totalCount = resources.getInteger(ResInteger.total_grid_number)
        val cardCount = resources.getInteger(ResInteger.used_grid_number)
        val gutter: Int = resources.getDimensionPixelSize(DimenIds.gutter)

        //根据屏幕尺寸和布局尺寸计算边距和卡片数量
        val physicalWidth = display.mode.physicalWidth
        val physicalHeight = display.mode.physicalHeight

        val rotation = display.rotation
        // Screen width in the current orientation: rotations 90 and 270 swap the physical width
        // and height, and an unknown rotation gives 0.
        val scrWidth = when (rotation) {
            Surface.ROTATION_0 -> physicalWidth
            Surface.ROTATION_90 -> physicalHeight
            Surface.ROTATION_180 -> physicalWidth
            Surface.ROTATION_270 -> physicalHeight
            else -> 0
        }

        LogHub.debugWithSubTagAndThrowable(
            TAG, "adaptionParamsForGrid",
            "physicalWidth=$physicalWidth , physicalHeight=$physicalHeight, scrWidth=$scrWidth"
        )
        //每个grid的宽度
        val eachGridWidth: Int =
            (scrWidth - defaultMargin * 2 - gutter * (totalCount - 1)) / totalCount

        //for recyclerView
        val recyclerParam = recyclerView?.layoutParams
        // Settings navigation mode uses a fixed margin resource in place of the column
        // calculation.
        if (!DeviceUtils.isSettingsNavMode(this)) {
            // Centres the cards by leaving half of the unused columns on each side. For example,
            // totalCount 12, cardCount 8, defaultMargin 24, gutter 16 and scrWidth 1080 give
            // eachGridWidth (1080-48-176)/12 = 71 and margin 24 + 2*87 = 198. An odd column
            // difference is rounded down by integer division.
            val margin = defaultMargin + (totalCount - cardCount) / 2 * (eachGridWidth + gutter)
            recyclerView?.let {
                // Only the left and right margins change, and the current top and bottom margins
                // are passed back unchanged.
                recyclerParam.setMarginsSafely(
                    margin,
                    (it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                    margin,
                    (it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
                )
            }
        } else {
            val marginInMagicWindow =
                resources.getDimensionPixelSize(DimenIds.margin_in_magic_window)
            recyclerView?.let {
                recyclerParam.setMarginsSafely(
                    marginInMagicWindow,
                    (it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                    marginInMagicWindow,
                    (it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
                )
            }
        }
    }

    /**
     * The toolbar and grid are rebuilt so the margins follow the new display width and rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        LogHub.debugLazyWithSubTag(TAG, "onConfigurationChanged") {
            "lastOrientation=$lastOrientation, newOrientation=$newOrientation"
        }
        initToolBar()
        initRecyclerView()
        lastOrientation = newOrientation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastOrientation = resources.configuration.orientation
        setContentView(ResLayout.guide_gestures_page_learning)
        StatusBarUtils.setImmersiveWindow(this)
        StatusBarUtils.applyDarkModeStatusBar(this)
        initView()
        // With no saved state, or no saved value, the toast starts out allowed.
        isCheckTips = savedInstanceState?.getBoolean(TIPS_CHECK, true) ?: true
    }

    override fun onResume() {
        super.onResume()
        lastOrientation = resources.configuration.orientation
        initToolBar()
        initRecyclerView()
        tipsSplitMode()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TIPS_CHECK, isCheckTips)
    }

    override fun onUpdateOrientation(): Int? {
        LogHub.debugWithThrowable(TAG, "updateOrientationLearning")
        DisplayHelper.reset()
        return super.onUpdateOrientation()
    }

    private companion object {
        private const val TAG = "LearningGesturesActivity"
        private const val TIPS_CHECK = "TIPS_CHECK"
    }
}
