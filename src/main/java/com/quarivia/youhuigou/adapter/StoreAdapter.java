/*
 * Shows the products of a seller's store in a RecyclerView, taking them only from the first store
 * in the list. Each row shows name, sell price, market price and sales count, and a square image
 * half the screen wide loaded with Glide from a fixed host prefix. Row taps report the adapter
 * position to the listener set through setClickListener, which is called without a null check and
 * so has to be set before rows can be tapped.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.bean.SellerStoreResult;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;

    /**
     * Pixel width read once in the constructor; halved in onBindViewHolder to size each product
     * image.
     */
    private final int screenWidth;
    private List<SellerStoreResult.SellerStoreData> stores;
    private OnProductClickListener clickListener;

    public StoreAdapter(Context context, List<SellerStoreResult.SellerStoreData> stores) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(inflater.inflate(R.layout.activity_goods_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DataViewHolder holder = (DataViewHolder) viewHolder;
        // Always reads from stores.get(0); an empty list counts no row, so none is bound.
        SellerStoreResult.SellerStoreData.StoreProduct data = stores.get(0).products.get(position);
        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // last bound at, not an earlier one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onProductClick(position);
            }
        });
        holder.name.setText(data.name);
        holder.price.setText(String.format(context.getString(R.string.price), data.sell_price));

        AppUtils.setTextLineFlag(holder.prePrice, 1);
        holder.prePrice.setText(String.format(context.getString(R.string.price), data.market_price));
        holder.saledNum.setText(String.format(context.getString(R.string.saled_num), data.sale_jia));

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Both sides are half the screen width, so a 720-pixel-wide screen gives 360 by 360
        // images.
        params.width = screenWidth / 2;
        params.height = screenWidth / 2;
        holder.image.setLayoutParams(params);

        Glide.with(context).load("http://images.example:8801/" + data.img).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Count is the first store's product count, or 0 when the list is null or empty.
        return stores != null && !stores.isEmpty() ? stores.get(0).products.size() : 0;
    }

    public void setClickListener(OnProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView image;
        private final TextView name;
        private final TextView price;
        private final TextView prePrice;
        private final TextView saledNum;

        public DataViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_item);
            image = (ImageView) view.findViewById(R.id.imag);
            name = (TextView) view.findViewById(R.id.desc);
            price = (TextView) view.findViewById(R.id.price);
            prePrice = (TextView) view.findViewById(R.id.history_price);
            saledNum = (TextView) view.findViewById(R.id.saled_num);
        }
    }

    /**
     * The position passed is the adapter position, which equals the index into the first store's
     * products list.
     */
    public interface OnProductClickListener {
        void onProductClick(int position);
    }
}
