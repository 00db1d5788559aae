package com.melromex.kid.ui.view.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melromex.kid.R;

import java.util.List;

/**
 * Scrolls a list of one-line messages, one after another, each coming in and going out with the
 * given animations. A tap reports the shown message's position and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;
    private final int textColor;
    private final float textSize;
    private final boolean singleLine;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
        setFlipInterval(a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, 3000));
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, 0xFF000000);
        textSize = a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, true);
        a.recycle();
    }

    public void startWithList(List<? extends CharSequence> messages, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(messages.get(i));
            textView.setSingleLine(singleLine);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
