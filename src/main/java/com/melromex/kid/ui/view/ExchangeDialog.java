/*
 * Reports the result of an exchange with one button: show(code, msg) picks a success or failure
 * title and background, sets the message and displays the dialog. The button runs the optional
 * callback and then dismisses.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;

@SuppressLint("InflateParams")
public class ExchangeDialog extends Dialog {
	private TextView tvTitle, tvMsg;
	private TextView btSumbit;
	private OnClickListener mOnClickListener;

	public interface OnClickListener {
		public void onClick();

	}

	public ExchangeDialog(Context context) {
		super(context, R.style.toolDialog);
		initView(context);
	}

	public ExchangeDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null);
		tvTitle = view.findViewById(R.id.tvTitle);
		tvMsg = view.findViewById(R.id.tvMsg);
		btSumbit = view.findViewById(R.id.btSumbit);
		// The callback runs before dismiss; without one, the button only closes the dialog.
		btSumbit.setOnClickListener(v -> {
			if (mOnClickListener != null) {
				mOnClickListener.onClick();
			}
			dismiss();
		});
		setContentView(view);
	}

	public void setOnClickListener(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	public void show(int code, String msg) {
		// Only code 1 counts as success; every other value, including 0 and negatives, gets the
		// failure title and background.
		if (code == 1) {
			tvTitle.setText(getContext().getString(R.string.exchangedialog_ok_text_001));
			tvTitle.setBackground(getContext().getDrawable(R.mipmap.icon_exchange_success_bg));
		} else {
			tvTitle.setText(getContext().getString(R.string.dialog_exchange_fail_text_001));
			tvTitle.setBackground(getContext().getDrawable(R.mipmap.icon_exchange_fail_bg));
		}
		tvMsg.setText(msg);
		show();
	}
}
