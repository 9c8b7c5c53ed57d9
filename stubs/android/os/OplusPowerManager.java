// Stand-in for the maker's power manager (framework class): screen on/off listeners fed by the system broadcasts.
package android.os;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.os.OplusScreenStatusListener;

import java.util.IdentityHashMap;
import java.util.Map;

public class OplusPowerManager {
    private static final Map<OplusScreenStatusListener, BroadcastReceiver> receivers = new IdentityHashMap<>();

    public void registerScreenStatusListener(OplusScreenStatusListener listener) {
        Context context = ActivityThread.currentApplication();
        if (listener == null || context == null || receivers.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        receivers.put(listener, receiver);
    }

    public void unregisterScreenStatusListener(OplusScreenStatusListener listener) {
        BroadcastReceiver receiver = receivers.remove(listener);
        Context context = ActivityThread.currentApplication();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
