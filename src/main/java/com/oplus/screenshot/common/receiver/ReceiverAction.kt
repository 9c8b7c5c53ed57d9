/*
 * Lists the broadcast actions that the screenshot code watches as ActionSpec values, each paired
 * with an optional intent extra key. The companion groups them into a close-screenshot set and an
 * overlay set. ACTION_SCREEN_OFF, ACTION_SCREEN_ON and ACTION_SPLIT_CHANGE are in neither group.
 */
package com.oplus.screenshot.common.receiver

/**
 * A screenshot intent that requires to be monitored.
 */
enum class ReceiverAction(override val action: String, override val extraKey: String?) : ActionSpec {
    ACTION_CLOSE_SYSTEM_DIALOGS("android.intent.action.CLOSE_SYSTEM_DIALOGS", "reason"),
    ACTION_DRAG_WINDOW_EXIT("com.oplus.intent.action.EXIT_DRAG_WINDOW", null),
    ACTION_DRAG_WINDOW_START("com.oplus.intent.action.START_DRAG_WINDOW", null),
    ACTION_COPY_OVERLAY("com.android.systemui.COPY", null),
    ACTION_SCREEN_OFF("android.intent.action.SCREEN_OFF", null),
    ACTION_SCREEN_ON("android.intent.action.SCREEN_ON", null),
    ACTION_SPLIT_CHANGE("splitScreenModeChange", null),
    ACTION_CLOSE_SCREENSHOT("com.oplus.screenshot.action.close", "dismiss_type");

    companion object {
        fun getCloseScreenshotActions(): List<ReceiverAction> {
            return closeActions
        }

        /**
         * Built once with the companion, so every call returns the same single-entry list.
         */
        private val closeActions = listOf(ACTION_CLOSE_SCREENSHOT)

        /**
         * Unlike the close list, this builds a new four-entry list on every call.
         */
        fun getOverlayActions(): List<ActionSpec> {
            return listOf<ActionSpec>(
                    ACTION_CLOSE_SYSTEM_DIALOGS,
                    ACTION_DRAG_WINDOW_EXIT,
                    ACTION_DRAG_WINDOW_START,
                    ACTION_COPY_OVERLAY
            )
        }
    }
}
