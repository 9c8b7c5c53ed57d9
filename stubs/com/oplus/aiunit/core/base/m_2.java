// Stand-in for the AI unit SDK's frame output slot as its detectors use it.
package com.oplus.aiunit.core.base;

public class m_2 {
    private String jsonResult;

    public m_2(FrameDetector<?, ?> detector) {
    }

    /** The detector's JSON result, if any. */
    public String getJsonResult() {
        return jsonResult;
    }
}
