// Stand-in for the OS compat SDK's intent flag writer (releases before Android 14): sets the maker's intent flags.
package intent;

import android.content.Intent;

import com.oplus.content.OplusIntent;

public final class OplusFlagsWriter {
    private OplusFlagsWriter() {
    }

    public static void setOplusFlags(Intent intent, int flags) {
        OplusIntent.setOplusFlags(intent, flags);
    }
}
