/*
 * Hosts the four bottom tabs in one container. Every tab's fragment stays added, and switching
 * hides the current fragment and shows the chosen one, so each keeps its state while hidden. Setup
 * fills static AppData fields with screen metrics and network state. It also creates a download
 * presenter that other pages reach through a static field until this instance is destroyed. Tabs
 * change only through openTab, which tab clicks and a new intent carrying EXTRA_TAB both call; it
 * needs initViews to have filled the fragment and tab arrays first.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.greendao.SearchHistoryManager;
import com.quarivia.youhuigou.presenter.DownloadPresenter;
import com.quarivia.youhuigou.presenter.imp.DownloadPresenterImpl;
import com.quarivia.youhuigou.ui.fragment.CategoryFragment;
import com.quarivia.youhuigou.ui.fragment.HomeFragment;
import com.quarivia.youhuigou.ui.fragment.MineFragment;
import com.quarivia.youhuigou.ui.fragment.ShoppingCartFragment;
import com.quarivia.youhuigou.util.CommonUtils;

/**
 * 主页：底部四个标签（首页/分类/购物车/我的），用 show/hide 切换对应的 Fragment。
 * 启动时初始化 AppData 的屏幕与网络信息，并持有下载更新包的 presenter。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent 参数：要显示的标签序号（0 首页，1 分类，2 购物车，3 我的）
     */
    public static final String EXTRA_TAB = "tab";

    // 当前运行的 MainActivity 的下载 presenter，供关于我们页面发起更新下载
    private static DownloadPresenterImpl runningDownloadPresenter;

    /**
     * Presenter owned by this instance; onDestroy compares it with the static one to decide
     * whether to clear that.
     */
    private DownloadPresenterImpl downloadPresenter;
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * Index of the shown fragment; stays -1 until initViews shows home, and openTab indexes
     * fragments with it, so openTab must not run before then.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 正在运行的主页的下载 presenter；主页未运行时为 null。
     */
    public static DownloadPresenter getDownloadPresenter() {
        // Returned as the interface type, so callers must check for null before starting a
        // download.
        return runningDownloadPresenter;
    }

    @Override
    public void initParams() {
        super.initParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppData.SCREEN_WIDTH = dm.widthPixels;
        AppData.HEIGHT = dm.heightPixels;
        AppData.DENSITYDPI = dm.densityDpi;
        updateNetState();
        // 同时记录 AppData.APP_VERSION_CODE
        CommonUtils.getVersionName(this);
        SearchHistoryManager.init(this);
    }

    @Override
    public void initData() {
        super.initData();
        downloadPresenter = new DownloadPresenterImpl(this);
        // A newer MainActivity overwrites this reference, which is why onDestroy clears it only
        // when it still points here.
        runningDownloadPresenter = downloadPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_category),
                (TextView) findViewById(R.id.tab_cart),
                (TextView) findViewById(R.id.tab_mine)};
        // 重建时复用 FragmentManager 恢复的 Fragment
        FragmentManager fm = getSupportFragmentManager();
        // Each slot is paired with the tag tab0 to tab3, so after recreation the restored fragment
        // is reused instead of a second copy being added to the container.
        fragments = new Fragment[4];
        fragments[0] = fm.findFragmentByTag("tab0");
        fragments[1] = fm.findFragmentByTag("tab1");
        fragments[2] = fm.findFragmentByTag("tab2");
        fragments[3] = fm.findFragmentByTag("tab3");
        FragmentTransaction ft = fm.beginTransaction();
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
            ft.add(R.id.main_container, fragments[0], "tab0");
        }
        if (fragments[1] == null) {
            fragments[1] = new CategoryFragment();
            ft.add(R.id.main_container, fragments[1], "tab1");
        }
        if (fragments[2] == null) {
            fragments[2] = new ShoppingCartFragment();
            ft.add(R.id.main_container, fragments[2], "tab2");
        }
        if (fragments[3] == null) {
            fragments[3] = new MineFragment();
            ft.add(R.id.main_container, fragments[3], "tab3");
        }
        // Starts at 1 so only home stays visible; this also hides restored fragments that were
        // showing before recreation.
        for (int i = 1; i < fragments.length; i++) {
            ft.hide(fragments[i]);
        }
        ft.commit();
        selectTabView(0);
        currentTab = 0;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The -1 default means an intent without the extra leaves the current tab, and values
        // outside 0 to 3 are ignored so fragments is never indexed out of range.
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        if (tab >= 0 && tab < 4) {
            openTab(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNetState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                openTab(0);
                break;
            case R.id.tab_category:
                openTab(1);
                break;
            case R.id.tab_cart:
                openTab(2);
                break;
            case R.id.tab_mine:
                openTab(3);
                break;
        }
    }

    /**
     * 切换到第 index 个标签（0 首页，1 分类，2 购物车，3 我的）
     */
    public void openTab(int index) {
        // Reopening the current tab skips the transaction but still refreshes network state and
        // reloads, so tapping cart while on cart runs refreshData again.
        if (index != currentTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments[currentTab]);
            ft.show(fragments[index]);
            ft.commit();
            selectTabView(index);
            currentTab = index;
        }
        updateNetState();
        // The casts rely on slot 1 holding the category fragment and slot 2 the cart fragment, as
        // initViews sets them up.
        if (index == 1) {
            ((CategoryFragment) fragments[1]).loadCategories();
        } else if (index == 2) {
            ((ShoppingCartFragment) fragments[2]).refreshData();
        }
    }

    private void selectTabView(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private void updateNetState() {
        AppData.NET_AVAILABLE = CommonUtils.isNetworkConnected(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: if a second MainActivity is created before this one is destroyed, the static
        // field already holds the newer presenter and is left alone.
        if (runningDownloadPresenter == downloadPresenter) {
            runningDownloadPresenter = null;
        }
    }
}
