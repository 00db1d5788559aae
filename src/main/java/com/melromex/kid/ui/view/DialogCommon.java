/*
 * Wraps a Dialog it owns, showing a title, an optional message and up to two buttons whose labels
 * and callbacks come from setButtonOnclick. Both buttons route through onClick, which dismisses
 * first or not according to setShowing and then calls the matching callback, while the back image
 * only dismisses. The context must be an Activity, because the constructor sets the width from
 * that Activity's display.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;

@SuppressLint("InflateParams")
public class DialogCommon implements View.OnClickListener{
	public static final int TYPE_SUCCESS = 100;
	public static final int TYPE_ERROR = 101;
	private LinearLayout layout_content;
	private TextView tvTitleName,tvMassage,btSumbit,btCancel;
	private Context mContext;
	private Dialog dialog;
	private ImageView ivBcak ,ivShowImage;

	private ComfirmBtnOnClickListener comfirmOnClickListener = null;
	private CancelBtnOnClickListener cancelOnClickListener = null;
	/**
	 * When true, a button click closes the dialog before its callback; when false, the dialog
	 * stays open and the callback decides what happens next.
	 */
	private boolean flag = true;

	public interface CancelBtnOnClickListener {
		public void onClick() ;
	}

	public interface ComfirmBtnOnClickListener {
		public void onClick() ;
	}

	public DialogCommon(Context context) {
		this.mContext = context;
		this.initView() ;
	}


	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commom_new, null);
		ivBcak = view.findViewById(R.id.ivBcak);
		ivShowImage = view.findViewById(R.id.ivShowImage);
		tvTitleName = view.findViewById(R.id.tvTitleName);
		tvMassage = view.findViewById(R.id.tvMassage);
		btSumbit = view.findViewById(R.id.btSumbit);
		btCancel = view.findViewById(R.id.btCancel);
		layout_content = view.findViewById(R.id.layout_content);
		btSumbit.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		// The dialog must exist before setWidth, which changes its window's attributes, so the
		// width is set here during construction.
		dialog = new Dialog(mContext, R.style.toolDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		setWidth(0.7f);
		ivBcak.setOnClickListener(v->{
			dialog.dismiss();
		});
	}

	public void dismiss() {
		dialog.dismiss() ;
	}

	public boolean isShowing(){
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		// With no callback set, either button simply dismisses, whatever the flag says.
		if (v.getId() == R.id.btCancel) {
			if (cancelOnClickListener != null) {
				if (flag) {
					dialog.dismiss() ;
				}
				cancelOnClickListener.onClick() ;
			} else {
				dialog.dismiss() ;
			}

		} else if (v.getId() == R.id.btSumbit) {
			if (comfirmOnClickListener != null) {
				if (flag) {
					dialog.dismiss() ;
				}
				comfirmOnClickListener.onClick() ;
			} else {
				dialog.dismiss() ;
			}

		}
	}

	/**
	 * A null or empty label hides that button; its callback is still stored but cannot be reached
	 * by a click.
	 */
	public void setButtonOnclick(String comfirm, ComfirmBtnOnClickListener comfirmOnClickListener, String cancel, CancelBtnOnClickListener cancelOnClickListener) {
		this.cancelOnClickListener = cancelOnClickListener;
		this.comfirmOnClickListener = comfirmOnClickListener;

		if (comfirm != null && !"".equals(comfirm)){
			btSumbit.setVisibility(View.VISIBLE);
			btSumbit.setText(comfirm);
		}else {
			btSumbit.setVisibility(View.GONE);
		}

		if (cancel != null && !"".equals(cancel)) {
			btCancel.setText(cancel);
			btCancel.setVisibility(View.VISIBLE);
		}else {
			btCancel.setVisibility(View.GONE);
		}

	}

	public void setCanceledOnTouchOutside(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);
	}

	public void setType(int type, int iconSrc) {
	}

	/**
	 * An empty or null message hides the whole content block, leaving only the title.
	 */
	public void setMessage(String title, String msg){
		tvTitleName.setText(title);
		tvMassage.setText(msg);
		if (TextUtils.isEmpty(msg)){
			layout_content.setVisibility(View.GONE);
		}else {
			layout_content.setVisibility(View.VISIBLE);
		}
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
		dialog.setOnKeyListener(onKeyListener);
	}

	//点击按钮时是否先关闭弹出框再回调
	public void setShowing(boolean flag) {
		this.flag = flag;
	}

	//设置弹出框宽度为屏幕的百分之多少
	public void setWidth(float v) {
		// The width is this fraction of the display width and the height wraps the content; for
		// example, 0.7 on a 1080 px wide display gives 756 px after the int cast truncates.
		Window dialogWindow = dialog.getWindow();
		Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (d.getWidth() * v);
		dialogWindow.setAttributes(lp);
	}

	//显示弹出框
	public void show() {
		// The isShowing guard makes repeated calls harmless.
		if (!dialog.isShowing()) {
			dialog.show() ;
		}
	}
}
