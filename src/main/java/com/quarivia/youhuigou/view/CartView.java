/*
 * Callbacks a cart screen implements so a presenter can hand it the product list, with or without
 * recommended hot goods, the formatted total and count, the title's goods count and the select-all
 * state.
 */
package com.quarivia.youhuigou.view;

import com.quarivia.youhuigou.bean.GoodsCarBean;

import java.util.List;

/**
 * 购物车界面：CartPresenterImpl 通过它刷新列表、合计和全选状态
 */
public interface CartView {

    void showGoods(List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products);

    void showGoodsWithSellers(List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products,
                              List<GoodsCarBean.DataBean.HotGoods> recommendList);

    void showSummary(String totalPrice, String count);

    /**
     * Shows the number of goods in the cart title.
     */
    void showGoodsCount(String count);

    void setAllSelected(boolean isAllSelected);
}
