package androidx.recyclerview.widget;

/**
 * A Runnable whose run method does nothing when invoked.
 */
class COUIFastScroller$a implements Runnable {
    @Override
    public void run() {
    }
}
