package compat.api

import android.content.Context

interface VersionProvider {
    fun getSdCardFsUuid(context: Context): String?
}
