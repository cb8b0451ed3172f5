/*
 * Turns each banner item into a full image URL and hands it to Glide for loading into the banner's
 * ImageView. Several response types each carry a relative img path, and every branch prefixes that
 * path with ApiConstants.BASE_URL.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.bean.ActivityBean;
import com.quarivia.youhuigou.bean.CategoryResponse;
import com.quarivia.youhuigou.bean.GoodsDetail;
import com.quarivia.youhuigou.bean.HomeResponse;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    /**
     * Tests the item's concrete type in order and reads its img field; a new banner item type
     * needs its own branch here, or it falls through to the String cast.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        if (path instanceof HomeResponse.HomeData.BannerItem) {
            Glide.with(context).load(ApiConstants.BASE_URL + ((HomeResponse.HomeData.BannerItem) path).img).into(imageView);
        } else if (path instanceof HomeResponse.HomeData.AcBannerItem) {
            Glide.with(context).load(ApiConstants.BASE_URL + ((HomeResponse.HomeData.AcBannerItem) path).img).into(imageView);
        } else if (path instanceof GoodsDetail.GoodsComments.CategoryImageBean) {
            Glide.with(context).load(ApiConstants.BASE_URL + ((GoodsDetail.GoodsComments.CategoryImageBean) path).img).into(imageView);
        } else if (path instanceof ActivityBean.ActivityData.BannerImageBean) {
            Glide.with(context).load(ApiConstants.BASE_URL + ((ActivityBean.ActivityData.BannerImageBean) path).img).into(imageView);
        } else if (path instanceof CategoryResponse.CategoryData.BannerItem) {
            Glide.with(context).load(ApiConstants.BASE_URL + ((CategoryResponse.CategoryData.BannerItem) path).img).into(imageView);
        } else {
            // Any item that is not one of the types above must be a relative path String. Another
            // object type throws ClassCastException, and null is concatenated as the text "null".
            Glide.with(context).load(ApiConstants.BASE_URL + (String) path).into(imageView);
        }
    }
}
