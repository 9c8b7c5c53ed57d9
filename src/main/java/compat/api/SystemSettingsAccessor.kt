package compat.api

interface SystemSettingsAccessor : SettingsAccessor
