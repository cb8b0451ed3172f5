/*
 * ImageView that measures itself with the width spec for both sides, so its height follows the
 * width it is given.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形图片控件
 */

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height spec from the parent is ignored: an exact width of 300 px measures as 300 × 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
