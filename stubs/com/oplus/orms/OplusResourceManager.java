// Stand-in for the maker's resource-boost service (ORMS): scene requests get a handle and have no effect.
package com.oplus.orms;

import com.oplus.orms.info.OrmsSaParam;

public final class OplusResourceManager {
    private static final OplusResourceManager INSTANCE = new OplusResourceManager();
    private long nextHandle = 1;

    public static OplusResourceManager getInstance(Class<?> caller) {
        return INSTANCE;
    }

    public synchronized long ormsSetSceneAction(OrmsSaParam param) {
        return nextHandle++;
    }

    public void ormsClrSceneAction(long handle) {
    }
}
