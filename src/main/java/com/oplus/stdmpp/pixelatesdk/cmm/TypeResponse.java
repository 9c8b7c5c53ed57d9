package com.oplus.stdmpp.pixelatesdk.cmm;

/**
 * Answer to a "type" request: the kind of screen in the image, "NONE" when it holds nothing sensitive.
 */
public class TypeResponse extends BaseResponse {
    private String type;

    public String getType() {
        return type;
    }
}
