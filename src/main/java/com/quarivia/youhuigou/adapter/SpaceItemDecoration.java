/*
 * Adds a horizontal gap after every item but the last in a RecyclerView, converting the spacing
 * from dp to pixels once at construction. The top, bottom and left offsets are set to zero for
 * every item.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarivia.youhuigou.util.AppUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int spacing;
    private RecyclerView.Adapter adapter;

    public SpaceItemDecoration(Context context, RecyclerView.Adapter adapter, int space) {
        this.adapter = adapter;
        this.spacing = AppUtils.dpToPx(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The last index comes from the adapter's count at layout time; with 5 items, positions 0
        // to 3 get right spacing and position 4 gets none.
        int maxNumber = adapter.getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        if (itemPosition != maxNumber - 1) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }
    }
}
