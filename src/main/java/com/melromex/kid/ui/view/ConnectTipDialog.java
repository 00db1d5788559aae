/*
 * A dialog showing a highlighted tip, a non-scrolling horizontal row of ads and a vertical list of
 * questions, plus continue and update buttons. Both adapters are built once in initView over the
 * dialog's own lists. showM fills those same lists in place, notifies the adapters and then shows
 * the dialog, so that one call both loads the content and displays it. Each button calls its
 * optional listener and then dismisses.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.ui.activity.wifi.WifiNewWebviewActivity;

import app.adapter.AdAdapter;
import app.adapter.VipQaAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConnectTipDialog extends Dialog {

    private OnContinueClickListener mOnContinueClickListener;
    private OnUpdateClickListener mOnUpdateClickListener;
    private RecyclerView mRecyclerViewAd;
    private RecyclerView mRecyclerViewQA;
    private AdAdapter adAdapter;
    private VipQaAdapter qaAdapter;
    private Context context;
    private TextView tvUpdate;
    private TextView txt_titleName;

    /**
     * showM clears and refills these same instances, which were handed to the adapters in
     * initView, then notifies the adapters.
     */
    private List<UpdateVipInfo.VipQuestions> QAList = new ArrayList<>();
    private List<UpdateVipInfo.VipAds> adList = new ArrayList<>();

    public ConnectTipDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ConnectTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Colors text from start up to but not including end; if the range is negative, empty or past
     * the end of the text, the text is returned with no span.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String text, int color, int start, int end){
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0 && end > start && end <= text.length()) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect_tip, null);
        TextView tvContinue = view.findViewById(R.id.tvContinue);
        tvUpdate = view.findViewById(R.id.tvUpdate);
        txt_titleName = view.findViewById(R.id.txt_titleName);
        mRecyclerViewAd = view.findViewById(R.id.mRecyclerViewAd);
        mRecyclerViewQA = view.findViewById(R.id.mRecyclerViewQA);
        // Overriding canScrollHorizontally means the ad row cannot be scrolled by the user.
        mRecyclerViewAd.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecyclerViewAd.setNestedScrollingEnabled(false);

        adAdapter = new AdAdapter(context, adList);
        // Tapping an ad opens its adUrl in WifiNewWebviewActivity under the "url" extra; ads with
        // an empty or null URL do nothing.
        adAdapter.setOnItemClickListener(data -> {
            if (!TextUtils.isEmpty(data.adUrl)) {
                context.startActivity(new Intent(context, WifiNewWebviewActivity.class).putExtra("url", data.adUrl));
            }
        });

        mRecyclerViewAd.setAdapter(adAdapter);
        mRecyclerViewQA.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewQA.setNestedScrollingEnabled(false);

        qaAdapter = new VipQaAdapter(context, QAList);
        mRecyclerViewQA.setAdapter(qaAdapter);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // The listener runs before dismiss, so it sees the dialog still showing; the update button
        // below follows the same order.
        tvContinue.setOnClickListener(v -> {
            if (mOnContinueClickListener != null) {
                mOnContinueClickListener.onClick();
            }
            dismiss();
        });

        tvUpdate.setOnClickListener(v -> {
            if (mOnUpdateClickListener != null) {
                mOnUpdateClickListener.onClick();
            }
            dismiss();
        });

        // setWidth casts the context to Activity, so this dialog must be built with one.
        setWidth(0.9f, context);
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        mOnContinueClickListener = onContinueClickListener;
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        mOnUpdateClickListener = onUpdateClickListener;
    }

    /**
     * 设置dialog的宽度
     *
     * @param percent
     */
    public void setWidth(float percent, Context context) {
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // On a 1080 px wide display, 0.9 gives 972 px, while the height wraps the content.
        layoutParams.width = (int) (d.getWidth() * percent);
        dialogWindow.setAttributes(layoutParams);
    }

    public void showM(String updateText, List<UpdateVipInfo.VipAds> adsList, List<UpdateVipInfo.VipQuestions> questionsList, String tip) {
        tvUpdate.setText(updateText);

        if (!TextUtils.isEmpty(tip)) {
            // The "xxx" placeholder becomes the phone number from the user's Wi-Fi info before the
            // bracket positions are measured, so the indices already account for it.
            tip = tip.replace("xxx", MyApplication.getMyApplication().getUserWifiInfo().phone);
            // Positions are taken before the brackets are removed. For "ab[cd]e", start is 2 and
            // end is 5; after removal the text is "abcde", and end - 1 = 4 makes the span cover
            // "cd". The "#" to newline swap keeps the length unchanged. Without brackets both
            // indices are -1 and the text stays uncolored.
            int start = tip.indexOf("[");
            int end = tip.indexOf("]");
            tip = tip.replace("[", "").replace("]", "").replace("#", "\n");
            txt_titleName.setText(getSpannableStringBuilder(tip, context.getResources().getColor(R.color.red), start, end - 1));
        }

        // adsList and questionsList must not be null, since addAll would throw.
        adList.clear();
        adList.addAll(adsList);
        adAdapter.notifyDataSetChanged();

        QAList.clear();
        QAList.addAll(questionsList);
        qaAdapter.notifyDataSetChanged();
        show();
    }

    public interface OnContinueClickListener {
        void onClick();
    }

    public interface OnUpdateClickListener {
        void onClick();
    }
}
