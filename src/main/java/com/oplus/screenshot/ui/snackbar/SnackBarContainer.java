/*
 * Sizes and places a snackbar container from the responsive column grid of the current window. On
 * creation and on each configuration change, the window bounds are measured and the responsive UI
 * model is built or rebuilt from them. updateGeometry then reads the column count, widths and
 * gutter to set the container width. It also fixes the height, gravity and bottom margin of the
 * first child for the portrait phone case or for the other cases. The container must have layout
 * params and a first child with FrameLayout params before updateGeometry does any work.
 */
package com.oplus.screenshot.ui.snackbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.garberex.component.responsiveui.ResponsiveUIModel;
import com.garberex.component.responsiveui.layoutgrid.MarginType;
import com.oplus.screenshot.common.graphics.DisplayUtils;

import app.device.utils.DeviceUtils;
import app.res4.DimensionIds;
import app.screenshot.util.WindowInsetsUtil;
import log.LogHub;

@Keep
public class SnackBarContainer extends FrameLayout {
    private static final String TAG = "SnackBarContainer";

    // ResponsiveUI
    private ResponsiveUIModel mResponsiveUIModel;

    //account col info
    private static final int PHONE_COL_COUNT = 4;
    private static final int PHONE_COL_START = 0;
    private static final int UNFOLD_COL_COUNT = 8;
    /**
     * An 8-column grid uses columns 2 to 5, leaving two spare columns on each side so the bar sits
     * centred.
     */
    private static final int UNFOLD_SCREEN_START = 2;
    private static final int TABLE_COL_COUNT = 12;
    private static final int TABLE_SCREEN_COL_COUNT = 6;
    /**
     * A 12-column grid uses columns 3 to 8, leaving three spare columns on each side.
     */
    private static final int TABLE_SCREEN_COL_START = 3;
    private static final int PHONE_SCREEN_COL_COUNT = 4;
    private static final int UNFOLD_SCREEN_COL_COUNT = 4;
    /**
     * Grids with up to this many columns get the small margin; wider grids get the large one.
     */
    private static final int MIDDLE_SMALL_SCREEN_COL = 8;
    public SnackBarContainer(Context context) {
        this(context, null);
    }

    public SnackBarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnackBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public  SnackBarContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every other constructor chains here, so the model is always built exactly once per
        // instance.
        initSnackBarContainer(context);
    }

    private void initSnackBarContainer(Context context) {
        // The model has to exist before updateGeometry runs. Until the view has layout params,
        // that call returns at once; the public overload can run it again later.
        Rect rect = getWindowRect(context, getResources().getConfiguration());
        mResponsiveUIModel = createResponsiveUIModel(context, rect);
        updateGeometry(getResources().getConfiguration());
    }

    private Rect getWindowRect(@NonNull final Context context, Configuration configuration) {
        Rect rect = DisplayUtils.getRealBounds(context);
        // Only a landscape phone trims the side system insets. For example, bounds 0..2400 with a
        // left inset of 100 become 100..2400, so the grid is computed on a width of 2300.
        if (isPhoneLandscape(configuration, context)) {
            RectF rectF = WindowInsetsUtil.getSystemInsetsDefault(context);
            rect.left = rect.left + (int) rectF.left;
            rect.right = (int) (rect.right - rectF.right);
        }
        return rect;
    }

    private static boolean isPhoneLandscape(Configuration configuration, Context context) {
        return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                && DeviceUtils.isPhoneLayout(context);
    }

    private ResponsiveUIModel createResponsiveUIModel(@NonNull final Context context,
                                                      @NonNull final Rect windowBounds) {
        return new ResponsiveUIModel(context, windowBounds.width(), windowBounds.height());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHub.debug(TAG, "onConfigurationChanged: " + newConfig.orientation);
        Rect windowRect = getWindowRect(getContext(), newConfig);
        // The model is rebuilt from the new bounds before the geometry is recomputed, so column
        // data matches the new configuration.
        mResponsiveUIModel.rebuild(windowRect.width(), windowRect.height());
        updateGeometry(newConfig);
    }

    /**
     * Reruns the layout with the current configuration, for example once the container has been
     * attached and has layout params.
     */
    public void updateGeometry() {
        updateGeometry(getResources().getConfiguration());
    }

    private void updateGeometry(Configuration configuration) {
        // Without layout params there is nothing to adjust, which is the usual state right after
        // construction.
        if (configuration == null || this.getLayoutParams() == null) {
            return;
        }
        Context context = getContext();
        // The margin type is chosen before the column widths and gutter are read below.
        if (mResponsiveUIModel.columnCount() <= MIDDLE_SMALL_SCREEN_COL) {
            mResponsiveUIModel.chooseMargin(MarginType.MARGIN_SMALL);
        } else {
            mResponsiveUIModel.chooseMargin(MarginType.MARGIN_LARGE);
        }
        int count = mResponsiveUIModel.columnCount();
        int[] widthArray = mResponsiveUIModel.columnWidth();
        int width = 0;
        int gutter = mResponsiveUIModel.gutter();
        int index = 0;
        // Column counts other than 12, 8 or 4 leave the width at 0.
        if (count == TABLE_COL_COUNT) {
            width = calculateWidth(widthArray, TABLE_SCREEN_COL_START, TABLE_SCREEN_COL_COUNT, gutter);
        } else if (count == UNFOLD_COL_COUNT) {
            width = calculateWidth(widthArray, UNFOLD_SCREEN_START, UNFOLD_SCREEN_COL_COUNT, gutter);
        } else if (count == PHONE_COL_COUNT) {
            // index is 0 here and doubles as the first phone column and, below, as the child
            // position.
            width = calculateWidth(widthArray, index, PHONE_SCREEN_COL_COUNT, gutter);
        }

        // Requires a first child whose params are FrameLayout.LayoutParams; otherwise the cast or
        // the dereference fails.
        View childView = this.getChildAt(index);
        LayoutParams marginLayoutParams = (LayoutParams) childView.getLayoutParams();
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        layoutParams.width = width;
        // On a portrait phone the container gets a fixed height and the child is pinned to its top
        // with no bottom margin.
        if (DeviceUtils.isPortraitPhone(configuration, context)) {
            int height = getPortraitHeight(context);
            layoutParams.height = height;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            marginLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            marginLayoutParams.bottomMargin = 0;
        } else {
            // Otherwise the container wraps its child, and the child sits at the bottom above the
            // navigation inset plus the device margin.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            marginLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            marginLayoutParams.bottomMargin = getBottomMargin(configuration);
        }
        LogHub.debug(TAG, "updateGeometry: "+ marginLayoutParams.bottomMargin);

        // The child params are applied before the container's own params.
        childView.setLayoutParams(marginLayoutParams);
        this.setLayoutParams(layoutParams);
    }
    private int getBottomMargin(Configuration configuration) {
        Context context = getContext();
        // The navigation bar height and the device-specific margin are added together.
        return getNavHeight(getContext()) + getBottomMargin(context);
    }

    private int getBottomMargin(Context context) {
        float bottomMargin = 0;
        Resources resources = context.getResources();
        // Unfolded and pad devices are checked before phone layout. A device that matches none of
        // these gets a margin of 0.
        if (DeviceUtils.isUnfolded(context) || DeviceUtils.isPad(context)) {
            bottomMargin = resources.getDimension(DimensionIds.snack_bar_bottom_margin_table);
        } else if (DeviceUtils.isPhoneLayout(context)) {
            bottomMargin = resources.getDimension(DimensionIds.snack_bar_bottom_margin_general_phone_landscape);
        }
        return (int) bottomMargin;
    }

    private static int getNavHeight(@NonNull final Context context) {
        RectF rect = WindowInsetsUtil.getSystemInsetsDefault(context);
        LogHub.debug(TAG, "getNavHeight: "+ rect);
        // The bottom system inset is truncated to whole pixels.
        return (int) rect.bottom;
    }

    private static int getPortraitHeight(Context context) {
        // Portrait height is the phone dimension plus the navigation inset, both truncated to int
        // first.
        return (int) context.getResources().getDimension(DimensionIds.snack_bar_bottom_top_general_phone_portrait)
                + getNavHeight(context);
    }

    /**
     * Sums screenCount widths from start and adds one gutter between each pair. For example, four
     * columns of 60 with a 24 gutter give 240 + 72 = 312. start + screenCount must not exceed the
     * array length.
     */
    private static int calculateWidth(int[] widthArray, int start, int screenCount, int gutterLength) {
        int width = 0;
        for (int i = 0; i < screenCount; i++) {
            width = width + widthArray[start + i];
        }
        width = width + gutterLength * (screenCount - 1);
        return width;
    }

}
