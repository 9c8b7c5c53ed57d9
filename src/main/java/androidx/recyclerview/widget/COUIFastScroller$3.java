package androidx.recyclerview.widget;

import android.view.View;

import com.garberex.appcompat.vibrateutil.VibrateUtils;

/**
 * Follows the RecyclerView's attachment to the window; on detach it unregisters itself
 * and resets the fast scroller.
 */
class COUIFastScroller$3 implements View.OnAttachStateChangeListener {
    COUIFastScroller this$0;

    COUIFastScroller$3(COUIFastScroller scroller) {
        this$0 = scroller;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        VibrateUtils.f(this$0.mRecyclerView.getContext());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        VibrateUtils.h();
        this$0.mRecyclerView.removeOnAttachStateChangeListener(this);
        this$0.resetScroller();
    }
}
