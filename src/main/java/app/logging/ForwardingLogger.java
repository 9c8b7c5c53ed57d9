/*
 * Handler stage that copies each record to an optional LogSink held only weakly, so the sink can
 * still be garbage-collected, then passes the record on to the next handler.
 */
package app.logging;

import app.log2.LogHandler;
import app.logsink.LogSink;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有目标输出并转发日志，之后交给下一个处理器
 */
public class ForwardingLogger extends LogHandler {
    private WeakReference<LogSink> delegateRef;

    @Override
    public void write(int priority, String tag, String content) {
        // Both an unset reference and a sink that has been collected give null, which skips the
        // copy.
        LogSink delegate = delegateRef != null ? delegateRef.get() : null;
        if (delegate != null) {
            // Exceptions from the sink are swallowed so the next handler still gets the record.
            try {
                delegate.write(priority, tag, content);
            } catch (Exception ignored) {
                // 忽略目标输出的异常，继续向下传递
            }
        }
        if (next != null) {
            next.write(priority, tag, content);
        }
    }

    /**
     * Passing null clears the sink.
     */
    public void setDelegate(LogSink delegate) {
        if (delegate != null) {
            delegateRef = new WeakReference<>(delegate);
        } else {
            delegateRef = null;
        }
    }
}
