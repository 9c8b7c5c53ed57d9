package dumpsys

import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.OutputStream

/**
 * Pipe that a binder dump writes into and the dumper reads back.
 */
class DumpPipe : Closeable {
    private val pipe: Array<ParcelFileDescriptor> = ParcelFileDescriptor.createPipe()

    fun writeDescriptor(): ParcelFileDescriptor = pipe[1]

    /** Closes the write end, then copies what the dump wrote into [outputStream]. */
    fun readInto(outputStream: OutputStream) {
        pipe[1].close()
        ParcelFileDescriptor.AutoCloseInputStream(pipe[0]).use { it.copyTo(outputStream) }
    }

    override fun close() {
        pipe.forEach { runCatching { it.close() } }
    }
}
