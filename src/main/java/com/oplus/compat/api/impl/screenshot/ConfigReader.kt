/*
 * Answers typed property reads by handing each one to SystemProperties2.getProperty, along with
 * the key, the default and a lambda. The lambda reads the same name from ConfigStore with the
 * matching typed getter.
 */
package com.oplus.compat.api.impl.screenshot

import app.config.ConfigStore
import app.properties.SystemProperties2
import compat.api.AospPropertiesAccessor

class ConfigReader : AospPropertiesAccessor {

    override fun getLong(key: String, defaultValue: Long): Long {
        // The lambda receives a name and a default from SystemProperties2. When it is used, and
        // how its result is weighed against the system property, is decided inside getProperty.
        // getString alone allows a null default.
        return SystemProperties2.getProperty(key, defaultValue) { name: String, dv: Long ->
            ConfigStore.getLong(
                name, dv
            )
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return SystemProperties2.getProperty(key, defaultValue) { name: String, dv: Boolean ->
            ConfigStore.getBoolean(
                name, dv
            )
        }
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return SystemProperties2.getProperty(key, defaultValue) { name: String, dv: Int ->
            ConfigStore.getInt(
                name, dv
            )
        }
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return SystemProperties2.getProperty(key, defaultValue) { name: String, dv: String? ->
            ConfigStore.get(
                name, dv
            )
        }
    }
}
