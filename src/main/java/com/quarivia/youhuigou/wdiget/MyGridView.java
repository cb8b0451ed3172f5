/*
 * A GridView measured with an effectively unlimited AT_MOST height, so it reports the full height
 * of all its rows and, inside a scrolling parent, expands rather than scrolling.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在列表/滚动容器中完整展开、不自己滚动的 GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value within the size bits, since a MeasureSpec keeps
        // its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
