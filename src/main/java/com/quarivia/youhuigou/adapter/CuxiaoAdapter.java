/*
 * Lists account records from CuxiaoData.data, one row each with name, creation time, formatted
 * balance and an icon chosen by the record's type code. The adapter reads the list through the
 * data object it was given, so the row count and bound values follow whatever that list holds when
 * the RecyclerView asks for them.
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
import com.quarivia.youhuigou.bean.CuxiaoBean;

public class CuxiaoAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private Context context;
    /**
     * A null data object yields no rows; a non-null one must hold a non-null data list, since
     * getItemCount reads its size.
     */
    private CuxiaoBean.CuxiaoData data;
    private OnItemClickListener listener;

    public CuxiaoAdapter(Context context, CuxiaoBean.CuxiaoData data){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(inflater.inflate(R.layout.cuxiao_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        // position indexes data.data directly; there is no header row.
        CuxiaoBean.CuxiaoData.CuxiaoRecord record = data.data.get(position);
        dataViewHolder.nameText.setText(record.name);
        dataViewHolder.timeText.setText(record.create_time);
        // balance is inserted into the same R.string.price format that the other adapters use for
        // prices.
        dataViewHolder.priceText.setText(String.format(context.getString(R.string.price), record.balance));
        // type is compared as a string against "1", "2", "7" and "8"; any other code, including
        // another spelling of the same number such as "01", sets no icon in this call.
        if(record.type.equals("1")){
            dataViewHolder.icon.setImageResource(R.drawable.shoppers);
        }else if(record.type.equals("2")){
            dataViewHolder.icon.setImageResource(R.drawable.tosend);
        }else if(record.type.equals("7")){
            dataViewHolder.icon.setImageResource(R.drawable.mall_income);
        }else if(record.type.equals("8")){
            dataViewHolder.icon.setImageResource(R.drawable.earnings);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.data.size();
    }

    /**
     * Looks up the row views once per holder; the same views are reused for other records as the
     * list scrolls.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;
        private final TextView priceText;
        private final TextView timeText;
        private final TextView contentText;
        private final ImageView icon;

        public DataViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            timeText = (TextView) itemView.findViewById(R.id.time);
            contentText = (TextView) itemView.findViewById(R.id.content);
            icon = (ImageView) itemView.findViewById(R.id.iamg);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
