// Stand-in for the UI kit's floating toolbar item: an id, a group, an icon and a title, made by its builder.
package com.garberex.appcompat.bottomfloatingtoolbar;

import android.graphics.drawable.Drawable;

public class h_2 {
    final int id;
    final int groupId;
    final Drawable icon;
    final CharSequence title;

    h_2(int id, int groupId, Drawable icon, CharSequence title) {
        this.id = id;
        this.groupId = groupId;
        this.icon = icon;
        this.title = title;
    }

    /** The item builder: j starts an item, o id, m group, n icon, k title, i builds it. */
    public static class a_2 {
        private int id;
        private int groupId;
        private Drawable icon;
        private CharSequence title;

        public a_2 j() {
            id = 0;
            groupId = 0;
            icon = null;
            title = null;
            return this;
        }

        public a_2 o(int id) {
            this.id = id;
            return this;
        }

        public a_2 m(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public a_2 n(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public a_2 k(CharSequence title) {
            this.title = title;
            return this;
        }

        public h_2 i() {
            return new h_2(id, groupId, icon, title);
        }
    }
}
