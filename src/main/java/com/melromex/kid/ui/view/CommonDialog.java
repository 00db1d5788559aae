/*
 * Wraps a platform Dialog built from one inflated layout. The layout holds a title row, message
 * text, an optional phone number, an image, a swappable content area, and either a one-button or a
 * two-button row. Callers chain the setters, each of which returns this, and finish with show().
 * By then the constructor has inflated the views, picked a width and made this object the click
 * listener for every button and the phone text. Button taps go through onClick, which dismisses
 * the dialog, calls the listener stored by setSingleButton or setDoubleButton, or both, depending
 * on the flag set by setShowing.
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
import com.melromex.kid.constant.Config;

@SuppressLint("InflateParams")
public class CommonDialog implements View.OnClickListener {

	private Dialog dialog;// 显示的dialog
	private TextView txt_titleName;// 标题
	private TextView txt_massage;// 消息
	private TextView txt_mobile;

	private ImageView iv_showImage;// 显示图片的imageview
	private Button btn_cancel;// 取消按钮
	private Button btn_comfirm;// 确定按钮
	private Button btn_oneComfirm;// 按钮一
	private LinearLayout layout_content;// 内容的布局
	private LinearLayout layout_DoubleBtn;// 两个button的按钮
	private LinearLayout layout_SingleBtn;// 单独一个button的按钮
	private LinearLayout layout_title;// 标题的布局
	private Context mContext;// 上下文
	private ComfirmBtnOnClickListener comfirmOnClickListener = null; // 确定按钮作用监听
	private CancelBtnOnClickListener cancelOnClickListener = null;// 取消按钮的作用监听
	private SingleBtnOnClickListener singleBtnOnClickListener = null;// 唯一按钮的作用监听
	/**
	 * When true, tapping a button that has a listener dismisses the dialog before calling it;
	 * setShowing(false) keeps the dialog open so the listener can decide.
	 */
	private boolean flag = true;
	private View dialog_line;

	public interface ComfirmBtnOnClickListener {
		public void onClick();
	}

	public interface CancelBtnOnClickListener {
		public void onClick();
	}

	public interface SingleBtnOnClickListener {
		public void onClick();
	}

	/**
	 * The context is cast to Activity in setWidth, which initView calls, so it must be an
	 * Activity.
	 */
	public CommonDialog(Context mContext) {
		this.mContext = mContext;
		initView();
	}

	// 初始化控件
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_commom, null);

		txt_titleName = (TextView) view.findViewById(R.id.txt_titleName);
		txt_massage = (TextView) view.findViewById(R.id.txt_massage);
		txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
		// Giving the message the full row width lets setMsgGravity move the text horizontally
		// inside it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		txt_massage.setLayoutParams(layoutParams);

		dialog_line = view.findViewById(R.id.dialog_line);
		layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
		layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
		layout_DoubleBtn = (LinearLayout) view
				.findViewById(R.id.layout_DoubleBtn);
		layout_SingleBtn = (LinearLayout) view
				.findViewById(R.id.layout_SingleBtn);

		// Both button rows start hidden; only setSingleButton or setDoubleButton shows one, and
		// each of them hides the other.
		layout_SingleBtn.setVisibility(View.GONE);
		layout_DoubleBtn.setVisibility(View.GONE);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_comfirm = (Button) view.findViewById(R.id.btn_comfirm);
		btn_oneComfirm = (Button) view.findViewById(R.id.btn_oneComfirm);

		iv_showImage = (ImageView) view.findViewById(R.id.iv_showImage);
		btn_cancel.setOnClickListener(this);
		btn_comfirm.setOnClickListener(this);
		btn_oneComfirm.setOnClickListener(this);
		txt_mobile.setOnClickListener(this);
		dialog = new Dialog(mContext, R.style.toolDialog);
		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(true);

		// Width is a fraction of the display width: on a 1080 px wide screen 0.6 gives 648 px and
		// 0.9 gives 972 px.
		if(Config.isCustom()){
			setWidth(0.6f);
		} else {
			setWidth(0.9f);
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public CommonDialog hideContent() {
		layout_content.setVisibility(View.GONE);
		return this;
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		// For each button, a null listener means the tap only dismisses. With a listener,
		// dismissal comes first only while flag is true, and the listener runs afterwards in
		// either case.
		int id = v.getId();
		if (id == R.id.btn_cancel) {// 取消按钮
			if (cancelOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				cancelOnClickListener.onClick();
			} else {
				dialog.dismiss();
			}
		} else if (id == R.id.btn_comfirm) {// 确定按钮
			if (comfirmOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				comfirmOnClickListener.onClick();
			} else {
				dialog.dismiss();
			}
		} else if (id == R.id.btn_oneComfirm) {// 中间的按钮
			if (singleBtnOnClickListener != null) {
				if(flag){
					dialog.dismiss();
				}
				singleBtnOnClickListener.onClick();
			} else {
				dialog.dismiss();
			}
		} else if (id == R.id.txt_mobile) {// 联系方式按钮
			// The number is whatever setMobile put in the text, prefixed with "tel:"; ACTION_CALL
			// dials directly and requires the phone-call permission to be granted.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + txt_mobile.getText().toString()));
			mContext.startActivity(intent);
		}
	}

	/**
	 * 设置dialog是否可以取消
	 * 
	 * @param flag
	 * @return CommonDialog
	 */
	public CommonDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public CommonDialog setCanceledOnTouchOutside(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);
		return this;
	}

	/**
	 * 为dialog设置显示的内容
	 * 
	 * @param view
	 */
	public CommonDialog setContentView(View view) {
		// Replaces rather than appends, so only the most recently set view is shown in the content
		// area.
		layout_content.removeAllViews();
		layout_content.addView(view);
		return this;
	}

	/**
	 * 设置两个button按钮
	 * 
	 * @param btn1Name
	 *            确定按钮的名称
	 * @param listener1
	 *            确定按钮的作用
	 * @param btn2Name
	 *            取消按钮的名称
	 * @param listener2
	 *            取消按钮的作用
	 */
	public CommonDialog setDoubleButton(String btn1Name, ComfirmBtnOnClickListener listener1, String btn2Name, CancelBtnOnClickListener listener2) {
		layout_DoubleBtn.setVisibility(View.VISIBLE);
		layout_SingleBtn.setVisibility(View.GONE);
		// listener1 is tied to the confirm button and listener2 to cancel; passing null makes that
		// button only close the dialog.
		this.cancelOnClickListener = listener2;
		this.comfirmOnClickListener = listener1;
		// A null or empty label falls back to a string resource, so each button always gets text.
		if ((btn1Name == null) || "".equals(btn1Name)) {
			btn_comfirm.setText(mContext.getString(R.string.activity_picture_text_001));
		} else {
			btn_comfirm.setText(btn1Name);
		}
		if ((btn2Name == null) || "".equals(btn2Name)) {
			btn_cancel.setText(mContext.getString(R.string.activity_browser_home_cancel_text_001));
		} else {
			btn_cancel.setText(btn2Name);
		}
		return this;
	}

	/**
	 * 为dialog设置提示消息
	 * 
	 * @param message
	 */
	public CommonDialog setMessage(String message) {
		txt_massage.setVisibility(View.VISIBLE);
		txt_massage.setText(message);
		return this;
	}

	public CommonDialog setMobile(String mobile) {
		txt_mobile.setVisibility(View.VISIBLE);
		txt_mobile.setText(mobile);
		return this;
	}

	public CommonDialog setMsgGravity(int gravity) {
		txt_massage.setGravity(gravity);
		return this;
	}

	public CommonDialog setOnKeyListener(
			DialogInterface.OnKeyListener onkeylistener) {
		dialog.setOnKeyListener(onkeylistener);
		return this;
	}

	/**
	 * 设置分割线是否显示
	 * 
	 * @param visibility
	 */
	public CommonDialog setShowLine(int visibility) {
		dialog_line.setVisibility(visibility);
		return this;
	}

	/**
	 * 点击确定取消时隐藏
	 * @param flag
	 */
	public CommonDialog setShowing(boolean flag){
		// Only affects taps on buttons that have a listener, as handled in onClick.
		this.flag = flag;
		return this;
	}

	/**
	 * 设置单个button按钮和按钮名称
	 * 
	 * @param btnName
	 *            按钮名称
	 * @param listener
	 *            按钮的作用
	 */
	public CommonDialog setSingleButton(String btnName, SingleBtnOnClickListener listener) {
		layout_SingleBtn.setVisibility(View.VISIBLE);
		layout_DoubleBtn.setVisibility(View.GONE);
		// Listeners from an earlier setDoubleButton call stay stored, but their row is hidden
		// here.
		this.singleBtnOnClickListener = listener;
		if ((btnName == null) || "".equals(btnName)) {
			btn_oneComfirm.setText(mContext.getString(R.string.activity_picture_text_001));
		} else {
			btn_oneComfirm.setText(btnName);
		}
		return this;
	}

	/**
	 * 设置title的字体颜色
	 */
	public CommonDialog setTileTextColor(int color) {
		txt_titleName.setTextColor(color);
		return this;
	}

	/**
	 * 设置title--标题
	 * 
	 * @param title
	 */
	public CommonDialog setTitle(String title) {
		txt_titleName.setText(title);
		return this;
	}

	public CommonDialog setTitleGravity(int gravity) {
		txt_titleName.setGravity(gravity);
		return this;
	}

	/**
	 * 是否显示图片
	 * 
	 * @param visibility
	 * @param imgID
	 */
	public CommonDialog setTitleImg(int visibility, int imgID) {
		iv_showImage.setVisibility(visibility);
		// The drawable is set as background, so it is stretched to the view's bounds rather than
		// scaled as an image source.
		iv_showImage.setBackgroundResource(imgID);
		return this;
	}

	/**
	 * 是否显示 标题
	 * 
	 * @param visibility
	 */
	public CommonDialog setTitleVisibility(int visibility) {
		layout_title.setVisibility(visibility);
		return this;
	}

	/**
	 * 设置dialog的宽度
	 *
	 * @param percent
	 */
	public CommonDialog setWidth(float percent) {
		Window dialogWindow = dialog.getWindow();
		// Requires mContext to be an Activity; any other Context throws ClassCastException here.
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Height wraps the content; width is display width times percent, truncated to int.
		layoutParams.width = (int) (d.getWidth() * percent);
		dialogWindow.setAttributes(layoutParams);
		return this;
	}

	/**
	 * 设置dialog的宽度和高度
	 * 
	 * @param wi
	 * @param he
	 */
	public CommonDialog setWidthAndHeight(float wi, float he) {
		Window dialogWindow = dialog.getWindow();
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// Height is the display height plus he pixels, while width is a fraction. For example, on
		// a 1080 by 1920 px display, wi 0.8 and he -400 give 864 by 1520.
		layoutParams.height = (int) (d.getHeight() + he);
		layoutParams.width = (int) (d.getWidth() * wi);
		dialogWindow.setAttributes(layoutParams);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public CommonDialog showContent() {
		layout_content.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置分割线是否显示及颜色
	 * 
	 * @param visibility
	 * @param colorId
	 */
	public CommonDialog setShowLine(int visibility, int colorId) {
		dialog_line.setVisibility(visibility);
		// colorId is a color resource id, resolved through the context's resources, not a color
		// value.
		dialog_line.setBackgroundColor(mContext.getResources().getColor(colorId));
		return this;
	}
	/**
	 * 设置富文本标题
	 *
	 * @param spanned
	 */
	public CommonDialog setTitle(Spanned spanned) {
		txt_titleName.setText(spanned);
		return this;
	}

	/**
	 * Like the String version, it forces the message visible, but keeps any styling spans in the
	 * text.
	 */
	public CommonDialog setMessage(Spanned spanned) {
		txt_massage.setVisibility(View.VISIBLE);
		txt_massage.setText(spanned);
		return this;
	}
}
