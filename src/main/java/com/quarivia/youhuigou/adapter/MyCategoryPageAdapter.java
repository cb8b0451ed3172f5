/*
 * Shows a fixed list of ready-made views as ViewPager pages. instantiateItem attaches the view at
 * a position and returns that same view as the page key, which lets isViewFromObject compare by
 * identity and destroyItem remove the key directly.
 */
package com.quarivia.youhuigou.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyCategoryPageAdapter extends PagerAdapter {
    private List<View> pages;

    public MyCategoryPageAdapter(List<View> pages){
        this.pages = pages;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
