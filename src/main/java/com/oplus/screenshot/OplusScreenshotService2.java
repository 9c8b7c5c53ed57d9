/*
 * Base service for the screenshot Binder interface that keeps the extras bundle given at
 * construction. start() is final and always passes those stored extras to startWithExtras, which
 * subclasses override to do the work.
 */
package com.oplus.screenshot;

import android.content.Context;
import android.os.Bundle;

public abstract class OplusScreenshotService2 extends IOplusScreenshot2.Stub {
    private final Bundle mExtras;
    protected final Context mContext;

    public OplusScreenshotService2(Context context, Bundle extras) {
        this.mContext = context;
        this.mExtras = extras;
    }

    @Override // com.oplus.screenshot.IOplusScreenshot2
    public final void start(IOplusScreenshotCallback2 callback) {
        startWithExtras(callback, this.mExtras);
    }

    @Override // com.oplus.screenshot.IOplusScreenshot2
    public void stop() {
    }

    @Override // com.oplus.screenshot.IOplusScreenshot2
    public boolean isEdit() {
        return false;
    }

    @Override // com.oplus.screenshot.IOplusScreenshot2
    public void startWithExtras(IOplusScreenshotCallback2 callback, Bundle extras) {
    }
}
