// Stand-in for the maker's resource-scheduling scene request (hidden framework API).
package com.oplus.osense.info;

public class OsenseSaRequest {
    private final String scene;
    private final String action;
    private final int timeout;

    public OsenseSaRequest(String scene, String action, int timeout) {
        this.scene = scene;
        this.action = action;
        this.timeout = timeout;
    }
}
