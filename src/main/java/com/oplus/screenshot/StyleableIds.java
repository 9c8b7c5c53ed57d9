/*
 * Copies the styleable arrays and attribute indexes of two custom widgets from R.styleable.
 */
package com.oplus.screenshot;

/** Styleable attribute ids read by the screenshot widgets. */
public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * The int[] holds attribute ids to pass to obtainStyledAttributes; the int fields below are
     * indexes into the TypedArray it returns, not attribute ids.
     */
    public static final int[] COUISnackBar = R.styleable.COUISnackBar;

    public static final int COUISnackBar_couiSnackBarIcon = R.styleable.COUISnackBar_couiSnackBarIcon;

    public static final int COUISnackBar_defaultSnackBarContentText = R.styleable.COUISnackBar_defaultSnackBarContentText;

    public static final int COUISnackBar_snackBarDisappearTime = R.styleable.COUISnackBar_snackBarDisappearTime;

    public static final int[] AutoScrollLayout = R.styleable.AutoScrollLayout;

    public static final int AutoScrollLayout_scrollViewId = R.styleable.AutoScrollLayout_scrollViewId;
}
