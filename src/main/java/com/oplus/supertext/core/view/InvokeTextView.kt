/*
 * An invisible 5x5-pixel text view that is moved under a tapped point of recognized text, so the
 * platform's text selection and floating action-mode toolbar appear at that point. showTextTool
 * places the view, sets its text and picks one of three ActionMode callbacks. For links it replays
 * a synthetic double tap and then hides the selection handles; for plain text it selects
 * everything and starts the insertion action mode through reflection on platform internals.
 * handleItemClick turns menu taps into copy, share, search, select-all or custom actions and
 * reports them to listeners and stats. The view must be attached before it is shown, and detaching
 * cancels every pending post.
 */
package com.oplus.supertext.core.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.oplus.supertext.core.view.supertext.SuperTextModel
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.screenshot.ocr.LinkType
import app.ocr4.SuperTextLogger
import menu.CustomMenu
import app.resources.DrawableIds
import com.oplus.screenshot.ScreenshotViewIds as IdRes
import app.resources.ViewIds
import app.stats.LinkStats
import app.textselect.TextAction
import app.textselect.TextSelectionPanel

/**
 * Implementing ReadWriteProperty lets a String property be delegated to this view, so reading it
 * returns the current text and assigning it replaces the text.
 */
class InvokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ReadWriteProperty<Any?, String> {

    companion object {
        private const val TAG = "InvokeTextView"
        /**
         * These three values are compared with the item count of the ActionMode's menu, not with a
         * link type. In handleItemClick, an order-0 item in a menu of 4, 5 or 6 items is reported
         * as open URL, send email or dial.
         */
        private const val DA_KAI_TYPE = 4
        private const val E_MAIL_TYPE = 5
        private const val BO_HAO_TYPE = 6
        /**
         * onMeasure uses this width and the height below and ignores the parent's measure specs.
         */
        private const val DEFAULT_WIGHT_PX = 5 // 默认为宽5px
        private const val DEFAULT_HEIGHT_PX = 5 // 默认为高5px

        /**
         * Multiplied by width and height in onSizeChanged to get the view's center.
         */
        private const val HALF = 0.5f

        private const val LAST_ORDER = 10

        /**
         * DELAY_TIME_10 and DELAY_TIME_60 set both the post delays and the event times of the
         * first up and second down in mockDoubleClick.
         */
        private const val DELAY_TIME_10 = 10L
        private const val DELAY_TIME_60 = 60L
        private const val DELAY_TIME_100 = 100L
        private const val DELAY_TIME_500 = 500L

        /**
         * Applied on every attach, which overrides any text size given in XML attributes.
         */
        private const val DEFAULT_TEXT_SIZE = 5f
    }

    /**
     * Lazy, so the clipboard service is looked up only on the first copy.
     */
    private val clipboard: ClipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * 点击回调
     */
    private var mOnClickToolItem: ToolItemClickListener? = null

    /**
     * textView距离上下左右中心点的位置
     */
    private var mCenterX: Float = 0.toFloat()
    /**
     * Half of the current size, set in onSizeChanged. For a 5x5 view both are 2.5, so a tap at
     * (100, 200) gives a translation of (97.5, 197.5) and centers the view on the tap.
     */
    private var mCenterY: Float = 0.toFloat()

    /**
     * 是否有连接
     */
    private var isLink = false

    /**
     * 连接类型
     */
    private var linkType = LinkType.None

    /**
     * Counts ACTION_DOWN events that arrive within 100 ms of each other. onTouchEvent uses it only
     * while a web link is shown.
     */
    private var clickCount = 0

    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN, compared with the next one.
     */
    private var lastClickTime: Long = 0

    /**
     * Inner TextView read by reflection from the appcompat text-classifier helper. It is cached
     * and passed to the static insertion-mode method on SDKs newer than S.
     */
    private var mTextView: TextView? = null

    /**
     * Cached platform editor object for the S-and-older path; it stays null until that lookup
     * succeeds.
     */
    private var mEditor: Any? = null

    /**
     * Cached no-arg editor method; it is reused only when mEditor is also non-null.
     */
    private var mStartInsertionActionMode: Method? = null

    /**
     * Cached static method, called with a null receiver and mTextView.
     */
    private var mMethod: Method? = null

    /**
     * Cached selection controller. It is stored even when null, so the full lookup repeats until
     * both it and mHide are set.
     */
    private var mSelectionController: Any? = null

    private var mHide: Method? = null

    /**
     * 是否链接到窗口
     */
    private var mAttach = false

    /**
     * Used to start the share chooser activity.
     */
    private var mContext: Context

    /**
     * 滑动时候的handle
     */
    private val mCallBackWithoutAll: ActionMode.Callback2 by lazy { WithoutAllCallback(this) }

    /**
     * 整体选择时回调
     */
    private val mCallbackWithSelectAll: ActionMode.Callback2 by lazy { SelectAllCallback(this) }

    /**
     * Installed as both the insertion and selection callback while a link is shown.
     */
    private val mCallBackForMock: ActionMode.Callback2 by lazy { MockCallback(this) }

    /**
     * 是不是整体选择 改变了ui
     */
    private var mMenuChange: Boolean = false

    private var model: SuperTextModel? = null

    private var customMenu: CustomMenu? = null

    /**
     * Bound to the main looper, so every delayed step in this view runs on the UI thread and can
     * be cancelled together on detach.
     */
    private val mHandler: Handler

    /**
     * Each panel receives a TextAction for every handled menu action; a null list means nobody is
     * notified.
     */
    private var mSuperTextEventListeners: List<TextSelectionPanel>? = null

    /**
     * 点击回调
     */
    interface ToolItemClickListener {
        fun onSelectAllClick()
        fun onShareClick()
        fun onSearchClick(searchText: String?)
        fun onCopyClick()
    }

    /**
     * The view starts INVISIBLE and becomes visible only in showWithLocation once attached.
     */
    init {
        this.mContext = context
        linkType = LinkType.None
        mContext = context
        mHandler = Handler(Looper.getMainLooper())
        setOnDragListener(null)
        visibility = INVISIBLE
    }

    /**
     * 复制文本
     */
    @SuppressLint("ClipboardManagerDetector")
    private fun copyToClipboard(text: String) {
        // Empty text is ignored, and a failure inside setPrimaryClip is logged instead of thrown.
        if (!TextUtils.isEmpty(text)) {
            val clip = ClipData.newPlainText(null, text)
            runCatching { clipboard.setPrimaryClip(clip) }
                .onFailure { SuperTextLogger.error(TAG, "copyToClipboard error=$it") }
        }
    }

    /**
     * 处理选择菜单的回调
     */
    internal fun handleItemClick(mode: ActionMode, item: MenuItem) {
        SuperTextLogger.debug(TAG,"ID: $item,  order = ${item.order}")
        // post runs the branch later on the UI thread, after this call has returned, so all menu
        // handling is deferred by one message.
        post {
            when {
                // Both the custom select-all id and the platform selectAll id lead to the same
                // notifications.
                item.itemId == IdRes.self_select_all || item.itemId == android.R.id.selectAll -> {
                    mOnClickToolItem?.onSelectAllClick()
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SELECT_ALL) }
                    LinkStats.reportSelectAll()// 统计-全选
                }
                item.itemId == android.R.id.copy -> {
                    // Copy prefers getSelectionText and falls back to getSelectedText when that is
                    // empty. If the model is null or returns null, nothing is copied, but the
                    // listener, panels and stats are still notified.
                    val shareText = model?.getSelectionText()
                    shareText?.let {
                        if (!TextUtils.isEmpty(it)) {
                            copyToClipboard(it)
                        } else {
                            copyToClipboard(model?.getSelectedText() ?: "")
                        }
                    }
                    //拖选文字
                    mOnClickToolItem?.onCopyClick()
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.COPY) }
                    LinkStats.reportCopy()// 统计-文字复制
                }
                item.itemId == IdRes.self_share -> {
                    //分享文本内容
                    val shareText = model?.getSelectionText()
                    // Same fallback as copy. A plain-text SEND intent is wrapped in a chooser with
                    // an empty title and started from mContext.
                    shareText?.let {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        if (TextUtils.isEmpty(shareText)) {
                            shareIntent.putExtra(
                                Intent.EXTRA_TEXT, model?.getSelectedText() ?: ""
                            )
                        } else {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        }
                        mContext.startActivity(Intent.createChooser(shareIntent, ""))
                    }
                    //拖选文字
                    mOnClickToolItem?.onShareClick()
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SHARE) }
                    LinkStats.reportShare()// 统计-文字分享
                }
                // The search text may be null; the listener is called only when a model is set,
                // but panels and stats are notified regardless.
                item.itemId == IdRes.self_search -> {
                    model?.let {
                        mOnClickToolItem?.onSearchClick(it.getSelectionText())
                    }
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SEARCH) }
                    LinkStats.reportSearch()// 统计-搜索
                }
                // The custom entry runs its click listener and then hides the tool at once.
                customMenu != null && item.itemId == customMenu?.menuId -> {
                    customMenu?.menuClickListener?.onClick()
                    hideTextTool() // 自定义菜单即点即消
                }
                else -> {
                    SuperTextLogger.debug(TAG,"no need handle action")
                    // Order-0 items are classified by menu size, for example 5 items gives
                    // SEND_EMAIL. Any other size reports nothing, and items with other orders go
                    // to invokeReportHelper.
                    if (item.order == 0) {
                        when (mode.menu.size()) {
                            DA_KAI_TYPE -> {
                                mSuperTextEventListeners?.forEach { it.onAction(TextAction.OPEN_URL) }
                                LinkStats.reportOpenUrl()// 统计-打开链接
                            }
                            E_MAIL_TYPE -> {
                                mSuperTextEventListeners?.forEach { it.onAction(TextAction.SEND_EMAIL) }
                                LinkStats.reportSendEmail()// 统计-发送邮箱
                            }
                            BO_HAO_TYPE -> {
                                mSuperTextEventListeners?.forEach { it.onAction(TextAction.DIAL) }
                                LinkStats.reportDial()// 统计-拨打电话
                            }
                        }
                    } else {
                        invokeReportHelper(mode, item)
                    }
                }
            }
        }
    }

    /**
     * 隐藏光标、选择文字handle
     */
    private fun invokeHideSelectHandler() {
        // The view is made selectable again before its handles are hidden.
        setTextIsSelectable(true)
        runCatching {
            // The fast path runs only when both the controller and hide were cached by an earlier
            // lookup. Any reflection error is logged and swallowed.
            if (mSelectionController != null && mHide != null) {
                SuperTextLogger.debug(TAG,"invokeHideSelectHandler, no need invoke field")
                mHide?.invoke(mSelectionController)
            } else {
                invokeHideSelectHandlerInner()
            }
        }.onFailure { SuperTextLogger.error(TAG,"invoke err = ${it.message}") }
    }

    /**
     * Walks private fields: AppCompatTextView.mTextClassifierHelper, then its mTextView, then the
     * editor, then mSelectionModifierCursorController, and finally calls that controller's
     * declared no-arg hide. A missing field or method throws, and the caller logs the failure.
     */
    private fun invokeHideSelectHandlerInner() {
        val mTextClassifierHelper: Field =
            AppCompatTextView::class.java.getDeclaredField("mTextClassifierHelper")
        mTextClassifierHelper.isAccessible = true
        val mTextClassifierHelperObj: Any? = mTextClassifierHelper.get(this)
        val helperClass: Class<*> = mTextClassifierHelper.type
        val mTextView: Field = helperClass.getDeclaredField("mTextView")
        mTextView.isAccessible = true
        val mTextViewObj: Any? = mTextView.get(mTextClassifierHelperObj)
        val textViewClass: Class<*> = mTextView.type
        val mEditor: Field = textViewClass.getDeclaredField("mEditor")
        mEditor.isAccessible = true
        val editorObj: Any? = mEditor.get(mTextViewObj)

        val editorClass: Class<*> = mEditor.type
        //getDeclaredField 获取成员变量，包括不可见权限
        //而getField 仅仅获取公有权限的类成员变量
        val mSelectionModifierCursorController: Field =
            editorClass.getDeclaredField("mSelectionModifierCursorController")
        mSelectionModifierCursorController.isAccessible = true
        val mSelectionModifierCursorControllerObj: Any? =
            mSelectionModifierCursorController.get(editorObj)
        mSelectionController = mSelectionModifierCursorControllerObj
        // With no controller there is nothing to hide, and mHide stays unset so the next call
        // searches again.
        if (mSelectionModifierCursorControllerObj == null) {
            SuperTextLogger.error(TAG,"mSelectionModifierCursorController is null, return")
            return
        }
        val controllerClass: Class<*> = mSelectionModifierCursorController.type
        /**
         * 这里应该使用getDeclaredMethod，而不是使用getMethod，这两个的区别如下：
         *
         * 1. getDeclaredMethod()获取的是类自身声明的方法，可以获取所有访问权限修饰符的方法，包括 私有方法、受保护的方法、默认访问权限（包访问权限）的方法、公有方法（公有、私有、默认、保护）
         *
         * 2. getMethod() 可以 获取 类的共有 方法，包括从父类中继承的方法
         *
         */
        val hideMethod: Method = controllerClass.getDeclaredMethod("hide")
        hideMethod.isAccessible = true
        mHide = hideMethod
        SuperTextLogger.debug(TAG,"hide start")
        hideMethod.invoke(mSelectionModifierCursorControllerObj) //隐藏光标和 handle
        SuperTextLogger.debug(TAG,"hide end")
    }

    /**
     * Only two menu sizes are handled. In a 5-item menu, order 50 is a contact save from email; in
     * a 6-item menu, order 51 is send message and order 50 is a contact save from phone. Other
     * combinations are ignored.
     */
    private fun invokeReportHelper(mode: ActionMode, item: MenuItem) {
        when (mode.menu.size()) {
            5 -> { //邮箱发送、创建联系人
                if (item.order == 50) {
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SAVE_CONTACT) }
                    LinkStats.reportSaveContactFromEmail()// 统计-创建联系人
                }
            }
            6 -> { //电话、短信、创建联系人
                if (item.order == 51) {
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SEND_MESSAGE) }
                    LinkStats.reportSendMessage()// 统计-发送短信
                }
                if (item.order == 50) {
                    mSuperTextEventListeners?.forEach { it.onAction(TextAction.SAVE_CONTACT) }
                    LinkStats.reportSaveContactFromPhone()// 统计-创建联系人
                }
            }
        }
    }

    private fun invokeStartInsertionActionMode() {
        SuperTextLogger.debug(TAG,"invokeStartInsertionActionMode start ")
        runCatching {
            // SDKs newer than S call a static platform helper that takes the TextView; S and older
            // call the editor's own no-arg method. Each path reuses its cached reflection handles
            // when they are present.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                if (mMethod != null && mTextView != null) {
                    SuperTextLogger.debug(TAG,"invokeStartInsertionActionMode, no need invoke field")
                    mMethod?.invoke(null, mTextView)
                } else {
                    invokeStartInsertionActionModeInner()
                }
            } else {
                if (mEditor != null && mStartInsertionActionMode != null) {
                    SuperTextLogger.debug(TAG,"invokeStartInsertionActionModeInnerBeforeT, no need invoke field")
                    mStartInsertionActionMode?.invoke(mEditor)
                } else {
                    invokeStartInsertionActionModeInnerBeforeT()
                }
            }
            SuperTextLogger.debug(TAG,"invokeStartInsertionActionMode end")
        }.onFailure { SuperTextLogger.error(TAG,"invokeStartInsertionActionMode err = ${it.message}") }

    }

    /**
     * The inner TextView is resolved only once. The helper class is then loaded by name and its
     * public static method is looked up with getMethod and invoked with a null receiver.
     */
    private fun invokeStartInsertionActionModeInner() {
        SuperTextLogger.debug(TAG,"invokeStartInsertionActionModeInner")

        if (mTextView == null) {
            val mTextClassifierHelper: Field =
                AppCompatTextView::class.java.getDeclaredField("mTextClassifierHelper")
            mTextClassifierHelper.isAccessible = true
            val mTextClassifierHelperObj: Any? = mTextClassifierHelper.get(this)

            val helperClass: Class<*> = mTextClassifierHelper.type
            val mTextView: Field = helperClass.getDeclaredField("mTextView")

            mTextView.isAccessible = true
            this@InvokeTextView.mTextView = mTextView.get(mTextClassifierHelperObj) as TextView?
        }

        val superTextHelperClass: Class<*> = Class.forName("android.widget.OplusSuperTextHelper")
        val methodSIAM = superTextHelperClass.getMethod("startInsertionActionMode", TextView::class.java)
        mMethod = methodSIAM
        mMethod?.invoke(null, mTextView)
    }

    /**
     * Same field walk as the handle-hiding lookup, stopping at the editor, whose declared
     * startInsertionActionMode is cached and called.
     */
    private fun invokeStartInsertionActionModeInnerBeforeT() {
        SuperTextLogger.debug(TAG,"invokeStartInsertionActionModeInnerBeforeT")
        val mTextClassifierHelper: Field =
            AppCompatTextView::class.java.getDeclaredField("mTextClassifierHelper")
        mTextClassifierHelper.isAccessible = true
        val mTextClassifierHelperObj: Any? = mTextClassifierHelper.get(this)

        val helperClass: Class<*> = mTextClassifierHelper.type
        val mTextView: Field = helperClass.getDeclaredField("mTextView")
        mTextView.isAccessible = true
        val mTextViewObj: Any? = mTextView.get(mTextClassifierHelperObj)
        val textViewClass: Class<*> = mTextView.type
        val mEditor: Field = textViewClass.getDeclaredField("mEditor")
        mEditor.isAccessible = true
        val mEditorObj: Any? = mEditor.get(mTextViewObj)
        // Stored before the null check, so a null editor leaves mStartInsertionActionMode unset
        // and the lookup repeats next time.
        this@InvokeTextView.mEditor = mEditorObj
        if (mEditorObj == null) {
            SuperTextLogger.error(TAG,"mEditor is null")
            return
        }
        //getDeclaredField 获取成员变量，包括不可见权限
        //而getField 仅仅获取公有权限的类成员变量
        val editorClass: Class<*> = mEditor.type
        val startInsertionActionMode: Method = editorClass.getDeclaredMethod("startInsertionActionMode")
        startInsertionActionMode.isAccessible = true
        mStartInsertionActionMode = startInsertionActionMode
        startInsertionActionMode.invoke(mEditorObj)
    }


    /**
     * 根据样式设置ActionMode工具条
     */
    internal fun loadActionModeMenu(mode: ActionMode?, menu: Menu?, isAllSelect: Boolean = true) {
        // 移除系统分享
        menu?.let {
            // The platform share item is removed before the resource menu is inflated. The custom
            // entry is added in group 0 at its own order, and a null menu leaves everything
            // unchanged.
            menu.removeItem(android.R.id.shareText)
            if (isAllSelect) {
                mode?.menuInflater?.inflate(ViewIds.selection_all_text_view_tool, menu)
            } else {
                mode?.menuInflater?.inflate(ViewIds.selection_text_view_tool, menu)
            }
            // 添加自定义菜单
            customMenu?.let { cm ->
                menu.add(0, cm.menuId, cm.menuOrder, cm.menuTextRes)
            }
        }

    }

    /**
     * Replays down at 0 ms, up at 10 ms, down at 60 ms and up at 70 ms, with event times equal to
     * those offsets, through this view's own onTouchEvent. Nothing happens unless the view is
     * attached.
     */
    private fun mockDoubleClick(x: Float, y: Float) {
        SuperTextLogger.debug(TAG,"mockDoubleClick start")
        if (!mAttach) {
            SuperTextLogger.error(TAG,"not attach window")
            return
        }
        SuperTextLogger.debug(TAG,"event x = $x, event y = $y")

        val time: Long = SystemClock.uptimeMillis()
        val firstEvent: MotionEvent = MotionEvent.obtain(
            time, time, MotionEvent.ACTION_DOWN, x, y, 0
        )
        // Only the first down is delivered synchronously; the rest are posted on mHandler.
        onTouchEvent(firstEvent) //原生触摸事件

        val firstSecondTime: Long = time + DELAY_TIME_10
        val firstSecondEvent: MotionEvent = MotionEvent.obtain(
            firstSecondTime, firstSecondTime, MotionEvent.ACTION_UP, x, y, 0
        )
        mHandler.postDelayed({
            onTouchEvent(firstSecondEvent) //Up事件
        }, DELAY_TIME_10)

        val secondTime: Long = time + DELAY_TIME_60
        val secondEvent: MotionEvent = MotionEvent.obtain(
            secondTime, secondTime, MotionEvent.ACTION_DOWN, x, y, 0
        )
        mHandler.postDelayed({
            SuperTextLogger.info(TAG,"secondClick") // ACTION_DOWN
            onTouchEvent(secondEvent)
        }, DELAY_TIME_60)

        val secondSecondTime: Long = time + 70L
        val secondSecondEvent: MotionEvent = MotionEvent.obtain(
            secondSecondTime, secondSecondTime, MotionEvent.ACTION_UP, x, y, 0
        )
        mHandler.postDelayed({
            onTouchEvent(secondSecondEvent) //ACTION_UP
            // After the last up, SDKs newer than TIRAMISU also start the insertion action mode
            // explicitly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                invokeStartInsertionActionMode()
            }
        }, 70L)
    }

    private fun showWithLocation(x: Float, y: Float) {
        // Moving by translation keeps the layout position, so the shift is relative to wherever
        // the parent laid out the view.
        if (mAttach) {
            //隐藏的工具控件和触摸区域都与选择区域重叠。
            translationX = x - mCenterX
            translationY = y - mCenterY
            if (visibility != VISIBLE) visibility = VISIBLE
        } else {
            SuperTextLogger.error(TAG,"please attach window")
        }
    }

    /**
     * @return 返回“false”
     */
    override fun getDefaultEditable(): Boolean {
        // Not editable, so the text cannot be changed through typing even though it is selectable.
        return false
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return text.toString()
    }

    fun hideTextTool() {
        // Only an attached, visible view is hidden; the stats and menu state are left unchanged.
        if (mAttach && visibility != INVISIBLE) {
            SuperTextLogger.info(TAG,"hideTextTool")
            visibility = INVISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SuperTextLogger.debug(TAG,"already attach to window")
        // Each attach resets visibility, handle drawables and text size, and mAttach is set last
        // so showing works only after this setup.
        visibility = INVISIBLE
        setTextSelectHandleLeft(DrawableIds.whrite_handle_view)
        setTextSelectHandleRight(DrawableIds.whrite_handle_view)
        textSize = DEFAULT_TEXT_SIZE

        mAttach = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending synthetic taps, handle hiding or delayed mockDoubleClick from
        // showTextTool.
        mHandler.removeCallbacksAndMessages(null)
        mAttach = false
    }

    /**
     * Draws nothing, so the text itself never appears on screen.
     */
    override fun onDraw(canvas: Canvas) {
        // 不绘制任何内容
    }

    /**
     * The size is fixed at 5x5 px whatever the parent asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            DEFAULT_WIGHT_PX, DEFAULT_HEIGHT_PX
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mCenterX = width * HALF
        mCenterY = height * HALF
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        SuperTextLogger.debug(TAG,"onTouchEvent isLink:$isLink isWeb:${linkType==LinkType.Web}")
        if (isLink && linkType == LinkType.Web) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    val clickTime = System.currentTimeMillis()
                    SuperTextLogger.debug(TAG,"sub clickTime:${clickTime - lastClickTime}")
                    if (clickTime - lastClickTime <= 100) {
                        clickCount++
                    } else {
                        clickCount = 1
                    }
                    lastClickTime = clickTime
                }
                MotionEvent.ACTION_UP -> {
                    if ((clickCount == 2)) {
                        clickCount = 0
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Long clicks are disabled, so no platform long-press selection or menu starts from this view.
     */
    override fun performLongClick(): Boolean {
        return false
    }

    fun setCustomMenu(menu: CustomMenu) {
        customMenu = menu
    }

    fun setMenuChange(mMenuChange: Boolean) {
        this.mMenuChange = mMenuChange
    }

    fun setModel(model: SuperTextModel?) {
        this.model = model
    }

    fun setOnClickToolItem(listener: ToolItemClickListener) {
        mOnClickToolItem = listener
    }

    /**
     * 设置事件监听器
     */
    fun setSuperTextEventListeners(listeners: List<TextSelectionPanel>) {
        mSuperTextEventListeners = listeners
    }

    /**
     * Assigning the delegated property replaces the displayed text.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        text = value
    }


    /**
     * show textView and tools
     *
     * @param x          坐标系
     * @param y
     * @param msg        文字
     * @param isEditable 是否可编辑
     * @param isLink     是否有链接
     * @param linkType   链接类型
     */
    fun showTextTool(x: Float, y: Float, msg: String, isEditable: Boolean, isLink: Boolean, linkType: LinkType) {
        // Order matters: the view is made selectable and positioned before the text and callbacks
        // change.
        setTextIsSelectable(true)
        showWithLocation(x, y)
        LinkStats.reportTextSelect() // 统计-非空文字选择

        this.isLink = isLink
        this.linkType = linkType

        if (isLink) { //设置模拟双击
            // Link text is trimmed; in editable mode one trailing space is appended.
            text =
                if (isEditable) msg.trim() + " " else msg.trim()
            setCustomInsertionActionModeCallback(mCallBackForMock)
            // This passes the current insertion callback, which is the mock callback just set.
            setCustomSelectionActionModeCallback(customInsertionActionModeCallback)
            // The synthetic double tap runs at 100 ms and the handles are hidden at 500 ms;
            // detaching cancels both.
            mHandler.postDelayed({ mockDoubleClick(x, y) }, 100L)
            mHandler.postDelayed({ invokeHideSelectHandler() }, 500L) //隐藏滑块
        } else {
            text = msg
            // Editable text gets the select-all callback and the other text gets the plain one;
            // selection uses the same callback.
            customInsertionActionModeCallback =
                if (isEditable) mCallbackWithSelectAll else mCallBackWithoutAll
            customSelectionActionModeCallback = customInsertionActionModeCallback
            try {
                // The whole text is selected. If the text is not Spannable, the cast throws, the
                // error is logged, and the insertion action mode still starts.
                Selection.setSelection(text as Spannable, 0, msg.length)
            } catch (e: Exception) {
                SuperTextLogger.error(TAG, "setSelection err = ${e.message}, msg = $msg")
            }
            invokeStartInsertionActionMode()
        }
    }

    /**
     * The positional long click is disabled as well.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        return false
    }
}
