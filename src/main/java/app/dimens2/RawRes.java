package app.dimens2;

import com.oplus.screenshot.R;

/** Raw resource ids of the area editor's crop guide animations. */
public final class RawRes {
    private RawRes() {
    }

    public static final int editor_guide_anim_area_editor_rect = R.raw.editor_guide_anim_area_editor_rect;

    public static final int editor_guide_anim_area_editor_oval = R.raw.editor_guide_anim_area_editor_oval;

    public static final int editor_guide_anim_area_editor_lasso = R.raw.editor_guide_anim_area_editor_lasso;
}
