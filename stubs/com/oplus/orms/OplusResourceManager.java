// Stand-in for the maker's older resource-scheduling service: scene actions are accepted and have no effect.
package com.oplus.orms;

import com.oplus.orms.info.OrmsSaParam;

public final class OplusResourceManager {
    private static final OplusResourceManager INSTANCE = new OplusResourceManager();

    public static OplusResourceManager getInstance(Class<?> caller) {
        return INSTANCE;
    }

    public void ormsSetSceneAction(OrmsSaParam param) {
    }
}
