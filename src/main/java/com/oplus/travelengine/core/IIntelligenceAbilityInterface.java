/*
 * Declares no methods of its own. The Stub only attaches itself under DESCRIPTOR so that
 * asInterface can return it from a local binder, and asBinder returns the Stub itself.
 */
package com.oplus.travelengine.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;


/**
 * Binder interface of the travel engine app (IIntelligenceAbilityInterface), used in the process that hosts its binder.
 */
public interface IIntelligenceAbilityInterface extends IInterface {

    abstract class Stub extends Binder implements IIntelligenceAbilityInterface {
        private static final String DESCRIPTOR = "com.oplus.travelengine.core.IIntelligenceAbilityInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder or for one with no local interface under DESCRIPTOR.
         */
        public static IIntelligenceAbilityInterface asInterface(IBinder binder) {
            return binder == null ? null : (IIntelligenceAbilityInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
