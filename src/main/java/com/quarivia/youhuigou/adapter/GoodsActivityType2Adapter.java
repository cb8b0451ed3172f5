/*
 * Shows one activity's content in a RecyclerView: a banner header at adapter position 0, followed
 * by one card per product of the ActivityData given to the constructor. getItemViewType splits
 * rows into type 0 for the header and type 1 for products, and onCreateViewHolder inflates the
 * matching holder, so onBindViewHolder can cast by position alone. Tapping a product card starts
 * GoodsDetailActivity with the product's goods id and the type "card".
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.BannerImageLoader;
import com.quarivia.youhuigou.bean.ActivityBean;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.youth.banner.Banner;

public class GoodsActivityType2Adapter extends RecyclerView.Adapter{

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Set once at construction; when it is null the list is empty, because getItemCount returns 0.
     */
    private ActivityBean.ActivityData activityData;
    public GoodsActivityType2Adapter(Context context, ActivityBean.ActivityData data){
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.activityData=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType==0?new BannerViewHolder(inflater.inflate(R.layout.goods_active_head_banner_layout,parent,false)):new DataViewHolder(inflater.inflate(R.layout.activity_goods_item_type_card_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position==0){
            BannerViewHolder bannerHolder=(BannerViewHolder)holder;
            // A missing or empty banner list hides the banner view instead of starting it with no
            // images.
            if (activityData.banner!=null&&activityData.banner.size()>0){
                bannerHolder.banner.setVisibility(View.VISIBLE);
                bannerHolder.banner.setImages(activityData.banner).setImageLoader(new BannerImageLoader()).start();
            }else{
                bannerHolder.banner.setVisibility(View.GONE);
            }
        }else{
            final DataViewHolder dataHolder=(DataViewHolder)holder;
            // Product rows are shifted by one for the header, so adapter position 3 shows
            // products.get(2).
            final ActivityBean.ActivityData.ActivityProduct product=activityData.products.get(position-1);
            // The listener is replaced on each bind and captures this bind's product, so a
            // recycled holder opens the item it currently shows.
            dataHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id",product.goods_id);
                    intent.putExtra("type","card");
                    context.startActivity(intent);
                }
            });
            dataHolder.desc.setText(product.name);
            // Product image paths are relative, so they are joined to the fixed image host prefix
            // before Glide loads them.
            Glide.with(context).load("http://img.shop.example:8801/" + product.img).into(dataHolder.image);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the banner header: three products give four items, with
        // positions 1 to 3 being products.
        return activityData==null?0:activityData.products.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?0:1;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder{
        private final ImageView image;
        private final TextView desc;
        private final LinearLayout itemLayout;

        public DataViewHolder(View view) {
            super(view);
            image=(ImageView)view.findViewById(R.id.imag);
            desc=(TextView)view.findViewById(R.id.desc);
            itemLayout=(LinearLayout)view.findViewById(R.id.ll_item);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{
        private final Banner banner;

        public BannerViewHolder(View view) {
            super(view);
            banner=(Banner)view.findViewById(R.id.banner);
        }
    }
}
