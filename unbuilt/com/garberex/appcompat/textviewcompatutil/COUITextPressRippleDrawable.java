/*
 * Builds a ripple drawable for pressed text. The ripple colour comes from a theme attribute chosen
 * by SDK level. It has a transparent content layer and a separate mask drawable. Unless padding
 * removal is requested, horizontal and vertical padding come from dimension resources.
 */
package com.garberex.appcompat.textviewcompatutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import color.ColorBlender;
import statelist.ColorStateListUtil;

import textviewres.Attrs;
import textviewres.Dimens;

public class COUITextPressRippleDrawable extends RippleDrawable {
    /**
     * SDK level threshold; at or above it, the press-background attribute is used instead of the
     * ripple-press one.
     */
    public static final int U = 34;
    private static final int TRANSPARENT = Color.parseColor("#00000000");


    public COUITextPressRippleDrawable(Context context) {
        this(context, false);
    }

    public COUITextPressRippleDrawable(Context context, boolean removePadding) {
        // The resolved theme colour and transparent are combined into the ripple's colour state
        // list. The transparent content layer means only the ripple is seen, and the mask drawable
        // limits where it draws.
        super(ColorStateListUtil.create(ColorBlender.getAttrColor(context, parseThemeColor()), TRANSPARENT), new ColorDrawable(TRANSPARENT), new COUITextPressMaskDrawable());
        // Passing true leaves the drawable with no padding of its own.
        if (!removePadding) {
            initPadding(context);
        }
    }

    private void initPadding(Context context) {
        int horizontalPadding = context.getResources().getDimensionPixelOffset(Dimens.text_ripple_bg_padding_horizontal);
        int verticalPadding = context.getResources().getDimensionPixelOffset(Dimens.text_ripple_bg_padding_vertical);
        // The same horizontal value goes on left and right, and the same vertical value on top and
        // bottom.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    private static int parseThemeColor() {
        if (Build.VERSION.SDK_INT >= U) {
            return Attrs.couiColorPressBackground;
        } else {
            return Attrs.couiColorRipplePressBackground;
        }
    }
}
