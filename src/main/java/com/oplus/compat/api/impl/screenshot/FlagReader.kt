/*
 * Reads typed properties (long, boolean, int and string) for the OplusPropertiesAccessor contract.
 * Each getter hands the name, the caller's default and two reader functions, the Oplus one first
 * and the platform one second, to SystemProperties2.getPropertyWithSystemFallback, which decides
 * which source answers.
 */
package com.oplus.compat.api.impl.screenshot

import compat.api.OplusPropertiesAccessor
import app.properties.SystemProperties2
import system.OplusPropertiesReader
import system.PlatformPropertiesReader

class FlagReader : OplusPropertiesAccessor {
    override fun getLong(name: String, def: Long): Long {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            def,
            OplusPropertiesReader::getLong,
            PlatformPropertiesReader::getLong
        )
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            OplusPropertiesReader::getBoolean,
            PlatformPropertiesReader::getBoolean
        )
    }

    override fun getInt(name: String, defValue: Int): Int {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            OplusPropertiesReader::getInt,
            PlatformPropertiesReader::getInt
        )
    }

    /**
     * Unlike the other getters, both the default and the result may be null, and the untyped get
     * readers are passed instead of typed ones.
     */
    override fun getString(name: String, defValue: String?): String? {
        return SystemProperties2.getPropertyWithSystemFallback(
            name,
            defValue,
            OplusPropertiesReader::get,
            PlatformPropertiesReader::get
        )
    }
}
