package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

/**
 * Explains how studying starts; the confirm button reports whether "don't show again" is ticked.
 */
public class StudyTipDialog extends Dialog {
    private final CheckBox cbTip;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void click(boolean isCheck);
    }

    public StudyTipDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_study_tip, null);
        cbTip = view.findViewById(R.id.cbTip);
        view.findViewById(R.id.tvNext).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click(cbTip.isChecked());
            }
            dismiss();
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public StudyTipDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
