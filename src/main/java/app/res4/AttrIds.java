package app.res4;

import com.oplus.screenshot.R;

/**
 * Attribute resource ids.
 */
public final class AttrIds {
    public static int couiColorBackgroundWithCard = R.attr.couiColorBackgroundWithCard;
}
