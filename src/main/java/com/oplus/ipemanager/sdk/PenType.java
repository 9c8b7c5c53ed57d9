/*
 * Six pen and tool kinds, declared in a fixed order that sets each constant's ordinal.
 */
package com.oplus.ipemanager.sdk;

public enum PenType {
    PENCIL,
    ERASER,
    BALLPEN,
    PEN,
    FUNCTION_VIBRATION,
    MARKER_PEN
}
