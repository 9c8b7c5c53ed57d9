/*
 * Declares an empty final class with no members or behavior.
 */
package com.oplus.stdmpp.pixelatesdk;

public final class PixelatePlaceholderH {};
