/*
 * Shows a COUISnackBar inside its own full-screen, non-focusable overlay window. make() builds the
 * view with a themed display context and stores content and duration. show() adds the view to a
 * window through the registered WindowInsetsHandler, or shows the snackbar directly if the view is
 * already attached. Attaching to the window then triggers the actual display. The snackbar's
 * status callbacks report to an outer StateChangeListener, narrow the touch region once it is
 * shown and remove the window once it is dismissed. Configuration and fold state saved at init and
 * at show() are later compared against incoming changes to decide whether to hide.
 */
package com.oplus.screenshot.ui.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.device.utils.ContextUtils
import app.device.utils.DeviceUtils
import app.device.utils.ResourceUtils
import app.registry.Registry
import com.oplus.screenshot.R
import com.oplus.screenshot.ui.snackbar.COUISnackBar
import com.oplus.screenshot.version.VersionCheck
import compat.api.TouchRegionListener
import compat.api.WindowInsetsHandler
import display.SecondaryDisplayHelper
import log.LogHub

class QuickSnackBar(context: Context) : FrameLayout(context) {

    interface StateChangeListener {
        fun onShown(quickSnackBar: QuickSnackBar)
        fun onDismissed(quickSnackBar: QuickSnackBar)
    }

    private val windowManager: WindowManager by lazy {context.getSystemService(WindowManager::class.java)}
    /**
     * Null when no WindowInsetsHandler factory is registered; show() then adds no window and
     * nothing appears.
     */
    private val iWindowManager by lazy {Registry.getFactory(WindowInsetsHandler::class.java)?.create(context) }

    private val configuration = Configuration()

    @SuppressLint("WrongConstant")
    internal val attrs = WindowManager.LayoutParams().apply {
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath, while the MATCH_PARENT
        // size makes this view cover the screen so taps outside the snackbar reach the click
        // listener set in init.
        flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        format = PixelFormat.TRANSLUCENT
        type = 2305
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        title = SNACKBAR_WINDOW_NAME
        // Gravity and margin are set only from M onward.
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            horizontalMargin = 0f
        }
        // The enter and exit animation style is looked up by name at runtime.
        windowAnimations = ResourceUtils.getStyleIdByName(context, "Animation.Toast")
    }

    /**
     * Holds the DeviceUtils.isUnfolded result taken at init and at each show().
     */
    private var isFold = false

    internal val onStateChangeListener = object : COUISnackBar.OnStatusChangeListener {

        // Detaches the status listener and removes the whole window synchronously before notifying
        // the outer listener; the view then has no parent, so a later show() adds it to a window
        // again.
        override fun onDismissed(snackBar: COUISnackBar) {
            LogHub.d(TAG) { "$snackBar@onDismissed" }
            snackBar.setOnStatusChangeListener(null)
            windowManager.removeViewImmediate(this@QuickSnackBar)
            stateChangeListener?.onDismissed(this@QuickSnackBar)
        }

        override fun onShown(snackBar: COUISnackBar) {
            LogHub.d(TAG) { "$snackBar@onShown" }
            stateChangeListener?.onShown(this@QuickSnackBar)
            // The region is computed after display, so it uses the snackbar's on-screen position
            // at that moment.
            updateTouchRegion()
        }
    }

    private val snackBarContainer: SnackBarContainer

    internal val snackBar: COUISnackBar

    /**
     * The setter pushes the text immediately, and showSnackBar() applies it again each time the
     * snackbar is displayed.
     */
    var content: String? = null
        set(value) {
            field = value
            snackBar.setContentText(value)
        }

    var duration: Int = 0
        set(value) {
            field = value
            snackBar.setDuration(value)
        }

    internal var stateChangeListener: StateChangeListener? = null

    init {
        val view = inflate(context, R.layout.screenshot_snack_bar_contianer, this)
        snackBarContainer = view.findViewById<SnackBarContainer>(R.id.snack_bar_container).apply {
            updateGeometry()
        }
        snackBar = view.findViewById<COUISnackBar>(R.id.snack_bar_layout).apply {
            setOnStatusChangeListener(onStateChangeListener)
        }
        // A tap anywhere on the full-screen container that no child consumes dismisses the
        // snackbar.
        setOnClickListener { hide() }
        configuration.setTo(context.resources.configuration)
        isFold = DeviceUtils.isUnfolded(context)
    }

    private fun updateTouchRegion() {
        // Returns without changes when no TouchRegionListener factory is registered. Otherwise it
        // unions the snackbar's screen bounds into the region; a 880x150 snackbar at (100, 2000)
        // adds Rect(100, 2000, 980, 2150).
        val listener = Registry.getFactory(TouchRegionListener::class.java)?.create() ?: return
        listener.computeTouchableRegion(snackBar) { region ->
            val location = IntArray(2)
            snackBar.getLocationOnScreen(location)
            val viewRegion = Rect(0, 0, snackBar.width, snackBar.height)
            viewRegion.offset(location[0], location[1])
            region.op(viewRegion, Region.Op.UNION)
        }
    }

    override fun dispatchConfigurationChanged(configuration: Configuration) {
        // When the fold state differs from the recorded one, the configuration is stored and the
        // snackbar hidden instead of passing the change to children.
        if (isFold != DeviceUtils.isUnfolded(context)) {
            this.configuration.setTo(configuration)
            hide()
            LogHub.d(TAG) { "fold state change: $isFold" }
        } else {
            super.dispatchConfigurationChanged(configuration)
        }
    }

    fun hide() {
        LogHub.d(TAG) { "hide: $snackBar" }
        // Dismisses only a visible snackbar; removing the window is left to the onDismissed
        // callback.
        if (snackBar.isShown) {
            snackBar.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Display begins on attach, so show() on a detached view only has an effect once the
        // window has been added.
        showSnackBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTouchRegion()

        val complexChanges = configuration.diff(newConfig).isOrientationChanged()
        if (!complexChanges) {
            hide()
        }
        // Stores the new configuration so that the next diff compares against it.
        configuration.setTo(newConfig)
    }

    /**
     * True when the diff mask contains the CONFIG_ORIENTATION bit.
     */
    private fun Int.isOrientationChanged() = this and ActivityInfo.CONFIG_ORIENTATION != 0

    private fun showSnackBar() {
        snackBar.setContentText(content)
        snackBar.setDuration(duration)
        snackBar.show()
    }

    fun setStateChangeListener(stateChangeListener: StateChangeListener?) = apply {
        this.stateChangeListener = stateChangeListener
    }

    fun setOnAction(resId: Int, listener: OnClickListener?) = apply {
        snackBar.setOnAction(resId, listener)
    }

    fun setOnAction(actionText: String, listener: OnClickListener?) = apply {
        snackBar.setOnAction(actionText, listener)
    }

    fun show() {
        LogHub.d(TAG) { "show: $snackBar" }
        if (parent == null) {
            iWindowManager?.addView(this, attrs)
        } else {
            showSnackBar()
        }
        // The configuration and fold state are recorded after the window is requested, so later
        // changes are compared with the state at show time.
        configuration.setTo(context.resources.configuration)
        isFold = DeviceUtils.isUnfolded(context)
    }

    companion object {
        private const val TAG = "QuickSnackBar"
        private const val SNACKBAR_WINDOW_NAME =  "com.oplus.screenshot/LongshotSnackBar"

        const val DURATION = 4000

        @JvmStatic
        fun make(context: Context, content: String, duration: Int) =
            QuickSnackBar(ContextUtils.wrapWithDialogTheme(SecondaryDisplayHelper.getDisplayInfoContext(context, 2305))).apply {
                this.content = content
                this.duration = duration
                clipChildren = false
            }
    }
}
