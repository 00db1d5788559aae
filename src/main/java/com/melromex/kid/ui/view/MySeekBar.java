/*
 * A SeekBar whose onTouchEvent always returns false, so touches never move the thumb and progress
 * changes only from code. The two-argument constructor uses the platform seekBarStyle.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false consumes no touch, so the event falls through to the parent view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
