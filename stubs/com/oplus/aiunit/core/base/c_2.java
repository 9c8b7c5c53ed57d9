// Stand-in for the AI unit SDK's image input slot (obfuscated name kept as callers use it).
package com.oplus.aiunit.core.base;

public class c_2 extends l_2 {
    public c_2(FrameDetector<?, ?> detector) {
        super(detector);
    }
}
