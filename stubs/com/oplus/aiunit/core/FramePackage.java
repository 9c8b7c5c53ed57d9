// Stand-in for the AI unit SDK's frame package: carries a frame's error code through processing.
package com.oplus.aiunit.core;

public class FramePackage {
    private t2.a_2 errorCode = t2.a_2.kErrorNone;

    public void setErrorCode(t2.a_2 errorCode) {
        this.errorCode = errorCode;
    }

    public t2.a_2 getErrorCode() {
        return errorCode;
    }
}
