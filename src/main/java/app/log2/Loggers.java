/*
 * Builds four static chains, each running TagLogger, then FilteredLogger, then one shared
 * ForwardingLogger, then AndroidLogger. The chains differ in tag prefix and in quietLogger's
 * FilteredLogger(false), and all four see the delegate that addListener sets.
 */
package app.log2;

import static app.log2.LogChain.chain;

import app.logging.AndroidLogger;
import app.logging.FilteredLogger;
import app.logging.ForwardingLogger;
import app.logsink.LogSink;

public final class Loggers {
    /**
     * Declared before the chains because their initializers pass it to chain, and static fields
     * initialize in text order.
     */
    private static final ForwardingLogger sink = new ForwardingLogger();
    public static final TagLogger defaultLogger = chain(new TagLogger(), new FilteredLogger(), sink, new AndroidLogger());
    public static final TagLogger paintLogger = chain(new TagLogger("PAINT"), new FilteredLogger(), sink, new AndroidLogger());
    public static final TagLogger forecastLogger = chain(new TagLogger("Forecast"), new FilteredLogger(), sink, new AndroidLogger());
    public static final TagLogger quietLogger = chain(new TagLogger(), new FilteredLogger(false), sink, new AndroidLogger());

    public static void addListener(LogSink listener) {
        sink.setDelegate(listener);
    }
}
