/*
 * Writes a RegisteredScene to a named scene file as JSON. saveSceneFile holds the shared write
 * logic and reports failure as false. openWriter, supplied by the nested file-backed subclass that
 * create returns, decides where the text goes.
 */
package com.oplus.screenshot.scene.store

import android.content.Context
import scene.format.openSceneOutput
import log.LogHub
import app.scene.proto.RegisteredScene
import app.scene.proto.SceneFileSerializer
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer

/**
 * The private constructor leaves the nested FileSceneFileSaver as the only subclass, reached
 * through create.
 */
abstract class SceneFileSaver private constructor() {

    /**
     * 保存场景规则文件到本地，失败返回false
     * 资源在内部关闭，异常在内部消化
     */
    fun <T : RegisteredScene> saveSceneFile(context: Context, sceneFile: T): Boolean {
        try {
            // use closes the writer after the write. A null writer means the output could not be
            // opened and yields false.
            openWriter(context)?.use { writer ->
                val serializer = SceneFileSerializer().createGson()
                writer.write(serializer.toJson(sceneFile))
            } ?: run {
                return false
            }
            return true
        } catch (e: Throwable) {
            // Any throwable, including an IOException from openWriter or the write, is logged and
            // turned into false.
            LogHub.longshotLogger.warn(getTag(), "saveSceneFile", e) { "ERROR!! Failed to save ${sceneFile.sceneName}." }
            return false
        }
    }

    protected abstract fun getTag(): String

    @Throws(IOException::class)
    protected abstract fun openWriter(context: Context): Writer?

    private class FileSceneFileSaver(private val sceneFileName: String) : SceneFileSaver() {
        private val tag = "ReceivedSceneFileSaver"
        override fun getTag() = tag

        @Throws(IOException::class)
        override fun openWriter(context: Context): Writer? {
            val outputStream = context.openSceneOutput(sceneFileName, true)
                ?: run {
                    LogHub.longshotLogger.error(getTag(), "openSceneFile") { "ERROR!! Failed to open $sceneFileName to write." }
                    return null
                }
            // The stream is wrapped with the platform default charset.
            return OutputStreamWriter(outputStream)
        }
    }

    companion object {
        fun create(sceneFileName: String): SceneFileSaver = FileSceneFileSaver(sceneFileName)
    }
}
