/*
 * Builds the goods detail page as a single RecyclerView over the shared AppData.goodsDetail: a
 * picture banner at position 0, the info block at position 1, one row per entry in comments.data,
 * and a closing button row that appears only when there is at least one comment. getItemViewType
 * maps positions to view types 0 to 3, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder works out the same split by position before casting. The type string hides the
 * price, block and count sections for "card" goods, and the button calls back into the owning
 * GoodsDetailActivity.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.BannerImageLoader;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.GoodsDetail;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.youth.banner.Banner;

import java.util.List;

public class GoodsDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Compared with "card" in the info row. A null value is allowed and shows every section.
     */
    private String type;
    /**
     * Used for the price string resource in the info row and for the showCommentTab callback from
     * the button row.
     */
    private GoodsDetailActivity activity;
    public GoodsDetailAdapter(Context context, String type, GoodsDetailActivity activity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the banner, 1 the info block, 2 a comment row, and any other value the button
        // row, matching getItemViewType.
        return viewType == 0 ? new DetailBannerViewHolder(inflater.inflate(R.layout.goods_detail_banner_layout, parent, false))
                : viewType == 1 ? new InfoViewHolder(inflater.inflate(R.layout.goods_detail_info_comment, parent, false)) : viewType == 2
                ? new DetailCommentViewHolder(inflater.inflate(R.layout.goods_detail_comment, parent, false)) : new ButtonViewHolder(inflater.inflate(R.layout.goods_detail_button, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            DetailBannerViewHolder dHolder = (DetailBannerViewHolder) holder;
            ViewGroup.LayoutParams lp = dHolder.banner.getLayoutParams();
            // The banner's height is set to AppData.SCREEN_WIDTH on every bind, before any images
            // are set, so the header keeps that height even while goodsDetail is still null.
            lp.height = AppData.SCREEN_WIDTH;
            dHolder.banner.setLayoutParams(lp);
            if (AppData.goodsDetail != null) {
                // Images start only once goodsDetail is loaded. Without data the banner keeps its
                // height but gets no images.
                dHolder.banner.setImages(AppData.goodsDetail.imgArray).setImageLoader(new BannerImageLoader()).start();
            }
        } else if (position == 1) {
            if (AppData.goodsDetail != null) {
                InfoViewHolder iHolder = (InfoViewHolder) holder;
                iHolder.descText.setText(AppData.goodsDetail.name);
                // Prices are filled into format resources: the sell price goes into
                // R.string.price, and the old market price below reuses the same resource.
                iHolder.nowPriceText.setText(String.format(activity.getString(R.string.price), AppData.goodsDetail.sell_price));
                iHolder.sellerNameText.setText(AppData.goodsDetail.seller_name);

                // For "card" goods these three sections are hidden. Other types leave them as the
                // layout inflated them.
                if (type != null && type.equals("card")) {
                    iHolder.priceLayout.setVisibility(View.GONE);
                    iHolder.blockLayout.setVisibility(View.GONE);
                    iHolder.countLayout.setVisibility(View.GONE);
                }
                //浏览次数
                iHolder.visitNumText.setText(String.format(context.getString(R.string.glance_num),AppData.goodsDetail.visit));
                AppUtils.colorTextFrom(context,iHolder.visitNumText,4);
                //已售
                iHolder.saleNumText.setText(String.format(context.getString(R.string.saled_num),AppData.goodsDetail.sale));
                AppUtils.colorTextFrom(context,iHolder.saleNumText,3);
                //库存
                iHolder.stockNumText.setText(String.format(context.getString(R.string.stock_num),AppData.goodsDetail.store_nums));
                AppUtils.colorTextFrom(context,iHolder.stockNumText,3);
                //好评度
                iHolder.commentPointText.setText("好评度: "+String.valueOf(AppData.goodsDetail.comments.average)+"%");
                AppUtils.colorTextFrom(context,iHolder.commentPointText,4);
                //评论数
                iHolder.commentCountText.setText(String.format(context.getString(R.string.comment_number), AppData.goodsDetail.comments.count));

                //yuanbao
                iHolder.coinPriceText.setText(AppData.goodsDetail.jifen_price);

                //旧价格
                iHolder.prePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The market price is drawn struck through to set it apart from the current sell
                // price.
                iHolder.prePriceText.setText(String.format(context.getString(R.string.price), AppData.goodsDetail.market_price));

                //发货地
                iHolder.sendAreaText.setText(AppData.goodsDetail.address);

                //折扣
                iHolder.discountText.setText(String.format(context.getString(R.string.discount), AppData.goodsDetail.discount));
            }
        } else if (AppData.goodsDetail != null && position == AppData.goodsDetail.comments.data.size() + 2) {
            ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
            buttonHolder.lookAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showCommentTab();
                }
            });
        } else if (AppData.goodsDetail != null && position > 1 && position < AppData.goodsDetail.comments.data.size() + 2) {
            DetailCommentViewHolder cHolder = (DetailCommentViewHolder) holder;
            List<GoodsDetail.GoodsComments.CommentsWrapper.CommentEntry> commentDatas = AppData.goodsDetail.comments.data;
            // Comment rows are offset by the banner and info rows, so position 2 shows entry 0.
            GoodsDetail.GoodsComments.CommentsWrapper.CommentEntry entry = commentDatas.get(position - 2);
            String name=entry.name;
            // A missing reviewer name shows a fixed placeholder instead of blank text.
            cHolder.nameText.setText(name==null?"未知":name);
            cHolder.contentText.setText(entry.text);
            AppUtils.setStarImage(cHolder.starImage, commentDatas.get(position - 2).star);
            // Null or absolute http/https avatar values are passed to Glide unchanged. Other
            // values are treated as paths on the image host and get the host prefix before
            // loading.
            if (entry.img == null || entry.img.contains("http://") || entry.img.contains("https://")) {
                Glide.with(context).load(entry.img).into(cHolder.icon);
            } else {
                Glide.with(context).load("http://img.shop.example:8801/" + entry.img).into(cHolder.icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // When goodsDetail and its comment list are present, n comments give n + 3 rows (banner,
        // info, comments, button) and an empty list gives 2. Without data only the banner and info
        // rows exist. For example, 3 comments give 6 rows.
        return AppData.goodsDetail != null && AppData.goodsDetail.comments.data != null ? AppData.goodsDetail.comments.data.size() > 0 ?
                AppData.goodsDetail.comments.data.size() + 3 : AppData.goodsDetail.comments.data.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 have fixed types. Beyond those, positions before comments.data.size()
        // + 2 are comment rows and the rest are the button. AppData.goodsDetail is read here
        // without a check, so this part is reached only for positions above 1, which exist only
        // when getItemCount found data.
        return position == 0 ? 0 : position == 1 ? 1 : position > 1 && position < AppData.goodsDetail.comments.data.size() + 2 ? 2 : 3;
    }

    private class DetailBannerViewHolder extends RecyclerView.ViewHolder {
        private final Banner banner;

        private DetailBannerViewHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView descText;
        private final TextView discountText;
        private final TextView nowPriceText;
        private final TextView sellerNameText;
        private final TextView commentCountText;
        private final TextView commentPointText;
        private final TextView coinPriceText;
        private final TextView prePriceText;
        private final TextView sendAreaText;
        private final TextView visitNumText;
        private final TextView stockNumText;
        private final TextView saleNumText;
        private final LinearLayout priceLayout;
        private final LinearLayout countLayout;
        private final RelativeLayout blockLayout;
        private final View divider;

        public InfoViewHolder(View view) {
            super(view);
            descText = (TextView) view.findViewById(R.id.txt_desc);
            discountText = (TextView) view.findViewById(R.id.txt_discount);
            nowPriceText = (TextView) view.findViewById(R.id.now_price);
            sellerNameText = (TextView) view.findViewById(R.id.txt_seller_name);
            commentCountText = (TextView) view.findViewById(R.id.txt_comment_count);
            commentPointText = (TextView) view.findViewById(R.id.txt_comment_point);
            coinPriceText = (TextView) view.findViewById(R.id.coin_price);
            prePriceText = (TextView) view.findViewById(R.id.pre_price);
            sendAreaText = (TextView) view.findViewById(R.id.txt_send_area);
            visitNumText=(TextView)view.findViewById(R.id.txt_visit_num);
            stockNumText=(TextView)view.findViewById(R.id.txt_stock_num);
            saleNumText=(TextView)view.findViewById(R.id.txt_sale_num);
            priceLayout=(LinearLayout)view.findViewById(R.id.ll_price);
            countLayout=(LinearLayout)view.findViewById(R.id.ll_count);
            blockLayout=(RelativeLayout)view.findViewById(R.id.rl_block);
            divider=(View)view.findViewById(R.id.line1);
        }
    }

    private class DetailCommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView starImage;
        private final TextView nameText;
        private final TextView contentText;
        private final ImageView icon;

        public DetailCommentViewHolder(View view) {
            super(view);
            starImage = (ImageView) view.findViewById(R.id.star_num);
            nameText = (TextView) view.findViewById(R.id.name);
            contentText = (TextView) view.findViewById(R.id.content);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final Button lookAllButton;

        public ButtonViewHolder(View view) {
            super(view);
            lookAllButton = (Button) view.findViewById(R.id.btn_look_all);
        }
    }
}
