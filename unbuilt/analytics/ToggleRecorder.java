/*
 * Builds a ToggleEvent from the context and enabled flag, then passes it to m_2.c().a; exceptions
 * propagate.
 */
package analytics;

import android.content.Context;

import com.oplus.statistics.record.m_2;

import event.ToggleEvent;

public class ToggleRecorder {

    public static void recordToggle(Context context, boolean enable) {
        ToggleEvent newEvent = new ToggleEvent(context, enable);
        m_2.c().a(context, newEvent);
    }
}
