/*
 * Shows a single-column wheel picker for a list of grade strings, anchored to the bottom of the
 * screen at full width. The constructors only apply a theme. initView(context, list) must be
 * called next, because it builds the views, stores the context that setWidth needs, and wires the
 * listeners. showM(position) moves the wheel, syncs dayIndex and shows the dialog. Scrolling the
 * wheel updates dayIndex. Confirm passes the item at dayIndex and its index to the select listener
 * and then dismisses; cancel only dismisses. Every dismissal, including back or an outside tap, is
 * forwarded to the class's own OnDismissListener.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import com.contrarywind.listener.OnItemSelectedListener;

public class SelectGradeDialog extends Dialog {
    //年级
    private WheelView wvGrade;
    private TextView tvCal;
    private TextView tvNext;
    private TextView tvTitle;
    public SelectGradeDialog.OnSelectListener onSelectListener;
    public SelectGradeDialog.OnDismissListener onDismissListener;
    private Context context;
    /**
     * Applied to the wheel in initView, so a value set earlier with setItemTextSize still takes
     * effect.
     */
    private float itemTextSize = 16;//单位：sp
    /**
     * 0 means the title keeps the size from the layout; only a positive value is applied in
     * initView.
     */
    private float titleTextSize = 0;//单位：sp

    /**
     * initView appends dayList to this list without clearing it, so calling initView a second time
     * adds the items again.
     */
    private List<String> mOptionsItems = new ArrayList<>();//年级集合
    /**
     * The index of the selected item. It is written by wheel scrolls and by showM, and read when
     * confirm is tapped.
     */
    private int dayIndex = 0;//当前位置


    public SelectGradeDialog(Context context) {
        super(context, R.style.toolDialog);
    }

    public static int getDayIndex(SelectGradeDialog dialog) {
        return dialog.dayIndex;
    }

    public static List getOptionsItems(SelectGradeDialog dialog) {
        return dialog.mOptionsItems;
    }

    public static void setDayIndex(SelectGradeDialog dialog, int dayIndex) {
        dialog.dayIndex = dayIndex;
    }

    private void initListener() {
        wvGrade.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setDayIndex(SelectGradeDialog.this, index);
            }
        });
        tvCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, confirm does nothing and the dialog stays open.
                if (getOptionsItems(SelectGradeDialog.this).size() == 0) {
                    return;
                }
                if (onSelectListener != null) {
                    // dayIndex must be a valid index into the list, or get throws. For example,
                    // with ["G1","G2","G3"] and showM(1) and no scrolling, confirm calls
                    // select("G2", 1).
                    onSelectListener.select((String) getOptionsItems(SelectGradeDialog.this).get(getDayIndex(SelectGradeDialog.this)),
                            getDayIndex(SelectGradeDialog.this));
                }
                dismiss();
            }
        });
    }

    public SelectGradeDialog initView(Context context, List<String> dayList) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_grade_data, null);
        tvCal = (TextView) view.findViewById(R.id.tvCal);
        tvNext = (TextView) view.findViewById(R.id.tvNext);
        tvTitle = (TextView) view.findViewById(R.id.tvT);
        // Applies a title size only if setTitleTextSize was called before initView; later calls
        // apply it directly.
        if (tvTitle != null && titleTextSize > 0) {
            tvTitle.setTextSize(titleTextSize);
        }
        wvGrade = (WheelView) view.findViewById(R.id.wvGrade);
        wvGrade.setCyclic(false);//不循环显示
        wvGrade.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));
        wvGrade.setCurrentItem(0);//设置初始选中项
        wvGrade.setLineSpacingMultiplier(3);
        wvGrade.setItemsVisibleCount(5);
        wvGrade.setTextSize(itemTextSize);
        //添加选项
        mOptionsItems.addAll(dayList);

        wvGrade.setAdapter(new ArrayWheelAdapter(mOptionsItems));

        initListener();
        // Uses the platform listener because this class's setOnDismissListener takes its own
        // interface. The platform listener forwards every dismissal to it.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.dismiss();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Must run after context is assigned above, because setWidth casts that field to an
        // Activity.
        setWidth(1f);
        return this;
    }


    //设置字体大小
    public void setItemTextSize(float itemTextSize) {
        this.itemTextSize = itemTextSize;
        if (this.wvGrade != null) {
            wvGrade.setTextSize(itemTextSize);
        }
    }

    public SelectGradeDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public SelectGradeDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    //设置标题文字
    public void setTitleText(String value) {

        // Before initView the title view does not exist, so the text is dropped rather than
        // stored.
        if (this.tvTitle != null) {
            tvTitle.setText(value);
        }
    }

    //设置标题字体大小
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        if (this.tvTitle != null) {
            tvTitle.setTextSize(titleTextSize);
        }

    }

    /**
     * Like the other constructors, this one does not build the views, so initView is still
     * required.
     */
    public SelectGradeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SelectGradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    //设置宽度
    public void setWidth(float screenWidth) {
        Window dialogWindow = this.getWindow();
        // A null context, when initView has not run, or a non-Activity context fails here.
        Activity security = (Activity) context;
        WindowManager m = security.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        p.width = (int) (d.getWidth() * screenWidth); // 宽度为屏幕宽度乘以比例
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p); // 设置生效
    }


    /**
     * position must be a valid index into the list, since confirm reads the list at dayIndex.
     */
    public void showM(int position) {
        wvGrade.setCurrentItem(position);
        // 同步当前位置，未滑动时确认也返回显示的选项
        dayIndex = position;
        show();
    }



    public interface OnSelectListener {
        void select(String dateStr, int position);
    }

    public interface OnDismissListener {
        void dismiss();
    }


}
