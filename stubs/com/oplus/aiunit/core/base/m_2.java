// Stand-in for the AI unit SDK's frame output slot as its detectors use it.
package com.oplus.aiunit.core.base;

public class m_2 {
    public m_2(FrameDetector<?, ?> detector) {
    }
}
