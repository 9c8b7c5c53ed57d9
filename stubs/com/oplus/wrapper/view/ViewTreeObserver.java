// Stand-in for the maker's wrapper of the hidden ViewTreeObserver internal-insets callback (touchable region of a window).
package com.oplus.wrapper.view;

public class ViewTreeObserver {
    private final android.view.ViewTreeObserver observer;

    public ViewTreeObserver(android.view.ViewTreeObserver observer) {
        this.observer = observer;
    }

    public void addOnComputeInternalInsetsListener(OnComputeInternalInsetsListener listener) {
        observer.addOnComputeInternalInsetsListener(listener::onComputeInternalInsets);
    }

    public interface OnComputeInternalInsetsListener {
        void onComputeInternalInsets(android.view.ViewTreeObserver.InternalInsetsInfo info);
    }

    public static final class InternalInsetsInfo {
        public static final int TOUCHABLE_INSETS_REGION =
                android.view.ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION;

        private InternalInsetsInfo() {
        }
    }
}
