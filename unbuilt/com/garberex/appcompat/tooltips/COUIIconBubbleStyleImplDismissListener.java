/*
 * Click listener for an icon bubble style's dismiss control. It reaches the style's controller
 * through a static accessor and dismisses the tool tip.
 */
package com.garberex.appcompat.tooltips;

import android.view.View;

class COUIIconBubbleStyleImplDismissListener implements View.OnClickListener {
        IconBubbleStyleImpl owner;

        COUIIconBubbleStyleImplDismissListener(IconBubbleStyleImpl style) {
            owner = style;
        }

        @Override
        public void onClick(View v) {
            IconBubbleStyleImpl.getController(owner).dismiss();
        }
    }
