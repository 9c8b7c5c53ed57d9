/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lorvirel.crypto.manager.secureelement;

public final class SecureElementManager {
}
