/*
 * Handler stage that forwards records to the next handler: all records pass while the debug switch
 * is on, and when it is off only records at INFO or above pass, and only if highPriorityOnly is
 * true.
 */
package app.logging;

import android.util.Log;

import log.DebugSwitch;
import app.log2.LogHandler;

/**
 * 根据优先级筛选日志的适配器，优先级低于 INFO 的消息默认直接丢弃
 */
public class FilteredLogger extends LogHandler {
    private final boolean highPriorityOnly;

    public FilteredLogger() {
        this(true);
    }

    public FilteredLogger(boolean highPriorityOnly) {
        this.highPriorityOnly = highPriorityOnly;
    }

    @Override
    public void write(int priority, String tag, String content) {
        if (DebugSwitch.INSTANCE.isEnabled()) {
            next.write(priority, tag, content);
            return;
        }

        // Example with the switch off and highPriorityOnly true: a DEBUG (3) record returns here,
        // while a WARN (5) record reaches next.
        if (!highPriorityOnly || priority < Log.INFO) {
            return;
        }
        next.write(priority, tag, content);
    }
}
