// Stand-in for the UI kit's responsive grid: 4, 8 or 12 columns by window width, with margins and gutters in dp.
package com.garberex.component.responsiveui;

import android.content.Context;

import com.garberex.component.responsiveui.layoutgrid.MarginType;

public class ResponsiveUIModel {
    private final float density;
    private int width;
    private MarginType margin = MarginType.MARGIN_SMALL;

    public ResponsiveUIModel(Context context, int width, int height) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.width = width;
    }

    public ResponsiveUIModel rebuild(int width, int height) {
        this.width = width;
        return this;
    }

    public ResponsiveUIModel chooseMargin(MarginType type) {
        this.margin = type;
        return this;
    }

    public int columnCount() {
        float dp = width / density;
        return dp < 600 ? 4 : dp < 840 ? 8 : 12;
    }

    public int gutter() {
        return Math.round(16 * density);
    }

    public int margin() {
        return Math.round((margin == MarginType.MARGIN_LARGE ? 40 : 24) * density);
    }

    public int[] columnWidth() {
        int count = columnCount();
        int available = Math.max(0, width - 2 * margin() - (count - 1) * gutter());
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            widths[i] = available / count;
        }
        return widths;
    }

    public int calculateGridWidth(int columns) {
        int count = Math.min(columns, columnCount());
        int[] widths = columnWidth();
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += widths[i];
        }
        return total + Math.max(0, count - 1) * gutter();
    }
}
