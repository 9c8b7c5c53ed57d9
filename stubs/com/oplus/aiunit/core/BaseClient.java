// Stand-in for the AI unit SDK's client base: runs a task against its detector on the calling thread.
package com.oplus.aiunit.core;

import android.content.Context;

import com.oplus.aiunit.core.base.FrameDetector;

public class BaseClient<I, O> {
    private final Context context;
    private final FrameDetector<I, O> detector;
    private final String tag;

    public BaseClient(Context context, FrameDetector<I, O> detector, String tag) {
        this.context = context;
        this.detector = detector;
        this.tag = tag;
    }

    public Context getContext() {
        return context;
    }

    public FrameDetector<I, O> getDetector() {
        return detector;
    }

    public String getTag() {
        return tag;
    }

    public <T> T runTask(Task<T> task) {
        return task.run();
    }

    public interface Task<T> {
        T run();
    }
}
