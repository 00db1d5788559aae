/*
 * Stand-in for HappyBubble (com.xujiaji.happybubble, not served): a dialog showing its content in
 * a BubbleLayout placed beside the clicked view.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
    }

    public BubbleDialog addContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Whether the status bar height is taken off the clicked view's screen position. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return this;
    }

    @Override
    public void show() {
        bubbleLayout.removeAllViews();
        if (contentView != null) {
            bubbleLayout.addView(contentView);
        }
        bubbleLayout.setLook(position);
        setContentView(bubbleLayout);
        if (clickedView != null) {
            int[] loc = new int[2];
            clickedView.getLocationOnScreen(loc);
            if (calBar) {
                android.graphics.Rect frame = new android.graphics.Rect();
                clickedView.getWindowVisibleDisplayFrame(frame);
                loc[1] -= frame.top;
            }
            bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = bubbleLayout.getMeasuredWidth(), h = bubbleLayout.getMeasuredHeight();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            int cx = loc[0] + clickedView.getWidth() / 2, cy = loc[1] + clickedView.getHeight() / 2;
            switch (position) {
                case TOP: lp.x = cx - w / 2; lp.y = loc[1] - h; break;
                case BOTTOM: lp.x = cx - w / 2; lp.y = loc[1] + clickedView.getHeight(); break;
                case LEFT: lp.x = loc[0] - w; lp.y = cy - h / 2; break;
                default: lp.x = loc[0] + clickedView.getWidth(); lp.y = cy - h / 2; break;
            }
            lp.y += offsetY;
            getWindow().setAttributes(lp);
        }
        super.show();
    }
}
