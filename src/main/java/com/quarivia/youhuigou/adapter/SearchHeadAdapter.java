/*
 * Lists search tags as tappable text rows and reports taps by position through TagClickListener.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivia.youhuigou.R;

import java.util.List;

public class SearchHeadAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
    private List<String> tags;
    private TagClickListener listener;

    public SearchHeadAdapter(Context context, List<String> tags) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // A null tag list shows no rows instead of failing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row type exists, so viewType is not consulted.
        return new ItemViewHolder(inflater.inflate(R.layout.search_result_head_tag,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tagText.setText(tags.get(position));
        // The click handler captures the position bound here and passes it to the listener; it is
        // set again on each bind, so a recycled row reports its new position. The listener is
        // called directly, so setListener must come before a tag can be tapped.
        itemHolder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTagClick(position);
            }
        });
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public interface TagClickListener{
        void onTagClick(int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private final TextView tagText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.txt_tag);
        }
    }
}
