/*
 * Scroller whose two startScroll variants both run for the stored duration, 2000 ms unless
 * changed. Any duration a caller passes is discarded. setDuration affects only scrolls started
 * after it is called.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always scrolls with its own fixed duration.
 */

public class FixedDurationScroller extends Scroller {
    private int duration = 2000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int x, int y, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field.
        super.startScroll(x, y, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int x, int y, int dx, int dy) {
        super.startScroll(x, y, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return duration;
    }

}
