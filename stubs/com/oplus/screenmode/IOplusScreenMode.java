// Stand-in for the OS framework's screen-mode service interface (hidden framework API): a stock device applies no display compat.
package com.oplus.screenmode;

import android.os.IBinder;
import android.os.IInterface;

public interface IOplusScreenMode extends IInterface {
    boolean isDisplayCompat(String packageName, int userId);

    boolean requestRefreshRate(boolean start, int flag);

    abstract class Stub extends android.os.Binder implements IOplusScreenMode {
        public static IOplusScreenMode asInterface(IBinder binder) {
            return binder instanceof IOplusScreenMode ? (IOplusScreenMode) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
