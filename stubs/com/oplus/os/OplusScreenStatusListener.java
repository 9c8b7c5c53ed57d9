// Stand-in for the maker's screen on/off listener (framework class): callbacks from OplusPowerManager.
package com.oplus.os;

public abstract class OplusScreenStatusListener implements IOplusScreenStatusListener {
    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
    }
}
