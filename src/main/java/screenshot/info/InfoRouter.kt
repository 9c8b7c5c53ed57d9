/*
 * Forwards view creation, toolkit panel creation, item lookup, menu style lookup and info dispatch
 * to caller objects that all share one FunctionDispatcher. Each public method delegates straight
 * to one caller and returns its result unchanged, including null.
 */
package screenshot.info

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo
import app.overlay.CanvasLayer
import canvas.CanvasHost
import canvas.ToolkitPanel
import guide.bridge2.ItemFunction
import guide.bridge2.MenuStyleFunction
import guide.bridge2.PaintFunction
import guide.bridge2.ToolkitFunction

/**
 * 对象信息路由
 *
 * 通过 [FunctionDispatcher] 统一管理各类调用，
 * 各调用方使用委托懒加载创建
 */
class InfoRouter(private val dispatcher: FunctionDispatcher) {
    /**
     * Each caller is built only on the first use of its method; the default lazy mode synchronizes
     * that first creation.
     */
    private val paintCaller by lazy { PaintFunction.PaintCaller(dispatcher) }
    private val toolkitCaller by lazy { ToolkitFunction.ToolkitCaller(dispatcher) }
    private val itemCaller by lazy { ItemFunction.ItemCaller(dispatcher) }
    private val menuStyleCaller by lazy { MenuStyleFunction.MenuStyleCaller(dispatcher) }
    private val infoSender by lazy { InfoBridge.InfoSender(dispatcher) }

    /** 创建绘制视图 */
    fun createView(context: Context, info: ActionInfo, view: ViewGroup): CanvasHost? {
        return paintCaller.createPaint(context, info, view)
    }

    /** 获取默认信息 */
    fun createToolkit(): ToolkitPanel? {
        return toolkitCaller.createToolkit()
    }

    /** 处理Item相关信息 */
    fun getItem(info: ActionInfo?): Any? {
        return itemCaller.getItem(info)
    }

    /** 根据视图获取对应的 [CanvasLayer] */
    fun getMenuStyle(view: View): CanvasLayer? {
        return menuStyleCaller.getMenuStyle(view)
    }

    /** 通过 [InfoBridge.InfoSender] 分发信息 */
    fun dispatch(info: ActionInfo?) {
        // Reaches whatever receiver is registered for InfoBridge's message type on this same
        // dispatcher.
        infoSender.send(info)
    }

}
