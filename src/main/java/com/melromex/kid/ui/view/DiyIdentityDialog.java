/*
 * Asks the user for a custom identity name and passes it to a listener when the next button is
 * pressed. An empty field shows a toast and keeps the dialog open. A text watcher shows the clear
 * icon whenever the field has text and hides it when the field is empty. The dialog takes 80% of
 * the display width, which needs the context to be an Activity.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;

public class DiyIdentityDialog extends Dialog {

    private EditText edName;
    private TextView tvCal, tvNext, tvT;
    private Context context;
    private ImageView ivClear;

    public interface OnClickListener {
        void click(String text);
    }

    public OnClickListener onClickListener;

    public DiyIdentityDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public DiyIdentityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public DiyIdentityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // The context is stored first because setWidth, called at the end, reads it.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_diy_identity, null);
        edName = view.findViewById(R.id.edName);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);
        tvT = view.findViewById(R.id.tvT);
        ivClear = view.findViewById(R.id.ivClear);
        tvCal.setOnClickListener(v -> {
            dismiss();
        });
        tvNext.setOnClickListener(v -> {
            // Only an exactly empty string is refused; text made of spaces reaches the listener as
            // typed.
            if (edName.getText().toString().equals("")){
                Toast.makeText(context,getContext().getString(R.string.dialog_diy_identity_text_001),Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener gets the text before dismiss, and when none is set, next only closes
            // the dialog.
            if (onClickListener!=null){
                onClickListener.click(edName.getText().toString());
            }
            dismiss();
        });

        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also fires for the clear button's setText(""), so the icon hides itself
                // however the field becomes empty.
                if (editable.toString().equals("")){
                    getClearIcon(DiyIdentityDialog.this).setVisibility(View.GONE);
                }else {
                    getClearIcon(DiyIdentityDialog.this).setVisibility(View.VISIBLE);
                }
            }
        });

        ivClear.setOnClickListener(v -> {
            edName.setText("");
        });

        setCanceledOnTouchOutside(true);
        setContentView(view);
        setWidth(0.8f);
    }

    public static ImageView getClearIcon(DiyIdentityDialog dialog){
        return dialog.ivClear;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * The height wraps the content and the width is this fraction of the display width, truncated
     * to int; for example, 0.8 on a 1080 px display gives 864 px.
     */
    public void setWidth(float v) {
        Window dialogWindow = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * v);
        dialogWindow.setAttributes(lp);
    }
}
