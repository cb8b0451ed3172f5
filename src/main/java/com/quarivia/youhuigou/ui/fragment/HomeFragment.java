/*
 * Builds the home screen. initData shows cached JSON if any is stored and otherwise requests
 * "index"; a 200 reply is cached for two days, stored in AppData.homeData and shown through a new
 * adapter. Swipe-to-refresh repeats the request. Scroll listeners show a back-to-top button while
 * scrolling up, call adapter.focusGrid when the first item is visible, and fade the toolbar from
 * transparent to red as scrollY nears scrollThreshold. Clicks open search or messages, or jump
 * back to the top and reset the fade.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.HomeRecyAdapter;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CacheManager;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.HomeResponse;
import com.quarivia.youhuigou.presenter.imp.OnRecyclerViewScrollListener;
import com.quarivia.youhuigou.statusbar.StatusBarHelper;
import com.quarivia.youhuigou.ui.activity.MessageActivity;
import com.quarivia.youhuigou.ui.activity.SearchActivity;

import java.util.HashMap;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.recy_home)
    RecyclerView recy_home;
    @BindView(R.id.home_swip)
    SwipeRefreshLayout swip_refresh;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.imag_scrool)
    ImageView imag_scrool;// 回到顶部的按钮

    private HomeRecyAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Scroll distance over which the toolbar fades in: scaleByDensity's result for 200, minus the
     * toolbar's layout height and the status bar height. If that result is 600 with a 168 px
     * toolbar and a 72 px status bar, the threshold is 360.
     */
    private int scrollThreshold;
    /**
     * Running sum of vertical scroll deltas; only the back-to-top click resets it to 0.
     */
    private int scrollY = 0;
    private CacheManager cache;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setupToolbar(getActivity(), mToolbar);
    }

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_home, null);
    }

    @Override
    protected void initVars() {
        super.initVars();
        cache = CacheManager.getInstance(context);
    }

    @Override
    protected void initData() {
        //查询一下有无缓存，如果有就使用缓存
        String cacheData = cache.getString("homeCache");
        // With a cache hit no request is made at startup, so fresh data only comes from a swipe
        // refresh.
        if (cacheData != null) {
            loadCache(cacheData);
        } else {
            loadHome();
        }
    }

    /**
     * 读取缓存
     */
    private void loadCache(String cacheData) {
        // Gson throws JsonSyntaxException if the cached text is not valid JSON for HomeResponse.
        AppData.homeData = new Gson().fromJson(cacheData, HomeResponse.class).data;
        setupRecycler();
        LogUtil.info(TAG, "读取缓存数据： " + cacheData);
    }

    /**
     * 放置缓存
     */
    private void saveCache(HomeResponse response) {
        String json = new Gson().toJson(response, HomeResponse.class);
        // 缓存两天（单位：秒）
        cache.putString("homeCache", json, 172800);
        LogUtil.info(TAG, "添加缓存数据");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadHome() {
        loadingDialog = AppUtils.createLoadingDialog(context, getString(R.string.logining2));
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The "index" request sends no parameters.
        HttpClient.getInstance(context).request("index", 2, map, new HttpClient.HttpCallback<HomeResponse>
                () {
            @Override
            public void onSuccess(HomeResponse data) {
                loadingDialog.dismiss();
                // On 200 the whole response is cached before homeData is replaced, so the next
                // start can rebuild from it.
                if (data.code == 200) {
                    //成功
                    saveCache(data);
                    AppData.homeData = data.data;
                    if (swip_refresh.isRefreshing())
                        swip_refresh.setRefreshing(false);
                    //显示主页详情
                    setupRecycler();
                } else {
                    // Stops the refresh spinner on a failed code, the same as in onError below.
                    swip_refresh.setRefreshing(false);
                    ToastUtils.show(context, data.msg);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                swip_refresh.setRefreshing(false);
            }
        });
    }

    //主页的详细信息
    private void setupRecycler() {
        // Each call replaces both the adapter and the layout manager, so a refresh rebuilds the
        // list instead of notifying the old adapter.
        adapter = new HomeRecyAdapter(context);
        final GridLayoutManager gridManager = new GridLayoutManager(context, 2);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isFullSpan = adapter.isFullSpan(position);
                // Full-span positions take all 2 columns and others take 1, so two regular items
                // share a row.
                return isFullSpan ? gridManager.getSpanCount() : 1;
            }
        });
        recy_home.setLayoutManager(gridManager);
        recy_home.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        swip_refresh.setColorSchemeColors(getResources().getColor(R.color.red));
        // The spinner animates from the top edge to 300 px down.
        swip_refresh.setProgressViewOffset(false, 0, 300);
        //监听滚动方向，向上滚动时显示回到顶部的按钮
        recy_home.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy of 0 also hides the button, so it shows only during an upward scroll.
                if (dy >= 0) {
                    imag_scrool.setVisibility(View.GONE);
                } else {
                    imag_scrool.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this passes once setupRecycler
                // has run; before that the manager is null and instanceof is false.
                if (manager instanceof LinearLayoutManager) {
                    int firstPos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // focusGrid is called on every scroll-state change that happens while item 0
                    // is the first visible one.
                    if (firstPos == 0)
                        adapter.focusGrid();
                }
            }
        });
        // onLoadMore only calls super, so reaching the end loads nothing more here.
        recy_home.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }
        });

        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        // Uses the toolbar's layout-params height, so a WRAP_CONTENT or MATCH_PARENT value would
        // enter as a negative constant rather than a measured size.
        scrollThreshold = AppUtils.scaleByDensity(context, 200) - layoutParams.height - StatusBarHelper
                .getStatusBarHeight(getActivity());
    }

    @Override
    protected void initListeners() {

        swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHome();
            }
        });

        recy_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (scrollY <= scrollThreshold) {
                    // With a threshold of 360 and scrollY of 180, scale is 0.5 and the toolbar is
                    // half-way blended to red.
                    float scale = (float) scrollY / scrollThreshold;
                    int red = ContextCompat.getColor(context, R.color.red);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, red, scale));
                } else {
                    // Past the threshold the toolbar stays fully red.
                    int red = ContextCompat.getColor(context, R.color.red);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, red, 1f));
                }
            }
        });
    }

    /**
     * The binding class forwards clicks on these three ids to this method.
     */
    @OnClick({R.id.edit_search, R.id.message, R.id.imag_scrool})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_scrool:
                // Jumps to the top without animation, and the next two lines put the toolbar and
                // scrollY back to their top-of-list state to match.
                recy_home.scrollToPosition(0);
                int red = ContextCompat.getColor(context, R.color.red);
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, red, 0.0f));
                scrollY = 0;
                break;
            case R.id.edit_search:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.message:
                Intent intent2 = new Intent(context, MessageActivity.class);
                startActivity(intent2);
                break;
        }
    }

}
