/*
 * Lays out a four-column grid of square image cells for an ImageGridAdapter. Items sit in a list
 * capped at the adapter's getMaxCount. Every change rebuilds all children: one bound ImageView per
 * item plus, while below the cap, a trailing add cell whose click passes the current list to
 * loadItems. The adapter must be set before addData, since addData and refresh both call it.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：每项由 ImageGridAdapter.bindItem 显示，未满 getMaxCount() 时末尾是“添加”格，
 * 点它调用 loadItems；每次数据变化后调用 onItemsRangeChanged。
 */
public class GridImageView<T> extends ViewGroup {

    private static final int COLUMNS = 4;

    /**
     * Spacing in pixels between cells, across and down: 4dp scaled by density, e.g. 8 px at
     * density 2.0.
     */
    private final int gap;
    private final List<T> items = new ArrayList<>();
    private ImageGridAdapter<T> adapter;

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ImageGridAdapter<T> adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * @param replace true: the list replaces the current items; false: it is appended
     */
    public void addData(List<T> list, boolean replace) {
        // Copying first keeps the loop intact when list is items itself: a replace would otherwise
        // empty it, and an append would modify the list being iterated.
        List<T> added = new ArrayList<>(list);
        if (replace) {
            items.clear();
        }
        int start = items.size();
        for (T item : added) {
            // Extra items are dropped: with a cap of 9 and 7 held, adding 5 keeps only the first
            // 2.
            if (items.size() >= adapter.getMaxCount()) {
                break;
            }
            items.add(item);
        }
        refresh();
        adapter.onItemsRangeChanged(getContext(), start, items);
    }

    private void refresh() {
        removeAllViews();
        for (T item : items) {
            ImageView imageView = newCell();
            adapter.bindItem(getContext(), imageView, item);
            addView(imageView);
        }
        // A full grid gets no add cell, so its child count equals the item count.
        if (items.size() < adapter.getMaxCount()) {
            ImageView add = newCell();
            add.setImageResource(adapter.getAddIconRes());
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.loadItems(getContext(), items);
                }
            });
            addView(add);
        }
    }

    private ImageView newCell() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Side of each cell: width minus padding and three gaps, split four ways; e.g. width 1000,
        // no padding and gap 8 give (1000 - 24) / 4 = 244. A negative side is clamped to 0.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows round up: 5 children give (5 + 3) / 4 = 2 rows, so the height is 2 * 244 + 8 plus
        // padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(rows - 1, 0) * gap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Child i goes to column i % 4 and row i / 4; child 5 sits at column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
