// Stand-in for the AI unit SDK's generic output slot: the detector's text result.
package com.oplus.aiunit.core.base;

public class OutputSlot {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
