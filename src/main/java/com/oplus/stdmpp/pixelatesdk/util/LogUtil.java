/*
 * Forwards debug, info and error messages to LogHub with every tag prefixed: a tag "Foo" is logged
 * as "PixelateSdk.Foo".
 */
package com.oplus.stdmpp.pixelatesdk.util;

import log.LogHub;

/**
 * Logger of the pixelate SDK, writing through {@link LogHub}.
 */
public final class LogUtil {
    private static final String PREFIX = "PixelateSdk.";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        LogHub.debug(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        LogHub.info(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        LogHub.error(PREFIX + tag, msg);
    }
}
