/*
 * ImageView that replaces normal drawing by painting its drawable, through a BitmapShader, in a
 * circle, a rounded rectangle or an oval. The field type, 0 (circle) unless changed, chooses the
 * shape in onMeasure, updateShader and onDraw. For a circle, onMeasure squares the view. For the
 * other shapes, onSizeChanged keeps bounds at the view's size. Each onDraw turns the current
 * drawable into a bitmap, scales the shader to fit and draws the chosen shape; super.onDraw is not
 * called.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 自定形状的圆角ImageView
 */
public class ZQImageViewRoundOval extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0; //圆形
    public static final int TYPE_ROUND_RECT = 1; //圆角矩形
    public static final int TYPE_OVAL = 2; //椭圆形

    /**
     * Corner radius in pixels, used as given by drawRoundRect; no dp conversion is applied.
     */
    public static final int DEFAULT_RADIUS = 10;

    /**
     * Starts at 0, so a new view is drawn as a circle.
     */
    private int type;
    private int diameter;

    private int radius;
    private int roundRadius;
    private RectF bounds;

    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;

    public ZQImageViewRoundOval(Context context) {
        this(context, null);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);

        matrix = new Matrix();

        roundRadius = DEFAULT_RADIUS;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // The circle uses the smaller measured side: 200 × 150 gives a diameter of 150, a
            // radius of 75 and a view of 150 × 150.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, not even a background shape.
        if (getDrawable() == null) {
            return; // couldn't do anything with null bitmap
        }
        // The shader is rebuilt on every draw, so a changed drawable or size shows on the next
        // frame.
        updateShader();
        if (type == TYPE_CIRCLE) {
            // The view is square with side diameter, so (radius, radius) is its centre.
            canvas.drawCircle(radius, radius, radius, paint);
        } else if (type == TYPE_ROUND_RECT) {
            paint.setColor(Color.RED);
            // bounds comes from onSizeChanged and spans the whole view.
            canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
        } else if (type == TYPE_OVAL) {
            canvas.drawOval(bounds, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds feeds the round-rectangle and oval shapes.
        this.bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bmp = toBitmap(drawable);
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // The smaller bitmap side is scaled to the diameter: a diameter of 150 and a 300 × 200
            // bitmap give 0.75, drawn at 225 × 150. The matrix only scales, so the image is
            // anchored at the top-left corner.
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            scale = 1.0f * diameter / bSize;
        } else if (type == TYPE_ROUND_RECT || type == TYPE_OVAL) {
            // The larger ratio makes the bitmap cover the whole view: a 300 × 200 view and a 100 ×
            // 100 bitmap give max(3, 2) = 3. The bitmap becomes 300 × 300, and its lower 100 px
            // falls outside.
            scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * Non-bitmap drawables are drawn onto a new bitmap at their intrinsic size; a drawable with no
     * intrinsic size (-1), such as a colour, is drawn on one pixel that the shader scales up.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = Math.max(drawable.getIntrinsicWidth(), 1);
        int intrinsicHeight = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public int dpToPx(int dp) {
        // Converts dp using the display density and truncates: 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // The view is redrawn only when the value actually changes.
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        // Only round rectangles use this radius, and it is redrawn only on a change.
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            invalidate();
        }
    }

}
