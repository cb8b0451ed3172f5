/*
 * Declares the operations of the shopping cart screen. They cover flattening the cart from sellers
 * into products, changing quantities, deleting, and checking by store, by item or all at once.
 * They also cover opening details and dialogs, settling, and edit mode.
 */
package com.quarivia.youhuigou.presenter.imp;

import com.quarivia.youhuigou.bean.GoodsCarBean;

import java.util.List;

/**
 * 购物车操作
 */
public interface CartPresenter {

    List<GoodsCarBean.DataBean.SellerBean.ProductsBean> flattenProducts(List<GoodsCarBean.DataBean.SellerBean> sellerBeanList);

    void changeGoodsNum(int position, boolean isIncrease);

    void deleteGoods(int position);

    void setStoreChecked(boolean isCheck, String id);

    void setSingleChecked(boolean isChecked, int position, String id);

    void goToDetail(int position);

    void showEditQuantityDialog(int position);

    void showDeleteDialog(int position);

    List<GoodsCarBean.DataBean.SellerBean.ProductsBean> clearAndGetProducts();

    void settleSelected();

    void selectAll(boolean isCheck);

    void setEditMode(boolean isEdit);
}
