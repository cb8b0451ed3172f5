/*
 * Shows a list of messages, each with an icon, name, title and time. Tapping a row opens
 * MessageDetailActivity, passing only the message name as "title". The list is supplied once in
 * the constructor and read on every bind.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.MessageResponse;
import com.quarivia.youhuigou.ui.activity.MessageDetailActivity;

import java.util.List;

  public class MessageAdaper extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
   private List<MessageResponse.MessageItem> messages;
    /**
     * Stores the given list reference; a null list yields zero rows.
     */
    public MessageAdaper(Context context,List<MessageResponse.MessageItem> messages) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.messages=messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.message_item_layout, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
        final MessageResponse.MessageItem item=messages.get(position);
        // Only the first three positions get a type icon; later rows show none.
        if(position==0){
            itemViewHolder.typeIcon.setImageResource(R.drawable.promotional_icon);
        }else if(position==1){
            itemViewHolder.typeIcon.setImageResource(R.drawable.notice_message_icon);
        }else if(position==2){
            itemViewHolder.typeIcon.setImageResource(R.drawable.preferential_promotion_icon);
        }else{
            // Clearing is needed because a recycled row may still show an icon from one of the
            // first three positions.
            itemViewHolder.typeIcon.setImageDrawable(null);
        }
        // The item's name fills the title view and its title fills the content view.
        itemViewHolder.titleText.setText(item.name);
        itemViewHolder.contentText.setText(item.title);
        itemViewHolder.dateText.setText(item.time);
        itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MessageDetailActivity.class);
                intent.putExtra("title",item.name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list by reporting no rows.
        return messages==null?0:messages.size();
    }
    /**
     * Looks up the row's views once per inflated item.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        private final ImageView typeIcon;
        private final TextView titleText;
        private final TextView contentText;
        private final TextView dateText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);
            typeIcon= (ImageView) itemView.findViewById(R.id.imag_type);
            titleText= (TextView) itemView.findViewById(R.id.txt_title);
            contentText= (TextView) itemView.findViewById(R.id.txt_content);
            dateText= (TextView) itemView.findViewById(R.id.txt_date);
        }
    }
}
