/*
 * Lists articles, each row showing a title, a date, content text and an image loaded by Glide from
 * a fixed image host prefix joined with the article's img path. A click listener can be stored
 * through setItemClickListener.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.ArticleResponse;

import java.util.List;

public class YouhuiAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<ArticleResponse.ArticleItem> items;
    private OnYouhuiClickListener listener;

    public YouhuiAdapter(Context context, List<ArticleResponse.ArticleItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DataViewHolder(inflater.inflate(R.layout.youhui_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DataViewHolder holder = (DataViewHolder) viewHolder;
        // Rows read items directly by adapter position, with no header offset.
        ArticleResponse.ArticleItem item = items.get(position);
        holder.title.setText(item.title);
        holder.date.setText(item.date);
        holder.content.setText(item.content);

        Glide.with(context).load("http://images.example:8801/" + item.img).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(OnYouhuiClickListener listener) {
        this.listener = listener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final TextView content;
        private final TextView title;
        private final ImageView image;

        public DataViewHolder(View itemView) {
            super(itemView);
            // The date text goes into the view with id data and the content into msg, so the ids
            // differ from the field names.
            date = (TextView) itemView.findViewById(R.id.data);
            content = (TextView) itemView.findViewById(R.id.msg);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.imag);
        }
    }

    /**
     * Callback type stored by setItemClickListener; onItemClick takes a row position.
     */
    public interface OnYouhuiClickListener {
        void onItemClick(int position);
    }

}
