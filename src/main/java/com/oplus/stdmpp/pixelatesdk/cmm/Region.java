package com.oplus.stdmpp.pixelatesdk.cmm;

/**
 * A region in a "region" answer: bounds (left, top, right, bottom), type and outline (x, y pairs).
 */
public class Region {
    private int[] rect;
    private String type;
    private int[] polygon;

    public int[] getRect() {
        return rect;
    }

    public String getType() {
        return type;
    }

    public int[] getPolygon() {
        return polygon;
    }
}
