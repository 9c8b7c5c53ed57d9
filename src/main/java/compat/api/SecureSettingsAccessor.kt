package compat.api

interface SecureSettingsAccessor : SettingsAccessor
