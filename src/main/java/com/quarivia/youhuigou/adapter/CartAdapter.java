/*
 * Builds the shopping cart list as one RecyclerView sequence: cart product rows first, then a
 * single footer row, then recommended goods. getItemViewType maps each position to type 0, 1 or 2
 * by comparing it with products.size(), onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder repeats the same comparisons to pick the data, reading recommended goods at
 * position minus products.size() minus 1. Taps on product rows, checkboxes and quantity buttons go
 * to the OnCartActionListener set through setListener, while recommended goods open the goods
 * detail screen directly. The footer stores a login state that its button reads later to choose
 * between switching the main screen's tab and opening login.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.bean.GoodsCarBean;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;

import java.util.List;

/**
 * Row layout for 2 products and 3 recommendations: positions 0 and 1 are products, 2 is the
 * footer, and 3 to 5 are recommendations at list indexes 0 to 2, for a count of 6.
 */
public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks the host implements; every int position is the bind-time adapter position of a
     * product row, which equals its index in products, while onStoreChecked identifies the seller
     * by seller_id instead.
     */
    public interface OnCartActionListener {
        void onItemClick(int position);

        void onIncrease(int position);

        void onDecrease(int position);

        void onChangeNumber(int position);

        /**
         * isChecked is the checkbox state after the click has toggled it, and shopId is the row's
         * seller_id.
         */
        void onSingleChecked(boolean isChecked, int position, String shopId);

        void onStoreChecked(boolean isChecked, String shopId);

        void onDelete(int position);


    }

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Both lists are stored by reference, not copied, so the caller can change them and then
     * notify the adapter; a null list changes the row layout as described at getItemCount.
     */
    private List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products;
    private List<GoodsCarBean.DataBean.HotGoods> recommendedGoods;
    private OnCartActionListener listener;
    /**
     * Used only by the footer button, to call openTab(1) when loginState is 0.
     */
    private MainActivity activity;
    /**
     * Written when the footer is bound with an empty cart (1 when not logged in, 0 otherwise) and
     * read later by the footer button's click handler; binding the footer with a non-empty cart
     * leaves the last value in place.
     */
    private int loginState = 0;

    public CartAdapter(Context context, List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products, List<GoodsCarBean.DataBean.HotGoods> recommendedGoods, MainActivity activity) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
        this.recommendedGoods = recommendedGoods;
        this.activity = activity;

    }

    /**
     * Types 0, 1 and 2 come from getItemViewType, which returns no other value, so the null
     * fallback is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new CartItemViewHolder(inflater.inflate(R.layout.cart_head_item, parent, false));
        } else if (viewType == 1) {
            holder = new FooterViewHolder(inflater.inflate(R.layout.home_hotseal_layout, parent, false));
        } else if (viewType == 2) {
            holder = new GoodsViewHolder(inflater.inflate(R.layout.activity_goods_item_layout, parent, false));
        }
        return holder;
    }

    /**
     * True for positions 0 through products.size(), so it covers the product rows and the footer:
     * with 3 products, positions 0 to 3 give true and 4 gives false. Always false when products is
     * null.
     */
    public boolean isProductPosition(int position) {
        return products != null && position < products.size() + 1;
    }

    /**
     * Repeats the ranges of getItemViewType so each branch casts to the holder type created for
     * that position; changing the ranges in one method without the other would cause a
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (products != null && position < products.size()) {
            CartItemViewHolder cartItemViewHolder = (CartItemViewHolder) holder;
            final GoodsCarBean.DataBean.SellerBean.ProductsBean product = products.get(position);
            // edit switches the row between the editing panel and the normal goods panel so that
            // only one is visible.
            if (product.edit) {
                cartItemViewHolder.editGoodsData.setVisibility(View.VISIBLE);
                cartItemViewHolder.goodsData.setVisibility(View.GONE);
            } else {
                cartItemViewHolder.editGoodsData.setVisibility(View.GONE);
                cartItemViewHolder.goodsData.setVisibility(View.VISIBLE);
            }
            // setChecked does not fire an OnClickListener, so restoring the saved states here
            // sends no callbacks; only a user click does.
            if (product.isSingleChoosed) {
                cartItemViewHolder.singleCheckBox.setChecked(true);
            } else {
                cartItemViewHolder.singleCheckBox.setChecked(false);
            }
            if (product.isStoreChoosed) {
                cartItemViewHolder.storeCheckBox.setChecked(true);
            } else {
                cartItemViewHolder.storeCheckBox.setChecked(false);
            }
            // Reset to visible first because the holder may be recycled from a row whose header
            // was hidden.
            cartItemViewHolder.shopLayout.setVisibility(View.VISIBLE);
            cartItemViewHolder.storeName.setText(product.seller_name);
            // the shop header is shown only on the first item of each seller
            if (position > 0 && products.get(position - 1).seller_name != null) {
                // With seller names A, A, B the header shows on rows 0 and 2 and is hidden on row
                // 1; when the previous name is null the header stays visible.
                if (products.get(position - 1).seller_name.equals(product.seller_name)) {
                    cartItemViewHolder.shopLayout.setVisibility(View.GONE);
                } else {
                    cartItemViewHolder.shopLayout.setVisibility(View.VISIBLE);
                }
            }


            cartItemViewHolder.coinText.setText(product.point);

            cartItemViewHolder.goodsName.setText(product.name);
            cartItemViewHolder.buyNumberText.setText(String.format(context.getResources().getString(R.string.number), product.goods_nums));
            cartItemViewHolder.changeNumber.setText(product.goods_nums);
            cartItemViewHolder.priceText.setText(String.format(context.getResources().getString(R.string.price), product.price));
            cartItemViewHolder.sizeText.setText(product.spec);

            // The product's img path is appended to a fixed image host prefix; thumbnail(0.1f) has
            // Glide show a tenth-size version while the full image loads.
            String smallImageUrl = "http://img.shop.example:8801/" + product.img;
            Glide.with(context).load(smallImageUrl)
                    .thumbnail(0.1f)
                    .into(cartItemViewHolder.goodsImage);

            // Every handler below captures the bind-time position and calls listener directly, so
            // setListener must be called before rows can be clicked, and the adapter must be
            // notified after products changes so that rows rebind with current positions.
            cartItemViewHolder.changeNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChangeNumber(position);
                }
            });
            cartItemViewHolder.goodsItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            cartItemViewHolder.reduceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive while CommonUtils.isDebounceElapsed returns false are
                    // dropped and never reach the listener.
                    if (CommonUtils.isDebounceElapsed()) {
                        listener.onDecrease(position);
                    }
                }
            });
            cartItemViewHolder.increaseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isDebounceElapsed()) {
                        listener.onIncrease(position);
                    }
                }
            });
            cartItemViewHolder.delText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
            // The store checkbox reports seller_id rather than a position.
            cartItemViewHolder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    listener.onStoreChecked(checkBox.isChecked(), product.seller_id);
                }
            });
            cartItemViewHolder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    listener.onSingleChecked(checkBox.isChecked(), position, product.seller_id);
                }
            });
        } else if (products != null && position == products.size()) {
            // Footer row: with an empty cart it shows the empty panel and a button whose text and
            // later action depend on whether the user is logged in.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if(products != null && products.size() == 0){
                if(!CommonUtils.isLoggedIn(context)) {//未登录用户
                    loginState = 1;
                    footerViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.loginButton.setText(context.getString(R.string.login));

                }else{
                    loginState = 0;
                    footerViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.loginButton.setText(context.getString(R.string.have_look));
                }
            }else if(products != null && products.size() > 0 ){
                footerViewHolder.emptyLayout.setVisibility(View.GONE);
            }
            // The recommendation heading is hidden only when recommendedGoods is an empty list; a
            // null list leaves it visible.
            if(recommendedGoods != null && recommendedGoods.size() == 0){
                footerViewHolder.recommendText.setVisibility(View.GONE);
            }else{
                footerViewHolder.recommendText.setVisibility(View.VISIBLE);
            }
            // The handler reads loginState at click time rather than capturing it: 0 switches the
            // main screen to tab 1, 1 opens LoginActivity, and any other value does nothing.
            footerViewHolder.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(loginState == 0){
                        activity.openTab(1);
                    }else if(loginState == 1){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

        } else {
            // Recommendation rows: with 2 products, position 3 reads recommendedGoods index 0
            // because the products and the footer come first. The row is left unbound when either
            // list is null.
            final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            if (products != null && recommendedGoods != null) {
                final GoodsCarBean.DataBean.HotGoods hotGoods = recommendedGoods.get(position - products.size() - 1);
                goodsViewHolder.descText.setText(hotGoods.name);
                AppUtils.setTextLineFlag(goodsViewHolder.historyPriceText, 1);
                goodsViewHolder.historyPriceText.setText(String.format(context.getString(R.string.price), hotGoods.market_price));
                goodsViewHolder.priceText.setText(String.format(context.getString(R.string.price), hotGoods.sell_price));
                goodsViewHolder.salesText.setText(String.format(context.getString(R.string.saled_num), hotGoods.sale_jia));
                // Tapping a recommendation opens GoodsDetailActivity with the goods id in the "id"
                // extra, without going through the listener.
                goodsViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goodsDetail = new Intent(CartAdapter.this.context, GoodsDetailActivity.class);
                        goodsDetail.putExtra("id", hotGoods.id);
                        CartAdapter.this.context.startActivity(goodsDetail);
                    }
                });
                String smallImageUrl = "http://img.shop.example:8801/" + hotGoods.img;
                AppUtils.loadSquareImage(context, goodsViewHolder.imageView, smallImageUrl);
            }
        }
    }

    /**
     * With no products the count is recommendations + 1, but rows past the footer are not bound.
     * With no recommendations it is the products and the footer. With both lists null there is a
     * single row, of view type 2, that also stays unbound.
     */
    @Override
    public int getItemCount() {
        if (products == null && recommendedGoods != null) {
            return recommendedGoods.size() + 1;
        } else if (products != null && recommendedGoods != null) {
            return products.size() + 1 + recommendedGoods.size();
        } else if (products != null) {
            return products.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Must stay in step with getItemCount and onBindViewHolder; with products null every position
     * is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (products != null && position < products.size()) {
            return 0;
        } else if (products != null && position == products.size()) {
            return 1;
        } else {
            return 2;
        }
    }


    /**
     * Holds one product row's views, looked up once when the holder is created so that binding
     * does not search the layout again.
     */
    private class CartItemViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout shopLayout;
        private final TextView storeName;
        private final TextView goodsName;
        private final TextView coinText;
        private final TextView buyNumberText;
        private final TextView priceText;
        private final TextView sizeText;
        private final TextView reduceText;
        private final TextView increaseText;
        private final TextView changeNumber;
        private final TextView delText;
        private final RelativeLayout goodsData;
        private final LinearLayout editGoodsData;
        private final CheckBox storeCheckBox;
        private final CheckBox singleCheckBox;
        private final ImageView goodsImage;
        private LinearLayout goodsItemLayout;

        private CartItemViewHolder(View itemView) {
            super(itemView);
            shopLayout = (RelativeLayout) itemView.findViewById(R.id.shop_rl);
            goodsItemLayout = (LinearLayout) itemView.findViewById(R.id.rl_goods_item);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            coinText = (TextView) itemView.findViewById(R.id.txt_coin);
            buyNumberText = (TextView) itemView.findViewById(R.id.goods_buy_number);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            sizeText = (TextView) itemView.findViewById(R.id.goods_size);
            reduceText = (TextView) itemView.findViewById(R.id.reduce_goodsNum);
            increaseText = (TextView) itemView.findViewById(R.id.increase_goods_Num);
            changeNumber = (TextView) itemView.findViewById(R.id.change_number);
            delText = (TextView) itemView.findViewById(R.id.del_goods);
            goodsData = (RelativeLayout) itemView.findViewById(R.id.goods_data);
            editGoodsData = (LinearLayout) itemView.findViewById(R.id.edit_goods_data);
            storeCheckBox = (CheckBox) itemView.findViewById(R.id.store_checkBox);
            singleCheckBox = (CheckBox) itemView.findViewById(R.id.single_checkBox);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);


        }
    }

    /**
     * Recommendation row views, inflated from activity_goods_item_layout.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final TextView descText;
        private final TextView priceText;
        private final TextView salesText;
        private final TextView historyPriceText;
        private final ImageView imageView;
        private final LinearLayout itemLayout;

        private GoodsViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.desc);
            priceText = (TextView) itemView.findViewById(R.id.price);
            salesText = (TextView) itemView.findViewById(R.id.saled_num);
            historyPriceText = (TextView) itemView.findViewById(R.id.history_price);
            imageView = (ImageView) itemView.findViewById(R.id.imag);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Footer views; loginButton carries the login-or-browse action chosen in onBindViewHolder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView loginHintText;
        private final Button loginButton;
        private final LinearLayout emptyLayout;
        private final TextView recommendText;
        private FooterViewHolder(View itemView){
            super(itemView);
            loginHintText = (TextView) itemView.findViewById(R.id.txt_not_login);
            loginButton = (Button) itemView.findViewById(R.id.btn_not_login);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.empty_ll);
            recommendText = (TextView) itemView.findViewById(R.id.txt_recommand);
        }
    }

    /**
     * Replaces the one listener shared by all rows; rows already bound use the new one on their
     * next click, because the handlers read this field at click time.
     */
    public void setListener(OnCartActionListener listener) {
        this.listener = listener;
    }

}
