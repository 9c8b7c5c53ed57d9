// Stand-in for the UI kit's popup list item (PopupListItem): a title and whether it is enabled.
package com.garberex.appcompat.poplist;

public class o_2 {
    private final String title;
    private final boolean enabled;

    public o_2(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
