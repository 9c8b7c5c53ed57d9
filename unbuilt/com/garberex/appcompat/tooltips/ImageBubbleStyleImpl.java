/*
 * Gives the image style's outline provider and dismiss listener static access to its context and
 * controller.
 */
package com.garberex.appcompat.tooltips;

import android.content.Context;

public class ImageBubbleStyleImpl implements BubbleStyle {

    static Context getContext(ImageBubbleStyleImpl style) {
        throw null;
    }

    static ToolTipsController getController(ImageBubbleStyleImpl style) {
        throw null;
    }

}
