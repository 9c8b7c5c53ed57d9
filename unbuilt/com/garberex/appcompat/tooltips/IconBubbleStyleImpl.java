/*
 * Gives dismiss listeners static access to an icon style's controller.
 */
package com.garberex.appcompat.tooltips;

public class IconBubbleStyleImpl implements BubbleStyle {

    static ToolTipsController getController(IconBubbleStyleImpl style) {
        throw null;
    }

}
