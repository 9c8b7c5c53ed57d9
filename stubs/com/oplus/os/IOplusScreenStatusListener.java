// Stand-in for the maker's framework screen status callback interface: screen on and off.
package com.oplus.os;

public interface IOplusScreenStatusListener {
    void onScreenOn();

    void onScreenOff();
}
