package guide;

import com.oplus.screenshot.R;

/**
 * Styleable resources of the guide widgets.
 */
public final class ResStyleable {
    public static int[] COUIMaxHeightScrollView = R.styleable.COUIMaxHeightScrollView;
    public static int MaxHeightScrollView_maxHeight = R.styleable.COUIMaxHeightScrollView_maxHeight;
}
