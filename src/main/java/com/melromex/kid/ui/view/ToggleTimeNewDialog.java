/*
 * Builds a dialog listing the tasks a parent picked as conditions for unlocking more time: an
 * English-words row (type 0) and, under a shared sport section, a run row (type 2) and a skip row
 * (type 3). The constructor inflates and wires every view once. showM then reveals and fills only
 * the rows whose types appear in the given list, and shows the dialog. Tapping a row reports its
 * type code through OnConfirmClick and closes the dialog, so the codes in the click listeners must
 * match the type values showM switches on.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ElasticTaskResp;
import com.melromex.kid.utils.LogUtils;

import java.util.List;

/**
 * 时间切换Dialog
 */
public class ToggleTimeNewDialog extends Dialog {
    /**
     * Kept because setWidth casts it to Activity to read the display size, so the dialog must be
     * built with an Activity context.
     */
    private Context context;
    private TextView btSumbit;
    private View mView;
    private LinearLayout llEnglish,  llSport,llRun,llSkip;
    private TextView tvAiWordCount,tvRunCount,tvSkipCount;
    private CheckBox cbEnglish,cbRun,cbSkip;
    private OnConfirmClick mOnConfirmClick;
    private TextView tvTitle;
    private TextView tvTip;
    private TextView tvSkipTitle;
    private TextView tvRunTitle;

    public ToggleTimeNewDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ToggleTimeNewDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Any exception in here is only logged, so a failure leaves later fields null and the dialog
     * without content.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_toggle_time_new, null);
            tvTitle = view.findViewById(R.id.tvTitle);
            // Indices 23 to 25 cover exactly the two "xx" characters after the opening quote at
            // index 22, so the ImageSpan draws the icon in place of that placeholder text.
            SpannableString ss = new SpannableString("家长选择以下任务作为解锁开放时长的条件，点击“xx”去完成任务");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_to_finish);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(ss);
            tvTip = view.findViewById(R.id.tvTip);
            // The two-argument Html.fromHtml exists only from API 24, so this line needs that
            // minimum.
            tvTip.setText(Html.fromHtml(getContext().getString(R.string.toggletimenewdialog_text_004), Html.FROM_HTML_MODE_LEGACY));
            llEnglish = view.findViewById(R.id.llEnglish);
            tvAiWordCount = view.findViewById(R.id.tvAiWordCount);
            cbEnglish = view.findViewById(R.id.cbEnglish);
            // Each row's listener sends the same number that showM uses for that row's task type
            // (0 here, 2 for run, 3 for skip), and dismisses whether or not a callback is set.
            llEnglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnConfirmClick != null){
                        mOnConfirmClick.onClick(0);
                    }
                    dismiss();
                }
            });

            llSport = view.findViewById(R.id.llSport);
            llRun = view.findViewById(R.id.llRun);
            tvRunTitle = view.findViewById(R.id.tvRunTitle);
            tvRunCount = view.findViewById(R.id.tvRunCount);
            cbRun = view.findViewById(R.id.cbRun);
            llRun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnConfirmClick != null){
                        mOnConfirmClick.onClick(2);
                    }
                    dismiss();
                }
            });

            mView = view.findViewById(R.id.mView);
            llSkip = view.findViewById(R.id.llSkip);
            tvSkipTitle = view.findViewById(R.id.tvSkipTitle);
            tvSkipCount = view.findViewById(R.id.tvSkipCount);
            cbSkip = view.findViewById(R.id.cbSkip);
            llSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnConfirmClick != null){
                        mOnConfirmClick.onClick(3);
                    }
                    dismiss();
                }
            });
            btSumbit = view.findViewById(R.id.btSumbit);
            // The bottom button only closes the dialog and never reaches mOnConfirmClick.
            btSumbit.setOnClickListener(v -> dismiss());
            setContentView(view);
            // Runs after setContentView so the window attributes apply to the inflated dialog, for
            // example 90% of a 1080-pixel-wide display gives 972 pixels.
            setWidth(0.9f);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * type carries 0, 2 or 3, matching the row that was tapped.
     */
    public interface OnConfirmClick {
        void onClick(int type);
    }

    /**
     * Returns this so it can be chained before showM.
     */
    public ToggleTimeNewDialog setOnConfirmClick(OnConfirmClick onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
        return this;
    }


    /**
     * Width is the display width times value, cast to int; height wraps the content.
     */
    public void setWidth(float value) {
        Window window = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        param.width = (int) (d.getWidth() * value);
        window.setAttributes(param);

    }

    /**
     * 显示弹窗
     */
    public void showM(List<ElasticTaskResp> list) {
        // Counts only sport tasks (types 2 and 3), so the divider appears only when both run and
        // skip rows are shown.
        int count=0;
        for (ElasticTaskResp e:list) {
            // Rows are only ever made visible here and never hidden, and any type other than 0, 2
            // or 3 is skipped without effect.
            switch (e.getType()) {
                case 0:
                    llEnglish.setVisibility(View.VISIBLE);
                    // The (int) cast drops any fractional part before formatting, e.g. 12.7 words
                    // becomes 12; the run row below passes its value uncast, so its format string
                    // must accept the raw type.
                    tvAiWordCount.setText(String.format(getContext().getString(R.string.toggletimenewdialog_text_001), (int) e.getAveragePerDayValue()));
                    // Only isFinish 1 counts as done and checks the box.
                    cbEnglish.setChecked(e.getIsFinish() == 1);
                    break;
                case 2:
                    count++;
                    llSport.setVisibility(View.VISIBLE);
                    llRun.setVisibility(View.VISIBLE);
                    tvRunCount.setText(String.format(getContext().getString(R.string.toggletimenewdialog_fkm_text_001), e.getAveragePerDayValue()));
                    cbRun.setChecked(e.getIsFinish() == 1);
                    // isFinish 2 leaves the box unchecked and adds an extra note to the row title
                    // with append, which adds to the text already there.
                    if(e.getIsFinish() == 2){
                        tvRunTitle.append(getContext().getString(R.string.toggletimenewdialog_text_005));
                    }
                    break;
                case 3:
                    count++;
                    llSport.setVisibility(View.VISIBLE);
                    llSkip.setVisibility(View.VISIBLE);
                    cbSkip.setChecked(e.getIsFinish() == 1);
                    tvSkipCount.setText(String.format(getContext().getString(R.string.toggletimenewdialog_text_003), (int) e.getAveragePerDayValue()));
                    if(e.getIsFinish() == 2){
                        tvSkipTitle.append(getContext().getString(R.string.toggletimenewdialog_text_005));
                    }
                    break;
            }
        }
        // With a single sport task, the separator stays as the layout set it.
        if(count > 1){
            mView.setVisibility(View.VISIBLE);
        }
        show();
    }
}
