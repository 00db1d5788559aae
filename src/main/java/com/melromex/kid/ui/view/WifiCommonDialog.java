/*
 * Wraps an Android Dialog that inflates dialog_wifi_commom once in the constructor, caches its
 * title, message, phone, divider, image and button views, and exposes setters that change their
 * text, visibility, gravity and color. Callers pick a one-button or two-button footer. Clicks on
 * those buttons pass through this object's onClick, which may dismiss the dialog and then calls
 * the listener the caller stored. The flag set by setShowing decides whether a listener runs with
 * the dialog already dismissed or still open. The context must be an Activity, because window
 * sizing reads that Activity's display.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;

/**
 * 通用的Dialog控件，使用的是dialog_wifi_commom.xml布局
 */
@SuppressLint("InflateParams")
public class WifiCommonDialog implements View.OnClickListener {

	/** 所在Activity的context */
	private Context mContext;
	/** Dialog */
	private Dialog dialog;
	
	/**
	 * Stored by setDoubleButton; while null, the confirm button only dismisses the dialog.
	 */
	private ComfirmBtnOnClickListener comfirmOnClickListener = null;
	
	private CancelBtnOnClickListener cancelOnClickListener = null;
	/**
	 * Dialog标题TextView
	 */
	private TextView txt_titleName;
	/**
	 * 显示信息的TextView
	 */
	private TextView txt_massage;
	/**
	 * 客服电话
	 */
	private TextView txt_mobile;
	/**
	 * 标题与内容分隔线
	 */
	private View dialog_line;
	/**
	 * 标题所在的布局
	 */
	private LinearLayout layout_title;
	/**
	 * dialog中自定义的布局
	 */
	private LinearLayout layout_content;
	/**
	 * 两个button所在的布局
	 */
	private LinearLayout layout_DoubleBtn;
	/**
	 * 一个button所在的布局
	 */
	private LinearLayout layout_SingleBtn;
	/**
	 * 确定或是取消按钮
	 */
	private Button btn_cancel,btn_comfirm,btn_oneComfirm;
	
	/**
	 * Stored by setSingleButton; while null, the single button only dismisses the dialog.
	 */
	private SingleBtnOnClickListener singleBtnOnClickListener = null;
	/**
	 * dialog中显示图片的ImageView
	 */
	private ImageView iv_showImage;
	
	/**
	 * Default true: a button that has a listener dismisses the dialog before the listener runs.
	 * setShowing(false) leaves the dialog open, so the listener must dismiss it itself.
	 */
	private boolean flag = true;

	/**
	 * Dialog的构造器
	 * 
	 * @param context
	 *            所在Activity的context
	 */
	public WifiCommonDialog(Context context) {
		// Kept for inflation, for the Activity cast in setWidth and for the resource lookup in
		// setShowLine(int, int).
		this.mContext = context;
		initView();// 加载控件及资源
	}

	/**
	 * 加载控件及资源
	 */
	private void initView() {
		// 获得布局资源
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_commom, null);
		txt_titleName = (TextView) view.findViewById(R.id.txt_titleName);
		txt_massage = (TextView) view.findViewById(R.id.txt_massage);
		// Replaces the message view's inflated layout params with full width and a height that
		// wraps the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		txt_massage.setLayoutParams(params);
		txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
		dialog_line = view.findViewById(R.id.dialog_line);
		layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
		layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
		layout_DoubleBtn = (LinearLayout) view.findViewById(R.id.layout_DoubleBtn);
		layout_SingleBtn = (LinearLayout) view.findViewById(R.id.layout_SingleBtn);
		// Both footers start hidden, so a dialog that never calls setSingleButton or
		// setDoubleButton shows no buttons.
		layout_SingleBtn.setVisibility(View.GONE);
		layout_DoubleBtn.setVisibility(View.GONE);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_comfirm = (Button) view.findViewById(R.id.btn_comfirm);
		btn_oneComfirm = (Button) view.findViewById(R.id.btn_oneComfirm);
		iv_showImage = (ImageView) view.findViewById(R.id.iv_showImage);
		
		// 设置button的点击事件
		btn_cancel.setOnClickListener(this);
		// These views share this object as their click listener, and onClick tells them apart by
		// view id.
		btn_comfirm.setOnClickListener(this);
		btn_oneComfirm.setOnClickListener(this);
		txt_mobile.setOnClickListener(this);
		
		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, R.style.toolDialog);

		// The root was inflated with a null parent, so its XML layout params are not applied. The
		// window size comes from setWidth below.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// Default width is 80% of the display width, e.g. 1080 px gives 864 px; height wraps the
		// content.
		setWidth((float) 0.8);
	}
	/**
	 * 隐藏Dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	/**
	 * 隐藏自定义的content view
	 */
	public void hideContent() {
		layout_content.setVisibility(View.GONE);
	}
	/**
	 * 判断Dialog是否正在被显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}
	@Override
	public void onClick(View v) {
		// Each button case dismisses before calling its listener, so the listener runs with the
		// dialog closed unless setShowing(false) was called.
		switch (v.getId()) {
		// 取消按钮
		case R.id.btn_cancel:

			if (cancelOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				cancelOnClickListener.onClick();
			} else {
				// With no listener stored, the button closes the dialog whatever flag holds.
				dialog.dismiss();
			}
			break;
		// 确定按钮
		case R.id.btn_comfirm:

			if (comfirmOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				comfirmOnClickListener.onClick();
			} else {
				dialog.dismiss();
			}
			break;
		case R.id.btn_oneComfirm:

			if (singleBtnOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				singleBtnOnClickListener.onClick();
			} else {
				dialog.dismiss();
			}
			break;
		case R.id.txt_mobile:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + txt_mobile.getText().toString()));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置Dialog是否可以被取消
	 * 
	 * @param cancelabel
	 *            true：可以被取消
	 */
	public void setCancelable(boolean cancelabel) {
		dialog.setCancelable(cancelabel);
	}
	/**
	 * 设置点击外部是否可以消失
	 * @param cancelabel
	 * 		true：可以消失；false:不能让它消失
	 */
	public void setCanceledOnTouchOutside(boolean cancelabel) {
		dialog.setCanceledOnTouchOutside(cancelabel);
	}
	
	/**
	 * 设置自定义Dialog布局
	 * @param v 自定义的View布局
	 */
	public void setContentView(View v) {
		// Clears any earlier custom view so the content area holds only v; showContent and
		// hideContent toggle the area without removing v.
		layout_content.removeAllViews();
		layout_content.addView(v);
	}
	
	/**
	 * 设置取消及确定按钮布局
	 * @param comfimBtnStr “确定”按钮上显示的文字
	 * @param comfirmOnClickListener “确定”按钮的点击事件
	 * @param cancelBtnStr “取消”按钮上显示的文字
	 * @param cancelOnClickListener “取消”按钮的点击事件
	 */
	public void setDoubleButton(String comfimBtnStr,
			WifiCommonDialog.ComfirmBtnOnClickListener comfirmOnClickListener,
			String cancelBtnStr,
			WifiCommonDialog.CancelBtnOnClickListener cancelOnClickListener) {
		// Shows the two-button footer and hides the single one. A listener stored earlier by
		// setSingleButton stays set, but its button is hidden.
		layout_DoubleBtn.setVisibility(View.VISIBLE);
		layout_SingleBtn.setVisibility(View.GONE);
		this.cancelOnClickListener = cancelOnClickListener;
		this.comfirmOnClickListener = comfirmOnClickListener;
		// A null or empty label falls back to the default confirm text; the cancel label below
		// follows the same rule.
		if (comfimBtnStr == null || "".equals(comfimBtnStr)) {
			btn_comfirm.setText("确定");
		} else {
			btn_comfirm.setText(comfimBtnStr);
		}

		if (cancelBtnStr == null || "".equals(cancelBtnStr)) {
			btn_cancel.setText("取消");
		} else {
			btn_cancel.setText(cancelBtnStr);
		}

	}
	/**
	 * 设置Dialog显示的内容是什么
	 * 
	 * @param content
	 */
	public void setMessage(String content) {
		// Visibility is forced on with every call, so text set here always shows even if the view
		// was hidden.
		txt_massage.setVisibility(View.VISIBLE);
		txt_massage.setText(content);
	}

	public void setMobile(String mobile) {
		// The phone view is shown only once this call sets it visible.
		txt_mobile.setVisibility(View.VISIBLE);
		txt_mobile.setText(mobile);
	}

	/**
	 * 设置Dialog的显示的内容对齐方式
	 * @param gravity 如：Gravity.LEFT、Gravity.CENTER
	 */
	public void setMsgGravity(int gravity){
		txt_massage.setGravity(gravity);
	}
	
	/**
	 * 监听Dialog上按下的按键
	 * @param onKeyListener 一般在用户按下返回键时调用
	 */
	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
		dialog.setOnKeyListener(onKeyListener);
	}
	/**
	 * 用于设置“标题”的分隔线的显示与否
	 * @param visibility 可取值View.VISIBLE、View.INVISIBLE、View.GONE
	 */
	public void setShowLine(int visibility){
		dialog_line.setVisibility(visibility);
	}
	
	/**
	 * 设置点击按钮时（已设置监听器）是否关闭对话框
	 */
	public void setShowing(boolean isShow) {
		// Written to flag, which onClick reads at click time, so this may be changed after show().
		flag = isShow;
	}
	/**
	 * 设置一个button的Dialog
	 * @param comfimBtnStr
	 * @param singleBtnOnClickListener
	 */
	public void setSingleButton(String comfimBtnStr,SingleBtnOnClickListener singleBtnOnClickListener) {
		// Mirror of setDoubleButton: shows only the single-button footer, keeps the new listener
		// and applies the same empty-label fallback.
		layout_SingleBtn.setVisibility(View.VISIBLE);
		layout_DoubleBtn.setVisibility(View.GONE);
		this.singleBtnOnClickListener = singleBtnOnClickListener;
		if (comfimBtnStr == null || "".equals(comfimBtnStr)) {
			btn_oneComfirm.setText("确定");
		} else {
			btn_oneComfirm.setText(comfimBtnStr);
		}
	}
	
	/**
	 * 设置标题的文字颜色
	 * 
	 * @param c
	 *            颜色值
	 */
	public void setTileTextColor(int c) {
		// Takes a color value, not a resource id; setShowLine(int, int) takes a resource id
		// instead.
		txt_titleName.setTextColor(c);
	}
	/**
	 * 设置Dialog的标题
	 * 
	 * @param msg
	 */
	public void setTitle(String msg) {
		txt_titleName.setText(msg);
	}
	/**
	 * 设置标题的对齐方式
	 * @param gravity 如：Gravity.LEFT、Gravity.CENTER
	 */
	public void setTitleGravity(int gravity){
		txt_titleName.setGravity(gravity);
	}
	/**
	 * 设置图片是否显示
	 * @param visibility 可取值View.VISIBLE、View.INVISIBLE、View.GONE
	 * @param resId 图片的资源id
	 */
	public void setTitleImg(int visibility,int resId){
		iv_showImage.setVisibility(visibility);
		// The resource is set as the view's background, not as its image source.
		iv_showImage.setBackgroundResource(resId);
	}
	/**
	 * 标题是否显示
	 * @param visibility 可取值View.VISIBLE、View.INVISIBLE、View.GONE
	 */
	public void setTitleVisibility(int visibility){
		layout_title.setVisibility(visibility);
	}
	/**
	 * Dialog的宽度
	 * @param percentage 占屏幕的百分比取值从0-1
	 */
	public void setWidth(float percentage) {
		// Needs the dialog's window and an Activity context; a non-Activity context fails the cast
		// with ClassCastException.
		Window dialogWindow = dialog.getWindow();
		Activity activity = ((Activity) mContext);
		Display d = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is the display width times percentage, truncated to int: 720 * 0.8 = 576.
		lp.width = (int) (d.getWidth() * percentage);
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Dialog的宽度与高度
	 * @param percentage 占屏幕的百分比取值从0-1
	 * @param heightSet 高度偏移值，加在屏幕高度上
	 */
	public void setWidthAndHeight(float percentage,float heightSet) {
		Window dialogWindow = dialog.getWindow();
		Activity activity = ((Activity) mContext);
		Display d = activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Height is the full display height plus heightSet, so a negative offset shrinks it: 1920
		// + (-300) = 1620. Width follows the same rule as setWidth.
		lp.height = (int) (d.getHeight()+heightSet);
		lp.width = (int) (d.getWidth() * percentage);
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Dialog控件显示
	 */
	public void show() {
		dialog.show();
	}
	/**
	 * 显示自定义的content view
	 */
	public void showContent() {
		// Only toggles visibility; the view passed to setContentView is kept.
		layout_content.setVisibility(View.VISIBLE);
	}
 //--------------------------------------- 自定义监听器 ----------------------------------------------	
	/**
	 * 【确定】按钮的点击事件
	 */
	public interface ComfirmBtnOnClickListener {
		/**
		 * Runs after a confirm click; the dialog is already dismissed unless setShowing(false) was
		 * called.
		 */
		public void onClick();
	}
	/**
	 * 【取消】按钮的点击事件
	 */
	public interface CancelBtnOnClickListener {
		public void onClick();
	}
	/**
	 * 只有一个btn的点击事件
	 *
	 */
	public interface SingleBtnOnClickListener{
		public void onClick();
	}
	//--------------------------------------------------------------------------------------
	/**
	 * 设置Dialog的标题
	 * @param spanned
	 */
	public void setTitle(Spanned spanned) {
		txt_titleName.setText(spanned);

	}

	public void setMessage(Spanned spanned) {
		// Same as setMessage(String), but the span styling is kept.
		txt_massage.setVisibility(View.VISIBLE);
		txt_massage.setText(spanned);
	}

	/**
	 * 用于设置“分隔线”的显示与否和颜色设置
	 * @param visibility 可取值View.VISIBLE、View.INVISIBLE、View.GONE
	 * @param color 分隔线颜色的资源id
	 */
	public void setShowLine(int visibility, int color) {
		dialog_line.setVisibility(visibility);
		// color is a resource id resolved through the context's resources, not a raw color value.
		dialog_line.setBackgroundColor(mContext.getResources().getColor(color));

	}
}
