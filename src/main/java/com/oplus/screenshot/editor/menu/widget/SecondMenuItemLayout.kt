/*
 * Draws one second-level menu option entirely through a CanvasLayer, using the editor info taken
 * from its MenuItemData. setItemInfo binds the data and talkback text, and setStyle supplies the
 * layer. setSelected keeps the layer's state and the talkback text in step with selection. Press
 * scaling is added on request through setTouchAnim.
 */
package com.oplus.screenshot.editor.menu.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.editor.BaseEditorInfo
import app.editor.action.InfoMenuAction
import app.menu.MenuItemData
import app.overlay.CanvasLayer
import com.oplus.screenshot.ui.anim.TouchScaleHelper

/**
 * @描述: 二级菜单选项的view，根据[info]来赋值添加自定义图片，并且实现绘制的功能
 */
class SecondMenuItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var itemStyle: CanvasLayer? = null
    private var pressAnim: TouchScaleHelper? = null
    private var hasPressAnim = false
    private var isFirst = true

    // 传递过来的MenuItem
    var info: MenuItemData? = null

    // 保存菜单项的编辑信息
    var editorInfo: BaseEditorInfo? = null

    init {
        // onDraw below does not call the ImageView drawing, so all content comes from the layer;
        // if the layer or editorInfo is null, nothing is drawn.
        setWillNotDraw(false)
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Type 3 keeps ImageView's default class name, while any other type, or a null info,
        // reports plain View.
        return info?.let {
            // 该类型使用系统默认的无障碍类名
            if (it.type == 3) {
                super.getAccessibilityClassName()
            } else {
                View::class.java.name
            }
        } ?: View::class.java.name
    }

    override fun onDraw(canvas: Canvas) {
        editorInfo?.let { itemStyle?.drawOn(canvas, it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (hasPressAnim) {
            pressAnim?.handleMotionEvent(event)
        }
        return super.onTouchEvent(event)
    }

    fun setItemInfo(itemData: MenuItemData) {
        info = itemData
        (info?.menuView as? InfoMenuAction<*>)?.let {
            editorInfo = it.info
        }
        contentDescription = context.getString(itemData.strRes)
    }

    override fun setSelected(isSelect: Boolean) {
        if (isSelected != isSelect) {
            // The first call never updates the layer. Later calls update it only for type 3 and
            // only when the selection actually changes, while the talkback text is refreshed on
            // every call.
            if (info?.type == 3 && !isFirst) {
                itemStyle?.updateState(isSelect, info!!)
            }
        }
        info?.let {
            contentDescription = context.getString(it.getTalkBackRes(isSelect))
        }
        isFirst = false
        super.setSelected(isSelect)
    }

    fun setStyle(itemStyle: CanvasLayer?) {
        this.itemStyle = itemStyle
    }

    fun setTouchAnim(hasPressAnim: Boolean) {
        this.hasPressAnim = hasPressAnim
        // The helper is created once; passing false later stops forwarding touches but keeps the
        // helper.
        if (pressAnim == null) {
            pressAnim = TouchScaleHelper(this@SecondMenuItemLayout)
        }
    }
}
