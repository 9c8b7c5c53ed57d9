package com.oplus.compat.api.impl.screenshot

import compat.api.SystemSettingsAccessor
import app.properties.SystemProperties2
import system.PrimarySettings
import system.SecondarySettings

class FlagReader : SystemSettingsAccessor {
    override fun getLong(name: String, def: Long): Long {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            def,
            PrimarySettings::getLong,
            SecondarySettings::getLong
        )
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            PrimarySettings::getBoolean,
            SecondarySettings::getBoolean
        )
    }

    override fun getInt(name: String, defValue: Int): Int {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            PrimarySettings::getInt,
            SecondarySettings::getInt
        )
    }

    override fun getString(name: String, defValue: String?): String? {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            PrimarySettings::get,
            SecondarySettings::get
        )
    }
}
