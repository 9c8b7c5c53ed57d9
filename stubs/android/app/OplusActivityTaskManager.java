// Stand-in for the maker's framework activity task manager: accepts the UI-switch notices it is sent.
package android.app;

public final class OplusActivityTaskManager {
    private static final OplusActivityTaskManager INSTANCE = new OplusActivityTaskManager();

    public static OplusActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public void notifyUiSwitched(String processName, int state) {
    }
}
