/*
 * Lists payment types, each row with a name, an icon loaded by Glide from the type's url and a
 * selection marker whose selected state mirrors the type's isSelect flag. Tapping a row only
 * reports its position to the listener from setPayTypeListener; the adapter changes no isSelect
 * flag itself, so the marker moves only when the caller updates the flags and the rows are bound
 * again.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.PayTypeBean;

import java.util.List;

public class SelectPayTypeAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<PayTypeBean.PayType> payTypes;
    private OnPayTypeSelectListener listener;

    public SelectPayTypeAdapter(Context context, List<PayTypeBean.PayType> payTypes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.payTypes = payTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PayTypeViewHolder(inflater.inflate(R.layout.select_paytype_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PayTypeBean.PayType pay = payTypes.get(position);
        PayTypeViewHolder holder = (PayTypeViewHolder) viewHolder;
        holder.name.setText(pay.name);

        Glide.with(context).load(pay.url).into(holder.icon);

        // Both branches set the state explicitly, because a recycled holder may still show the
        // previous row's selection.
        if (pay.isSelect) {
            holder.selectIcon.setSelected(true);
        } else {
            holder.selectIcon.setSelected(false);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setPayTypeListener must run before rows can be
                // tapped; position is the value captured when this row was bound.
                listener.onPayTypeSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return payTypes == null ? 0 : payTypes.size();
    }

    public void setPayTypeListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelected(int position);
    }

    private class PayTypeViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout root;
        private final ImageView icon;
        private final TextView name;
        private final ImageView selectIcon;

        public PayTypeViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            icon = (ImageView) itemView.findViewById(R.id.imag);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
        }
    }
}
