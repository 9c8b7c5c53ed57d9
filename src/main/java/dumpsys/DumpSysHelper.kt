/*
 * Runs a system service's dump through a pipe and returns the output as text. dumpsys finds the
 * service's binder through the registered ServiceLookup factory. dumpToStream has the binder write
 * into a DumpPipe and copies the pipe's contents into a byte buffer. readText then decodes those
 * bytes as UTF-8 lines and drops empty lines. Any exception during the dump or the decode is
 * logged, and the result is null.
 */
package dumpsys

import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import app.device.utils.AndroidFactory
import app.registry.Registry
import compat.api.ServiceLookup
import java.io.BufferedReader
import java.io.IOException
import java.io.OutputStream
import log.LogHub

/**
 * Description : dump 系统服务
 */
object DumpSysHelper {
    private const val TAG = "DumpSysHelper"

    @JvmStatic
    fun dumpsys(service: String, args: Array<String>): String? {
        if (TextUtils.isEmpty(service)) {
            return null
        }
        var ret: String? = null
        val serviceLookUp = Registry.getFactory(ServiceLookup::class.java)?.create()
        // If the factory, the lookup or the binder is null, the call returns null before anything
        // is logged or dumped.
        val binder = serviceLookUp?.getService(service) ?: return null
        LogHub.debugLazyTag(TAG, "dumpsys") { "cmd=($service ${args.contentToString()})" }
        AndroidFactory.newByteArrayOutputStream(16 * 1024).use {
            runCatching {
                dumpToStream(binder, it, args)
                // ret is set only after the whole dump has been read, so any failure leaves it
                // null.
                ret = readText(it.toByteArray())
            }
                .onSuccess {
                    LogHub.infoLazyTag(TAG, "dumpsys") { "result=$ret" }
                }
                .onFailure {
                    LogHub.fatalTag(TAG, "dumpsys", "ERROR: ", it)
                }
        }
        return ret
    }

    @JvmStatic
    @Throws(RemoteException::class, IOException::class)
    private fun dumpToStream(binder: IBinder, outputStream: OutputStream, args: Array<String>) {
        openPipe().use {
            // dumpAsync does not wait for the dump to finish, so the output is collected by
            // readInto while the pipe is still open inside use.
            binder.dumpAsync(it.writeDescriptor().getFileDescriptor(), args)
            it.readInto(outputStream)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openPipe(): DumpPipe {
        return DumpPipe()
    }

    @JvmStatic
    @Throws(IOException::class)
    @Suppress("NestedBlockDepth")
    fun readText(byteArray: ByteArray): String {
        val inputStream = AndroidFactory.newByteArrayInputStream(byteArray)
        val bufferedReader: BufferedReader =
            AndroidFactory.newBufferedReader(AndroidFactory.newInputStreamReader(inputStream, "utf-8"))
        bufferedReader.use {
            val resultBuild =
                StringBuilder()
            // Starts empty so the first pass appends nothing before the first readLine.
            var data: String? = ""
            while (true) {
                // empty lines are skipped
                if (!TextUtils.isEmpty(data)) {
                    // Each non-empty line gets a trailing newline, so the lines a, a blank line
                    // and b produce "a\nb\n".
                    resultBuild.append(data).append("\n")
                }
                data = bufferedReader.readLine()
                if (data == null) {
                    break
                }
            }
            return resultBuild.toString()
        }
    }
}
