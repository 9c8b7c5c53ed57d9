/*
 * Copies two theme attribute ids from the generated R.attr class into non-final static fields.
 */
package app.res4;

import com.oplus.screenshot.R;

public final class AttrIds {
    public static int couiColorPrimary = R.attr.couiColorPrimary;
    public static int couiColorBackgroundWithCard = R.attr.couiColorBackgroundWithCard;
}
