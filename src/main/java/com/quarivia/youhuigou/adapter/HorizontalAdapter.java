/*
 * Feeds a horizontal strip of product cards from AppData.homeData. Mode 1 reads goodshot and mode
 * 2 reads goodsaction; any other mode shows nothing. Each bind fills the name, two prices and the
 * image, and a tap on the card forwards its position and the mode to the listener registered
 * through setItemClickListener.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.HomeResponse;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.LogUtil;

public class HorizontalAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private int mode;//1热销   2活动
    public HorizontalAdapter(Context context,int mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode=mode;
    }
    /**
     * Overwritten with the bound item's id on every bind; it is only written to the debug log.
     */
    String lastGoodsId="";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.hot_goods_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder= (ItemViewHolder) holder;
            // Defaults that stay in place if mode is neither 1 nor 2.
            String url="http://img.server.example:8801/";
        String name="";
        String sellPrice="";
        String marketPrice="";
        // With homeData absent nothing is bound and no click handler is attached.
        if(AppData.homeData!=null){
            if(mode==1){
                final HomeResponse.HomeData.GoodsHotItem hotItem=AppData.homeData.goodshot.get(position);
                url = "http://img.server.example:8801/" + hotItem.img;
                name=hotItem.name;
                sellPrice=hotItem.sell_price;
                marketPrice=hotItem.market_price;
                this.lastGoodsId=hotItem.id;
            }else if(mode==2){
                final HomeResponse.HomeData.GoodsActionItem actionItem=AppData.homeData.goodsaction.get(position);
                url = "http://img.server.example:8801/" + actionItem.img;
                name=actionItem.name;
                sellPrice=actionItem.sell_price;
                marketPrice=actionItem.market_price;
                this.lastGoodsId=actionItem.id;
            }
                itemHolder.descText.setText(name);
                itemHolder.nowPriceText.setText(String.format(context.getString(R.string.price),sellPrice));
                itemHolder.prePriceText.setText(String.format(context.getString(R.string.price),marketPrice));
                AppUtils.setTextLineFlag(itemHolder.prePriceText, 1);
                // The image URL is the fixed image-server base with the item's img appended.
                Glide.with(context).load(url).into(itemHolder.imageView);
            LogUtil.debug("id1111", "id: "+lastGoodsId);
                itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so setItemClickListener
                        // must run before the first tap.
                        listener.onItemClick(position, mode);
                    }
                });
            }

    }

    /**
     * Returns the size of the list picked by mode, or 0 when homeData is absent or the mode is
     * unknown.
     */
    @Override
    public int getItemCount() {
        if(mode==1){
            if(AppData.homeData!=null)
                return AppData.homeData.goodshot.size();
            else return 0;
        }else if(mode==2){
            return AppData.homeData == null ? 0 :AppData.homeData.goodsaction.size();
        }
        return 0;
    }
    public interface ItemClickListener {
        void onItemClick(int position, int type);

    }

    private ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the card's views once per inflated item.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView descText;
        private final TextView nowPriceText;
        private final TextView prePriceText;
        private final LinearLayout itemLayout;
        private final RelativeLayout rootLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.goods_icon);
            descText= (TextView) itemView.findViewById(R.id.goods_desc);
            nowPriceText= (TextView) itemView.findViewById(R.id.now_price);
            prePriceText= (TextView) itemView.findViewById(R.id.pre_price);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);
            rootLayout= (RelativeLayout) itemView.findViewById(R.id.rl_goods);
        }
    }
}
