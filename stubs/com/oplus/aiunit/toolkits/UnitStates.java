// Stand-in for the AI unit SDK's unit-state query: no AI unit is installed here, so none is available.
package com.oplus.aiunit.toolkits;

import android.content.Context;
import android.os.Bundle;

import com.oplus.aiunit.core.c_2;

public final class UnitStates {
    private UnitStates() {
    }

    public static State getState(Context context, String unitName, Bundle config) {
        return new State(c_2.g(context, unitName));
    }

    public static final class State {
        private final boolean available;

        State(boolean available) {
            this.available = available;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
