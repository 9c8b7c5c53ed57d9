/*
 * Lists three capture modes, NORMAL, AREA and LONG, in that ordinal order.
 */
package screenshot.pipeline;

public enum CaptureMode {
    NORMAL, AREA, LONG
}
