/*
 * Classifies HTTP method names by exact, case-sensitive match: whether a request body is allowed
 * or required, and whether the method is PROPFIND.
 */
package http

internal object HttpMethod {
    @JvmStatic
    fun permitsRequestBody(method: String): Boolean {
        // Any other string, including lowercase "get", permits a body.
        return method != "GET" && method != "HEAD"
    }

    @JvmStatic
    fun requiresRequestBody(method: String): Boolean {
        return (method == "POST"
                || method == "PUT"
                || method == "PATCH"
                || method == "PROPPATCH"
                || method == "REPORT")
    }

    fun isNotPropfind(method: String): Boolean {
        return method != "PROPFIND"
    }

    fun isPropfind(method: String): Boolean {
        return method == "PROPFIND"
    }
}
