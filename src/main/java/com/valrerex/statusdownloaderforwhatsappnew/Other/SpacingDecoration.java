/*
 * RecyclerView decoration that pads every item by the same pixel count on all four sides. With
 * spacing 3, two neighbouring cells end up 6 pixels apart: 3 from each one.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private  int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever offsets super left, so the padding is always exactly spacing on
        // every side.
        outRect.set(spacing,spacing,spacing,spacing);
    }
}
