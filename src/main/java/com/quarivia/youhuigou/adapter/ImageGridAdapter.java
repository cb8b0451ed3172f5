/*
 * Feeds a grid with square, center-cropped thumbnails that Glide loads from a list of photo
 * strings, one cell per entry, with the position used as the item ID.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.wdiget.SquareImageView;

import java.util.List;

/**
 * 评论图片网格；相对路径的图片在图片服务器上
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> photos;

    public ImageGridAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public String getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are cast straight back, because every view this adapter makes is an
        // ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String photo = photos.get(position);
        Glide.with(context).load(photo.contains("http://") ? photo : "http://img.shop.example:8801/" + photo).into(imageView);
        return imageView;
    }
}
