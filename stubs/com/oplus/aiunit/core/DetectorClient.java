// Stand-in for the AI unit SDK's generic detector client: wraps a frame detector and runs tasks on the calling thread.
package com.oplus.aiunit.core;

import android.content.Context;
import android.os.Bundle;

import com.oplus.aiunit.core.base.FrameDetector;
import com.oplus.aiunit.core.base.InputSlot;
import com.oplus.aiunit.core.base.OutputSlot;

public class DetectorClient<I extends InputSlot, O extends OutputSlot> {
    protected final Context context;
    protected final Detector<I, O> detector;
    protected final String tag;
    protected final Bundle config = new Bundle();

    public DetectorClient(Context context, FrameDetector<?, ?> frameDetector, String tag) {
        this.context = context;
        this.detector = new Detector<>(frameDetector.getName());
        this.tag = tag;
    }

    public String getName() {
        return detector.getName();
    }

    public <T> T execute(Task<T> task) {
        return task.run();
    }

    public interface Task<T> {
        T run();
    }

    /** The detector as this client drives it: the named unit is not installed, so processing leaves the output empty. */
    public static class Detector<I extends InputSlot, O extends OutputSlot> {
        private final String name;

        Detector(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @SuppressWarnings("unchecked")
        public I createInputSlot() {
            return (I) new InputSlot();
        }

        @SuppressWarnings("unchecked")
        public O createOutputSlot() {
            return (O) new OutputSlot();
        }

        public void process(I input, O output) {
        }
    }
}
