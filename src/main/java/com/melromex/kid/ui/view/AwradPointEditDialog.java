/*
 * Asks for one line of text and passes it to a callback when the next button is pressed with
 * non-empty input. It extends Dialog, inflates its layout in every constructor and sizes itself to
 * 80% of the screen width, so the context must be an Activity. It must be opened with showM,
 * because the empty-input toast goes through the BaseActivity that showM stores.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;

public class AwradPointEditDialog extends Dialog {
    private TextView tvCal, tvNext;
    private EditText edName;
    /**
     * Set only by showM and null until then.
     */
    private BaseActivity activity;
    private Context context;

    public OnClickListener onClickListener;

    public AwradPointEditDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);

    }

    private void initView(Context mContext) {
        this.context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_award_point_edit, null);
        edName = view.findViewById(R.id.edName);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);

        // The cancel view closes the dialog without calling the callback.
        tvCal.setOnClickListener(v -> {
            dismiss();

        });
        tvNext.setOnClickListener(v -> {
            // Only an exactly empty string is rejected, so input made only of spaces still reaches
            // the callback.
            if (edName.getText().toString().equals("")){
                activity.showToast(getContext().getString(R.string.awradpointeditdialog_text_001));
                return;
            }
            // The callback runs before dismiss. With no listener set, the text is dropped and the
            // dialog still closes.
            if (onClickListener != null){
                onClickListener.click(edName.getText().toString());
            }
            dismiss();
        });
        // All three methods are empty, so typing has no side effect.
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Outside touches do not close the dialog; the cancel and next views do.
        setCanceledOnTouchOutside(false);

        setContentView(view);

        setWidth(0.8f);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }



    public interface OnClickListener{
        void click(String name);
    }

    /**
     * Width is the display width times the fraction, so 0.8 on a 720-pixel display gives 576
     * pixels; the height wraps the content.
     */
    public void setWidth(float width) {
        Window window = getWindow();
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (defaultDisplay.getWidth() * width);
        window.setAttributes(attributes);
    }

    public void showM(BaseActivity activity) {
        this.activity = activity;
        show();
    }
    public AwradPointEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);

    }
    public AwradPointEditDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


}
