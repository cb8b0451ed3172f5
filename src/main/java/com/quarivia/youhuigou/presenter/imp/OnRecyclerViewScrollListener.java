/*
 * Tracks the last visible adapter position while a RecyclerView scrolls, and calls onLoadMore when
 * scrolling stops with the final item in view. onScrolled records the position and
 * onScrollStateChanged reads it, so the two share lastVisiblePosition. onLoadMore is empty here,
 * for subclasses to override.
 */
package com.quarivia.youhuigou.presenter.imp;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.quarivia.youhuigou.presenter.LoadMoreCallback;

public class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener implements LoadMoreCallback {

    //用来标记当前的状态
    private int scrollState = 0;

    //用来标记当前的滑动位置
    private int lastVisiblePosition;

    //瀑布流布局中每一列最后可见的位置
    private int[] lastPositions;

    public enum LayoutManagerType {
        LINEAR, GRID, STAGGERED_GRID
    }

    /**
     * Found on the first scroll and then cached, so a layout manager swapped in later does not
     * reset it.
     */
    protected LayoutManagerType layoutType;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutManagerType.STAGGERED_GRID;
            } else {
                // Any other layout manager fails on the first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized once from the span count; findLastVisibleItemPositions fills one entry per
                // span.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // The largest position across the spans counts as the last visible one.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // For example, with 20 items, loading fires when scrolling settles and position 19 or
        // higher was last seen; an empty list never triggers it, since it has no children.
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount - 1) {
            onLoadMore();
        }
    }

    private int findMaxPosition(int[] lastPositions) {
        // Expects at least one span; for example, [7, 9, 8] gives 9.
        int position = lastPositions[0];
        for (int lastposition : lastPositions) {
            position = lastposition > position ? lastposition : position;
        }
        return position;
    }

    @Override
    public void onLoadMore() {

    }
}
