/*
 * create returns a builder holding the Activity. setColor stores an optional color resource, and
 * apply writes the window flags and bar color from it. The static methods work without any builder
 * and pad a title view by the height read from the system dimen. release drops the Activity, so
 * apply must come before it.
 */
package com.quarivia.youhuigou.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：默认透明并让内容延伸到状态栏下（标题栏用 setupToolbar/apply(activity, view) 让出状态栏高度）；
 * setColor 之后改为该颜色的实色状态栏，内容从状态栏下方开始。
 */
public class StatusBarHelper {

    private Activity activity;
    /**
     * 0 means no color was set, and apply then picks the transparent bar.
     */
    private int colorRes;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * @param colorRes a color resource id, e.g. R.color.red
     */
    public StatusBarHelper setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the system-bar-background flag lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        if (colorRes == 0) {
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            // Resetting to VISIBLE clears the layout flags set in the transparent branch, so
            // content starts below the bar again.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void release() {
        activity = null;
    }

    /**
     * Moves the toolbar's content below the transparent status bar.
     */
    public static void setupToolbar(Activity activity, Toolbar toolbar) {
        apply(activity, toolbar);
    }

    /**
     * Pads the top of a title view by the status-bar height (and grows a fixed height by as much).
     */
    public static void apply(Activity activity, View titleView) {
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        // Only a fixed pixel height is grown; MATCH_PARENT, WRAP_CONTENT and 0 are skipped. For
        // example, a 144px toolbar under a 72px bar becomes 216px with 72px more top padding, so
        // its content area keeps its size. Each call adds the height again.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleView.setLayoutParams(params);
        }
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBarHeight,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    /**
     * Status-bar height in pixels.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen, which leaves the view unchanged.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
