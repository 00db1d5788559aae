/*
 * Shows a confirmation dialog with four read-only fields for a student's grade, class, type and
 * name, filled by show(String...) just before display. Cancel only dismisses, while confirm runs
 * the registered no-argument callback and then dismisses, so the caller must keep its own copy of
 * the data it wants to act on.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melromex.kid.R;

public class CreateStudentDialog extends Dialog {

    private Button btn_cancel, btn_comfirm;
    private OnClickListener mOnClickListener;
    private TextView tvGrade, tvClass, tvStudentType, tvName;

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Both constructors end in initView, so the views exist before any setter or show call; this
     * one applies the app's toolDialog style.
     */
    public CreateStudentDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public CreateStudentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_student, null);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_comfirm = view.findViewById(R.id.btn_comfirm);
        tvGrade = view.findViewById(R.id.tvGrade);
        tvClass = view.findViewById(R.id.tvClass);
        tvStudentType = view.findViewById(R.id.tvStudentType);
        tvName = view.findViewById(R.id.tvName);
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
        // The callback runs before dismiss, and when none is set confirm simply closes the dialog.
        btn_comfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });

        // A touch outside does not close the dialog, so it ends through one of the two buttons or
        // the back key.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Sets all four labels on every call, so one instance can be shown again with different
     * values.
     */
    public void show(String grade, String className, String studentType, String name){
        tvGrade.setText(grade);
        tvClass.setText(className);
        tvStudentType.setText(studentType);
        tvName.setText(name);
        show();
    }
}
