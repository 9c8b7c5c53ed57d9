package com.oplus.stdmpp.pixelatesdk;

/**
 * One sensitive region: its bounds (left, top, right, bottom), its type and its outline
 * (x, y pairs).
 */
public class SensitiveRegion {
    private final int id;
    private final int[] rect;
    private final String sensitiveType;
    private final int[] polygon;

    public SensitiveRegion(int id, int[] rect, String sensitiveType, int[] polygon) {
        this.id = id;
        this.rect = rect;
        this.sensitiveType = sensitiveType;
        this.polygon = polygon;
    }

    public int getId() {
        return id;
    }

    public int[] getRect() {
        return rect;
    }

    public String getSensitiveType() {
        return sensitiveType;
    }

    public int[] getPolygon() {
        return polygon;
    }
}
