// Stand-in for the maker's framework window description, as its window manager reports it.
package com.oplus.app;

import android.content.ComponentName;

public class OplusWindowInfo {
    public ComponentName componentName;
    public String packageName;
    public String windowName;
    public int type;
    public int userId;
}
