/*
 * Holds drawable ids as fixed literals, to be passed to a Resources or Context lookup. They stay
 * right only while the built resource table gives the same values, and the private constructor
 * keeps the class from being instantiated.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's drawables. */
public final class DrawableIds {
    /**
     * Each icon comes as three consecutive ids with the suffixes _h, _m_v and _v; for example,
     * ballpen is 0x7f08044e, 0x7f08044f and 0x7f080450. Keep the three together when updating one.
     */
    public static final int de_toolkit_ic_ai_lasso_h = 0x7f08044b;
    public static final int de_toolkit_ic_ai_lasso_m_v = 0x7f08044c;
    public static final int de_toolkit_ic_ai_lasso_v = 0x7f08044d;
    public static final int de_toolkit_ic_ballpen_h = 0x7f08044e;
    public static final int de_toolkit_ic_ballpen_m_v = 0x7f08044f;
    public static final int de_toolkit_ic_ballpen_v = 0x7f080450;
    public static final int de_toolkit_ic_eraser_h = 0x7f080454;
    public static final int de_toolkit_ic_eraser_m_v = 0x7f080455;
    public static final int de_toolkit_ic_eraser_v = 0x7f080456;
    public static final int de_toolkit_ic_geometry_pen_h = 0x7f080457;
    public static final int de_toolkit_ic_geometry_pen_m_v = 0x7f080458;
    public static final int de_toolkit_ic_geometry_pen_v = 0x7f080459;
    public static final int de_toolkit_ic_lasso_h = 0x7f08045a;
    public static final int de_toolkit_ic_lasso_m_v = 0x7f08045b;
    public static final int de_toolkit_ic_lasso_v = 0x7f08045c;
    public static final int de_toolkit_ic_mark_h = 0x7f08045d;
    public static final int de_toolkit_ic_mark_m_v = 0x7f08045e;
    public static final int de_toolkit_ic_mark_v = 0x7f08045f;

    private DrawableIds() {
    }
}
