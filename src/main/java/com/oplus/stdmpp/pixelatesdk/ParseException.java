/*
 * Defines a checked exception that carries a numeric error code, along with the codes grouped by
 * range: 10000s for parsing, 10020s for the service proxy, 10040s for parameter building and
 * 10060s for binder communication. A static table, filled once when the class loads, maps each
 * code in those groups to an English message. Both constructors look up the code in that table to
 * build the exception message. getCode returns the raw code, so callers can branch on it instead
 * of parsing the text.
 */
package com.oplus.stdmpp.pixelatesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends Exception rather than RuntimeException, so callers must catch or declare it.
 */
public class ParseException extends Exception {

    /**
     * Set once in each constructor and never changed; it may hold any int, including codes that
     * have no entry in ERROR_MESSAGE.
     */
    private final int code;

    /**
     * Not an error code: it has no entry in ERROR_MESSAGE, so new ParseException(RESP_SUCCESS)
     * gets a null message.
     */
    public static final int RESP_SUCCESS = 1;

    //当解析失败时采用
    public static final int PARSER_ERROR_BMP_IS_NULL = 10000;
    public static final int PARSER_ERROR_CONTEXT_IS_NULL = 10001;
    public static final int PARSER_ERROR_NON_TARGET_APP = 10002;
    public static final int PARSER_ERROR_THREAD_INTERRUPT_WHEN_WAIT_TIMEOUT = 10003;
    public static final int PARSER_ERROR_INSTANCE_ALREADY_INIT = 10004;
    public static final int PARSER_ERROR_TYPE_IS_NOT_IM = 10005;
    public static final int PARSER_ERROR_INIT_NOT_FINISHED = 10006;
    public static final int PARSER_ERROR_OS_VERSION_NOT_SUPPORT = 10007;
    public static final int PARSER_ERROR_APP_FEATURE_NOT_SUPPORT = 10008;
    public static final int PARSER_ERROR_BMP_COPY_FAILED = 10009;
    public static final int PARSER_ERROR_BMP_COPY_FAILED_WHEN_LOW_VERSION = 10010;
    public static final int PARSER_ERROR_IS_SENSITIVE_NOT_FINISHED = 10011;

    //代理错误
    public static final int PROXY_ERROR_RUNNING_IN_MAIN_THREAD = 10020;
    public static final int PROXY_ERROR_SERVICE_NOT_SUPPORT = 10021;
    public static final int PROXY_ERROR_SERVICE_RESP_IS_NULL = 10022;
    public static final int PROXY_ERROR_SERVICE_RESP_IS_NOT_JSON = 10023;
    public static final int PROXY_ERROR_INIT_NOT_FINISHED = 10024;
    public static final int PROXY_ERROR_API_VERSION_NOT_SUPPORT = 10025;
    public static final int PROXY_ERROR_REGION_RESP_IS_NULL = 10026;
    public static final int PROXY_ERROR_TYPE_RESP_IS_NULL = 10027;

    //参数检查
    public static final int PARAM_BUILD_ERROR_VERSION_NOT_SUPPORT = 10040;
    public static final int PARAM_BUILD_ERROR_TYPE_IS_NULL = 10041;

    //AIDL通信错误
    public static final int COMMUNICATE_ERROR_BIND_SERVICE_FAILED = 10060;
    public static final int COMMUNICATE_ERROR_UNBIND_SERVICE_FAILED = 10061;
    public static final int COMMUNICATE_ERROR_REMOTE_EXCEPTION = 10062;
    public static final int COMMUNICATE_ERROR_THREAD_INTERRUPT_WHEN_BIND = 10063;
    public static final int COMMUNICATE_ERROR_BMP_RELEASED = 10064;
    public static final int COMMUNICATE_ERROR_OTHER_EXP = 10065;

    /**
     * Private and written only in the static block below, so after class loading it is only read;
     * a lookup for a code it lacks returns null.
     */
    private static final Map<Integer, String> ERROR_MESSAGE = new HashMap<>();

    static {
        // Each constant in the four groups above is registered here; a new code added without a
        // put leaves its exceptions with a null message or a null prefix.
        ERROR_MESSAGE.put(PARSER_ERROR_BMP_IS_NULL, "Parser error, input bitmap is null or recycled.");
        ERROR_MESSAGE.put(PARSER_ERROR_CONTEXT_IS_NULL, "Parser error, input context is null.");
        ERROR_MESSAGE.put(PARSER_ERROR_NON_TARGET_APP, "Parser error, input app is not in the white-list.");
        ERROR_MESSAGE.put(PARSER_ERROR_THREAD_INTERRUPT_WHEN_WAIT_TIMEOUT, "Parser error, thread is interrupted when waiting.");
        ERROR_MESSAGE.put(PARSER_ERROR_INSTANCE_ALREADY_INIT, "Parser error, this instance is already init.");
        ERROR_MESSAGE.put(PARSER_ERROR_TYPE_IS_NOT_IM, "Parser error, pic is not sensitive.");
        ERROR_MESSAGE.put(PARSER_ERROR_INIT_NOT_FINISHED, "Parser error, not init yet.");
        ERROR_MESSAGE.put(PARSER_ERROR_OS_VERSION_NOT_SUPPORT, "Parser error, os version is lower than 26.");
        ERROR_MESSAGE.put(PARSER_ERROR_APP_FEATURE_NOT_SUPPORT, "Parser error, app feature is shut down.");
        ERROR_MESSAGE.put(PARSER_ERROR_BMP_COPY_FAILED, "Parser error, bmp copied fail.");
        ERROR_MESSAGE.put(PARSER_ERROR_BMP_COPY_FAILED_WHEN_LOW_VERSION, "Parser error, bmp copied fail when low android version.");
        ERROR_MESSAGE.put(PARSER_ERROR_IS_SENSITIVE_NOT_FINISHED, "Parser error, bmp copied fail when low android version.");

        ERROR_MESSAGE.put(PROXY_ERROR_RUNNING_IN_MAIN_THREAD, "Proxy error, block process is running in the main thread.");
        ERROR_MESSAGE.put(PROXY_ERROR_SERVICE_NOT_SUPPORT, "Proxy error, service version is lower than the minimum.");
        ERROR_MESSAGE.put(PROXY_ERROR_SERVICE_RESP_IS_NULL, "Proxy error, service response is null.");
        ERROR_MESSAGE.put(PROXY_ERROR_SERVICE_RESP_IS_NOT_JSON, "Proxy error, service response is not json.");
        ERROR_MESSAGE.put(PROXY_ERROR_INIT_NOT_FINISHED, "Proxy error, init not finished.");
        ERROR_MESSAGE.put(PROXY_ERROR_API_VERSION_NOT_SUPPORT, "Proxy error, api version is lower than not 1.");
        ERROR_MESSAGE.put(PROXY_ERROR_REGION_RESP_IS_NULL, "Proxy error, region field is null.");
        ERROR_MESSAGE.put(PROXY_ERROR_TYPE_RESP_IS_NULL, "Proxy error, type field is null.");

        ERROR_MESSAGE.put(PARAM_BUILD_ERROR_VERSION_NOT_SUPPORT, "Param error, param build version is not support.");
        ERROR_MESSAGE.put(PARAM_BUILD_ERROR_TYPE_IS_NULL, "Param error, param build type is null.");

        ERROR_MESSAGE.put(COMMUNICATE_ERROR_BIND_SERVICE_FAILED, "Communicate error, service binding failed aroused by service not existing or missing permission");
        ERROR_MESSAGE.put(COMMUNICATE_ERROR_UNBIND_SERVICE_FAILED, "Communicate error, service unbinding failed.");
        ERROR_MESSAGE.put(COMMUNICATE_ERROR_REMOTE_EXCEPTION, "Communicate error, remote exception.");
        ERROR_MESSAGE.put(COMMUNICATE_ERROR_THREAD_INTERRUPT_WHEN_BIND, "Communicate error, thread interrupted when binding.");
        ERROR_MESSAGE.put(COMMUNICATE_ERROR_BMP_RELEASED, "Communicate error, aroused by bmp released.");
        ERROR_MESSAGE.put(COMMUNICATE_ERROR_OTHER_EXP, "Communicate error, other exception.");
    }

    /**
     * Constructs a ParseException with a specified error code.
     *
     * @param code The error code for this exception.
     */
    public ParseException(int code) {
        // An unknown code such as 12345 gives a null message, so getMessage then returns null.
        super(ERROR_MESSAGE.get(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Constructs a ParseException with a specified error code and detail message.
     *
     * @param code    The error code for this exception.
     * @param message The detailed message for this exception.
     */
    public ParseException(int code, String message) {
        // String concatenation turns a missing entry into the text null, so the message is never
        // null: code 10022 with message timeout yields "Proxy error, service response is null.
        // timeout", while an unknown code yields "null timeout".
        super(ERROR_MESSAGE.get(code) + " " + message);
        this.code = code;
    }
}
