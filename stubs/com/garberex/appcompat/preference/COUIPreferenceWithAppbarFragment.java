// Stand-in for the renamed COUI UI kit's COUIPreferenceWithAppbarFragment: a preference fragment that shows getTitle() in the page's app bar.
package com.garberex.appcompat.preference;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

public abstract class COUIPreferenceWithAppbarFragment extends PreferenceFragmentCompat {

    public abstract String getTitle();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getTitle());
        }
    }
}
