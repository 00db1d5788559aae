package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for HappyBubble's BubbleDialog (not served): shows its content in a BubbleLayout
 * next to the clicked view (above it for TOP), pointing at it; a touch outside closes it.
 */
public class BubbleDialog extends Dialog {
    public enum Position {LEFT, TOP, RIGHT, BOTTOM}

    private View contentView;
    private View clickedView;
    private BubbleLayout bubbleLayout;
    private Position position = Position.TOP;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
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

    /**
     * Whether the status bar lies above the window's origin, so its height comes off the
     * clicked view's screen position.
     */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        int[] loc = new int[2];
        int viewW = 0, viewH = 0;
        if (clickedView != null) {
            clickedView.getLocationOnScreen(loc);
            viewW = clickedView.getWidth();
            viewH = clickedView.getHeight();
        }
        if (calBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            loc[1] -= id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
        }
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = bubbleLayout.getMeasuredWidth(), h = bubbleLayout.getMeasuredHeight();
        int x, y;
        switch (position) {
            case LEFT:
                x = loc[0] - w;
                y = loc[1] + (viewH - h) / 2;
                break;
            case RIGHT:
                x = loc[0] + viewW;
                y = loc[1] + (viewH - h) / 2;
                break;
            case BOTTOM:
                x = loc[0] + (viewW - w) / 2;
                y = loc[1] + viewH;
                break;
            default:
                x = loc[0] + (viewW - w) / 2;
                y = loc[1] - h;
                break;
        }
        x = Math.max(0, Math.min(x, screenW - w));
        boolean vertical = position == Position.TOP || position == Position.BOTTOM;
        bubbleLayout.setLook(position, vertical ? loc[0] + viewW / 2f - x : -1);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y + offsetY;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        super.show();
    }
}
