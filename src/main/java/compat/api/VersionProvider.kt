package compat.api

import android.content.Context

interface VersionProvider {
    fun getVersionName(context: Context): String?
}
