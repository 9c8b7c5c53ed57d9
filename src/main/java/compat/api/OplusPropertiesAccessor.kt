/*
 * Like AospPropertiesAccessor, adds nothing to PropertiesAccessor except a distinct type to ask
 * for.
 */
package compat.api

interface OplusPropertiesAccessor : PropertiesAccessor
