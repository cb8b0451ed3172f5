/*
 * Abstract set of hooks for showing items of type T as images: subclasses must load items into a
 * list and bind one item to an ImageView. They may also override a range-change hook, a maximum
 * count and the add-icon drawable.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.quarivia.youhuigou.R;

import java.util.List;

public abstract class ImageGridAdapter<T> {

    protected abstract void loadItems(Context context, List<T> list);

    /**
     * Empty by default, so a subclass overrides it only if it needs to react to a changed range.
     */
    protected void onItemsRangeChanged(Context context, int itemStartPosition, List<T> list) {
    }

    protected abstract void bindItem(Context context, ImageView imageView, T item);

    protected int getMaxCount() {
        return 0;
    }

    @DrawableRes
    protected int getAddIconRes() {
        return R.drawable.add_image;
    }

}
