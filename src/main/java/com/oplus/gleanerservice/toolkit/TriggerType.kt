/*
 * Pairs each trigger kind with an integer code; value equals ordinal through SCREENSHOT_AREA, but
 * AUTO_PAYMENT has ordinal 9 and value 11.
 */
package com.oplus.gleanerservice.toolkit

import androidx.annotation.Keep

@Keep
enum class TriggerType(val value: Int) {
    UNKNOWN(0),
    MAGIC_KEY(1),
    THREE_FINGERS_UP(2),
    CUI(3),
    SCREENSHOT(4),
    VOICE_RECORD(5),
    SCREENSHOT_NORMAL(6),
    SCREENSHOT_LONG(7),
    SCREENSHOT_AREA(8),
    AUTO_PAYMENT(11),
    AUTO_COLLECT(12);

    companion object
}
