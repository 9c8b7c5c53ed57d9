/*
 * Abstract link of a logging chain, with next set by LogChain.chain.
 */
package app.log2;

public abstract class LogHandler {
    public LogHandler next;

    public abstract void write(int priority, String tag, String message);
}
