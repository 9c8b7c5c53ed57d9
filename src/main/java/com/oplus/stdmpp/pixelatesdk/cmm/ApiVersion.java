package com.oplus.stdmpp.pixelatesdk.cmm;

/**
 * Versions of the request protocol that this SDK speaks.
 */
public interface ApiVersion {
    int API_VERSION_1 = 1;
    int API_VERSION_2 = 2;
}
