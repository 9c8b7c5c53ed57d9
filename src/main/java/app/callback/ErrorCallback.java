package app.callback;

public interface ErrorCallback {
    /**
     * Callback interface when the main interface of
     * the function fails or cannot be executed.
     *
     * @param errorNo error code.
     * @param message error message.
     */
    void onError(int errorNo,String message);
}
