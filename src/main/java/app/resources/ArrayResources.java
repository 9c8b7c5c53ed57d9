/*
 * Array resource ids for the super text number and e-mail popup windows; these fields are final.
 */
package app.resources;

import com.oplus.screenshot.R;

public final class ArrayResources {
    public static final int super_text_number_popupWindow_items = R.array.super_text_number_popupWindow_items;
    public static final int super_text_eMail_popupWindow_items = R.array.super_text_eMail_popupWindow_items;
}
