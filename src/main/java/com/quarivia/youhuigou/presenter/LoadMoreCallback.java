/*
 * A single hook, fired by the scroll listener here when a list's end comes into view.
 */
package com.quarivia.youhuigou.presenter;

/**
 * 加载更多
 */

public interface LoadMoreCallback {

    void onLoadMore();

}
