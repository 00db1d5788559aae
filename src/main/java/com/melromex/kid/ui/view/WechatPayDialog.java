/*
 * Shows a dialog holding a WeChat payment QR code and asks the server to close that code when the
 * user presses cancel. A constructor inflates the layout, sizes the window to 80% of the display
 * width and wires the cancel button. show(entity) stores the payment entity, renders its code URL
 * as a bitmap and displays the dialog; closeWechatCode later reads that stored entity's trade
 * number, so show(entity) must come first.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.WechatPayCodeEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.QrCodeUtils;

public class WechatPayDialog extends Dialog {


    private TextView btCancel;
    private ImageView ivCode;

    public WechatPayDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private Context context;

    private void initView(Context context) {
        try {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_wechat_pay, null);

            btCancel = view.findViewById(R.id.btCancel);
            ivCode = view.findViewById(R.id.ivCode);


            // The back key and outside touches cannot dismiss the dialog, leaving the cancel
            // button as the way to close it and notify the server.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setContentView(view);

            setWidth(0.8f);

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeWechatCode();
                }


            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Dismisses first, then sends the close request for the stored trade number; the response is
     * ignored.
     */
    public void closeWechatCode() {
        dismiss();
        NetServer.getInstance().closeWechatCode(entity.getOut_trade_no())
                .subscribe(resp -> {
                });
    }

    public WechatPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    WechatPayCodeEntity entity;

    public void setWidth(float p) {
        Window mWindow = getWindow();
        // The context must be an Activity, because the display comes from its window manager; for
        // example, p = 0.8 on a 1080-pixel-wide display gives a width of 864.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * p);
        mWindow.setAttributes(lp);
    }

    public void show(WechatPayCodeEntity entity) {
        this.entity = entity;
        // Encodes the code URL into a 1000 by 1000 QR bitmap with UTF-8 text, using text_color_1
        // and white as its colors.
        Bitmap bitmap =
                QrCodeUtils.createQRCodeBitmap(entity.getCode_url(),
                        1000,
                        1000,
                        "UTF-8",
                        "H",
                        "0",
                        context.getResources().getColor(R.color.text_color_1),
                        Color.WHITE,
                        null,
                        0.2F);

        Glide.with(context).load(bitmap).into(ivCode);

        show();

    }
}
