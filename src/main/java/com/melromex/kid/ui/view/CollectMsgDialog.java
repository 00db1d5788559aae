/*
 * Dialog that collects a mobile number: the submit button stays disabled until the field holds a
 * valid 11-digit number. Submitting passes the typed text to the listener and closes the dialog. A
 * text watcher re-checks the input after each edit and toggles the button and the hint text
 * together.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melromex.kid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 收集信息弹窗
 */

public class CollectMsgDialog extends Dialog {
    private EditText edittext;
    private TextView btSubmit, tvTip;
    private OnClickListener mOnClickListener;


    public CollectMsgDialog(Context context) {
        super(context, R.style.toolDialog);
        this.initView(context);
    }

    public CollectMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_collect_msg, null);
        tvTip = (TextView) v.findViewById(R.id.tvTip);
        btSubmit = (TextView) v.findViewById(R.id.btSumbit);
        edittext = (EditText) v.findViewById(R.id.editNumber);
        // The listener receives the raw text, and the dialog closes even when no listener is set.
        btSubmit.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(edittext.getText().toString());
            }
            dismiss();
        });
        // Starts disabled because nothing has been typed yet and the watcher only fires on edits.
        btSubmit.setEnabled(false);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check comes first, so short input skips the regex. For example
                // "13812345678" passes both checks, while "12812345678" fails because its second
                // digit is 2. The hint shows whenever the input is not valid, including an empty
                // field.
                if (s.toString().length() == 11 && isMobileNO(s.toString())) {
                    tvTip.setVisibility(View.GONE);
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        });
        setContentView(v);
        this.setCancelable(true);
    }

    /**
     * Matches only a whole string of eleven digits: it starts with 1, has a second digit from 3 to
     * 9 and ends with nine more digits.
     */
    private boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    public interface OnClickListener {
        void onClick(String mobile);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
