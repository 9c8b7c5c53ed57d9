/*
 * Exposes layout ids from the generated R class as static fields of one holder, each equal to the
 * matching R.layout id.
 */
package com.oplus.screenshot;

/** Layout resource ids used by the screenshot windows. */
public final class LayoutRes {
    /**
     * Holds only static fields; the private constructor stops instances being made.
     */
    private LayoutRes() {
    }

    /**
     * Each field is read from R.layout when the class is initialised, and the names keep their R
     * spelling.
     */
    public static final int area = R.layout.area;

    public static final int area_editor_crop_layout = R.layout.area_editor_crop_layout;

    public static final int editor_guide_content = R.layout.editor_guide_content;

    public static final int editor_guide_multilayer = R.layout.editor_guide_multilayer;

    public static final int mark_paint_layout = R.layout.mark_paint_layout;

    public static final int mark_screen_layout = R.layout.mark_screen_layout;

    public static final int mark_screen_window = R.layout.mark_screen_window;

    public static final int mark_stitch_view = R.layout.mark_stitch_view;

    public static final int capture_screen_layout = R.layout.capture_screen_layout;

    public static final int capture_screen_layout_with_logtrial = R.layout.capture_screen_layout_with_logtrial;

    public static final int flash_screen_layout = R.layout.flash_screen_layout;

    public static final int longshot_done_float = R.layout.longshot_done_float;

    public static final int scroll_screen_layout = R.layout.scroll_screen_layout;

    public static final int fragment_scroll_buttons_layout_os13 = R.layout.fragment_scroll_buttons_layout_os13;
}
