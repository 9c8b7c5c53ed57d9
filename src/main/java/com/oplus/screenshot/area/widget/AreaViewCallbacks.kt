package com.oplus.screenshot.area.widget

/** What the area screenshot window hands to its area view: its views, the editor start, the prompt and the long screenshot. */
interface AreaViewCallbacks : AreaViewProvider, StartingEditListener, StartPromptListener, LongshotListener

typealias LongshotEditHandler = AreaViewCallbacks
