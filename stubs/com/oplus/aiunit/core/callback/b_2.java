// Stand-in for the AI unit SDK's connection callback (a: connected, b: failed, i: disconnected).
package com.oplus.aiunit.core.callback;

public interface b_2 {
    void a();

    void b(int errorCode);

    default void i() {
    }
}
