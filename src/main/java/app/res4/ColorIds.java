/*
 * Exposes one COUI colour id from R as a mutable static field.
 */
package app.res4;

import com.oplus.screenshot.R;

public final class ColorIds {
    public static int couiBlueTintControlNormal = R.color.couiBlueTintControlNormal;
}
