// Stand-in for the UI kit's responsive-grid margin types.
package com.garberex.component.responsiveui.layoutgrid;

public enum MarginType {
    MARGIN_SMALL,
    MARGIN_LARGE
}
