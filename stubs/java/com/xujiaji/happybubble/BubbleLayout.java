package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Stand-in for HappyBubble's BubbleLayout (not served): a rounded bubble in one colour around
 * its content, with a pointed "look" on the side that faces the view it points at.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private BubbleDialog.Position look = BubbleDialog.Position.TOP;
    private int lookWidth = 40;
    private int lookLength = 20;
    private float lookCenter = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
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

    /**
     * The bubble's position against the clicked view: TOP puts the look on the bubble's bottom
     * edge, at lookCenter along it (its middle when negative).
     */
    void setLook(BubbleDialog.Position position, float lookCenter) {
        this.look = position;
        this.lookCenter = lookCenter;
        applyPadding();
    }

    private void applyPadding() {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad + (look == BubbleDialog.Position.RIGHT ? lookLength : 0),
                pad + (look == BubbleDialog.Position.BOTTOM ? lookLength : 0),
                pad + (look == BubbleDialog.Position.LEFT ? lookLength : 0),
                pad + (look == BubbleDialog.Position.TOP ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(look == BubbleDialog.Position.RIGHT ? lookLength : 0,
                look == BubbleDialog.Position.BOTTOM ? lookLength : 0,
                w - (look == BubbleDialog.Position.LEFT ? lookLength : 0),
                h - (look == BubbleDialog.Position.TOP ? lookLength : 0));
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        boolean vertical = look == BubbleDialog.Position.TOP || look == BubbleDialog.Position.BOTTOM;
        float c = lookCenter >= 0 ? lookCenter : (vertical ? w / 2 : h / 2);
        c = Math.max(radius + lookWidth / 2f, Math.min(c, (vertical ? w : h) - radius - lookWidth / 2f));
        Path tip = new Path();
        switch (look) {
            case TOP:
                tip.moveTo(c - lookWidth / 2f, body.bottom);
                tip.lineTo(c, h);
                tip.lineTo(c + lookWidth / 2f, body.bottom);
                break;
            case BOTTOM:
                tip.moveTo(c - lookWidth / 2f, body.top);
                tip.lineTo(c, 0);
                tip.lineTo(c + lookWidth / 2f, body.top);
                break;
            case LEFT:
                tip.moveTo(body.right, c - lookWidth / 2f);
                tip.lineTo(w, c);
                tip.lineTo(body.right, c + lookWidth / 2f);
                break;
            default:
                tip.moveTo(body.left, c - lookWidth / 2f);
                tip.lineTo(0, c);
                tip.lineTo(body.left, c + lookWidth / 2f);
                break;
        }
        tip.close();
        path.addPath(tip);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
