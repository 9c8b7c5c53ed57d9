package app.callback;

public interface ResultCallback {
    /**
     * Return the interface implementation result.
     *
     * @param result   true if successful, otherwise false
     * @param errorNo error code.
     * @param message error message.
     */
    void onResult(boolean result,int errorNo,String message);
}
