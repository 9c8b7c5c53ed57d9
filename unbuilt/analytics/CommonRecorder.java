/*
 * Hands a record event to m_2.c().a, logging any failure instead of letting it reach the caller.
 */
package analytics;

import android.content.Context;

import com.oplus.statistics.record.m_2;

import event.RecordEvent;
import logging.ErrorLogger;

public class CommonRecorder extends BaseRecorder {
    public static void record(Context context, RecordEvent newEvent) {
        try {
            m_2.c().a(context, newEvent);
        } catch (Throwable e) {
            ErrorLogger.log("CommonAgent", () -> "recordCommon: addTrackEvent exception:" + e);
        }

    }
}
