/*
 * Keeps a single flat copy of the shopping cart's products and applies the cart actions to it:
 * quantity changes, deletes, per-item, per-seller and select-all checkboxes, edit mode and
 * checkout. flattenProducts must run first, because the other methods index into the products list
 * it fills. After a local change the presenter hands the same list back to the fragment through
 * showGoods. Through refreshTotal it also recomputes the selected count and the price summary.
 * Quantity edits and deletes are also posted to the server through HttpClient, keyed by the stored
 * user_id and the product's cid.
 */
package com.quarivia.youhuigou.presenter;

import android.content.Context;
import android.content.Intent;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.GoodsCarBean;
import com.quarivia.youhuigou.presenter.imp.CartPresenter;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.SettleCartActivity;
import com.quarivia.youhuigou.ui.fragment.ShoppingCartFragment;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.PointCalculator;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;
import com.quarivia.youhuigou.wdiget.NumberEditDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartPresenterImpl implements CartPresenter {

    /**
     * Held as a string, the form that PointCalculator takes and returns; each refreshTotal
     * rebuilds it from "0".
     */
    private String totalPrice = "0";//总价
    private int selectedCount = 0;//已选商品数
    private ShoppingCartFragment fragment;
    private final Context context;
    private List<GoodsCarBean.DataBean.SellerBean> sellers;
    /**
     * A scratch value for refreshTotal's loop; no other method reads it.
     */
    private String singlePrice = "0";//单项商品的小计
    /**
     * Products from all sellers, in seller order; the positions passed to the methods below index
     * into this list, and the fragment is handed this same list object.
     */
    private List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products = new ArrayList<>();
    /**
     * Cart ids of the checked items; settleSelected rebuilds the list on each call and passes it
     * to the settle screen.
     */
    private ArrayList<String> selectedCids;

    /**
     * The context is read from the fragment at construction, so the presenter must be built while
     * the fragment is attached; Fragment.getContext returns null otherwise.
     */
    public CartPresenterImpl(ShoppingCartFragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }

    @Override
    public List<GoodsCarBean.DataBean.SellerBean.ProductsBean> flattenProducts(List<GoodsCarBean.DataBean.SellerBean> sellerBeanList) {
        // Replaces the stored sellers and refills products in place, so the list object the
        // fragment already holds stays the same; for example, sellers with 2 and 3 products give 5
        // entries in seller order.
        sellers = sellerBeanList;
        products.clear();
        for (int i = 0; i < sellers.size(); i++) {
            GoodsCarBean.DataBean.SellerBean sellerBean = sellers.get(i);
            for (int j = 0; j < sellerBean.products.size(); j++) {
                GoodsCarBean.DataBean.SellerBean.ProductsBean productsBean = sellerBean.products.get(j);
                products.add(productsBean);
            }
        }
        if (products != null) {
            fragment.showGoodsCount(products.size() + "");
        }
        return products;
    }

    @Override
    public void changeGoodsNum(int position, boolean isIncrease) {
        // Scans for the matching index rather than indexing directly, so a position outside the
        // list changes nothing.
        for (int i = 0; i < products.size(); i++) {
            if (position == i) {
                int quantity = Integer.decode(products.get(i).goods_nums);
                if (isIncrease) {
                    quantity++;
                } else {
                    quantity--;
                }
                // A quantity below 1 is rejected before anything is stored; for example, "1"
                // decreased gives 0, which shows a toast and sends no request.
                if (quantity < 1) {
                    ToastUtils.showToast(context, "至少选中一件商品");
                    return;
                }
                // The local count changes at once, but totals refresh only when the server answers
                // with code 200 in updateCartGoods.
                products.get(i).goods_nums = (quantity + "");
                updateCartGoods(products.get(i).cid, products.get(i).goods_id, quantity + "");
            }
        }
    }

    @Override
    public void deleteGoods(int position) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        // The request identifies the entry by its cart id (cid), not by goods_id.
        requestMap.put("id", products.get(position).cid);
        HttpClient.getInstance(context).request("delcar", 2, requestMap, new HttpClient.HttpCallback<BaseResponse2>() {

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(BaseResponse2 response) {
                ToastUtils.showToast(context, response.msg);
            }
        });
        // The item leaves the local list at once without waiting for the server; the callback only
        // shows the server's message.
        products.remove(position);
        refreshTotal();
        fragment.showGoods(products);
    }

    @Override
    public void setStoreChecked(boolean isCheck, String id) {
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean productsBean = products.get(i);
            // Every product of this seller gets both flags, so a store checkbox checks or unchecks
            // all of that store's items.
            if (productsBean.seller_id.equals(id)) {
                if (isCheck) {
                    productsBean.isSingleChoosed = true;
                    productsBean.isStoreChoosed = true;
                } else {
                    productsBean.isSingleChoosed = false;
                    productsBean.isStoreChoosed = false;
                }
            }
        }
        // Select-all is derived from isStoreChoosed across the whole list, and an empty list
        // counts as all selected.
        if (isAllChecked()) {
            fragment.setAllSelected(true);
        } else {
            fragment.setAllSelected(false);
        }
        refreshTotal();
        fragment.showGoods(products);
    }

    @Override
    public void setSingleChecked(boolean isChecked, int position, String id) {
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            // Only the product at position changes, and only if it belongs to seller id.
            if (i == position && product.seller_id.equals(id)) {
                if (isChecked) {
                    product.isSingleChoosed = true;
                } else {
                    product.isSingleChoosed = false;
                }
            }
        }
        // Each product of that seller then gets the same store flag. With two products and only
        // one checked, isStoreAllChecked is false and both show the store unchecked; checking the
        // second sets both to true.
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            if (product.seller_id.equals(id)) {
                if (isStoreAllChecked(id)) {
                    product.isStoreChoosed = true;
                } else {
                    product.isStoreChoosed = false;
                }
            }
        }
        if (isAllChecked()) {
            fragment.setAllSelected(true);
        } else {
            fragment.setAllSelected(false);
        }
        refreshTotal();
        fragment.showGoods(products);
    }

    @Override
    public void goToDetail(int position) {
        //商品详情
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The detail screen receives goods_id under the key "id".
        intent.putExtra("id", products.get(position).goods_id);
        context.startActivity(intent);
    }

    @Override
    public void showEditQuantityDialog(final int position) {
        final NumberEditDialog dialog = new NumberEditDialog(context,
                products.get(position).goods_nums,
                "修改购买数量", "取消", "确定");
        dialog.initView();
        dialog.setListener(new NumberEditDialog.EditDialogListener() {
            @Override
            public void onConfirm(String number) {
                for (int i = 0; i < products.size(); i++) {
                    if (position == i) {
                        // The dialog's string is stored and sent unchanged, then the dialog
                        // closes; totals refresh once the server answers with code 200.
                        products.get(i).goods_nums = number;
                        updateCartGoods(products.get(i).cid, products.get(i).goods_id, number);
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showDeleteDialog(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(context,
                "确定要删除该商品吗？", "取消", "确认");
        dialog.initView();
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Deletion happens only on the right button; the left button just closes the
                // dialog.
                deleteGoods(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public List<GoodsCarBean.DataBean.SellerBean.ProductsBean> clearAndGetProducts() {
        // Empties and returns the same list object the presenter keeps, so anything holding it,
        // such as the fragment, sees it emptied; sellers is left unchanged.
        products.clear();
        return products;
    }

    @Override
    public void settleSelected() {
        // A new list on each call, so earlier selections never carry over.
        selectedCids = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isSingleChoosed == true) {
                selectedCids.add(products.get(i).cid);
            }
        }
        // When nothing is checked, only a toast is shown; otherwise the settle screen receives
        // type "1" and the checked cids.
        if (selectedCids.size() == 0) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.please_select_goods));
        } else {
            Intent intent = new Intent(context, SettleCartActivity.class);
            intent.putExtra("type", "1");
            intent.putStringArrayListExtra("idList", selectedCids);
            context.startActivity(intent);
        }
    }

    @Override
    public void selectAll(boolean isCheck) {
        // Sets both flags on every product, then redraws and recomputes totals; nothing is sent to
        // the server.
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            if (isCheck) {
                product.isSingleChoosed = true;
                product.isStoreChoosed = true;
            } else {
                product.isSingleChoosed = false;
                product.isStoreChoosed = false;
            }
        }
        fragment.showGoods(products);
        refreshTotal();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // Only flips each product's edit flag for the view; selection and totals stay as they are.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).edit = isEdit;
        }
        fragment.showGoods(products);
    }

    /**
     * True when every product of seller id is checked; a seller with no products in the list also
     * gives true.
     */
    private boolean isStoreAllChecked(String id) {
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            if (product.seller_id.equals(id)) {
                if (!product.isSingleChoosed) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads only isStoreChoosed, which the checkbox methods keep in step with the per-item flags;
     * an empty list returns true.
     */
    private boolean isAllChecked() {
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            if (!product.isStoreChoosed) {
                return false;
            }
        }
        return true;
    }

    /**
     * 修改商品
     */
    private void updateCartGoods(String id, String goods_id, String number) {
        // Posts the new quantity for one cart entry using the string as given; totals refresh only
        // on code 200.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        requestMap.put("id", id);
        requestMap.put("goods_id", goods_id);
        requestMap.put("goods_nums", number);
        HttpClient.getInstance(context).request("car", 2, requestMap, new HttpClient.HttpCallback<BaseResponse2>() {

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(BaseResponse2 response) {
                if (response.code == 200) {
                    refreshTotal();
                }
            }
        });
    }

    private void refreshTotal() {
        // Starts from zero on each call and counts only checked products. Each subtotal comes from
        // PointCalculator.multiply on price and goods_nums and is added to the running string
        // total; for example, three items with two checked give a selected count of 2.
        selectedCount = 0;
        totalPrice = "0";
        for (int i = 0; i < products.size(); i++) {
            GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(i);
            if (product.isSingleChoosed) {
                selectedCount++;
                singlePrice = PointCalculator.multiply(product.price, product.goods_nums, 2);
                totalPrice = PointCalculator.add(totalPrice, singlePrice);
            }
        }
        fragment.showSummary(totalPrice, selectedCount + "");
        fragment.showGoods(products);
    }
}
