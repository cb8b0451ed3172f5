/*
 * A Glide bitmap transformation that redraws a loaded image with rounded corners. The radius is
 * chosen in dp at construction and converted to pixels once. Glide calls transform, which draws
 * the source through a shader into a same-size ARGB bitmap. getId lets Glide's caches tell
 * different radii apart.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 自定义圆角的Glide变换
 */


public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Radius in pixels, not dp.
     */
    private float cornerRadius = 0.0F;

    /**
     * 默认情况下，圆角的大小是4dp
     */
    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param dp 如果想自定义大小，你可以传入 dp 值。
     */
    public RoundedCornersTransform(Context context, int dp) {
        // The density comes from system resources, not from the passed Context.
        super(context);
        // px = dp * (dpi / 160)
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source bitmap's size.
        return roundTransform(pool, toTransform);
    }

    private Bitmap roundTransform(BitmapPool pool, Bitmap transform) {

        if (transform == null) {
            return null;
        }
        // The pool's bitmap is reused when one of matching size is available; otherwise a new one
        // is allocated.
        Bitmap bitmap = pool.get(transform.getWidth(), transform.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(transform.getWidth(), transform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP is harmless here because the rectangle matches the source bounds exactly, so no
        // edge pixels are stretched.
        paint.setShader(new BitmapShader(transform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0.0F, 0.0F, transform.getWidth(), transform.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return bitmap;
    }

    @Override
    public String getId() {

        // The rounded pixel radius is part of the id, so density 2.0 with 4dp gives suffix 8.
        // Different radii therefore get separate cache entries.
        return getClass().getName() + Math.round(cornerRadius);

    }

}
