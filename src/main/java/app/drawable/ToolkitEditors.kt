/*
 * Sends toolkit editing requests to the toolkit editor module. Every method except
 * isToolkitEnabled installs the module if it is not yet installed, wraps its dispatcher in
 * InfoRouter and calls one router method. A null dispatcher makes the result null, and for
 * openToolkit it means nothing is dispatched.
 */
package app.drawable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.overlay.CanvasLayer
import canvas.CanvasHost
import canvas.ToolkitPanel
import screenshot.info.InfoRouter

object ToolkitEditors {

    @JvmStatic
    fun createToolkitView(
        context: Context,
        info: ScreenshotEditor,
        viewGroup: ViewGroup,
    ): CanvasHost? {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { InfoRouter(it) }
            ?.createView(
                context,
                info,
                viewGroup
            )
    }

    @JvmStatic
    fun runToolkitEdit(info: ScreenshotEditor): MenuItemData? {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        // getItem's result goes through an as? cast, so any answer that is not a MenuItemData
        // becomes null.
        return ModuleRouter.getDispatcher(id)
            ?.let { InfoRouter(it) }
            ?.getItem(info) as? MenuItemData
    }

    @JvmStatic
    fun readToolkitInfo(view: View): CanvasLayer? {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { InfoRouter(it) }
            ?.getMenuStyle(view)
    }

    @JvmStatic
    fun createToolkitSession(): ToolkitPanel? {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { InfoRouter(it) }
            ?.createToolkit()
    }

    /**
     * This only asks ModuleRouter whether an installer exists for the module. Unlike the other
     * methods, it neither installs the module nor fetches a dispatcher.
     */
    @JvmStatic
    fun isToolkitEnabled(): Boolean {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        return ModuleRouter.hasInstaller(id)
    }

    /**
     * Returns nothing, so a caller cannot tell whether the dispatcher was missing and the dispatch
     * was skipped.
     */
    @JvmStatic
    fun openToolkit(info: ScreenshotEditor) {
        val id: ModuleId = ModuleId.EDITOR_TOOLKIT
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        ModuleRouter.getDispatcher(id)
            ?.let { InfoRouter(it) }
            ?.dispatch(info)
    }
}
