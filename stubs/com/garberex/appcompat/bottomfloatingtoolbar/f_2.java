// Stand-in for the UI kit's floating toolbar action: the items a group shows, made by its builder.
package com.garberex.appcompat.bottomfloatingtoolbar;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final int groupId;
    final List<h_2> items;

    f_2(int groupId, List<h_2> items) {
        this.groupId = groupId;
        this.items = items;
    }

    /** The action builder: j sets the group and its items, h shows them, i builds the action. */
    public static class c_2 {
        private int groupId;
        private final List<h_2> items = new ArrayList<>();

        public c_2 j(int groupId, List<h_2> items) {
            this.groupId = groupId;
            this.items.clear();
            this.items.addAll(items);
            return this;
        }

        public c_2 h() {
            return this;
        }

        public f_2 i() {
            return new f_2(groupId, new ArrayList<>(items));
        }
    }
}
