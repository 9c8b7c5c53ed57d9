/*
 * Declares a single hook for starting coverage collection with the application.
 */
package com.oplus.screenshot.common.coverage

import android.app.Application

interface ICoverageServiceImpl {

    fun initCoverageService(application: Application)
}
