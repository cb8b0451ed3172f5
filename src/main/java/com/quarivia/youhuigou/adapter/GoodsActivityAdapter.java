/*
 * Shows an activity page in which position 0 is a banner header built from data.banner and every
 * later position is a product from data.products at index position minus 1. The screen width is
 * read once in the constructor and used to make each product image a square of half that width.
 * Tapping a product opens GoodsDetailActivity with its goods_id in the "id" extra.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.BannerImageLoader;
import com.quarivia.youhuigou.bean.ActivityBean;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.youth.banner.Banner;

public class GoodsActivityAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    private ActivityBean.ActivityData data;
    /**
     * Read once from the default display in the constructor; this adapter instance does not update
     * it if the width changes later.
     */
    private final int screenWidth;

    public GoodsActivityAdapter(Context context, ActivityBean.ActivityData data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new BannerViewHolder(inflater.inflate(R.layout.goods_active_head_banner_layout, parent, false))
                : new DataViewHolder(inflater.inflate(R.layout.activity_goods_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checks position 0 directly, matching getItemViewType and isHeader, so position 0 always
        // receives a BannerViewHolder to cast.
        if (position == 0) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // With no banner images the banner view is hidden, but the header row still takes
            // position 0, so product indexes stay offset by 1.
            if (data.banner != null && data.banner.size() > 0) {
                bannerViewHolder.banner.setImages(data.banner).setImageLoader(new BannerImageLoader()).start();
            } else {
                bannerViewHolder.banner.setVisibility(View.GONE);
            }
        } else {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // Offset by one for the header: position 1 reads products index 0.
            final ActivityBean.ActivityData.ActivityProduct product = data.products.get(position - 1);
            dataViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id", product.goods_id);
                    context.startActivity(intent);

                }
            });
            dataViewHolder.descText.setText(product.name);
            dataViewHolder.salesText.setText(String.format(context.getString(R.string.saled_num), product.sale_jia));
            dataViewHolder.historyPriceText.setText(String.format(context.getString(R.string.price), product.market_price));
            // The market price is drawn struck through; the sell price set below is shown plain.
            dataViewHolder.historyPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            dataViewHolder.priceText.setText(String.format(context.getString(R.string.price), product.sell_price));

            // With a screen width of 1080 pixels the image is set to 540 by 540; integer division
            // drops an odd pixel, so 1081 also gives 540.
            ViewGroup.LayoutParams lp = dataViewHolder.imageView.getLayoutParams();
            lp.width = screenWidth / 2;
            lp.height = screenWidth / 2;
            dataViewHolder.imageView.setLayoutParams(lp);

            // The image URL is the fixed image host prefix followed by the product's img path.
            Glide.with(context).load("http://img.shop.example:8801/" + data.products.get(position - 1).img).into(dataViewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null data object gives no rows; otherwise products must be non-null and the count is
        // its size plus 1 for the banner, so an empty product list still shows the header.
        return data == null ? 0 : data.products.size() + 1;
    }

    /**
     * Public helper that is true only for the banner position, matching view type 0.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private final TextView descText;
        private final TextView priceText;
        private final TextView salesText;
        private final TextView historyPriceText;
        private final ImageView imageView;
        private final LinearLayout itemLayout;

        public DataViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.price);
            historyPriceText = (TextView) itemView.findViewById(R.id.history_price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            imageView = (ImageView) itemView.findViewById(R.id.imag);
            descText = (TextView) itemView.findViewById(R.id.desc);
            salesText = (TextView) itemView.findViewById(R.id.saled_num);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private final Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
