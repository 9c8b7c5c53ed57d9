/*
 * Gives a view a rounded-rectangle outline that covers its full bounds. The corner radius is a
 * dimension resource read through the image style's context.
 */
package com.garberex.appcompat.tooltips;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import tooltipsres.Dimens;

class COUIImageBubbleStyleImplOutlineProvider extends ViewOutlineProvider {
        ImageBubbleStyleImpl owner;

        COUIImageBubbleStyleImplOutlineProvider(ImageBubbleStyleImpl style) {
            owner = style;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // The radius is read again each time the outline is computed, and the rect follows the
            // view's current width and height.
            float radius = ImageBubbleStyleImpl.getContext(owner).getResources().getDimension(Dimens.coui_tooltips_imageview_radius);
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
        }
    }
