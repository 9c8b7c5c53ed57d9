// Stand-in for the AI unit SDK's ability state (obfuscated name kept as callers use it): b() its name, d() whether it is available.
package com.oplus.aiunit.core.data;

public class a_2 {
    private final String name;
    private final boolean available;

    public a_2(String name, boolean available) {
        this.name = name;
        this.available = available;
    }

    public String b() {
        return name;
    }

    public boolean d() {
        return available;
    }
}
