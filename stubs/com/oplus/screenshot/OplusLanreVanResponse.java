// Stand-in for the OS framework's scroll-capture response (hidden framework API): a Robolectric host has no
// window that answers a scroll-capture request, so a response is never connected.
package com.oplus.screenshot;

public class OplusLanreVanResponse {
    private final IOplusLanreVanConnection connection;

    public OplusLanreVanResponse(IOplusLanreVanConnection connection) {
        this.connection = connection;
    }

    public IOplusLanreVanConnection getConnection() {
        return connection;
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void close() {
    }
}
