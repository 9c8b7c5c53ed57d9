/*
 * Final class with no members, so it offers nothing to call.
 */
package com.oplus.screenshot.common.graphics;

public final class GraphicsUtils {
}
