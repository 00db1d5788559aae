/*
 * Shows the school item of a plan list as a card with an on/off toggle, a time line, and a message
 * whose tappable span opens SelfControlActivity. bind paints the views from one template.
 * setListeners wires the toggle to write isCanUsed back into the template list, and wires the time
 * area to a dialog through SchoolTimeClickListener. The toggle is two text views with exactly one
 * visible: tvChoosed for 1, tvNotChoosed otherwise.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.self5.SelfControlActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;


import java.util.List;

public class SelfPlanSchoolViewHolder extends PlanItemViewHolder {
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.llBg)
    public LinearLayout llBg;
    @BindView(R.id.llCheckTime)
    public LinearLayout llCheckTime;
    @BindView(R.id.tvChoosed)
    public TextView tvChoosed;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvNotChoosed)
    public TextView tvNotChoosed;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    /**
     * Labels for the dialog choices. SchoolTimeSelectListener indexes this array with the picked
     * position, so its order must agree with the 0-to-4, else-5 data-type mapping there.
     */
    public String[] timeOptions = new String[]{"不带手机进学校", "带手机进学校自动执行自律守护模式"};

    public SelfPlanSchoolViewHolder(View view) {
        super(view);
        // ButterKnife.bind locates SelfPlanSchoolViewHolder_ViewBinding by class name and fills
        // the @BindView fields, so they are non-null only after this line.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(LorreVexTemplatesResp lorreVexTemplatesResp) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(llBg.getContext(), 5),
                0,
                0);
        // Both branches set both views, so a holder bound earlier to another item keeps no stale
        // visibility. Any value other than 1 shows the not-chosen state.
        if (lorreVexTemplatesResp.getIsCanUsed()==1){
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        }else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        // Shows the template's promise name; a later pick in the dialog overwrites this text with
        // a timeOptions label.
        tvTime.setText(lorreVexTemplatesResp.getPromiseName());
        final int color = Color.BLUE;

        final SpannableString spannableString = new SpannableString("违约带入校园系统会自动告警；如允许手机入校，进入校园围栏会自动执行自律守护模式");
        // The link covers indexes 33 to 36 of the 39-character text, the four characters 自律守护,
        // since the end offset 37 is exclusive. Editing the text means moving these offsets, and a
        // text shorter than 37 characters makes setSpan throw.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Context context = widget.getContext();
                context.startActivity(new Intent(context, SelfControlActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        }, 33, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan is still drawn, but taps on it are not
        // delivered.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(spannableString);
    }

    @Override
    public void setListeners(LorreVexTemplatesResp clickable, List<LorreVexTemplatesResp> templates, int position) {
        tvChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This leaves the views as bind draws them for 0, so a later rebind shows the
                // same state.
                tvNotChoosed.setVisibility(View.VISIBLE);
                tvChoosed.setVisibility(View.GONE);
                // Writes to the list element at position, not to the clickable argument, so
                // position must still be valid when the tap happens.
                templates.get(position).setIsCanUsed(0);
            }
        });
        tvNotChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.GONE);
                tvChoosed.setVisibility(View.VISIBLE);
                templates.get(position).setIsCanUsed(1);
            }
        });
        llCheckTime.setOnClickListener(new SchoolTimeClickListener(this,templates,position));

    }
}
