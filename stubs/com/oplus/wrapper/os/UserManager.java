// Stand-in for the maker's wrapper of the hidden android.os.UserManager calls.
package com.oplus.wrapper.os;

public class UserManager {
    private final android.os.UserManager manager;

    public UserManager(android.os.UserManager manager) {
        this.manager = manager;
    }

    public boolean isManagedProfile(int userId) {
        return manager.isManagedProfile(userId);
    }
}
