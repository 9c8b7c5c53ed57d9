/*
 * Base settings fragment that keeps getContext usable after detachment and adapts its list to
 * activity embedding. onCreateView stores the hosting activity's application context, and
 * getContext returns it whenever the fragment itself has no context. onResume checks whether the
 * activity is shown embedded and passes that flag to the list when the list is a percent-width
 * recycler view.
 */
package com.oplus.screenshot.setting.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.embedding.ActivityEmbeddingController;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.oplus.screenshot.setting.RecorderHighlightableFragment;

import log.LogHub;

public abstract class BaseSettingsFragment extends RecorderHighlightableFragment {

    private static final String TAG = "BaseSettingsFragment";

    /**
     * Null until onCreateView runs with an attached activity, so getContext can still return null
     * before then.
     */
    private Context mApplicationContext;

    private void setParentChildHierarchy(RecyclerView listView) {
        FragmentActivity activity = getActivity();
        if (activity != null && listView instanceof COUIPercentWidthRecyclerView) {
            // Checked on every resume, so the list follows the embedding state the activity has at
            // that moment.
            boolean mIsParentChildHierarchy = ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity);
            ((COUIPercentWidthRecyclerView) listView).setIsParentChildHierarchy(mIsParentChildHierarchy);
        }
    }

    @Override
    public Context getContext() {
        Context context = super.getContext();
        // The fallback is used only when the fragment's own context is gone, for example after it
        // has been detached.
        if (context != null) {
            return context;
        }
        LogHub.debugWithSubTag(TAG,"getContext","use application context");
        return mApplicationContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View root = super.onCreateView(inflater, container, b);
        Context context = getActivity();
        if (context != null) {
            this.mApplicationContext = context.getApplicationContext();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setParentChildHierarchy(getListView());
    }
}
