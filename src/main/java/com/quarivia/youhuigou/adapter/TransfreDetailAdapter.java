/*
 * Draws a vertical timeline of steps, each row with station text, time, a dot and two connector
 * lines. A step with a non-empty station shows its dot and both lines, and a step without one
 * hides them. The first row then gets a red dot and line1 hidden, and every later row a gray dot
 * with line1 shown, overriding the earlier visibility for line1.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.ResponseBean;

import java.util.List;

public class TransfreDetailAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<ResponseBean.ProductItem> steps;

    public TransfreDetailAdapter(Context context, List<ResponseBean.ProductItem> steps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.steps = steps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TimelineViewHolder(inflater.inflate(R.layout.transfer_detail_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TimelineViewHolder holder = (TimelineViewHolder) viewHolder;
        ResponseBean.ProductItem step = steps.get(position);
        // A null step, a null station and an empty station all count as missing and hide the dot
        // and both lines.
        if (step != null && step.station != null && step.station.length() > 0) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.dot.setVisibility(View.VISIBLE);
        } else {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            holder.dot.setVisibility(View.GONE);
        }

        // Runs after the station check, so line1's visibility depends only on position; for
        // example row 2 without a station ends with line1 visible while line2 and the dot stay
        // hidden.
        if (position == 0) {
            holder.dot.setImageResource(R.drawable.dot_red);
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.dot.setImageResource(R.drawable.dot_gray);
            holder.line1.setVisibility(View.VISIBLE);
        }

        holder.info.setText(step.station);
        holder.time.setText(step.time);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return steps != null ? steps.size() : 0;
    }

    private class TimelineViewHolder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView info;
        private final ImageView dot;
        private final View line1;
        private final View line2;

        public TimelineViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.txt_time);
            info = (TextView) itemView.findViewById(R.id.txt_info);
            dot = (ImageView) itemView.findViewById(R.id.dot_gray);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
    }
}
