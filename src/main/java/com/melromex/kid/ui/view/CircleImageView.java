/*
 * Image view that draws its bitmap clipped to a circle. onMeasure records the measured width,
 * height and radius. onDraw then builds a scaled BitmapShader from those values on every draw and
 * paints one filled circle with it, sized to the smaller side. Drawables that are not bitmaps are
 * drawn the normal way.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    private Paint mPaint = new Paint();
    private float width;
    private float height;
    private float radius;
    private Matrix mMatrix;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The larger ratio is used so the scaled bitmap covers both dimensions. For a 200 by 200 view
     * and a 100 by 50 bitmap, scale is max(2, 4) = 4, giving 400 by 200. The shader is not
     * translated, so the image is anchored at its top-left corner.
     */
    private BitmapShader initBitmapShader() {
        //获取原Bitmap
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        //生成一个设置了Bitmap的BitmapShader对象
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //计算出放大比例，让原Bitmap的宽或者高至少一个能够填满图片控件
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        //为BitmapShader绑定Matrix，对其进行缩放
        bitmapShader.setLocalMatrix(mMatrix);
        return bitmapShader;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null drawable also fails instanceof, so it takes this path too.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        //为Paint设置Shader，
        mPaint.setShader(initBitmapShader());
        //画圆
        canvas.drawCircle(width / 2, height / 2, radius, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = Math.min(width,height)/2;
    }

    /**
     * Every constructor ends here, which creates mMatrix before any draw can use it.
     */
    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
    }
}
