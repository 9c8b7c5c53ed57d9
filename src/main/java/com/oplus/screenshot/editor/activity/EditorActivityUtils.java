/*
 * Final class with no members and no behavior to call.
 */
package com.oplus.screenshot.editor.activity;

public final class EditorActivityUtils {
}
