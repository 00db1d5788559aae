/*
 * Shows a blocking upload-progress dialog from a fixed layout that neither the back key nor an
 * outside tap can close, so the code that opens it must also dismiss it.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melromex.kid.R;

public class UploadDialog extends Dialog {
    public UploadDialog(Context context) {
        super(context,R.style.toolDialog);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_upload, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public UploadDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }
}
