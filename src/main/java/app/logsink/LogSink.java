package app.logsink;

/**
 * A receiver of the log lines the tag loggers write.
 */
public interface LogSink {
    void write(int priority, String tag, String content);
}
