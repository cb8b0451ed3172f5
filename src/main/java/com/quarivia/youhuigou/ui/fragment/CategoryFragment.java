/*
 * Two-level category screen: a left RecyclerView of top-level categories and a ListView of
 * second-level items under a banner header. Top-level data and banners come from the cache key
 * "category1Cache" when present, otherwise from the "category" request, which also refills that
 * cache. Second-level items for a category id come from the key "cache"+id or from the
 * "categoryid" request. loadCategories is the public entry point. Taps on the left list change the
 * selected category and reload its items. Banner taps open a detail, web or goods-list screen,
 * depending on the banner's type.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.CategoryLeftAdapter;
import com.quarivia.youhuigou.adapter.HomeCategoryAdapter;
import com.quarivia.youhuigou.util.BannerImageLoader;
import com.quarivia.youhuigou.util.CacheManager;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.CategoryResponse;
import com.quarivia.youhuigou.bean.HomeBean;
import com.quarivia.youhuigou.statusbar.StatusBarHelper;
import com.quarivia.youhuigou.ui.activity.GoodsActivity;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends BaseFragment implements OnBannerListener {
    /**
     * Tag for this class's log lines.
     */
    private static final String TAG = "CategoryFragment";
    @BindView(R.id.category_recy)
    RecyclerView category_recy;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv_home)
    ListView lv_home;
    private Banner banner;
    private HomeCategoryAdapter subAdapter;
    private CategoryLeftAdapter categoryAdapter;
    /**
     * Both lists are handed to their adapters by reference. They are therefore cleared and
     * refilled in place, never reassigned, and then the adapter is notified.
     */
    private List<HomeBean.HomeCategory> subItems = new ArrayList<>();
    private List<CategoryResponse.CategoryData.CategoryBean> categories = new ArrayList<>();
    /**
     * Position of the last tapped category, used to skip reloading when the same row is tapped
     * again.
     */
    private int lastCategoryIndex = 0;
    /**
     * Which top-level category's items load after top-level data arrives; it starts at 0, the
     * first category.
     */
    private int selectedIndex = 0;
    /**
     * Banner items from the last showBanners call, kept so OnBannerClick can map a clicked
     * position to its item.
     */
    private List<CategoryResponse.CategoryData.BannerItem> banners;
    private CacheManager cacheManager;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base hooks, when `title` has already been bound.
        StatusBarHelper.apply(getActivity(), title);
    }

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_category, null);
    }

    @Override
    protected void initVars() {
        super.initVars();
        // Set in initVars, which runs before initViews, so loadCategories must not be called
        // before onViewCreated.
        cacheManager = CacheManager.getInstance(context);
    }

    public void loadCategories() {
        String cache = cacheManager.getString("category1Cache");
        if (cache != null) {
            // The cached string is the JSON written by cacheCategories, so it parses back into the
            // same response shape.
            CategoryResponse response = new Gson().fromJson(cache, CategoryResponse.class);
            categories.clear();
            categories.addAll(response.data.products);
            // The adapter exists only after initViews; if it is missing, the filled list is still
            // shown once the adapter is attached.
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            LogUtil.info(TAG,"\u8bfb\u53d6\u5206\u7c7b1\u7ea7\u7f13\u5b58\u6570\u636e");
            // The products list must have an entry at selectedIndex for this lookup.
            loadSubCategories(response.data.products.get(selectedIndex).id);
            showBanners(response.data.banner);
        }else {
            // No cached top-level data, so it is fetched; the fetch also stores it for later
            // calls.
            fetchCategories();
        }
    }

    private void loadSubCategories(String id) {
        // The key matches the one used when caching in fetchSubCategories; for example, id "12"
        // gives the key "cache12".
        String cache = cacheManager.getString("cache" + id);
        if (cache != null) {
            HomeBean homeBean = new Gson().fromJson(cache, HomeBean.class);
            subItems.clear();
            subItems.addAll(homeBean.data);
            if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
            LogUtil.info(TAG,"\u8bfb\u53d6\u5206\u7c7b2\u7ea7\u5206\u7c7b\u7f13\u5b58\u6570\u636e");
        }else {
            fetchSubCategories(id);
        }
    }

    private void fetchCategories() {
        HashMap<String, String> map = new HashMap<>();
        // The top-level request sends an empty parameter map; what the 2 means is decided by
        // HttpClient.
        HttpClient.getInstance(context).post("category", 2, map, new HttpClient.HttpCallback<CategoryResponse>() {

            @Override
            public void onSuccess(CategoryResponse response) {
                // Only code 200 counts as success. Any other code toasts the server message and
                // leaves the current lists as they are.
                if (response.code == 200) {
                    // Cached before the lists are updated, so the next loadCategories reads from
                    // the cache instead of the network.
                    cacheCategories(response);
                    categories.clear();
                    categories.addAll(response.data.products);
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetChanged();
                        // On this network path, loading second-level items and showing banners
                        // both sit inside the adapter check, so they run only once initViews has
                        // created the views.
                        loadSubCategories(response.data.products.get(selectedIndex).id);
                        showBanners(response.data.banner);
                    }
                } else {
                    ToastUtils.show(context, response.msg);
                }
            }

            // A failed request shows nothing and leaves the lists unchanged.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void fetchSubCategories(final String categoryId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", categoryId);
        HttpClient.getInstance(context).post("categoryid", 2, map, new HttpClient.HttpCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean response) {
                if (response.code == 200) {
                    // Written under the same "cache"+id key that loadSubCategories reads.
                    cacheSubCategories("cache" + categoryId, response);
                    subItems.clear();
                    subItems.addAll(response.data);
                    if (subAdapter != null) {
                        subAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(context, response.msg);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void cacheCategories(CategoryResponse response) {
        String json = new Gson().toJson(response, CategoryResponse.class);
        // Top-level data is kept with a lifetime value of 7200, four times the 1800 used for
        // second-level entries.
        cacheManager.putString("category1Cache", json, 7200);
        LogUtil.info(TAG,"\u6dfb\u52a0\u5206\u7c7b1\u7ea7\u7f13\u5b58\u6570\u636e");
    }

    private void cacheSubCategories(String key,HomeBean response) {
        String json = new Gson().toJson(response, HomeBean.class);
        cacheManager.putString(key, json, 1800);
        LogUtil.info(TAG,"\u6dfb\u52a0\u5206\u7c7b2\u7ea7\u7f13\u5b58\u6570\u636e");
    }

    @Override
    protected void initViews() {
        categoryAdapter = new CategoryLeftAdapter(context, categories);
        category_recy.setAdapter(categoryAdapter);
        category_recy.setLayoutManager(new LinearLayoutManager(context));
        // The banner header is added before setAdapter; older Android versions require ListView
        // headers to be added before the adapter is set.
        View header = View.inflate(context, R.layout.category_head_banner, null);
        banner = (Banner) header.findViewById(R.id.banner);
        // This fragment receives banner clicks through OnBannerClick.
        banner.setOnBannerListener(this);
        lv_home.addHeaderView(header);
        subAdapter = new HomeCategoryAdapter(context, subItems);
        lv_home.setAdapter(subAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // categoryAdapter is non-null here because initViews always runs before initListeners.
        categoryAdapter.setListener(new CategoryLeftAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                selectedIndex = position;
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                // Tapping the already loaded category skips the reload. lastCategoryIndex is
                // updated only after this check.
                if (position != lastCategoryIndex) {
                    loadSubCategories(categories.get(position).id);
                }
                lastCategoryIndex = position;
                // keep the selected category roughly in view
                if (position <= 5) {
                    category_recy.smoothScrollToPosition(0);
                } else if (position > 5 && position <= categories.size() - 5) {
                    // Example with 20 categories: position 3 scrolls to 0; position 10 lies in
                    // 6..15 and scrolls to 6; position 17 is above 15 and scrolls to the last
                    // item.
                    category_recy.smoothScrollToPosition(position - 4);
                } else {
                    category_recy.smoothScrollToPosition(categoryAdapter.getItemCount() - 1);
                }
            }
        });
    }

    private void showBanners(List<CategoryResponse.CategoryData.BannerItem> banner) {
        // Stored so a later click position can be looked up in the same list that was displayed.
        this.banners = banner;
        // The banner items themselves are passed as images, and BannerImageLoader turns each one
        // into a picture; start() begins display.
        this.banner.setImages(this.banners).setImageLoader(new BannerImageLoader()).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes the list stored by the latest showBanners call.
        CategoryResponse.CategoryData.BannerItem item = banners.get(position);
        // A null type, or a type other than the three below, makes the click do nothing.
        if (item.type != null) {
            switch (item.type) {
                case "shopdetail":
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // A "shopdetail" banner passes its appid to the detail screen as "id".
                    intent.putExtra("id", item.appid);
                    startActivity(intent);
                    break;
                case "web":
                    Intent intent1 = new Intent(context, WebViewActivity.class);
                    // A "web" banner opens its url, with the banner name as the page title.
                    intent1.putExtra("url", item.url);
                    intent1.putExtra("title", item.name);
                    startActivity(intent1);
                    break;
                case "shoplist":
                    Intent intent2 = new Intent(context, GoodsActivity.class);
                    // A "shoplist" banner opens the goods list for its appid, titled with the
                    // banner name.
                    intent2.putExtra("id", item.appid);
                    intent2.putExtra("title", item.name);
                    startActivity(intent2);
                    break;
            }
        }
    }
}
