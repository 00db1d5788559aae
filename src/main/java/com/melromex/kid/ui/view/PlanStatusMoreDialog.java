/*
 * Modal dialog using the same layout and label handling as PlanStatusDialog for a ShowMsgResp.
 * Either button removes the plan id plus name entry from the comma-separated "dialogLabel"
 * preference and dismisses, but neither clears the application's held message or its saved copy.
 * updateView must run before a button is tapped, since the handlers read showMsgResp. showM calls
 * show without checking whether the dialog is already visible.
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
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanStatusMoreDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvSubmit;
    private TextView tvCancel;
    private ShowMsgResp showMsgResp;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick();
    }
    public PlanStatusMoreDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }
    public PlanStatusMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    /**
     * Inflates the same layout resource as PlanStatusDialog.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan_status, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        // Submit handler; it edits the label preference only.
        tvSubmit.setOnClickListener(v ->{
            String label = SharedPreUtil.getString("dialogLabel");
            List<String> stringList = new ArrayList<>(Arrays.asList(label.split(",")));
            // The removed entry is the plan id concatenated with the name, and only its first
            // occurrence goes.
            stringList.remove(showMsgResp.getRelateJson().getSelfControlPlanId()+showMsgResp.getName());
            label = "";
            // Rebuilds the preference with a trailing comma after each kept entry.
            for (int l = 0; l< stringList.size(); l ++){
                label = label + stringList.get(l)+ ",";
            }

            SharedPreUtil.setValue(context, "dialogLabel", label);
            if (null != showMsgResp.getRelateJson() && showMsgResp.getRelateJson().getSelfControlPlanId() != 0){
                Intent planIntent = new Intent();
                planIntent.putExtra("planId", showMsgResp.getRelateJson().getSelfControlPlanId());
                showMsgResp.getRelateJson().getSelfControlPlanStatus();
            }
            dismiss();
        });
        // Cancel handler, doing the same label cleanup as submit.
        tvCancel.setOnClickListener(v -> {
            String label = SharedPreUtil.getString("dialogLabel");
            List<String> stringList = new ArrayList<>(Arrays.asList(label.split(",")));
            stringList.remove(showMsgResp.getRelateJson().getSelfControlPlanId()+showMsgResp.getName());

            label = "";
            for (int l = 0; l< stringList.size(); l ++){
                label = label + stringList.get(l)+ ",";
            }


            SharedPreUtil.setValue(context, "dialogLabel", label);


            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void show(ShowMsgResp showMsgResp){
        updateView(showMsgResp);
        showM();

    }
    /**
     * Unlike PlanStatusDialog, no isShowing check is made here.
     */
    public void showM(){
        show();
    }
    public void updateView(ShowMsgResp showMsgResp) {
        this.showMsgResp = showMsgResp;
        tvTitle.setText(showMsgResp.getTitle());
        tvMsg.setText(showMsgResp.getContent());
        tvSubmit.setText(showMsgResp.getSubmitText());
        // Cancel is hidden when its text is null or empty.
        if (null == showMsgResp.getCancelText() || showMsgResp.getCancelText().equals("")){
            tvCancel.setVisibility(View.GONE);
        }else{

            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(showMsgResp.getCancelText());
        }
    }



}
