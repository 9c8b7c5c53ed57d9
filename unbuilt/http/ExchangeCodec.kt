package http

import net.telmelor.RealConnection
import okhttp3.Request
import okhttp3.Response
import okio.Sink
import okio.Source
import java.io.IOException

interface ExchangeCodec {
    /** Returns the connection that carries this codec.  */
    val connection: RealConnection

    /** Prepares the HTTP headers and sends them to the server. */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    /** Flush the request to the underlying socket.  */
    @Throws(IOException::class)
    fun flushRequest()

    /** Flush the request to the underlying socket and signal no more bytes will be transmitted.  */
    @Throws(IOException::class)
    fun finishRequest()

    /** Returns a sink where the request body can be streamed. */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    /** Parses the response headers; may return null. */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    /** Returns the number of bytes that [openResponseBodySource] will consume. */
    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    /** Returns a source that reads the response body. */
    @Throws(IOException::class)
    fun openResponseBodySource(response: Response): Source

    /** Cancels this stream. */
    fun cancel()
}
