// Stand-in for the scene request of the maker's resource-scheduling service.
package com.oplus.osense.info;

public final class OsenseSaRequest {
    public final String scene;
    public final String action;
    public final int timeout;

    public OsenseSaRequest(String scene, String action, int timeout) {
        this.scene = scene;
        this.action = action;
        this.timeout = timeout;
    }
}
