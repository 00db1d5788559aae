/*
 * A contact dialog offering a phone call and a customer-service chat through the WeChat open SDK,
 * where each option closes the dialog and close and cancel only dismiss. The call path checks the
 * CALL_PHONE permission. When it is missing, it opens a CommonDialog on the activity given by
 * setActivity that can request the permission. The chat path checks the installed app's supported
 * API level before sending an open-customer-service request, and shows a toast when that is
 * unsupported or the send fails.
 */
package com.melromex.kid.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ContactCustomerDialog extends Dialog {

    private OnClickListener mOnClickListener;
    /**
     * Needed for the permission prompt: CommonDialog casts its context to Activity and
     * requestPermissions needs one, so setActivity must be called before the phone text is tapped
     * without permission.
     */
    private Activity mActivity;

    public ContactCustomerDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private boolean checkReadPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    private void initView(Context context) {
        try {
            // Any exception while building the view is ignored, leaving the dialog without
            // content.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_cstomer, null);
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            view.findViewById(R.id.tvPhone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With permission granted, the number is dialed directly via ACTION_CALL.
                    if (hasCallPermission()) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:4001234567"));
                        getContext().startActivity(intent);
                    } else {
                        // The prompt's confirm button requests CALL_PHONE with request code 100,
                        // which the activity's permission result callback receives; its cancel
                        // listener is null, so cancel only closes the prompt.
                        new CommonDialog(mActivity).setMessage(getContext().getString(R.string.contactcustomerdialog_perm_text_001)).setMsgGravity(Gravity.LEFT).setDoubleButton(getContext().getString(R.string.browserhomeactivity_text_007), () -> {
                            ActivityCompat.requestPermissions(mActivity, new String[]{
                                    Manifest.permission.CALL_PHONE}, 100);
                        }, mActivity.getString(R.string.compositionhomeactivity_text_007), null).show();
                        // The toast appears together with the prompt, not after the user answers
                        // it.
                        Toast.makeText(getContext(), getContext().getString(R.string.contactcustomerdialog_perm_text_002), Toast.LENGTH_SHORT).show();
                    }
                    // This dialog closes on both branches, leaving the prompt on screen by itself.
                    dismiss();
                }
            });

            view.findViewById(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first means the dialog is gone whether or not the chat opens.
                    dismiss();
                    String appId = "YOUR_WX_APP_ID";
                    String corpId = "YOUR_CORP_ID";
                    String url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), appId);
                    // The request is only built when the installed app reports an API level of at
                    // least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; a lower level goes straight to the
                    // toast.
                    boolean support = wxapi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;

                    if (support) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = corpId; // 企业ID
                        req.url = url; // 客服URL
                        // sendReq returns false when the request could not be handed to the app;
                        // both failure paths show the same long toast.
                        boolean ret = wxapi.sendReq(req);
                        if (!ret) {
                            Toast.makeText(getContext(), getContext().getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
                    }
                }
            });
            setContentView(view);
        } catch (Exception ignored) {

        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onOpen();

        void onContinue();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public ContactCustomerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ContactCustomerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Returns whether CALL_PHONE is currently granted, via checkReadPermission.
     */
    private boolean hasCallPermission() {
        return checkReadPermission();
    }
}
