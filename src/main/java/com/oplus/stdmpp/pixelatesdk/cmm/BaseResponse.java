package com.oplus.stdmpp.pixelatesdk.cmm;

/**
 * Answer of the pixelate service: a code (1 is success), a message and a version.
 */
public class BaseResponse {
    private int code;
    private String message;
    private int version;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getVersion() {
        return version;
    }
}
