/*
 * Draws a vertical index of "#" and A to Z in equal height slots and reports which letter a tap or
 * drag lands on. onDraw records each letter's baseline y in mPointMap. The gesture listener
 * matches the touch y against those keys, so a draw must run before touches can be resolved.
 * onTouchEvent shows a rounded background while the view is pressed and redraws.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.melromex.kid.R;

import java.util.HashMap;
import java.util.Map;

public class RightBarView extends View {
    private Paint mPaint;
    private int mTextColor = Color.GRAY;
    private float mTextWidth;
    private float mTextSize = 28;
    private float mTextHeight;
    private String[] mTextList = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds the last letter reached by dragging. Because it starts at "A", a drag that first lands
     * on A sends no callback.
     */
    private String mCurWord = "A";
    /**
     * Maps the baseline y of each drawn letter to that letter. It is rebuilt on every draw.
     */
    private Map<Float, String> mPointMap;
    private GestureDetector mGestureDetector;
    private Paint mBgPaint;//背景画笔
    private boolean isShowBlackBg = false;
    private OnTouchingWordChangedListener onTouchingWordChangedListener;

    public RightBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new TextPaint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mBgPaint = new Paint();
        mBgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(getResources().getColor(R.color.app_color));
        mBgPaint.setStyle(Paint.Style.FILL);
        // Takes the height above the baseline from the font's top metric and uses it to lift each
        // letter a little within its slot.
        mTextHeight = Math.abs(mPaint.getFontMetrics().top);
        mGestureDetector = new GestureDetector(getContext(), new MySimpleGestureDetector());
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPointMap = new HashMap<>();
        mPaint.setColor(mTextColor);
        if (isShowBlackBg) {
            // The corner radius is half the width, so both ends of the bar are fully rounded.
            canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + getWidth(), getPaddingTop() + getHeight()), getWidth() / 2, getWidth() / 2, mBgPaint);
            mPaint.setColor(Color.WHITE);
        }
        for (int i = 0; i < mTextList.length; i++) {
            mTextWidth = mPaint.measureText(mTextList[i]);
            // Each letter is centred horizontally, with its baseline at the bottom of slot i minus
            // a fifth of the text height. A 540 px height gives 27 slots of 20 px each (integer
            // division), so "A" sits near 40 px below the top padding.
            canvas.drawText(mTextList[i], getPaddingLeft() + getWidth() / 2 - mTextWidth / 2, getPaddingTop() + (getHeight() / mTextList.length) * (i + 1) - mTextHeight / 5, mPaint);
            mPointMap.put(getPaddingTop() + (getHeight() / mTextList.length) * (i + 1) - mTextHeight / 5, mTextList[i]);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The detector sees every event so that it can recognise taps and scrolls. The press flag
        // is set on down and cleared on up.
        mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowBlackBg = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isShowBlackBg = false;
        }
        postInvalidate();
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public class MySimpleGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float y = e.getY();
            for (Map.Entry<Float, String> entry : mPointMap.entrySet()) {
                // A letter matches when y lies within half a slot of its baseline, so 20 px slots
                // give baseline ± 10. Adjacent windows share an edge, and the first entry in the
                // map's iteration wins.
                if (y >= entry.getKey() - getHeight() / mTextList.length / 2 && y <= entry.getKey() + getHeight() / mTextList.length / 2) {
                    Log.e("lake", entry.getValue());
                    if (onTouchingWordChangedListener != null) {
                        onTouchingWordChangedListener.onTouchingWordChanged(entry.getValue());
                    }
                    break;
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float y = e2.getY(); //事件发生点距离组件顶部的距离
            for (Map.Entry<Float, String> entry : mPointMap.entrySet()) {
                if (y >= entry.getKey() - getHeight() / mTextList.length / 2 && y <= entry.getKey() + getHeight() / mTextList.length / 2) {
                    // Only a change of letter is reported, so sliding within one slot does not
                    // repeat the callback. Taps report every time.
                    if (!mCurWord.equals(entry.getValue())) {
                        Log.e("lake", entry.getValue());
                        if (onTouchingWordChangedListener != null) {
                            onTouchingWordChangedListener.onTouchingWordChanged(entry.getValue());
                        }
                    }
                    mCurWord = entry.getValue();
                    break;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public void setOnTouchingWordChangedListener(OnTouchingWordChangedListener onTouchingWordChangedListener) {
        this.onTouchingWordChangedListener = onTouchingWordChangedListener;
    }

    public interface OnTouchingWordChangedListener {
        public void onTouchingWordChanged(String s);
    }
}
