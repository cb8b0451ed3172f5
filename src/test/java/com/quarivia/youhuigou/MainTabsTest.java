/*
 * Drives MainActivity's four bottom tabs and the home list under Robolectric. shown picks out the
 * one visible app fragment, and the first test uses it to check which fragment and which tab view
 * are selected after each click. The second test waits for the home data from the server, then
 * checks the banner, a hot-sale goods cell and the category grid by the intents their taps start.
 * find and tapCategory locate views by their exact text, so the assertions depend on the server's
 * seeded data.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.fragment.CategoryFragment;
import com.quarivia.youhuigou.ui.fragment.HomeFragment;
import com.quarivia.youhuigou.ui.fragment.MineFragment;
import com.quarivia.youhuigou.ui.fragment.ShoppingCartFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starting on the home tab, switching tabs, and the home page from the stand-in. */
public class MainTabsTest extends ShopTestBase {

    /**
     * Ignores fragments whose class is outside com.quarivia, such as library fragments. A second
     * visible app fragment fails the test, so switching tabs must hide the previous tab, not just
     * show the new one. Returns null when no app fragment is visible.
     */
    private static Fragment shown(MainActivity a) {
        Fragment visible = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().startsWith("com.quarivia")) {
                assertEquals("one tab at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertTrue(a.findViewById(R.id.tab_home).isSelected());
        // Setting up MainActivity must have stored a positive screen width in AppData.
        assertTrue(AppData.SCREEN_WIDTH > 0);

        a.findViewById(R.id.tab_category).performClick();
        idle();
        assertTrue(shown(a) instanceof CategoryFragment);
        assertTrue(a.findViewById(R.id.tab_category).isSelected());
        assertFalse(a.findViewById(R.id.tab_home).isSelected());
        // the category tab loads its list when it shows
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.category_recy)).getChildCount() > 0);

        a.findViewById(R.id.tab_cart).performClick();
        idle();
        assertTrue(shown(a) instanceof ShoppingCartFragment);
        a.findViewById(R.id.tab_mine).performClick();
        idle();
        assertTrue(shown(a) instanceof MineFragment);
        // openTab(0) is the call route back to home, checked here alongside the click route.
        a.openTab(0);
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
    }

    @Test
    public void homePageShowsTheStandInsDataAndOpensGoods() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is filled from AppData.homeData once the request returns; it needs at least
        // three bound rows before the banner, category and goods texts can be found.
        waitUntil(() -> AppData.homeData != null);
        RecyclerView list = a.findViewById(R.id.recy_home);
        waitUntil(() -> list.getChildCount() >= 3);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("食品生鲜", "数码家电", "热卖商品", "智能手机X1")));

        // the banner holds the seed's banners; tapping the first opens its goods
        Banner banner = list.getChildAt(0).findViewById(R.id.banner);
        // The Banner's first child is taken as its ViewPager, whose page count must equal the
        // number of banners in homeData.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(AppData.homeData.banner.size(), pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        // The first banner's appid is passed on as the detail's "id" extra.
        Intent detail = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppData.homeData.banner.get(0).appid, detail.getStringExtra("id"));

        // a hot-sale goods tap opens its detail with its id
        View goods = find(list, "智能手机X1");
        // The matched text view need not take clicks itself, so the loop climbs to the first
        // clickable ancestor, the goods cell. It would fail if no ancestor were clickable.
        while (!goods.isClickable()) {
            goods = (View) goods.getParent();
        }
        goods.performClick();
        detail = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));

        // the category grid pages by five: a tap on the second page opens its entry, and the row
        // bound again (as when it scrolls back into view) starts on its first page
        ViewPager categories = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewpager);
        // Page 1 of the category pager holds the entries after the first five. Passing false skips
        // the smooth scroll, so the page is current at once.
        categories.setCurrentItem(1, false);
        idle();
        tapCategory(categories, "会员专区");
        assertEquals("http://api.shop.example:8801/page/member", nextStarted(a).getStringExtra("url"));
        // notifyItemChanged rebinds row 1 as scrolling it back into view would. The rebound pager
        // must start at page 0, so the page index is set on every bind rather than kept from an
        // earlier one.
        list.getAdapter().notifyItemChanged(1);
        idle();
        ViewPager rebound = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewpager);
        assertEquals(0, rebound.getCurrentItem());
        tapCategory(rebound, "数码家电");
        assertEquals("2", nextStarted(a).getStringExtra("id"));

        // a refresh the server fails stops its spinner
        admin("fail?name=index");
        pulledToRefresh(a.findViewById(R.id.home_swip));
    }

    /**
     * Climbs from the text view to the cell that sits directly in a GridView and calls
     * performItemClick with that cell's position, which runs the grid's item-click listener. A
     * name that matches no view leaves cell null, and the loop throws a NullPointerException.
     */
    private static void tapCategory(ViewGroup pager, String name) {
        View cell = find(pager, name);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /**
     * Depth-first search that checks root itself first, then its children in order. It returns the
     * first TextView whose text equals the given string exactly, or null when none does. It has
     * package access so other tests in the package can use it.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
