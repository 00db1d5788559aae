/*
 * Draws a three-step progress indicator made of three numbered steps with labels and a line split
 * into a highlighted part and a remaining part. setCurrentStep resizes the two line parts by
 * layout weight and switches each step's background and text colors between on and off. init
 * inflates the layout, looks up the views and starts the indicator at step 1.
 */
package com.melromex.kid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;

public class ReadStepView extends LinearLayout {
    private TextView tvStep1, tvStep2, tvStep3, tvLabel1, tvLabel2, tvLabel3;
    private View vLineSelect, vLineRest;

    public ReadStepView(Context context) {
        this(context, null);
    }

    public ReadStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_read_step, this, true);
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);
        tvStep3 = findViewById(R.id.tvStep3);
        tvLabel1 = findViewById(R.id.tvLabel1);
        tvLabel2 = findViewById(R.id.tvLabel2);
        tvLabel3 = findViewById(R.id.tvLabel3);
        vLineSelect = findViewById(R.id.vLineSelect);
        vLineRest = findViewById(R.id.vLineRest);
        setCurrentStep(1);
    }

    public void setCurrentStep(int index) {
        LinearLayout.LayoutParams paramsSelect = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // The two weights split the line: index 2 gives weights 2 and 1, so the highlight covers
        // two thirds; index 3 or more leaves the rest at weight 0 and the highlight fills the
        // line, and index 0 highlights nothing.
        paramsSelect.weight = index;
        vLineSelect.setLayoutParams(paramsSelect);
        LinearLayout.LayoutParams paramsRest = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsRest.weight = Math.max(0, 3 - index);
        vLineRest.setLayoutParams(paramsRest);
        // Steps up to and including index are on, e.g. index 2 turns on steps 1 and 2 and turns
        // off step 3.
        applyStep(tvStep1, tvLabel1, index >= 1);
        applyStep(tvStep2, tvLabel2, index >= 2);
        applyStep(tvStep3, tvLabel3, index >= 3);
    }

    private void applyStep(TextView step, TextView label, boolean on) {
        // Sets the step background and both text colors from the same flag, so a step and its
        // label always switch together.
        step.setBackgroundResource(on ? R.drawable.shape_read_step_on : R.drawable.shape_read_step_off);
        step.setTextColor(getResources().getColor(on ? R.color.text_color_1 : R.color.text_color_3));
        label.setTextColor(getResources().getColor(on ? R.color.text_color_1 : R.color.text_color_3));
    }
}
