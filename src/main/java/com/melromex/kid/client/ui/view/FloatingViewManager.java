/*
 * Shows and hides a draggable floating view inside an activity's content frame. The constructor
 * inflates the view once, wires its close button to hideFloatingView, and builds a single
 * FrameLayout.LayoutParams object that it also hands to the ItemViewTouchListener. Dragging
 * changes those params in place, so a later showFloatingView re-adds the view at its last dragged
 * position. The isShow flag makes repeated show or hide calls do nothing. Every public step
 * catches and prints exceptions instead of throwing them.
 */
package com.melromex.kid.client.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melromex.kid.R;

import app.device.DisplayUtils;

public class FloatingViewManager {
    private Activity activity;
    private View floatingView;
    private FrameLayout.LayoutParams params;
    /**
     * Set to true only by showFloatingView and back to false only by hideFloatingView.
     */
    private boolean isShow = false;

    public FloatingViewManager(final Activity context) {
        this.activity = context;
        try {
            // Inflated with a null root, so the layout root's own layout attributes are dropped
            // and the params built below decide size and position.
            floatingView = LayoutInflater.from(activity).inflate(R.layout.view_add_kufu, null);
            View view = floatingView.findViewById(R.id.ivClose);
            // If the layout has no ivClose, the view has no close action and hideFloatingView must
            // be called from outside.
            if (view != null) {
                view.setOnClickListener(v -> hideFloatingView());
            }
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = 0;
            // Vertical start is half the screen height minus 150 px, e.g. a 2000 px screen gives
            // topMargin 850; leftMargin 0 pins it to the start edge.
            params.topMargin = DisplayUtils.getScreenHeight() / 2 - 150; // 初始位置设置在屏幕中间
            // The listener holds this same params object, so drag offsets survive hide and show.
            floatingView.setOnTouchListener(new ItemViewTouchListener(params));
        } catch (Exception e) {
            // Failures are only printed; the object is still built and its other methods catch
            // their own exceptions.
            e.printStackTrace();
        }

    }

    public void showFloatingView() {
        try {
            // A second call while shown does nothing.
            if (!isShow) {
                // Skips a missing or finishing activity so the view is not added to a closing
                // window.
                if (activity != null && !activity.isFinishing()) {
                    ViewGroup parent = activity.findViewById(android.R.id.content);
                    if (parent != null) {
                        // A view may have only one parent, and addView throws
                        // IllegalStateException otherwise, so it is detached from any earlier
                        // parent first.
                        if (floatingView.getParent() != null) {
                            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                        }
                        parent.addView(floatingView, params);
                        isShow = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideFloatingView() {
        try {
            // The null check covers a constructor that failed before inflating the view.
            if (isShow && floatingView != null) {
                ViewGroup parent = activity.findViewById(android.R.id.content);
                if (parent != null) {
                    parent.removeView(floatingView);
                }
                // Cleared even when the content frame is not found, so the next showFloatingView
                // tries again.
                isShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drags a view by rewriting leftMargin and topMargin of the shared params relative to where
     * the finger went down, keeping the view within its parent.
     */
    public static class ItemViewTouchListener implements View.OnTouchListener {
        private int startX;
        private int startY;
        private int marginX;
        private int marginY;
        private FrameLayout.LayoutParams params;

        public ItemViewTouchListener(FrameLayout.LayoutParams layoutParams) {
            this.params = layoutParams;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raw screen coordinates are used so the view moving under the finger does not distort
            // the delta.
            int x = (int) motionEvent.getRawX();
            int y = (int) motionEvent.getRawY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    // Margins are saved at the start of the gesture; each move adds the total
                    // finger delta to this snapshot, not to the previous move's margin.
                    marginX = params.leftMargin;
                    marginY = params.topMargin;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100, 400) with margins (0, 850), move to (160, 380) gives
                    // margins (60, 830).
                    int dx = x - startX;
                    int dy = y - startY;
                    params.leftMargin = marginX + dx;
                    params.topMargin = marginY + dy;
                    // The lower bound 0 is applied first and the upper bound after it, so a view
                    // larger than its parent ends with the negative upper bound.
                    if (params.leftMargin < 0) {
                        params.leftMargin = 0;
                    }
                    if (params.topMargin < 0) {
                        params.topMargin = 0;
                    }
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        // The upper bounds are parent size minus view size, so the view's far edge
                        // stays inside the parent.
                        int parentWidth = parent.getWidth() - view.getWidth();
                        int parentHeight = parent.getHeight() - view.getHeight();
                        if (params.leftMargin > parentWidth) {
                            params.leftMargin = parentWidth;
                        }
                        if (params.topMargin > parentHeight) {
                            params.topMargin = parentHeight;
                        }
                    }
                    // Reassigning the params makes the view lay out again at the new margins.
                    view.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = x - startX;
                    int upY = y - startY;
                    // Movement under 5 px on both axes counts as a tap and returns false so the
                    // event goes on to the view; a larger move returns true and consumes the
                    // release. Down and move events also return false.
                    if (Math.abs(upX) < 5 && Math.abs(upY) < 5) { // 判断是否是点击事件
                        return false;
                    } else {
                        return true;
                    }
            }
            return false;
        }
    }


}
