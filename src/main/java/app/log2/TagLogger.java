/*
 * First handler of each chain: the level methods map to Log priorities (log uses INFO like info)
 * and call write, which prefixes the tag and forwards to next.
 */
package app.log2;

import android.util.Log;

public class TagLogger extends LogHandler {
    private final String tag;

    public TagLogger() {
        this.tag = null;
    }

    @Override public void write(int priority, String tag, String message) {
        // With tag "PAINT", caller tag "Brush" becomes "PAINT:Brush"; with no own tag, the
        // caller's tag passes unchanged.
        if (this.tag != null) tag = this.tag + ":" + tag;
        // Needs next set by LogChain.chain beforehand, else this throws NullPointerException.
        next.write(priority, tag, message == null ? "null" : message);
    }

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void log(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }
}
