/*
 * Base screen for settings pages. It lays out a preference container, makes the window immersive
 * with a status bar that follows dark mode, and fills the container with the fragment a subclass
 * supplies. A window-insets listener on the decor view pads the view by the system bars' side and
 * bottom insets, and onDestroy detaches it again.
 */
package com.oplus.screenshot.setting.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.device.utils.NavigationBarUtils;
import app.resources2.DimenIds;
import com.oplus.screenshot.R;

import com.oplus.screenshot.activity.BaseScreenshotActivity;
import com.oplus.screenshot.setting.StatusBarUtils;

public abstract class BaseSettingsActivity extends BaseScreenshotActivity {
    /**
     * Tag under which the preference fragment is committed, so the fragment manager can look it up
     * later.
     */
    public static final String FRAGMENT_TAG = "FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_preference);
        setInsetsListener();
        StatusBarUtils.setImmersiveWindow(this);
        StatusBarUtils.applyDarkModeStatusBar(this);

        // replace removes whatever is in fragment_container and adds the subclass's fragment.
        // commit only schedules the transaction, so the fragment attaches after onCreate returns.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container, getPreferenceFragment(), FRAGMENT_TAG)
            .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops the anonymous listener, which holds a reference to this
        // activity.
        removeInsetsListener();
    }

    private void removeInsetsListener() {
        View view = getWindow().getDecorView();

        ViewCompat.setOnApplyWindowInsetsListener(view, null);
    }

    private void setInsetsListener() {
        View view = getWindow().getDecorView();

        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                // systemBars covers both the status bar and the navigation bar insets.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                int paddingBottom = insets.bottom;
                final Resources res = getResources();

                // No bottom padding for a small inset while gesture navigation is on
                if (paddingBottom < res.getDimensionPixelOffset(DimenIds.setting_gesture_nav_height)
                    && NavigationBarUtils.isNavigationGestureEnabled(BaseSettingsActivity.this)) {
                    // Example: if the dimension resolves to 40 px, a 24 px inset gives no bottom
                    // padding under gesture navigation, while a 48 px inset keeps 48 px.
                    paddingBottom = 0;
                }

                // The top padding is left as it is, so only the sides and bottom follow the system
                // bars.
                view.setPadding(insets.left, view.getPaddingTop(),
                    insets.right, paddingBottom);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            }
        });
    }

    /**
     * Called in every onCreate, and its result becomes the content of fragment_container.
     */
    public abstract Fragment getPreferenceFragment();
}
