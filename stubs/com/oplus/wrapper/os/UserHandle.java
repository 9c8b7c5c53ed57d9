// Stand-in for the maker's wrapper of the hidden android.os.UserHandle members.
package com.oplus.wrapper.os;

public final class UserHandle {
    public static final int USER_CURRENT = android.os.UserHandle.USER_CURRENT;
    public static final int USER_SYSTEM = android.os.UserHandle.USER_SYSTEM;

    private final android.os.UserHandle handle;

    public UserHandle(android.os.UserHandle handle) {
        this.handle = handle;
    }

    public static android.os.UserHandle of(int userId) {
        return android.os.UserHandle.of(userId);
    }

    public static int getUserId(int uid) {
        return android.os.UserHandle.getUserId(uid);
    }

    public int getIdentifier() {
        return handle.getIdentifier();
    }
}
