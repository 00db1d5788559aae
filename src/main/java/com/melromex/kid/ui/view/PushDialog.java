/*
 * Displays a push message in a dialog whose close icon, image and button label depend on a numeric
 * type passed to showM together with the message. Every way out posts a sticky DialogDismissEvent
 * on the default EventBus for subscribers: the cancel, confirm, single and close buttons, and the
 * back key and outside touch routed through cancel(). For type 2 the single button also starts
 * SelfPlanByParentActivity with the plan id from the message. The constructors run initView, which
 * wires all listeners and sizes the window.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.eventbus.DialogDismissEvent;

import com.melromex.kid.R;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.ui.activity.self5.SelfPlanByParentActivity;
import com.melromex.kid.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class PushDialog extends Dialog {
    private Activity activity;
    private Context context;
    private TextView btCal, btSub, btOne, txt_massage, txt_titleName, txt_titleName1;
    private LinearLayout layout_DoubleBtn, layout_SingleBtn;
    private PushMsgResp pushMsgResp;
    private ImageView iv_showImage, ivClose;
    /**
     * Message type from the latest showM; it is -1 until then, which the single button treats like
     * any type other than 2.
     */
    private int type = -1;
    private int kidPosi = -1;

    public PushDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public PushDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        setCancelable(cancelable);
    }

    public PushDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initListener() {
        btCal.setOnClickListener(v -> {
            dismiss();
            // Sticky, so a subscriber that registers after the dialog has closed still receives
            // the most recent DialogDismissEvent.
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
        btSub.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
        btOne.setOnClickListener(v -> {
            // Only type 2 navigates: the Intent carries the plan id from the stored message and
            // the current time from TimeUtils, and the activity starts from the stored context
            // before the dialog is dismissed.
            if (type == 2) {
                Intent intent = new Intent(context, SelfPlanByParentActivity.class);
                intent.putExtra("planId", pushMsgResp.getData().planId);
                intent.putExtra("time", TimeUtils.getDateNowAll());
                context.startActivity(intent);
            }
            dismiss();
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
    }

    /**
     * The back key and outside touches close the dialog through cancel(), not through the button
     * handlers, so the event is posted here too; the buttons call dismiss() directly and so do not
     * post it twice.
     */
    @Override
    public void cancel() {
        super.cancel();
        EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_push, null);
        btCal = layout.findViewById(R.id.btn_cancel);
        btSub = layout.findViewById(R.id.btn_comfirm);
        iv_showImage = layout.findViewById(R.id.iv_showImage);
        txt_massage = layout.findViewById(R.id.txt_massage);
        txt_titleName = layout.findViewById(R.id.txt_titleName);
        txt_titleName1 = layout.findViewById(R.id.txt_titleName1);
        ivClose = layout.findViewById(R.id.ivClose);
        layout_DoubleBtn = layout.findViewById(R.id.layout_DoubleBtn);
        layout_SingleBtn = layout.findViewById(R.id.layout_SingleBtn);
        btOne = layout.findViewById(R.id.btn_oneComfirm);
        initListener();
        // setCanceledOnTouchOutside(true) re-enables cancelable. The back key and an outside touch
        // then both close the dialog through cancel(), which posts DialogDismissEvent too.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(layout);
        // A ratio of 0.8f gives 80% of the display width, e.g. 864 px on a display 1080 px wide;
        // the height wraps the content.
        setWidth(0.8f);
    }

    /**
     * 设置Dialog显示的宽度
     * 宽度占屏幕的百分比
     *
     * @param widthRatio
     */
    public void setWidth(float widthRatio) {
        Window dialogWindow = this.getWindow();
        // Casts the stored context, so a context that is not an Activity throws ClassCastException
        // here, while the constructor runs.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (int) (d.getWidth() * widthRatio); // 宽度按屏幕宽度的比例设置
        dialogWindow.setAttributes(p);
    }

    public void showM(Activity activity, int type, PushMsgResp pushMsgResp) {
        this.activity = activity;
        // Both type and pushMsgResp are kept for the single button's handler, which reads them
        // when it is tapped.
        this.type = type;
        this.pushMsgResp = pushMsgResp;
        // Cases 0 to 4 each hide the two-button row, show the single button and fill title and
        // message from pushMsgResp.getData(), which therefore must be non-null; 0 and 2 show the
        // close icon, 3 shows the join-success image, and 2 uses a different button label. Any
        // other type skips the switch, and the dialog shows whatever the layout or the previous
        // showM left.
        switch (type) {
            case 0:
                ivClose.setVisibility(View.VISIBLE);
                iv_showImage.setVisibility(View.GONE);
                layout_DoubleBtn.setVisibility(View.GONE);
                layout_SingleBtn.setVisibility(View.VISIBLE);
                txt_titleName.setText(pushMsgResp.getData().title);
                txt_massage.setText(pushMsgResp.getData().content);
                btOne.setText(getContext().getString(R.string.dialog_limit_timeout_text_002));
                break;
            case 1:
                ivClose.setVisibility(View.GONE);
                iv_showImage.setVisibility(View.GONE);
                layout_DoubleBtn.setVisibility(View.GONE);
                layout_SingleBtn.setVisibility(View.VISIBLE);
                txt_titleName.setText(pushMsgResp.getData().title);
                txt_massage.setText(pushMsgResp.getData().content);
                btOne.setText(getContext().getString(R.string.dialog_limit_timeout_text_002));
                break;
            case 2:
                ivClose.setVisibility(View.VISIBLE);
                iv_showImage.setVisibility(View.GONE);
                layout_DoubleBtn.setVisibility(View.GONE);
                layout_SingleBtn.setVisibility(View.VISIBLE);
                txt_titleName.setText(pushMsgResp.getData().title);
                txt_massage.setText(pushMsgResp.getData().content);
                btOne.setText(getContext().getString(R.string.promiserecorddetailsactivity_text_007));
                break;
            case 3:
                ivClose.setVisibility(View.GONE);
                iv_showImage.setVisibility(View.VISIBLE);
                iv_showImage.setImageResource(R.mipmap.icon_scan_join_success);
                layout_DoubleBtn.setVisibility(View.GONE);
                layout_SingleBtn.setVisibility(View.VISIBLE);
                txt_titleName.setText(pushMsgResp.getData().title);
                txt_massage.setText(pushMsgResp.getData().content);
                btOne.setText(getContext().getString(R.string.dialog_limit_timeout_text_002));
                break;
            case 4:
                ivClose.setVisibility(View.GONE);
                iv_showImage.setVisibility(View.GONE);
                layout_DoubleBtn.setVisibility(View.GONE);
                layout_SingleBtn.setVisibility(View.VISIBLE);
                txt_titleName.setText(pushMsgResp.getData().title);
                txt_massage.setText(pushMsgResp.getData().content);
                btOne.setText(getContext().getString(R.string.dialog_limit_timeout_text_002));
                break;
        }
        show();
    }

    public void showToast(String toastMsg) {
        // Skips the toast once the Activity from showM is destroyed, since the toast view is
        // inflated from it.
        if (!activity.isDestroyed())
            showToast(toastMsg, Toast.LENGTH_SHORT);
    }

    /**
     * 在UI线程显示自定义布局的 Toast
     *
     * @param toastMsg 显示的内容
     * @param time     显示时长
     */
    public void showToast(String toastMsg, int time) {
        // Posting to the UI thread lets callers on background threads use it; the custom view
        // replaces the empty text passed to makeText.
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity, "", time);      //这里是Toast 所在的activity
            View root = LayoutInflater.from(activity).inflate(R.layout.view_toast, null);      //Toast 的所在布局
            TextView text = root.findViewById(R.id.tvMassage);            //Toast 所在布局文字控件
            text.setText(toastMsg);
            toast.setView(root);
            toast.show();
        });
    }

}
