/*
 * Pages through a list of image addresses passed in the Intent, one full-screen ImageView per page
 * loaded with Glide. An indicator text is kept in step with the current page. initParams reads the
 * start page and the list. initViews builds the adapter, jumps to the start page and sets the
 * indicator once, and the page listener updates it on later swipes.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;

import java.util.ArrayList;

/**
 * 评价图片大图浏览：左右滑动，从点击的那张开始，显示"当前/总数"。
 */
public class ImagGallryActivity extends BaseActivity {

    private ViewPager gallery_pager;
    private TextView txt_indicator;
    private ArrayList<String> images;
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imag_gallry;
    }

    @Override
    public void initParams() {
        super.initParams();
        position = getIntent().getIntExtra("position", 0);
        images = getIntent().getStringArrayListExtra("imagData");
        if (images == null) {
            // A missing list becomes empty, so getCount and the indicator never see null.
            images = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        gallery_pager = (ViewPager) findViewById(R.id.gallery_pager);
        txt_indicator = (TextView) findViewById(R.id.txt_indicator);
        gallery_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(ImagGallryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The page must be added to the container before it is returned.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                String url = images.get(pos);
                // 相对路径的评价图片在 img.shop 图片服务器上
                if (url != null && !url.startsWith("http")) {
                    url = "http://img.shop.example:8801/" + url;
                }
                Glide.with(ImagGallryActivity.this).load(url).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        gallery_pager.setCurrentItem(position);
        // Sets the indicator for the start page; onPageSelected covers later swipes.
        showIndicator(position);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        gallery_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showIndicator(pos);
            }
        });
    }

    private void showIndicator(int pos) {
        // pos is 0-based, so the third of five images shows 3 and 5.
        txt_indicator.setText(getString(R.string.gallery_indicator, pos + 1, images.size()));
    }
}
