/*
 * Builds the home page's list of categories, where each row shows a category title and a nested
 * grid of that category's products filled by CategoryAdapter. Tapping a product opens
 * GoodsDetailActivity with the product's id in the "id" extra, but only while
 * AppData.NET_AVAILABLE is true; otherwise the tap does nothing. Row views are recycled through a
 * holder kept in the view's tag.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.HomeBean;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;

import java.util.List;

/**
 * 首页条目数据填充
 */
public class HomeCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.HomeCategory> categories;

    public HomeCategoryAdapter(Context context, List<HomeBean.HomeCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeBean.HomeCategory backResult = categories.get(position);
        // Final so the click listener created below can read it; that listener indexes this
        // category's products by the grid position tapped.
        final List<HomeBean.HomeCategory.HomeProduct> products = backResult.products;

        HomeCategoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home, null);
            viewHolder = new HomeCategoryViewHolder();
            viewHolder.grid = (GridView) convertView.findViewById(R.id.gridView);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeCategoryViewHolder) convertView.getTag();
        }
        // A fresh CategoryAdapter and click listener are set on every bind, recycled rows
        // included, so the grid shows the products of the category at this position rather than
        // those the view last held.
        CategoryAdapter categoryAdapter = new CategoryAdapter(context, products);

        viewHolder.title.setText(backResult.name);

        viewHolder.grid.setAdapter(categoryAdapter);

        viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is read at tap time, so a tap made while it is false is dropped, not
                // queued.
                if (AppData.NET_AVAILABLE) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id", products.get(position).id);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private static class HomeCategoryViewHolder {
        private TextView title;
        private GridView grid;
    }
}
