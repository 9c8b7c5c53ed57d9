// Stand-in for the maker's framework one-handed (screen drag) state: a stock device not in one-handed mode.
package android.view;

public final class OplusScreenDragUtil {
    private OplusScreenDragUtil() {
    }

    public static boolean isOffsetState() {
        return false;
    }
}
