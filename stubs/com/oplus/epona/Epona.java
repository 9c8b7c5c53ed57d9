// Stand-in for the maker's IPC router (Epona): the one system component the app calls, the display capture of
// com.oplus.view.OplusSurfaceControl, answers with the pixels the maker's capture service draws; others answer empty.
package com.oplus.epona;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;

import com.oplus.screenshot.OplusScreenCapture;

public final class Epona {
    private Epona() {
    }

    public static Call newCall(Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response execute() {
            Bundle result = new Bundle();
            if ("com.oplus.view.OplusSurfaceControl".equals(request.componentName)
                    && "screenshot".equals(request.actionName)) {
                Bundle args = request.bundle;
                OplusScreenCapture.ScreenshotHardwareBuffer buffer = OplusScreenCapture.getInstance().captureDisplay(
                        new OplusScreenCapture.DisplayCaptureArgs.Builder(Display.DEFAULT_DISPLAY)
                                .setSourceCrop(args.getParcelable("sourceCrop", Rect.class))
                                .setSize(args.getInt("width"), args.getInt("height")).build());
                if (buffer != null) {
                    result.putParcelable("result", buffer.asBitmap());
                }
            }
            return new Response(result);
        }
    }

    public static final class Response {
        private final Bundle bundle;

        Response(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
