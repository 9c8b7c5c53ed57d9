// Stand-in for the AI unit SDK's frame detector: the named AI unit is not installed here, so it does not start and detection leaves the output empty.
package com.oplus.aiunit.core.base;

import android.content.Context;
import android.os.Bundle;

import com.oplus.aiunit.core.FramePackage;
import com.oplus.aiunit.core.data.c_2;

public class FrameDetector<I, O> {
    /** The context. */
    protected final Context d;
    private final String name;
    private c_2 parameters;

    public FrameDetector(Context context, String name) {
        this.d = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Error of the unit's start: it is not installed. */
    public int getErrorCode() {
        return D();
    }

    /** Processes one frame, as z() does. */
    public t2.a_2 execute(I input, O output) {
        return z(input, output);
    }

    @SuppressWarnings("unchecked")
    public I createInputSlot() {
        return (I) new FrameInputSlot();
    }

    @SuppressWarnings("unchecked")
    public O createOutputSlot() {
        return (O) new FrameOutputSlot();
    }

    public void detect(I input, O output) {
    }

    public void setParameters(c_2 parameters) {
        this.parameters = parameters;
    }

    public Bundle getExtras() {
        Bundle extras = new Bundle();
        extras.putString("unit", name);
        return extras;
    }

    /** Supported input sizes. */
    public int[] i() {
        return new int[0];
    }

    /** Starts the unit: 0 when started; the unit is not installed. */
    public int D() {
        return t2.a_2.kErrorUnitNotAvailable.value;
    }

    /** Whether the unit is running. */
    public boolean r() {
        return false;
    }

    /** Stops the unit. */
    public void G() {
    }

    /** Creates an input slot. */
    @SuppressWarnings("unchecked")
    public I s() {
        return (I) new l_2(this);
    }

    /** Creates an output slot. */
    @SuppressWarnings("unchecked")
    public O t() {
        return (O) new m_2(this);
    }

    /** Checks a frame before processing; may set an error on the package. */
    public void y(l_2 iSlot, m_2 oSlot, FramePackage framePackage) {
    }

    /** Processes one frame. */
    public t2.a_2 z(I input, O output) {
        FramePackage framePackage = new FramePackage();
        y((l_2) input, (m_2) output, framePackage);
        if (framePackage.getErrorCode() != t2.a_2.kErrorNone) {
            return framePackage.getErrorCode();
        }
        return t2.a_2.kErrorUnitNotAvailable;
    }
}
