/*
 * Adds no members to PropertiesAccessor; it only names a separate type to ask for.
 */
package compat.api

interface AospPropertiesAccessor : PropertiesAccessor
