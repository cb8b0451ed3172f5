/*
 * Hosts a four-step flow for changing the payment password inside a CustomViewPager. initData
 * creates the four step fragments once into an array. The adapter set up in initViews hands out
 * those same instances by position, and showPage moves between steps. The back control closes the
 * screen.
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
import com.quarivia.youhuigou.ui.fragment.ChangePayPwdFragment1;
import com.quarivia.youhuigou.ui.fragment.ChangePayPwdFragment2;
import com.quarivia.youhuigou.ui.fragment.ChangePayPwdFragment3;
import com.quarivia.youhuigou.ui.fragment.ChangePayPwdFragment4;
import com.quarivia.youhuigou.wdiget.CustomViewPager;

/**
 * 修改支付密码
 */

public class ChangePayPwdActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    /**
     * Indexed by page position 0 to 3. It must be filled before the pager requests its first page.
     */
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pay_pwd;
    }

    @Override
    public void initData() {
        super.initData();
        fragments = new Fragment[4];
        fragments[0] = new ChangePayPwdFragment1();
        fragments[1] = new ChangePayPwdFragment2();
        fragments[2] = new ChangePayPwdFragment3();
        fragments[3] = new ChangePayPwdFragment4();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getString(R.string.change_pay_pwd));
        ChangePayPwdPagerAdapter adapter = new ChangePayPwdPagerAdapter(getSupportFragmentManager());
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
     * Moves the pager to the given step. Callers should stay within 0 to 3.
     */
    public void showPage(int page){
        viewpager.setCurrentItem(page);
    }

    private class ChangePayPwdPagerAdapter extends FragmentPagerAdapter{
        public ChangePayPwdPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance prepared in initData. A position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Matches the four slots of the fragments array.
            return 4;
        }
    }
}
