/*
 * Shows a vertical list of category names in which at most one row, the one at selectedPosition,
 * is drawn highlighted in red text on the search background color, and the rest in gray on white.
 * Taps are passed as positions to the OnCategoryClickListener; the adapter does not change the
 * selection itself, so the host calls setSelectedPosition and then notifies the adapter to redraw.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.CategoryResponse;

import java.util.List;

public class CategoryLeftAdapter extends RecyclerView.Adapter {

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    private final LayoutInflater inflater;
    private Context context;
    private List<CategoryResponse.CategoryData.CategoryBean> categories;
    private OnCategoryClickListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public CategoryLeftAdapter(Context context, List<CategoryResponse.CategoryData.CategoryBean> categories) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.categories = categories;
    }

    /**
     * Only stores the index; rows already on screen keep their colors until the adapter is
     * notified and they rebind.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.category_item, parent, false));
    }

    /**
     * Colors are set in both branches because a recycled holder keeps whatever colors its previous
     * row had.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // The handler captures the bind-time position and requires setListener to have been called
        // before the first tap.
        categoryViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(position);
            }
        });
        if (selectedPosition == position) {
            categoryViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.red));
            categoryViewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.home_search_bg));
        } else {
            categoryViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
            categoryViewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        categoryViewHolder.nameText.setText(categories.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read it.
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout layout;
        private final TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl1);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
