/*
 * Hosts a four-step flow for changing a bound number inside a CustomViewPager, with a title bar
 * and a back control. initViews sets the title and attaches an adapter that creates one step
 * fragment per position from 0 to 3. Something outside this class moves between steps by calling
 * showPage with a step index. The back control closes the screen.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.ui.fragment.ChangeBindFragment1;
import com.quarivia.youhuigou.ui.fragment.ChangeBindFragment2;
import com.quarivia.youhuigou.ui.fragment.ChangeBindFragment3;
import com.quarivia.youhuigou.ui.fragment.ChangeBindFragment4;
import com.quarivia.youhuigou.wdiget.CustomViewPager;

/**
 * 更换绑定
 */

public class ChangeBindActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private String bindTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getString(R.string.change_bind_number));
        ChangeBindPagerAdapter adapter = new ChangeBindPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Jumps the pager to the given step. Valid values are 0 to 3, the range that getCount reports.
     */
    public void showPage(int page){
        viewpager.setCurrentItem(page);
    }

    private class ChangeBindPagerAdapter extends FragmentPagerAdapter{
        public ChangeBindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call. FragmentPagerAdapter calls getItem only for a
            // position it has not already stored in the FragmentManager, so this normally happens
            // once per step. Any position other than 0 to 3 yields null.
            return position == 0?new ChangeBindFragment1()
                    :position == 1?new ChangeBindFragment2()
                    :position == 2?new ChangeBindFragment3()
                    :position == 3?new ChangeBindFragment4()
                    :null;
        }

        @Override
        public int getCount() {
            // Four pages, one for each non-null branch of getItem.
            return 4;
        }
    }
}
