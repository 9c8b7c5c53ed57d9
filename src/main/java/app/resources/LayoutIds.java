/*
 * Exposes the map download address dialog layout id from R.
 */
package app.resources;

import com.oplus.screenshot.R;

public final class LayoutIds {
    public static int address_dialog_layout_map_download = R.layout.address_dialog_layout_map_download;
}
