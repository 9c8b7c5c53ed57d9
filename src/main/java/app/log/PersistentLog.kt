/*
 * Appends formatted log lines to files in an app_log folder, doing all file work on one background
 * HandlerThread per instance. Each level method captures a LogInfo on the calling thread and posts
 * the formatting and writing to the handler, so currentPath and writer are only touched from that
 * thread. selectLogPath picks the newest matching file while it is under maxSize, or else a new
 * timestamped name. Moving to a different path calls rotate, which closes the writer and prunes
 * old files.
 */
package app.log

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import app.settings.BooleanSettings
import java.io.File
import java.io.IOException
import java.io.Writer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

class PersistentLog(
    private val directory: File?,
    private val subName: String,
    private val maxSize: Long
) : LogOutput {

    private var currentPath: Path? = null
    private var writer: Writer? = null
    /**
     * The handler is built on first use, so the thread starts only once something is logged. The
     * second HandlerThread argument is its thread priority.
     */
    private val handler by lazy {
        val handlerThread = HandlerThread("LogThread-${getSubName()}", 10)
        handlerThread.start()
        Handler(handlerThread.looper)
    }
    private var logDir: Path? = null

    init {
        try {
            // If creating the folder throws, logDir stays null and writeToFile then drops every
            // message.
            val file = File(directory, "app_log")
            if (!file.exists()) {
                file.mkdirs()
            }
            logDir = file.toPath()
            Log.i("[Longshot][PersistentLog]", "initPersistent:$subName")
        } catch (th: Throwable) {
            Log.e("[Longshot][PersistentLog]", "initPersistent : ERROR ", th)
        }
    }

    fun getSubName(): String {
        return this.subName
    }

    private fun rotate() {
        if (BooleanSettings.DEBUG_LOG_INFINITE.get(false)) return
        var logDir = logDir?.toFile() ?: return
        // Closing the writer makes openWriter build a fresh one for the next path. currentPath is
        // passed back in, so it stays as it was.
        closeWriter(currentPath)
        try {
            deleteOldFiles(logDir)
        } catch (th: Throwable) {
            // Cleanup failures do not stop logging.
        }
    }

    private fun closeWriter(nextPath: Path?) {
        try {
            writer?.close()
        } catch (th: IOException) {
            Log.w("[Longshot][PersistentLog]", "Failed to close: $currentPath", th)
        }
        writer = null
        currentPath = nextPath
    }

    // Keeps the newest file; deletes the others once older than 7 days or beyond the third newest.
    private fun deleteOldFiles(logFile: File?): Boolean {
        if (logFile == null) return false
        val subPaths = logFile.listFiles { file -> file?.path?.contains(subName) == true }
        if (subPaths == null) return false
        subPaths.sortWith { lhs, rhs -> rhs.lastModified().compareTo(lhs.lastModified()) }
        var deleted = 0
        for (i in 1 until subPaths.size) {
            val subFile = subPaths[i]
            // Example with five matches sorted newest first: index 0 is kept, indexes 1 and 2 are
            // deleted only when older than 604800000 ms, and indexes 3 and 4 are deleted whatever
            // their age.
            if (System.currentTimeMillis() - subFile.lastModified() > 604800000 || i >= 3) {
                if (subFile.delete()) {
                    Log.d("[Longshot][PersistentLog]", "Deleted old file $subFile")
                    deleted = 1
                }
            }
        }
        return deleted != 0
    }

    private fun openWriter(logPath: Path): Writer {
        var writer = writer
        if (writer == null) {
            writer =
                Files.newBufferedWriter(logPath, StandardOpenOption.CREATE, StandardOpenOption.APPEND)
            this.writer = writer
        }
        return writer!!
    }

    private fun writeToFile(content: String) {
        if (logDir == null) return
        try {
            val logPath = selectLogPath()
            if (logPath == null) return
            // A path that differs from currentPath, including the first write when currentPath is
            // still null, rotates before the writer is opened.
            if (logPath != currentPath) {
                rotate()
            }
            val writer = openWriter(logPath)
            writer.write(content)
            writer.flush()
        } catch (th: IOException) {
            // On an IOException the writer is dropped and currentPath is cleared, so the next
            // write rescans the folder.
            closeWriter(null)
            Log.w("[Longshot][PersistentLog]", "Failed to write: $currentPath", th)
        }
    }

    // Reuses the newest log file while it is below maxSize, otherwise names a new one.
    private fun selectLogPath(): Path? {
        val currentPath = currentPath
        var logPath: Path? = currentPath
        if (currentPath == null) {
            val subPathArray = logDir?.toFile()?.listFiles { file -> file?.path?.contains(subName) == true }
            if (subPathArray == null) {
                logPath = null
            } else {
                subPathArray.sortWith { lhs, rhs -> rhs.lastModified().compareTo(lhs.lastModified()) }
                val firstSubPath = subPathArray.firstOrNull()?.toPath()
                logPath = firstSubPath
            }
        }
        if (logPath != null) {
            val logFile = logPath.toFile()
            // A missing file has length 0 and counts as having room. With maxSize 1048576, a file
            // of exactly 1048576 bytes is full, so a new name is made.
            if ((logFile?.length() ?: maxSize) < maxSize) {
                return logPath
            }
        }
        // The name has one-second resolution, so two new names made within the same second are
        // equal and that file is appended to.
        return logDir?.resolve("screenshot_${subName}_${fileNameFormat.format(Date())}.log")
    }

    override fun warn(tag: String, msg: String, tr: Throwable?) {
        val logInfo = LogInfo.obtain(tag, "W", msg, tr)
        handler.post { writeToFile(logInfo.toLogString()) }
    }

    override fun error(tag: String, msg: String, tr: Throwable?) {
        // Unlike the other levels, error builds a new LogInfo instead of taking one from the pool.
        val logInfo = LogInfo(tag, "E", msg, tr)
        handler.post { writeToFile(logInfo.toLogString()) }
    }

    override fun verbose(tag: String, msg: String, tr: Throwable?) {
        val logInfo = LogInfo.obtain(tag, "V", msg, tr)
        handler.post { writeToFile(logInfo.toLogString()) }
    }

    override fun debug(tag: String, msg: String, tr: Throwable?) {
        val logInfo = LogInfo.obtain(tag, "D", msg, tr)
        handler.post { writeToFile(logInfo.toLogString()) }
    }

    override fun info(tag: String, msg: String, tr: Throwable?) {
        val logInfo = LogInfo.obtain(tag, "I", msg, tr)
        handler.post { writeToFile(logInfo.toLogString()) }
    }

    data class LogInfo(
        var tag: String = "",
        var level: String = "",
        var msg: String = "",
        var tr: Throwable? = null,
        var data: Date = Date(),
        var pid: Int = android.os.Process.myPid(),
        var tid: Int = Process.myTid()
    ) {
        /**
         * Produces date, pid, tid, level and tag separated by single spaces, then two spaces
         * before msg, then the stack trace text when tr is set, and ends in a newline.
         */
        fun toLogString(): String {
            val tr = tr
            return if (tr != null) {
                logDateFormat.format(data) + " " + pid + " " + tid + " " + level + " " + tag + "  " + msg + " " + Log.getStackTraceString(
                    tr
                ) + "\n"
            } else {
                logDateFormat.format(data) + " " + pid + " " + tid + " " + level + " " + tag + "  " + msg + " \n"
            }
        }

        companion object {
            /**
             * Reuses a pooled instance and overwrites tag, level, msg, tr, time and tid. pid keeps
             * whatever value the instance already had.
             */
            fun obtain(tag: String, level: String, msg: String, tr: Throwable?): LogInfo {
                val logInfo = logInfoPool.acquire()
                logInfo.tag = tag
                logInfo.level = level
                logInfo.msg = msg
                logInfo.tr = tr
                logInfo.data = Date()
                logInfo.tid = Process.myTid()
                return logInfo
            }
        }
    }

    /**
     * Construction fills the queue with capacity fresh objects. acquire falls back to creator when
     * the queue is empty, and release keeps an object only while the queue holds fewer than
     * capacity.
     */
    class ObjectPool<T>(private val creator: () -> T, private val capacity: Int) {
        private val queue = ConcurrentLinkedQueue<T>()

        init {
            repeat(capacity) {
                release(acquire())
            }
        }

        fun acquire(): T {
            return queue.poll() ?: creator()
        }

        fun release(obj: T) {
            if (queue.size < capacity) {
                queue.offer(obj)
            }
        }
    }

    companion object {
        private val logDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)
        private val fileNameFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT)
        private val logInfoPool = ObjectPool<LogInfo>({ LogInfo() }, 64)
    }
}
