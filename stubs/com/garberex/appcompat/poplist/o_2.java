// Stand-in for the UI kit's popup list item (PopupListItem): an icon, a title and whether it is enabled.
package com.garberex.appcompat.poplist;

import android.graphics.drawable.Drawable;

public class o_2 {
    private final Drawable icon;
    private final String title;
    private final boolean enabled;

    public o_2(String title, boolean enabled) {
        this(null, title, enabled);
    }

    public o_2(Drawable icon, String title, boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.enabled = enabled;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The item builder: H title, z icon resource (0 for none), x builds an enabled item. */
    public static class a_2 {
        private String title;

        public a_2 H(String title) {
            this.title = title;
            return this;
        }

        public a_2 z(int iconRes) {
            return this;
        }

        public o_2 x() {
            return new o_2(title, true);
        }
    }
}
