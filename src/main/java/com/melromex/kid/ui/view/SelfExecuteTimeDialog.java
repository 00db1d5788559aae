/*
 * Shows a full-width wheel picker anchored to the bottom of the screen, where the user picks one
 * option and confirms it. After construction, callers must call initView. It inflates the layout
 * and fills the option list from one of six built-in string sets chosen by type, or leaves the
 * list empty for other values. It also installs the listeners. setData may then add the caller's
 * items and text, and setOnClickListener registers the receiver. The wheel's selection listener
 * keeps the chosen index in type, and the confirm button hands that index and its string to the
 * receiver before closing.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import com.contrarywind.listener.OnItemSelectedListener;

public class SelfExecuteTimeDialog extends Dialog {

    private Context context;
    private WheelView time;
    private TextView tvTitle, tvTip, tvSub, tvCal;
    private OnClickListener onClickListener;
    /**
     * Holds the wheel index last reported by the selection listener, not the option set chosen in
     * initView. It starts at the index given to initView or setData.
     */
    private int type;

    /**
     * Built-in option sets; the type passed to initView picks one of these for values 0 through 5.
     */
    private String[] titles = {"执行1星期", "执行2星期", "执行3星期", "执行1个月"};
    private String[] awards = {"1分", "2分", "3分"};
    private String[] punishments = {"-2分", "-3分", "-4分", "-5分"};
    private String[] screens = {"观看30分钟，休息10分钟", "观看35分钟，休息15分钟", "观看40分钟，休息15分钟", "观看45分钟，休息20分钟", "观看50分钟，休息20分钟"};
    private String[] sleepTimes = {"21:00", "22:00", "23:00", "24:00"};
    private String[] schools = {"不带手机进学校", "带手机进学校自动执行自律守护模式"};

    /**
     * Backing list for the wheel. It is created in initView, so setData and the confirm button
     * need initView to have run.
     */
    private List<String> mOptionsItems;


    public SelfExecuteTimeDialog(Context context) {
        super(context, R.style.toolDialog);

    }

    public SelfExecuteTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SelfExecuteTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initListener() {
        tvCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the receiver.
                dismiss();
            }
        });

        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Example: with the type 2 options, scrolling to the second row gives index 1,
                    // and the receiver gets (1, "-3分"). The index must lie within the list, so an
                    // empty list or a preset index past its end throws here.
                    onClickListener.onClick(type, mOptionsItems.get(type));
                }

                dismiss();
            }
        });

        time.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only user scrolling reaches this listener; initView and setData set type
                // directly when they move the wheel.
                type = index;
            }
        });
    }

    public SelfExecuteTimeDialog initView(Context context, int type) {
        // Starts the wheel at the first row.
        return initView(context, type, 0);
    }

    public SelfExecuteTimeDialog initView(Context context, int type, int index) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_self_execute_time, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        tvSub = (TextView) view.findViewById(R.id.tvSub);
        tvCal = (TextView) view.findViewById(R.id.tvCal);

        time = (WheelView) view.findViewById(R.id.time);
        time.setCyclic(false);
        time.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));
        time.setCurrentItem(index);
        // Keeps type in step with the wheel, since confirming without scrolling never fires the
        // selection listener.
        this.type = index;
        time.setLineSpacingMultiplier(3);

        mOptionsItems = new ArrayList<>();

        switch (type) {
            // Type 0 keeps the title and tip from the layout. The other cases replace them,
            // clearing the tip where no text applies.
            case 0:
                mOptionsItems.addAll(Arrays.asList(titles));
                break;
            case 1:
                mOptionsItems.addAll(Arrays.asList(awards));
                tvTitle.setText(getContext().getString(R.string.selfexecutetimedialog_text_008));
                tvTip.setText("");
                break;
            case 2:
                mOptionsItems.addAll(Arrays.asList(punishments));
                tvTitle.setText(getContext().getString(R.string.selfexecutetimedialog_text_009));
                tvTip.setText(getContext().getString(R.string.selfexecutetimedialog_text_010));
                break;
            case 3:
                mOptionsItems.addAll(Arrays.asList(screens));
                tvTitle.setText(getContext().getString(R.string.selfexecutetimedialog_time_text_001));
                tvTip.setText("");
                break;
            case 4:
                mOptionsItems.addAll(Arrays.asList(sleepTimes));
                tvTitle.setText(getContext().getString(R.string.selfexecutetimedialog_time_text_002));
                tvTip.setText("");
                break;
            case 5:
                mOptionsItems.addAll(Arrays.asList(schools));
                tvTitle.setText(getContext().getString(R.string.selfexecutetimedialog_text_012));
                tvTip.setText("");
                break;
        }

        // Any type outside 0–5 leaves the list empty, to be filled by setData.
        time.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        initListener();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // A factor of 1.0 makes the dialog full-width; setWidth also anchors the window to the
        // bottom of the screen.
        setWidth(1.0f);
        return this;
    }

    public SelfExecuteTimeDialog setData(List<String> items, String title, String tip) {
        // Appends to the preset options rather than replacing them, so after a type of 0–5 the
        // caller's items follow the built-in ones.
        mOptionsItems.addAll(items);
        time.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        tvTitle.setText(title);
        tvTip.setText(tip);
        return this;
    }

    public SelfExecuteTimeDialog setData(List<String> items, String title, String tip, int index) {
        mOptionsItems.addAll(items);
        time.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        // Moves the wheel and type together, so confirming at once returns this index.
        time.setCurrentItem(index);
        this.type = index;
        tvTitle.setText(title);
        tvTip.setText(tip);
        return this;
    }

    public SelfExecuteTimeDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void setWidth(float width) {
        Window dialogWindow = getWindow();
        // The context saved by initView must be an Activity for this cast.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: a factor of 1.0 on a 720-pixel-wide display gives a 720-pixel window.
        p.width = (int) (d.getWidth() * width); // 宽度设置为屏幕宽度的比例
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
    }

    public interface OnClickListener {
        /**
         * type is the chosen wheel index, and result is the string at that index in the option
         * list.
         */
        void onClick(int type, String result);
    }
}
