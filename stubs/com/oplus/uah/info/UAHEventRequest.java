// Stand-in for the event request of the maker's user-action hint service.
package com.oplus.uah.info;

public final class UAHEventRequest {
    public final int eventType;
    public final String packageName;
    public final int timeout;
    public final String extra;

    public UAHEventRequest(int eventType, String packageName, int timeout, String extra) {
        this.eventType = eventType;
        this.packageName = packageName;
        this.timeout = timeout;
        this.extra = extra;
    }
}
