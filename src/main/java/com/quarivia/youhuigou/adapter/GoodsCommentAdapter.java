/*
 * Lists product reviews from the shared AppData.commentData, one row per entry in its data list.
 * The adapter reads that static field at every bind and count instead of keeping its own copy.
 * Each row shows the reviewer's name and avatar, the time, the text, a star image and a grid of
 * review photos. An entry whose anonymous field is "0" gets a fixed masked name and the bundled
 * default avatar. Tapping a photo opens ImagGallryActivity on the full photo list at the tapped
 * index.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CommentData;
import com.quarivia.youhuigou.ui.activity.ImagGallryActivity;
import com.quarivia.youhuigou.wdiget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter{

    private Context context;
    private final LayoutInflater inflater;

    public GoodsCommentAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflater.inflate(R.layout.goods_comment_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder=(CommentViewHolder)holder;
        if (AppData.commentData!=null){
            if (AppData.commentData.data!=null){
                CommentData.CommentList.CommentItem item=AppData.commentData.data.get(position);
                String name=item.name;
                // anonymous must be non-null because equals is called on it. The value "0" selects
                // the masked name and default avatar, and any other value shows the real name and
                // icon.
                if (item.anonymous.equals("0")){
                    viewHolder.nameText.setText("匿***名");
                    viewHolder.userIcon.setImageResource(R.drawable.head_imag);

                }else{
                    viewHolder.nameText.setText(name);
                    // Absolute http or https icon values load unchanged. Anything else, including
                    // a null icon, is treated as a path on the image host, so "u/1.png" is loaded
                    // from the host prefix followed by "u/1.png".
                    if (item.icon != null && (item.icon.contains("http://") || item.icon.contains("https://"))){
                        Glide.with(context).load(item.icon).into(viewHolder.userIcon);
                    }else{
                        Glide.with(context).load("http://img.shop.example:8801/" + item.icon).into(viewHolder.userIcon);
                    }
                }
                viewHolder.timeText.setText(item.time);
                viewHolder.commentText.setText(item.des);
                AppUtils.setStarImage(viewHolder.starImage, item.star);
                final List<String> photos=item.photos;
                // An empty photo list hides the grid. photos must not be null, since size() is
                // called on it.
                if (photos.size()==0){
                    viewHolder.imageGrid.setVisibility(View.GONE);
                }else{
                    viewHolder.imageGrid.setVisibility(View.VISIBLE);
                }
                // A new ImageGridAdapter is built on every bind, so the grid always shows this
                // entry's photos, even in a recycled holder.
                ImageGridAdapter imageGridAdapter=new ImageGridAdapter(context,photos);
                viewHolder.imageGrid.setAdapter(imageGridAdapter);
                viewHolder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent=new Intent(context, ImagGallryActivity.class);
                        intent.putExtra("position",position);
                        intent.putStringArrayListExtra("imagData", (ArrayList<String>) photos);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 将名字隐藏
     */
    private String maskName(String name){
        StringBuffer nameBuffer=new StringBuffer();
        nameBuffer.append(name.substring(0,1));
        for(int i=0;i<name.length()-1;i++){
            nameBuffer.append("*");
        }
        return nameBuffer.toString();
    }

    @Override
    public int getItemCount() {
        // The count follows AppData.commentData.data, so the list changes size only after that
        // shared field changes and the adapter is notified.
        return AppData.commentData==null?0:AppData.commentData.data.size();
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder{
        private final ImageView userIcon;
        private final MyGridView imageGrid;
        private final ImageView starImage;
        private final TextView commentText;
        private final TextView nameText;
        private final TextView timeText;

        private CommentViewHolder(View view) {
            super(view);
            userIcon=(ImageView)view.findViewById(R.id.user_icon);
            imageGrid=(MyGridView)view.findViewById(R.id.imag_grid);
            starImage=(ImageView)view.findViewById(R.id.star_num);
            commentText=(TextView)view.findViewById(R.id.txt_comment);
            nameText=(TextView)view.findViewById(R.id.txt_name);
            timeText=(TextView)view.findViewById(R.id.txt_time);
        }
    }
}
