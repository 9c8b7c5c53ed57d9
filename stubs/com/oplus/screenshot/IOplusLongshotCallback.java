// Stand-in for the OS framework's longshot callback (hidden framework API): the service asks the system to end the session.
package com.oplus.screenshot;

public interface IOplusLongshotCallback {
    void stop();
}
