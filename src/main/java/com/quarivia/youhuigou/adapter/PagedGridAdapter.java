/*
 * Shows one page of a category list in a grid: the page index and page size fixed at construction
 * select a window of the shared list, and every position is shifted by page * pageSize before
 * reading it. Each cell shows the item's name and its appimg image, used as-is when it contains
 * "http" and otherwise joined to a fixed image host prefix.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.HomeResponse;

import java.util.List;

public class PagedGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeResponse.HomeData.CategoryItem> items;
    private int page;
    private int pageSize;

    public PagedGridAdapter(Context context, List<HomeResponse.HomeData.CategoryItem> items,
                            int page, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages hold pageSize items and the last page holds the rest; with 10 items and
        // pageSize 8, page 0 shows 8 and page 1 shows 10 - 8 = 2.
        return (items.size() > (this.page + 1) * this.pageSize ? this.pageSize
                : (items.size() - this.page * this.pageSize));
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(this.page * this.pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index into the full list, not the position within the page.
        return this.page * this.pageSize + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PagedGridViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new PagedGridViewHolder();

            holder.text = (TextView) view.findViewById(R.id.textView);
            holder.image = (ImageView) view.findViewById(R.id.imageView);

            view.setTag(holder);
        } else {
            holder = (PagedGridViewHolder) view.getTag();
        }
        // Converts the in-page position to the index in the full list; position 2 on page 1 with
        // pageSize 8 reads item 10.
        position = position + this.page * this.pageSize;
        holder.text.setText(items.get(position).name);

        // Any appimg containing "http" counts as a full address and is loaded unchanged.
        if (items.get(position).appimg.contains("http")) {
            Glide.with(context).load(items.get(position).appimg).into(holder.image);
        } else {
            Glide.with(context).load("http://images.example:8801/" + items.get(position).appimg).into(holder.image);
        }

        return view;
    }

    class PagedGridViewHolder {
        public TextView text;
        public ImageView image;
    }
}
