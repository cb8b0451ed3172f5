/*
 * Exercises the shop's browsing screens end to end under Robolectric: each test builds a real
 * activity, drives it by tapping views found through their text, and checks the intents it starts,
 * the toasts it shows and what the shared AppData fields hold. withText and tap turn a visible
 * label into a click the way a user would make it, and launch then builds the next screen from the
 * intent the previous one started, so one screen leads into the next. start() first overwrites the
 * category cache entries so each test begins without the entries another test wrote. A login
 * through loginAs comes before the steps that need a user, such as the store, the cart and
 * claiming a card.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.GoodsActivity;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.ImagGallryActivity;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.SearchActivity;
import com.quarivia.youhuigou.ui.activity.SearchResultActivity;
import com.quarivia.youhuigou.ui.activity.SettleCartActivity;
import com.quarivia.youhuigou.ui.activity.StoreActivity;
import com.quarivia.youhuigou.util.CacheManager;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;


/** Categories, goods lists, search, goods detail, comments and photos, the store, spec and cart. */
@Config(qualifiers = "w360dp-h1600dp")
public class BrowsingTest extends ShopTestBase {

    /** The view showing exactly this text, or null. */
    private static View withText(View root, String text) {
        // Depth-first and pre-order: the root itself is checked before its children, children in
        // index order, so the first match in drawing order wins; the match is on the whole text,
        // so "¥88.00" will not find "¥88.00 起".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Only ViewGroups are searched further; a non-matching leaf ends its branch with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text as a user would: a list/grid cell, or the nearest clickable view. */
    private static void tap(View root, String text) {
        // A missing label fails here with the label as the message, not with a
        // NullPointerException further down.
        View v = withText(root, text);
        assertNotNull(text, v);
        // Walks up from the label. Example: a label inside a ListView row is not clickable and its
        // parent is the ListView, so the second pass fires an item click with that row's position
        // and id, as a finger on the row would.
        while (true) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            // Checked after the AdapterView test, so a clickable row still goes through the list's
            // item listener rather than its own click.
            if (v.isClickable()) {
                v.performClick();
                break;
            }
            v = (View) v.getParent();
        }
        // Lets posted work run so whatever the tap started is visible to the next assertion.
        idle();
    }

    private static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        // containsAll ignores order and count; the failure message lists every text found, which
        // shows what the screen held instead.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Fails with a clear class-name mismatch when the previous screen started a different
        // activity, instead of building the wrong one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void dropCache(String key) {
        // Writes an empty value over the entry so a fresh MainActivity does not reuse what an
        // earlier test left behind.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).putString(key, "", -1);
    }

    private static MainActivity start() {
        dropCache("category1Cache");
        // Keys cache1 to cache4 match the four top-level categories the category tab lists.
        for (int id = 1; id <= 4; id++) {
            dropCache("cache" + id);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static MainActivity categoryTab() {
        MainActivity main = start();
        main.findViewById(R.id.tab_category).performClick();
        View right = main.findViewById(R.id.lv_home);
        // The category tab's right-hand list fills asynchronously; "水果" is a sub-category of the
        // first category, so its arrival means the first load is complete.
        waitUntil(() -> withText(right, "水果") != null);
        return main;
    }

    // ---------------------------------------------------------------- categories

    @Test
    public void categoryTabBrowsesCategoriesAndOpensGoods() {
        MainActivity main = categoryTab();
        RecyclerView left = main.findViewById(R.id.category_recy);
        View right = main.findViewById(R.id.lv_home);
        // The left column lists the top-level categories in server order, compared exactly.
        assertEquals(Arrays.asList("食品生鲜", "数码家电", "服饰鞋包", "家居日用"), texts(left));
        assertShows(right, "水果", "烟台红富士苹果", "海南金煌芒果", "零食", "每日坚果礼盒");

        tap(left, "数码家电");
        waitUntil(() -> withText(right, "手机") != null);
        assertShows(right, "智能手机X1", "老人手机K2", "耳机", "蓝牙耳机Pro");
        // Switching categories replaces the right-hand list rather than appending to it, so the
        // first category's sub-category is gone.
        assertEquals(null, withText(right, "水果"));

        tap(right, "老人手机K2");
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id travels as a String extra.
        assertEquals("5", detail.getStringExtra("id"));

        // the banner header opens its goods list
        Banner banner = right.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page carries the id and name of the category being shown.
        Intent list = nextStarted(main);
        assertEquals(GoodsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("id"));
        assertEquals("数码家电", list.getStringExtra("title"));
    }

    @Test
    public void categoriesComeFromTheCacheAndASecondTapLoadsNothing() {
        MainActivity main = categoryTab();
        RecyclerView left = main.findViewById(R.id.category_recy);
        View right = main.findViewById(R.id.lv_home);
        // A minimal answer with one category name that appears nowhere on the server, so its
        // appearance proves the cache was read.
        String planted = "{\"code\":200,\"data\":[{\"name\":\"缓存里的分类\",\"products\":[]}]}";
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // the shown category tapped again reads neither cache nor network
        cache.putString("cache1", planted, 1800);
        // Tapping the category already shown reloads nothing, so the planted cache1 value is never
        // read.
        tap(left, "食品生鲜");
        // the header and the two sub-categories of the first load
        assertEquals(3, ((ListView) right).getAdapter().getCount());
        // another category is read from its cache before the network
        cache.putString("cache3", planted, 1800);
        // 数码家电 carries id 2 in the banner intent, so the third category 服饰鞋包 is read from cache3.
        tap(left, "服饰鞋包");
        waitUntil(() -> withText(right, "缓存里的分类") != null);
        // and the top-level list was cached by the first load
        assertTrue(cache.getString("category1Cache").contains("家居日用"));
    }

    // ---------------------------------------------------------------- goods lists

    @Test
    public void goodsListsLoadACategorysGoodsAndTheHotSale() {
        MainActivity main = start();
        RecyclerView home = main.findViewById(R.id.recy_home);
        waitUntil(() -> withText(home, "食品生鲜") != null);
        // A home category cell opens GoodsActivity with that category; the title and goods come
        // from it.
        tap(home, "食品生鲜");
        GoodsActivity list = launch(GoodsActivity.class, nextStarted(main));
        RecyclerView goods = list.findViewById(R.id.goods_recy);
        // More than three children means the list has laid out past its first few cells.
        waitUntil(() -> goods.getChildCount() > 3);
        assertEquals("食品生鲜", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        assertShows(goods, "烟台红富士苹果", "海南金煌芒果", "每日坚果礼盒", "¥88.00");
        tap(goods, "每日坚果礼盒");
        assertEquals("3", nextStarted(list).getStringExtra("id"));

        // the home "all" button opens the hot sale, best sellers first
        tap(home, "查看全部");
        GoodsActivity hot = launch(GoodsActivity.class, nextStarted(main));
        RecyclerView hotGoods = hot.findViewById(R.id.goods_recy);
        waitUntil(() -> hotGoods.getChildCount() > 3);
        assertEquals("热卖商品", ((TextView) hot.findViewById(R.id.tvTitle)).getText().toString());
        List<String> shown = texts(hotGoods);
        // Best sellers come first, so the detergent precedes the T-shirt in drawing order.
        assertTrue(shown.indexOf("薰衣草洗衣液3kg") < shown.indexOf("男士纯棉T恤"));
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchWithHotWordsHistoryAndResults() {
        MainActivity main = start();
        main.findViewById(R.id.edit_search).performClick();
        idle();
        SearchActivity search = launch(SearchActivity.class, nextStarted(main));
        TagFlowLayout hot = search.findViewById(R.id.flow_hot_layout);
        TagFlowLayout history = search.findViewById(R.id.id_flowlayout);
        // History is cleared first so the later history checks start from an empty list.
        search.findViewById(R.id.txt_delete).performClick();
        idle();
        assertEquals(0, history.getChildCount());
        // Hot words come in groups of three; either group is accepted because refreshing swaps
        // between them.
        waitUntil(() -> hot.getChildCount() == 3);
        List<List<String>> groups = Arrays.asList(Arrays.asList("苹果", "手机", "耳机"), Arrays.asList("T恤", "连衣裙", "炒锅"));
        assertTrue(groups.contains(texts(hot)));
        search.findViewById(R.id.txt_refresh).performClick();
        idle();
        assertTrue(groups.contains(texts(hot)));

        ((EditText) search.findViewById(R.id.edit_search)).setText(" 手机 ");
        search.findViewById(R.id.search_txt).performClick();
        idle();
        Intent results = nextStarted(search);
        assertEquals("手机", results.getStringExtra("name"));
        assertEquals(Arrays.asList("手机"), texts(history));

        SearchResultActivity result = launch(SearchResultActivity.class, results);
        RecyclerView list = result.findViewById(R.id.serch_result_recy);
        waitUntil(() -> withText(list, "老人手机K2") != null);
        // The result screen shows the hot words beside the results, so "苹果" and "耳机" appear in the
        // same list.
        assertShows(list, "苹果", "耳机", "智能手机X1");
        assertEquals(View.GONE, result.findViewById(R.id.imag_search_empty).getVisibility());
        tap(list, "老人手机K2");
        assertEquals("5", nextStarted(result).getStringExtra("id"));

        // a hot word only fills the box; the search button searches it
        tap(list, "苹果");
        assertEquals("苹果", ((EditText) result.findViewById(R.id.edit_search)).getText().toString());
        result.findViewById(R.id.search_txt).performClick();
        waitUntil(() -> withText(list, "烟台红富士苹果") != null);

        ((EditText) result.findViewById(R.id.edit_search)).setText("钢琴");
        result.findViewById(R.id.search_txt).performClick();
        waitUntil(() -> result.findViewById(R.id.imag_search_empty).getVisibility() == View.VISIBLE);
        assertNull(withText(list, "烟台红富士苹果"));
    }

    @Test
    public void anEmptySearchWordSendsNothingAndHistoryTagsSearchAgain() {
        MainActivity main = start();
        main.findViewById(R.id.edit_search).performClick();
        idle();
        SearchActivity search = launch(SearchActivity.class, nextStarted(main));
        TagFlowLayout history = search.findViewById(R.id.id_flowlayout);
        search.findViewById(R.id.txt_delete).performClick();
        idle();
        ((EditText) search.findViewById(R.id.edit_search)).setText("耳机");
        search.findViewById(R.id.search_txt).performClick();
        idle();
        // Consumes the intent the first search started, so the null check below sees only what the
        // blank search did.
        nextStarted(search);
        ((EditText) search.findViewById(R.id.edit_search)).setText("   ");
        search.findViewById(R.id.search_txt).performClick();
        idle();
        assertNull(nextStarted(search));
        assertEquals(Arrays.asList("耳机"), texts(history));
        // history survives the screen and a tag opens its results
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout kept = again.findViewById(R.id.id_flowlayout);
        tap(kept, "耳机");
        assertEquals("耳机", nextStarted(again).getStringExtra("name"));
    }

    // ---------------------------------------------------------------- goods detail, comments and photos

    private static GoodsDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        RecyclerView info = detail.findViewById(R.id.recy_goods);
        // AppData.goodsDetail is shared, static state; more than one child means the detail list
        // has laid out past its first cell.
        waitUntil(() -> AppData.goodsDetail != null && info.getChildCount() > 1);
        return detail;
    }

    @Test
    public void goodsDetailShowsTheGoodsItsPageAndItsCommentSummary() {
        MainActivity main = start();
        RecyclerView home = main.findViewById(R.id.recy_home);
        waitUntil(() -> withText(home, "智能手机X1") != null);
        tap(home, "智能手机X1");
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, nextStarted(main));
        RecyclerView info = detail.findViewById(R.id.recy_goods);
        waitUntil(() -> withText(info, "智能手机X1") != null);
        assertShows(info, "¥1299.00", "¥1599.00", "数码城", "广东 东莞", "浏览量：5601",
                "已售：95", "库存：30", "好评度: 100%", "1条评论", "运行流畅，拍照清晰。");

        detail.findViewById(R.id.tab_goods_detail).performClick();
        // the detail tab also readies the comment tab beside it; another goods loads its own
        // detail before that comment answer comes, which finds no goods detail and must not crash
        GoodsDetailActivity other = openDetail("1");
        waitUntil(() -> AppData.commentData != null);
        WebView page = detail.findViewById(R.id.webview);
        assertEquals("http://api.shop.example:8801/goods/4.html", shadowOf(page).getLastLoadedUrl());
        RecyclerView otherInfo = other.findViewById(R.id.recy_goods);
        waitUntil(() -> withText(otherInfo, "烟台红富士苹果") != null);
        // The second screen shows its own goods, not the one opened first.
        assertNull(withText(otherInfo, "智能手机X1"));
    }

    @Test
    public void commentsListWithPhotosThatOpenTheGallery() {
        GoodsDetailActivity detail = openDetail("1");
        RecyclerView info = detail.findViewById(R.id.recy_goods);
        waitUntil(() -> withText(info, "查看全部评价") != null);
        tap(info, "查看全部评价");
        // Page index 2 of the goods pager holds the comments.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.goods_pager)).getCurrentItem());
        RecyclerView comments = detail.findViewById(R.id.comment_recy);
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals("2条评论", ((TextView) detail.findViewById(R.id.comment_num)).getText().toString());
        assertEquals("好评度: 100%", ((TextView) detail.findViewById(R.id.comment_point)).getText().toString());
        // Each comment yields three texts in order: name, time and text; the first name is shown
        // masked.
        assertEquals(Arrays.asList("匿***名", "2024-05-22 18:30:00", "包装不错，物流快。", "lisi", "2024-05-20 10:12:00",
                "苹果很甜，个头大。"), texts(comments));

        AdapterView<?> photos = comments.getChildAt(0).findViewById(R.id.imag_grid);
        assertEquals(1, photos.getCount());
        waitUntil(() -> photos.getChildCount() == 1);
        // Item 0 is the only photo, so the gallery opens at position 0 with a one-item list.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent gallery = nextStarted(detail);
        assertEquals(0, gallery.getIntExtra("position", -1));
        assertEquals(Arrays.asList("http://img.shop.example:8801/comment/1.jpg"), gallery.getStringArrayListExtra("imagData"));
        ImagGallryActivity big = launch(ImagGallryActivity.class, gallery);
        assertEquals(1, ((ViewPager) big.findViewById(R.id.gallery_pager)).getAdapter().getCount());
        // The indicator reads position plus one over the count: 0 + 1 of 1 gives "1/1".
        assertEquals("1/1", ((TextView) big.findViewById(R.id.txt_indicator)).getText().toString());
    }

    // ---------------------------------------------------------------- store

    @Test
    public void theStoreButtonOpensTheSellersStore() {
        loginAs("zhangsan", "123456", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "4");
        ActivityController<GoodsDetailActivity> first = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        RecyclerView info = first.get().findViewById(R.id.recy_goods);
        waitUntil(() -> withText(info, "智能手机X1") != null);
        first.get().findViewById(R.id.btn_store).performClick();
        idle();
        // The first screen is paused and stopped as if the store were covering it, so its restart
        // below runs the real return path.
        first.pause().stop();
        StoreActivity store = launch(StoreActivity.class, nextStarted(first.get()));
        RecyclerView goods = store.findViewById(R.id.store_recy);
        waitUntil(() -> goods.getChildCount() >= 3);
        assertEquals("数码城", ((TextView) store.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("浏览量：12501", ((TextView) store.findViewById(R.id.txt_glance_num)).getText().toString());
        assertShows(goods, "智能手机X1", "老人手机K2", "蓝牙耳机Pro");
        tap(goods, "蓝牙耳机Pro");
        GoodsDetailActivity second = launch(GoodsDetailActivity.class, nextStarted(store));
        RecyclerView secondInfo = second.findViewById(R.id.recy_goods);
        waitUntil(() -> withText(secondInfo, "蓝牙耳机Pro") != null);

        // back on the first goods, its spec sheet is its own again
        first.restart().resume();
        first.get().findViewById(R.id.btn_add_cart).performClick();
        idle();
        assertEquals("智能手机X1", ((TextView) specDialog().findViewById(R.id.spec_goods_name)).getText().toString());
    }

    // ---------------------------------------------------------------- spec and cart

    private static View specDialog() {
        // The newest dialog must be showing; its decor view is returned so views inside it can be
        // found by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void chooseASpecAndCountAndAddToTheCart() {
        // Without a login, adding to the cart sends the user to LoginActivity instead of opening
        // the sheet.
        GoodsDetailActivity guest = openDetail("4");
        guest.findViewById(R.id.btn_add_cart).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("zhangsan", "123456", "1");
        GoodsDetailActivity detail = openDetail("4");
        detail.findViewById(R.id.btn_add_cart).performClick();
        idle();
        View sheet = specDialog();
        RecyclerView specs = sheet.findViewById(R.id.spec_recy);
        // Three rows: the two spec groups and the row holding the count buttons.
        waitUntil(() -> specs.getChildCount() == 3);
        assertShows(specs, "颜色", "曜石黑", "珍珠白", "内存", "64G", "128G");
        tap(specs, "珍珠白");
        tap(specs, "128G");
        // The count starts at 1, so one "+" makes it 2, which the cart answer must show as
        // goods_nums "2".
        tap(specs, "+");
        assertEquals("加入购物车", ((TextView) sheet.findViewById(R.id.spec_confirm)).getText().toString());
        sheet.findViewById(R.id.spec_confirm).performClick();
        waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the server, so the check covers what was stored, not only the toast.
        String cart = api("listcar?user_id=1").toJSONString();
        assertTrue(cart, cart.contains("\"spec\":\"颜色:珍珠白,内存:128G\"") && cart.contains("\"goods_nums\":\"2\""));

        // buy now hands the goods, count and spec to the settlement screen
        detail.findViewById(R.id.btn_buy_now).performClick();
        idle();
        View buy = specDialog();
        // A new sheet starts from the first option of each group and a count of 1; one "+" makes
        // 2.
        tap(buy.findViewById(R.id.spec_recy), "+");
        buy.findViewById(R.id.spec_confirm).performClick();
        idle();
        Intent settle = nextStarted(detail);
        assertEquals(SettleCartActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("4", settle.getStringExtra("id"));
        assertEquals("2", settle.getStringExtra("num"));
        assertEquals("颜色:曜石黑,内存:64G", settle.getStringExtra("dierctType"));
        // Ordinary goods send no card extra to the settlement screen.
        assertNull(settle.getStringExtra("card"));
    }

    @Test
    public void aDataCardIsClaimedNotAddedToTheCart() {
        loginAs("zhangsan", "123456", "1");
        GoodsDetailActivity detail = openDetail("13");
        // A data card has no add-cart button, and its buy button reads "立即领取".
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add_cart).getVisibility());
        TextView claim = detail.findViewById(R.id.btn_buy_now);
        assertEquals("立即领取", claim.getText().toString());
        claim.performClick();
        idle();
        View sheet = specDialog();
        RecyclerView specs = sheet.findViewById(R.id.spec_recy);
        waitUntil(() -> specs.getChildCount() == 1);
        // The count row is present but invisible, so the count stays at 1.
        assertEquals(View.INVISIBLE, specs.getChildAt(0).findViewById(R.id.count_view).getVisibility());
        sheet.findViewById(R.id.spec_confirm).performClick();
        idle();
        Intent settle = nextStarted(detail);
        assertEquals("13", settle.getStringExtra("id"));
        assertEquals("1", settle.getStringExtra("num"));
        // The card extra marks the settlement as a claim.
        assertEquals("card", settle.getStringExtra("card"));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void answersOtherThan200AndFailuresToastTheirMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("id", "99").putExtra("title", "x");
        Robolectric.buildActivity(GoodsActivity.class, intent).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Id 99 is unknown to the server, which answers with a non-200 code whose message is
        // toasted as given.
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast());

        // Cleared so the wait below sees the detail screen's toast, not the one just checked.
        ShadowToast.reset();
        intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "99");
        Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // A failed detail answer leaves the shared field null.
        assertNull(AppData.goodsDetail);

        // a detail request the server fails closes the loading dialog
        admin("fail?name=pro_detail");
        intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "4");
        Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        waitUntil(() -> "服务器异常(500)".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog opened for the request must be dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
