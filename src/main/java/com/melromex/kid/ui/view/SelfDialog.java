/*
 * Shows a single-action prompt dialog at 80% of the screen width; prompt type 8 asks the user to
 * go to the parent's plan screen to sign. initView inflates the layout and binds the views once
 * per construction. showM then records the calling activity and type, reconfigures the views for
 * type 8 and shows the dialog. The dialog can close through the single button, the close icon, or
 * a cancel from back press or outside touch, and each of these posts a sticky DialogDismissEvent.
 * showToast relies on the activity saved by showM.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.eventbus.DialogDismissEvent;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.self5.SelfPlanByParentActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;

public class SelfDialog extends Dialog {
    private Context context;
    private TextView btCal, btSub, btOne;
    private ImageView iv_showImage, ivClose;
    private TextView txt_massage, txt_titleName, txt_titleName1;
    private LinearLayout layout_DoubleBtn, layout_SingleBtn;
    private Activity activity;
    /**
     * Prompt type from the last showM call. It is -1 until then, and any value other than 8 makes
     * the single button only dismiss.
     */
    private int type = -1;
    private LinearLayout llCheck;
    private CheckBox checkbox;


    private Long kidId = null;

    public SelfDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public SelfDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelfDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Reapplies the caller's cancelable flag, because initView always sets cancelable to true.
        setCancelable(cancelable);
    }

    private void initListener() {
        btOne.setOnClickListener(view -> {
            // Only type 8 stores the opt-out and navigates; for any other type the button just
            // closes the dialog.
            if (type == 8) {
                if (checkbox.isChecked()) {
                    // The "signTip" flag is written only when the box is ticked, so an unticked
                    // box leaves any earlier stored value as it was.
                    SharedPreUtil.setValue(context, "signTip", true);
                }
                Intent intent=new Intent(context, SelfPlanByParentActivity.class);
                intent.putExtra("toSign",true);
                context.startActivity(intent);
            }
            dismiss();
            // Posted sticky, so a subscriber that registers after the dialog has closed still
            // receives the latest dismiss event.
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
        ivClose.setOnClickListener(view -> {
            // The close icon also honours the checkbox: ticking it and closing saves the same flag
            // without opening the plan screen.
            if (checkbox.isChecked()) {
                SharedPreUtil.setValue(context, "signTip", true);
            }

            dismiss();
            EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
        });
    }


    @Override
    public void cancel() {
        // Back press and outside touch go through cancel, so posting here covers closes that
        // bypass the click listeners. Button clicks call dismiss and post their own event.
        super.cancel();
        EventBus.getDefault().postSticky(new DialogDismissEvent("dialogDismiss"));
    }

    public void initView(Context context) {
        this.context = context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_push1, null);
        btCal = (TextView) view.findViewById(R.id.btn_cancel);
        btSub = (TextView) view.findViewById(R.id.btn_comfirm);
        iv_showImage = (ImageView) view.findViewById(R.id.iv_showImage);
        txt_massage = (TextView) view.findViewById(R.id.txt_massage);
        txt_titleName = (TextView) view.findViewById(R.id.txt_titleName);
        txt_titleName1 = (TextView) view.findViewById(R.id.txt_titleName1);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        layout_DoubleBtn = (LinearLayout) view.findViewById(R.id.layout_DoubleBtn);
        layout_SingleBtn = (LinearLayout) view.findViewById(R.id.layout_SingleBtn);
        btOne = (TextView) view.findViewById(R.id.btn_oneComfirm);
        llCheck = (LinearLayout) view.findViewById(R.id.llCheck);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        // The listeners read type and the checkbox state when clicked, not now, so attaching them
        // before showM is fine.
        initListener();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Requires the context to be an Activity, since setWidth casts it to read the display
        // size.
        setWidth(0.8f);
    }

    public void setWidth(float width) {
        Window dialogWindow = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: on a 1080-pixel-wide display a factor of 0.8 gives an 864-pixel dialog; the
        // height follows the content.
        p.width = (int) (d.getWidth() * width); // 宽度设置为屏幕宽度的比例
        dialogWindow.setAttributes(p);
    }

    // 单提示框
    public void showM(Activity activity, int type) {

        this.activity = activity;
        this.type = type;
        kidId = kidId;
        if (type == 8) {
            ivClose.setVisibility(View.VISIBLE);
            iv_showImage.setVisibility(View.GONE);
            layout_DoubleBtn.setVisibility(View.GONE);
            layout_SingleBtn.setVisibility(View.VISIBLE);
            llCheck.setVisibility(View.VISIBLE);
            // The checkbox is cleared on every show, so a tick from a previous showing is not
            // carried over.
            checkbox.setChecked(false);

            txt_titleName.setText(getContext().getString(R.string.selfdialog_text_001));
            txt_massage.setText(getContext().getString(R.string.selfdialog_text_002));
            btOne.setText(getContext().getString(R.string.promiserecorddetailsactivity_text_007));

        }

        // For types other than 8, the views keep whatever state the layout or an earlier showM
        // left them in.
        show();
    }

    public void showToast(String msg) {
        // Needs showM to have run first, because activity is set only there. Only this overload
        // checks for a destroyed activity.
        if (!activity.isDestroyed()) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public void showToast(String msg, int duration) {

        activity.runOnUiThread(() -> {
            // The empty text is replaced by a custom view inflated from view_toast, whose
            // tvMassage shows msg.
            Toast toast = Toast.makeText(activity, "", duration);
            View view = LayoutInflater.from(activity).inflate(R.layout.view_toast, null);
            TextView tvMassage = (TextView) view.findViewById(R.id.tvMassage);
            tvMassage.setText(msg);
            toast.setView(view);
            toast.show();
        });
    }

}
