/*
 * Builds in code a horizontal row of three equal text cells (minus, count and plus) and keeps an
 * int count that starts at 1. A click on plus or minus changes the count by one, refreshes the
 * middle cell and then notifies the listener if one is set. A minus click at 1 changes nothing and
 * notifies no one, so the count never goes below 1.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：−、数量、+，数量最小为 1；每次改变都通知 CountChangeListener
 */
public class CountView extends LinearLayout implements View.OnClickListener {

    public interface CountChangeListener {
        void onCountChanged(int count);
    }

    private final TextView minus;
    private final TextView number;
    private final TextView plus;
    /**
     * Shown in number from construction on; only onClick changes it.
     */
    private int count = 1;
    private CountChangeListener listener;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = addCell(context, "-");
        number = addCell(context, String.valueOf(count));
        plus = addCell(context, "+");
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
    }

    private TextView addCell(Context context, String text) {
        // 36dp converted to pixels for this screen, e.g. 72 px at density 2.0; every cell gets
        // this width.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tv, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setCountChangeListener(CountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only minus and plus carry this listener, so any click that is not plus came from minus.
        if (v == plus) {
            count++;
        } else if (count > 1) {
            count--;
        } else {
            return;
        }
        number.setText(String.valueOf(count));
        if (listener != null) {
            listener.onCountChanged(count);
        }
    }
}
