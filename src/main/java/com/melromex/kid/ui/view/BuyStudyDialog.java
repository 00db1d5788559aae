/*
 * Builds a modal dialog that offers ways to get study access. These are a list of VIP entries to
 * apply, a receive button, buying for oneself through the VIP center screen, or a network request
 * that notifies the parent. Every constructor runs initView, which inflates the layout, wires each
 * button to perform its action and then dismiss, and sizes the window. Callers register listeners
 * through the chaining setters and then call show(num, list), which sets visibility from the
 * current user's kid type and the given list before displaying.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.ui.activity.mine.VipCenterActivity;

import app.adapter.UsedVipAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import com.rxjava.rxlife.RxLife;

public class BuyStudyDialog extends Dialog {
    public BuyStudyDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private UsedVipAdapter mUsedVipAdapter;//购买VIP列表

    private RecyclerView mRecyclerView;

    /**
     * Called from every constructor. It stores the context that setWidth later casts to Activity,
     * so the dialog must be built with an Activity context.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_study, null);
        llBtn = view.findViewById(R.id.llBtn);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvReceive = view.findViewById(R.id.tvReceive);
        tvBuyParent = view.findViewById(R.id.tvBuyParent);

        //购买VIP列表
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Picking a list entry passes that VipResp to usedVipOnClick and closes the dialog. With
        // no listener set, it only closes.
        mUsedVipAdapter = new UsedVipAdapter(new UsedVipAdapter.VipClickListener() {
            @Override
            public void onClick(VipResp vipResp, int position) {
                //关闭
                if (onClickListener != null) {
                    onClickListener.usedVipOnClick(vipResp);
                }
                dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mUsedVipAdapter);


        // The cancel button tells the cancel listener, if one is set, before dismissing.
        view.findViewById(R.id.tvCal).setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.click();
            }
            dismiss();
        });


        // The type codes passed to click are 1 for the receive button and 2 for buying for
        // oneself.
        tvReceive.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click(1);
            }
            dismiss();
        });

        view.findViewById(R.id.tvBuySelf).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click(2);
            }

            // The VIP center screen opens whether or not a listener is set, after any listener has
            // been told type 2.
            context.startActivity(new Intent(context, VipCenterActivity.class));
            dismiss();
        });

        // Asks the server to notify the parent. The result is observed on the main thread, and the
        // subscription is tied to the view's lifecycle through RxLife. The dialog is dismissed
        // right away, without waiting for the response.
        tvBuyParent.setOnClickListener(v -> {
            NetServer.getInstance().parentNotify()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(view))
                    .subscribe(dataNullResp -> {
                        // Code 200 shows a fixed success notice, and any other code shows the
                        // message text returned by the server.
                        if (dataNullResp.getCode() == 200) {
                            Toast.makeText(context, getContext().getString(R.string.buystudydialog_ok_notice_text_001), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, dataNullResp.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
            dismiss();
        });

        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Makes the window 80 percent of the display width.
        setWidth(0.8f);
    }

    private Context context;
    private TextView tvTitle;
    private TextView tvReceive;
    private TextView tvBuyParent;
    private TextView tvCal;
    private LinearLayout llBtn;

    public BuyStudyDialog setOnCancelListener(OnCancelClickListener mOnCancelListener) {
        this.onCancelClickListener = mOnCancelListener;
        return this;
    }

    public BuyStudyDialog setOnClickListener(OnClickListener mOnClickListener) {
        this.onClickListener = mOnClickListener;
        return this;
    }

    public BuyStudyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public BuyStudyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public interface OnCancelClickListener {
        void click();
    }

    public interface OnClickListener {
        void click(int type);

        void usedVipOnClick(VipResp vipResp);
    }

    /**
     * These are public, so they can also be assigned directly instead of through the setters.
     * Either may be null, and every use checks for that.
     */
    public OnCancelClickListener onCancelClickListener;
    public OnClickListener onClickListener;

    /**
     * Width is the default display's width times widthScale, truncated to int. For a 1080-pixel
     * display and 0.8, that gives 864. Height wraps the content.
     */
    public void setWidth(float widthScale) {
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * widthScale);
        dialogWindow.setAttributes(p);
    }

    /**
     * 购买/赠送VIP时使用
     */
    public void show(int num, List<VipResp> usedVipList) {
        // Kid type 1 hides the parent-notify button. The receive button is shown only when num is
        // positive, with a label made of a prefix string, num, and a suffix string.
        if (MyApplication.getMyApplication().getUserInfoResp().getKidType() == 1) {
            tvBuyParent.setVisibility(View.GONE);
            if (num > 0) {
                tvReceive.setVisibility(View.VISIBLE);
                tvReceive.setText(getContext().getString(R.string.dialog_buy_study_text_002) + num + getContext().getString(R.string.activity_sport_run_school_task_details_text_001));
            }
        }
        // A non-empty list hides the button row llBtn and fills the adapter. A null or empty list
        // leaves the buttons as laid out. Nothing here sets views back to visible, so reusing one
        // instance keeps earlier hides.
        if (usedVipList != null && usedVipList.size() > 0) {
            llBtn.setVisibility(View.GONE);
            mUsedVipAdapter.setVipList(usedVipList);
        }
        super.show();
    }
}
