/*
 * Fills a grid of home-page products, where each cell shows one product's name and an image loaded
 * with Glide from a fixed image host prefix joined with the product's img path. Cells are recycled
 * through a holder stored in the view's tag, so inflation and view lookups happen only when the
 * grid supplies no view to reuse.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.HomeBean;

import java.util.List;

/**
 * 首页子内容布局数据填充
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.HomeCategory.HomeProduct> items;

    public CategoryAdapter(Context context, List<HomeBean.HomeCategory.HomeProduct> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeBean.HomeCategory.HomeProduct valueBean = items.get(position);

        CategoryViewHolder viewHolder;
        // A null convertView means no recycled cell is available; the new view keeps its holder in
        // the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_category, null);
            viewHolder = new CategoryViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_home_name);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_album);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(valueBean.name);

        // The image path from the product is appended to the host prefix as-is, so img must be a
        // relative path.
        Glide.with(context).load("http://images.example:8801/" + valueBean.img).into(viewHolder.image);

        return convertView;
    }

    private static class CategoryViewHolder {
        private TextView nameText;
        private ImageView image;
    }
}
