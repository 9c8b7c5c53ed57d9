/*
 * Passes a record item straight to m_2.c().a, and any exception reaches the caller.
 */
package analytics;

import android.content.Context;

import com.oplus.statistics.record.m_2;

import event.RecordItem;

public class RecordDispatcher {
    public static void dispatch(Context context, RecordItem recordItem) {
        m_2.c().a(context, recordItem);
    }
}
