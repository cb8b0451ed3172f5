/*
 * Lists notices in a RecyclerView, one row for each entry of the list given to the constructor.
 * Each row shows the title, the content with spaces removed, and an image fetched from the file
 * server by relative path. Tapping a row opens WebViewActivity on that notice's url.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.NoticeResponse;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {

    private NoticeClickListener noticeClickListener;
    private final LayoutInflater inflater;
    private Context context;
    private List<NoticeResponse.NoticeItem> notices;

    public NoticeAdapter(Context context,List<NoticeResponse.NoticeItem> notices) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(inflater.inflate(R.layout.notice_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataViewHolder dataHolder = (DataViewHolder)holder;
        final NoticeResponse.NoticeItem item = notices.get(position);
        // Null content sets an empty text, so a recycled row does not keep the previous notice's
        // content.
        if (item.content != null){
            // Removes every space and every literal backslash-n pair (the two characters, not a
            // newline), then trims; for example "a b\nc " written with a literal backslash becomes
            // "abc", so spaces between words are lost too.
            String content = item.content.replace(" ","").replace("\\n","").trim();
            dataHolder.contentText.setText(content);
        } else {
            dataHolder.contentText.setText("");
        }
        // img is always added to the file server's base address, with no check for a full url,
        // unlike the avatar loading in MineRecyAdapter.
        Glide.with(context)
                .load("http://files.example:8801/"+item.img)
                .into(dataHolder.imageView);
        dataHolder.titleText.setText(item.title);
        // A new listener on each bind captures this row's item, so a tap opens the url of the
        // notice bound to the row most recently.
        dataHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtra("url",item.url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return notices == null ? 0 : notices.size();
    }

    public void setOnNoticeClickListener(NoticeClickListener noticeClickListener){
        this.noticeClickListener = noticeClickListener;
    }

    /**
     * Caches a notice row's views; rl_item is the whole-row tap target.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentText;
        private final ImageView imageView;
        private final TextView titleText;
        private final RelativeLayout itemLayout;

        public DataViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout)view.findViewById(R.id.rl_item);
            contentText = (TextView) view.findViewById(R.id.txt_content);
            titleText = (TextView) view.findViewById(R.id.txt_title);
            imageView = (ImageView) view.findViewById(R.id.iamg);
        }
    }

    public interface NoticeClickListener{
        void onNoticeClick(int position);
    }
}
