// Stand-in for the OS window manager's "longshot" dump (dumpsys window longshot): describes the scrollable views the host shows.
package com.oplus.wrapper.os;

import android.graphics.Rect;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Answers "longshot" with one JSON line for the content frame of the top window and one for the
 * vertically scrollable views in it (their rects on screen, their children and scroll offsets).
 */
final class WindowDumpBinder extends Binder {
    static final WindowDumpBinder INSTANCE = new WindowDumpBinder();

    /** The dump is written before the call returns, as a remote dump has reached the pipe by then. */
    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) {
        // Any request but longshot, even an empty one, writes nothing, whereas the platform window
        // service dumps its whole state when given no arguments.
        if (args == null || args.length == 0 || !"longshot".equals(args[0])) {
            return;
        }
        String text = onWindowThread();
        try {
            FileOutputStream out = new FileOutputStream(fd);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException ignored) {
            // the reader gets what was written
        }
    }

    /** The window manager asks the app's windows, which answer on their own thread (or here after two seconds). */
    private static String onWindowThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == handler.getLooper()) {
            return dumpLongshot();
        }
        FutureTask<String> task = new FutureTask<>(WindowDumpBinder::dumpLongshot);
        handler.post(task);
        try {
            return task.get(2, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            handler.removeCallbacks(task);
            return task.cancel(false) ? dumpLongshot() : "";
        }
    }

    private static String dumpLongshot() {
        View window = topWindow();
        if (window == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        out.append("{\"window_content\":\"").append(screenRect(window).flattenToString()).append("\"}\n");
        List<View> scrollables = new ArrayList<>();
        collectScrollables(window, scrollables);
        out.append("{\"scroll_list\":[");
        for (int i = 0; i < scrollables.size(); i++) {
            View view = scrollables.get(i);
            Rect full = screenRect(view);
            Rect clip = new Rect(full);
            if (!clip.intersect(screenRect(window))) {
                clip.setEmpty();
            }
            out.append(i == 0 ? "" : ",")
                    .append("{\"parent_hash\":").append(System.identityHashCode(view))
                    .append(",\"parent_rect_full\":\"").append(full.flattenToString())
                    .append("\",\"parent_rect_clip\":\"").append(clip.flattenToString())
                    .append("\",\"scroll_rect\":\"").append(clip.flattenToString())
                    .append("\",\"child_list\":[");
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int c = 0; c < group.getChildCount(); c++) {
                    View child = group.getChildAt(c);
                    Rect childFull = screenRect(child);
                    Rect childClip = new Rect(childFull);
                    if (!childClip.intersect(clip)) {
                        childClip.setEmpty();
                    }
                    out.append(c == 0 ? "" : ",")
                            .append("{\"child_hash\":").append(System.identityHashCode(child))
                            .append(",\"child_rect_full\":\"").append(childFull.flattenToString())
                            .append("\",\"child_rect_clip\":\"").append(childClip.flattenToString())
                            .append("\",\"child_scrollY\":").append(child.getScrollY()).append('}');
                }
            }
            out.append("]}");
        }
        out.append("]}\n");
        return out.toString();
    }

    private static View topWindow() {
        ArrayList<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }

    private static void collectScrollables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectScrollables(group.getChildAt(i), out);
            }
        }
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
