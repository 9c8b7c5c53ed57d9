package com.oplus.screenshot.area.widget

/** Plays the prompt (vibration, sound) when the area frame first shows. */
interface StartPromptListener {
    fun startPrompt()
}
