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
}
