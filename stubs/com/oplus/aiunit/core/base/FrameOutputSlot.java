// Stand-in for the AI unit SDK's frame output slot: the detector's JSON result.
package com.oplus.aiunit.core.base;

public class FrameOutputSlot {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
