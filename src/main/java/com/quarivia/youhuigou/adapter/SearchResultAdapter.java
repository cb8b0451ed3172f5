/*
 * Shows search results in a RecyclerView whose position 0 is a header and every later position a
 * product. The header holds a horizontal RecyclerView of keyword tags built by SearchHeadAdapter,
 * and each tag click is forwarded to the listener's onKeywordClick. Product rows show image,
 * prices, discount and sales count, and a tap on a row calls onProductClick with the product's
 * index, which is the adapter position minus one. The listener comes from setResultListener and is
 * called without a null check, so it has to be set before the user can tap.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.bean.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;

    private final int screenWidth;
    private List<SearchResultBean.DataBean.SearchProduct> items;
    private List<String> keywords;
    /**
     * Receives both keyword and product clicks; assigned only through setResultListener.
     */
    private OnResultActionListener listener;

    public SearchResultAdapter(Context context, List<SearchResultBean.DataBean.SearchProduct> items, List<String> keywords) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.keywords = keywords;
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * True only for position 0, the header slot.
     */
    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header and any other value a product row; getItemViewType yields
        // exactly these two.
        if (viewType == 0) {
            return new HeadTagHolder(inflater.inflate(R.layout.search_result_head, parent, false));
        } else {
            return new DataViewHolder(inflater.inflate(R.layout.store_grid_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (position == 0) {
            HeadTagHolder holder = (HeadTagHolder) viewHolder;
            // A new horizontal layout manager and tag adapter are built on every header bind, so
            // the tags always reflect the keywords list held by this adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            SearchHeadAdapter headAdapter = new SearchHeadAdapter(context, keywords);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(headAdapter);
            headAdapter.setListener(new SearchHeadAdapter.TagClickListener() {
                @Override
                public void onTagClick(int position) {
                    listener.onKeywordClick(position);
                }
            });
        } else {
            if (items == null) return;
            // Product rows read items at position - 1 because the header takes position 0; adapter
            // position 3 shows items.get(2).
            SearchResultBean.DataBean.SearchProduct data = items.get(position - 1);
            DataViewHolder holder = (DataViewHolder) viewHolder;

            AppUtils.loadSquareImage(context, holder.goodsIcon, "http://images.example:8801/" + data.img);

            holder.price.setText(String.format(context.getString(R.string.price), data.sell_price));
            holder.goodsDesc.setText(data.name);
            // The same sell_price fills two views: formatted with the price resource in price, raw
            // in jifenPrice.
            holder.jifenPrice.setText(data.sell_price);
            AppUtils.setTextLineFlag(holder.prePrice, 1);
            holder.prePrice.setText(data.market_price);
            holder.discount.setText(String.format(context.getString(R.string.discount), data.discount));
            holder.saledNum.setText(String.format(context.getString(R.string.saled_num), data.sale_jia));

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the product's index in items, one less than the adapter position
                    // captured at bind time.
                    listener.onProductClick(position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header; a null list yields 0 so not even the header
        // shows, while an empty list yields 1 and shows the header alone.
        return items == null ? 0 : items.size() + 1;
    }

    public void setResultListener(OnResultActionListener listener) {
        this.listener = listener;
    }

    public class HeadTagHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;

        public HeadTagHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recy);
        }
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final TextView price;
        private final TextView jifenPrice;
        private final TextView prePrice;
        private final TextView discount;
        private final TextView saledNum;
        private final ImageView goodsIcon;
        private final TextView goodsDesc;

        public DataViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.rl_item);
            price = (TextView) view.findViewById(R.id.price);
            jifenPrice = (TextView) view.findViewById(R.id.jifen_price);
            prePrice = (TextView) view.findViewById(R.id.pre_price);
            discount = (TextView) view.findViewById(R.id.discount);
            saledNum = (TextView) view.findViewById(R.id.saled_num);
            goodsIcon = (ImageView) view.findViewById(R.id.goods_icon);
            goodsDesc = (TextView) view.findViewById(R.id.goods_desc);
        }
    }

    /**
     * Callbacks from this adapter; onKeywordClick receives a tag index and onProductClick
     * receives a product index.
     */
    public interface OnResultActionListener {
        void onProductClick(int position);

        void onKeywordClick(int position);
    }
}
