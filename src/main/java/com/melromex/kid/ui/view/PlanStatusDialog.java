/*
 * Modal dialog showing a ShowMsgResp's title, content and button texts. Both buttons remove the
 * entry made of the plan id and name from the comma-separated "dialogLabel" preference, clear the
 * application's held ShowMsgResp and its saved "showMsgResp" preference, and dismiss. updateView,
 * called by show(ShowMsgResp), must run before any button tap, since both handlers read the
 * showMsgResp field. showM shows the dialog only if it is not already showing.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanStatusDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvSubmit;
    private TextView tvCancel;
    private ShowMsgResp showMsgResp;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick();
    }
    public PlanStatusDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }
    public PlanStatusDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan_status, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        // Submit handler; it removes the label entry and clears the stored message, like cancel.
        tvSubmit.setOnClickListener(v ->{
            String label = SharedPreUtil.getString("dialogLabel");
            // An empty preference splits into a single empty string, so the list is never empty
            // here.
            List<String> stringList = new ArrayList<>(Arrays.asList(label.split(",")));
            // The key is the numeric plan id followed by the name, e.g. id 12 and name "Read" give
            // "12Read"; remove(Object) drops only the first equal entry.
            stringList.remove(showMsgResp.getRelateJson().getSelfControlPlanId()+showMsgResp.getName());
            label = "";
            // Each remaining entry is followed by a comma, e.g. ["5Math", "12Read"] minus "12Read"
            // becomes "5Math,"; split drops trailing empty strings, so this round-trips.
            for (int l = 0; l< stringList.size(); l ++){
                label = label + stringList.get(l)+ ",";
            }

            SharedPreUtil.setValue(context, "dialogLabel", label);
            // Clears the in-memory and saved copies of the message together.
            MyApplication.getMyApplication().setShowMsgResp(null);
            SharedPreUtil.setStringValue(context, "showMsgResp","");
            LogUtils.e("BaseActivity",  MyApplication.getMyApplication().getShowMsgResp());
            if (null != showMsgResp.getRelateJson() && showMsgResp.getRelateJson().getSelfControlPlanId() != 0){
                Intent planIntent = new Intent();
                planIntent.putExtra("planId", showMsgResp.getRelateJson().getSelfControlPlanId());
                showMsgResp.getRelateJson().getSelfControlPlanStatus();
            }
            dismiss();
        });
        // Cancel handler; it cleans up the label and stored message just as submit does.
        tvCancel.setOnClickListener(v -> {
            String label = SharedPreUtil.getString("dialogLabel");
            List<String> stringList = new ArrayList<>(Arrays.asList(label.split(",")));
            stringList.remove(showMsgResp.getRelateJson().getSelfControlPlanId()+showMsgResp.getName());
            label = "";
            for (int l = 0; l< stringList.size(); l ++){
                label = label + stringList.get(l)+ ",";
            }

            SharedPreUtil.setValue(context, "dialogLabel", label);

            MyApplication.getMyApplication().setShowMsgResp(null);
            SharedPreUtil.setStringValue(context, "showMsgResp","");
            LogUtils.e("BaseActivity",  MyApplication.getMyApplication().getShowMsgResp());
            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Binds the data and shows the dialog in one call.
     */
    public void show(ShowMsgResp showMsgResp){
        updateView(showMsgResp);
        showM();

    }
    /**
     * Repeated calls while visible only change the text shown.
     */
    public void showM(){
        if (!isShowing()){
            show();
        }
    }
    public void updateView(ShowMsgResp showMsgResp) {
        this.showMsgResp = showMsgResp;
        tvTitle.setText(showMsgResp.getTitle());
        tvMsg.setText(showMsgResp.getContent());
        tvSubmit.setText(showMsgResp.getSubmitText());

        // A null or empty cancel text hides the cancel button entirely.
        if (null == showMsgResp.getCancelText() || showMsgResp.getCancelText().equals("")){
            tvCancel.setVisibility(View.GONE);
        }else{

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(showMsgResp.getCancelText());
        }
    }



}
