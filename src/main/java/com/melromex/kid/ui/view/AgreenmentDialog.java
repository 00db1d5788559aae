/*
 * Shows a dialog with two link-like texts and confirm and cancel buttons, and reports which of the
 * four was clicked to one listener as a view id. Back presses and outside touches do not close it,
 * and this class never calls dismiss, so the listener decides what each id does and when the
 * dialog goes away.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melromex.kid.R;

public class AgreenmentDialog extends Dialog implements View.OnClickListener {


    private OnClickListener mOnClickListener;

    public AgreenmentDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreenment, null);
        view.findViewById(R.id.tvAgreen).setOnClickListener(this);
        view.findViewById(R.id.tvPrivate).setOnClickListener(this);

        view.findViewById(R.id.btSumbit).setOnClickListener(this);
        view.findViewById(R.id.btCancel).setOnClickListener(this);

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(int id);

    }

    /**
     * All four registered views end up here, and with no listener set the click is ignored.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (mOnClickListener != null) {
            mOnClickListener.onClick(id);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public AgreenmentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

}
