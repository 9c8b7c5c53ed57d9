/*
 * Click listener for an image bubble style's dismiss control. It gets the controller through a
 * static accessor and dismisses the tool tip.
 */
package com.garberex.appcompat.tooltips;

import android.view.View;

class COUIImageBubbleStyleImplDismissListener implements View.OnClickListener {
        ImageBubbleStyleImpl owner;

        COUIImageBubbleStyleImplDismissListener(ImageBubbleStyleImpl style) {
            owner = style;
        }

        @Override
        public void onClick(View v) {
            ImageBubbleStyleImpl.getController(owner).dismiss();
        }
    }
