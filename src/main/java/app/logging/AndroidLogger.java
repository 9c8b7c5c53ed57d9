/*
 * Passes each log record straight to the Android system log, keeping its priority and tag.
 */
package app.logging;

import android.util.Log;

import app.log2.LogHandler;

/**
 * 基础日志输出适配器，直接委托 Android 系统日志
 */
public class AndroidLogger extends LogHandler {
    @Override
    public void write(int priority, String tag, String content) {
        Log.println(priority, tag, content);
    }
}
