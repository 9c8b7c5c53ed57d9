/*
 * Final interceptor step that sends a request through the chain's exchange and builds the response
 * from what the server returns. It writes the headers, then the body when the method permits one,
 * honouring Expect: 100-continue and duplex bodies. It then reads the response headers, skips one
 * informational response and attaches a body source. A retryable send failure is held back so the
 * response can still be read; if reading also fails, the send failure is thrown.
 */
package http

import net.telmelor.Exchange
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http2.ConnectionShutdownException
import okio.BufferedSink
import okio.buffer
import java.io.IOException
import java.net.ProtocolException

/**
 * When true, a 101 response gets an empty body instead of the exchange's response body.
 */
class CallServerInterceptor(
        private val forbidWebSocketUpgrade: Boolean,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The chain must be a RealInterceptorChain with an exchange already set; otherwise the
        // cast or the !! throws.
        val realChain: RealInterceptorChain = chain as RealInterceptorChain
        val exchange: Exchange = realChain.exchange!!
        val request: Request = realChain.request
        val requestBody: RequestBody? = request.body
        // Taken before the headers are written and used as the sent time on every response built
        // below.
        val sentRequestMillis: Long = System.currentTimeMillis()

        var invokeStartEvent = true
        // Set by the 100-continue read. When non-null, no body is written and this builder becomes
        // the response.
        var responseBuilder: Response.Builder? = null
        // Holds a retryable send failure so the response can still be read before the failure is
        // rethrown.
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)

            // A body is sent only when the method permits one and the request has one; a GET
            // carrying a body goes to noRequestBody.
            if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    exchange.flushRequest()
                    responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                    invokeStartEvent = false
                }

                if (responseBuilder == null) {
                    if (requestBody.isDuplex()) {
                        // Prepare a duplex body so that the application can send a request body later.
                        exchange.flushRequest()
                        val bufferedRequestBody: BufferedSink = exchange.createRequestBody(
                            request,
                            true
                        ).buffer()
                        // The duplex sink is not closed here, unlike the non-duplex sink below.
                        requestBody.writeTo(bufferedRequestBody)
                    } else {
                        // Write the request body if the "Expect: 100-continue" expectation was met.
                        val bufferedRequestBody: BufferedSink = exchange.createRequestBody(
                            request,
                            false
                        ).buffer()
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    }
                } else {
                    exchange.noRequestBody()
                    if (!exchange.connection.isMultiplexed) {
                        // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                        // from being reused.
                        exchange.noNewExchanges()
                    }
                }
            } else {
                exchange.noRequestBody()
            }

            // Duplex requests are not finished here, because their sink was left open.
            if (requestBody == null || !requestBody.isDuplex()) {
                exchange.finishRequest()
            }
        } catch (e: IOException) {
            // Shutdown errors and failures the exchange cannot retry propagate at once. Other
            // failures are kept so that a response the server already sent can still be read.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.canRetryOnFailure()) {
                throw e
            }
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                // With expectContinue false, the header read is asserted non-null.
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                // When headers were not already read for 100-continue, finishRequest follows this
                // read and the flag is cleared.
                if (invokeStartEvent) {
                    exchange.finishRequest()
                    invokeStartEvent = false
                }
            }
            var response: Response = responseBuilder
                .request(request)
                .handshake(exchange.connection.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()

            var code: Int = response.code
            // Codes 100 and 102–199 trigger exactly one more header read, whose response replaces
            // this one. For example, 103 followed by 200 yields the 200. Code 101 is left for the
            // upgrade check below.
            if (isInformational(code)) {
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.finishRequest()
                }

                response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection.handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                code = response.code
            }
            exchange.responseHeadersEnd(response)

            val response2: Response
            // With the flag off, a 101 response opens the exchange's body like any other code.
            if (forbidWebSocketUpgrade && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                response2 = response
                    .newBuilder()
                    .body(EMPTY_RESPONSE)
                    .build()
            } else {
                response2 = response
                    .newBuilder()
                    .body(exchange.openResponseBody(response))
                    .build()
            }

            // A Connection: close header on either the request or the response, in any letter
            // case, stops new exchanges on this connection.
            if ("close".equals(response2.request.header("Connection"), ignoreCase = true)
                || "close".equals(response2.header("Connection"), ignoreCase = true)
            ) {
                exchange.noNewExchanges()
            }

            // A 204 or 205 with a Content-Length of 5 throws, while a length of 0 or an unknown -1
            // passes.
            if ((code == 204 || code == 205) && (response2.body?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${response2.body?.contentLength()}")
            }
            return response2
        } catch (e: IOException) {
            // This ProtocolException and any read failure land here. A held send failure takes
            // precedence and carries the read failure as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }

    private fun isInformational(code: Int): Boolean {
        // Excludes 101 so that an upgrade response is never skipped as informational.
        return code == 100 || (code in 102..199)
    }
}
