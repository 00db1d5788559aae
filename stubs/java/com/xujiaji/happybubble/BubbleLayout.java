/*
 * Stand-in for HappyBubble (com.xujiaji.happybubble, not served): a frame drawn as a rounded
 * bubble with a pointer ("look") on the side facing the clicked view.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int lookWidth = 40;
    private int lookLength = 20;
    private BubbleDialog.Position look = BubbleDialog.Position.BOTTOM;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(0xFFFFFFFF);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        applyPadding();
    }

    /** The pointer sits on the side of the bubble that faces the clicked view. */
    void setLook(BubbleDialog.Position position) {
        switch (position) {
            case TOP: look = BubbleDialog.Position.BOTTOM; break;
            case BOTTOM: look = BubbleDialog.Position.TOP; break;
            case LEFT: look = BubbleDialog.Position.RIGHT; break;
            default: look = BubbleDialog.Position.LEFT; break;
        }
        applyPadding();
    }

    private void applyPadding() {
        int p = lookLength / 2;
        setPadding(p + (look == BubbleDialog.Position.LEFT ? lookLength : 0), p + (look == BubbleDialog.Position.TOP ? lookLength : 0),
                p + (look == BubbleDialog.Position.RIGHT ? lookLength : 0), p + (look == BubbleDialog.Position.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), l = lookLength, half = lookWidth / 2f;
        RectF body = new RectF(look == BubbleDialog.Position.LEFT ? l : 0, look == BubbleDialog.Position.TOP ? l : 0,
                w - (look == BubbleDialog.Position.RIGHT ? l : 0), h - (look == BubbleDialog.Position.BOTTOM ? l : 0));
        path.reset();
        path.addRoundRect(body, l / 2, l / 2, Path.Direction.CW);
        float cx = w / 2, cy = h / 2;
        switch (look) {
            case BOTTOM: path.moveTo(cx - half, body.bottom); path.lineTo(cx, h); path.lineTo(cx + half, body.bottom); break;
            case TOP: path.moveTo(cx - half, body.top); path.lineTo(cx, 0); path.lineTo(cx + half, body.top); break;
            case LEFT: path.moveTo(body.left, cy - half); path.lineTo(0, cy); path.lineTo(body.left, cy + half); break;
            default: path.moveTo(body.right, cy - half); path.lineTo(w, cy); path.lineTo(body.right, cy + half); break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
