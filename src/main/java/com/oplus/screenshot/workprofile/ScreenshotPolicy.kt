package com.oplus.screenshot.workprofile

/** The long screenshot's captures ask the same window and profile questions as a screenshot. */
typealias ScreenshotPolicy = WorkProfile
