// Stand-in for the renamed COUI UI kit's COUIPercentWidthRecyclerView: a RecyclerView that keeps whether it is shown as the child side of a split screen.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class COUIPercentWidthRecyclerView extends RecyclerView {
    private boolean isParentChildHierarchy;

    public COUIPercentWidthRecyclerView(Context context) {
        super(context);
    }

    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParentChildHierarchy(boolean isParentChildHierarchy) {
        this.isParentChildHierarchy = isParentChildHierarchy;
    }

    public boolean isParentChildHierarchy() {
        return isParentChildHierarchy;
    }
}
