/*
 * Base fragment giving subclasses shared UI helpers. It offers toasts run on the activity's UI
 * thread, and loading and upload dialogs that are created on first use and skipped when the
 * activity is gone or destroyed. It also has one reusable message dialog. showDialog and its
 * aliases post a message to a main-looper handler, so they work from any thread; the handler
 * creates the CommonDialog once and only updates its title and text on later calls. onDestroy
 * closes that dialog if it is still showing.
 */
package com.melromex.kid.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.LoadingDialog;
import com.melromex.kid.ui.view.UploadDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import java.util.Objects;

public class BaseFragment extends Fragment {
    /**
     * Created on the first showDialog and then reused, so a second message while it is open
     * replaces the shown title and text instead of opening another dialog.
     */
    CommonDialog mCommonDialog;
    /**
     * Created on the first showLoading call and shared by both overloads and dismissLoading.
     */
    LoadingDialog mLoadingDialog;

    private UploadDialog mUploadDialog;

    public LinearLayout llConnectFail;

    /*
     * 弹出Toast消息
     * @param msg
     */
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 保证在主线程中调用
     * @param msg
     * @param Duration
     */
    public void showToast(final String msg, final int Duration) {
        // requireNonNull throws when the fragment has no activity. runOnUiThread runs the toast at
        // once when already on the UI thread and posts it otherwise.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> Toast.makeText(getContext(), msg, Duration).show());
    }

    public void showLoading(){
        // Skipped while detached or after the activity is destroyed, so no dialog is shown on a
        // window that is gone.
        if (getActivity() != null && !getActivity().isDestroyed()){
            if (mLoadingDialog == null){
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        }
    }

    /**
     * As showLoading(), with the text shown under the spinner.
     */
    public void showLoading(String msg){
        if (getActivity() != null && !getActivity().isDestroyed()){
            if (mLoadingDialog == null){
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show(msg);
        }
    }

    /**
     * Same as showLoading(msg).
     */
    public void showLoadingDialog(String msg){
        showLoading(msg);
    }

    public void dismissLoading(){
        if (getActivity() != null && !getActivity().isDestroyed()){
            // Nothing to close if showLoading was never called.
            if (mLoadingDialog == null){
                return;
            }
            mLoadingDialog.dismiss();
        }
    }

    public void showUpload(){
        try {
            // Also skips a finishing activity, and the try block means any dialog window error is
            // only logged.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()){
                if (mUploadDialog == null){
                    mUploadDialog = new UploadDialog(getContext());
                }
                mUploadDialog.show();
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    public void dismissUpload(){
        try {
            if (getActivity() != null && !getActivity().isDestroyed()  && !getActivity().isFinishing()){
                if (mUploadDialog == null){
                    return;
                }
                mUploadDialog.dismiss();
            }
        }
        catch (Exception e){
            LogUtils.e(e);
        }

    }

    @Override
    public void onDestroy() {
        // Closes the message dialog so it does not stay up past the fragment.
        if (mCommonDialog != null){
            if (mCommonDialog.isShowing()){mCommonDialog.dismiss();}
        }
        super.onDestroy();
    }

    /**
     * Main-looper handler so showDialog works from background threads; message what 100 carries
     * the title and text to show in obj.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                // Messages that arrive after the fragment is detached are dropped.
                if(getContext() != null){
                    if(msg.what == 100){
                        if (mCommonDialog == null){
                            mCommonDialog = new CommonDialog(getContext());
                            mCommonDialog.setShowing(true);
                            mCommonDialog.setSingleButton("确定", () -> {
                                mCommonDialog.dismiss();
                            });
                        }
                        // obj is the two-element array built in showDialog: index 0 holds the
                        // title and index 1 the message.
                        String[] texts = (String[]) msg.obj;
                        mCommonDialog.setTitle(texts[0]);
                        mCommonDialog.setMessage(texts[1]);
                        // An already visible dialog just takes the new text instead of being shown
                        // again.
                        if(!mCommonDialog.isShowing()){mCommonDialog.show();}
                    }
                }
            }catch (Exception e){
                LogUtils.e(e);
            }

        }
    };

    public void showDialog(String message){
        // Uses an empty title.
        showDialog("", message);
    }

    public void showDialog(String title, String message){
        Message msg = new Message();
        // 100 is the only what value the handler acts on.
        msg.what = 100;
        msg.obj = new String[]{title, message};
        handler.sendMessage(msg);
    }

    public void showPopup(String title, String content){
        showDialog(title, content);
    }
    /**
     * 设置根布局参数
     */
    public void setRootViewFitsSystemWindows(View view) {
        // The given view must contain a LinearLayout with id content. Its top padding is set to
        // the status bar height so content starts below the bar.
        LinearLayout rootView = view.findViewById(R.id.content);
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    public void setConnectFailView(View view){
        // Only stores the view for subclasses to use.
        llConnectFail = view.findViewById(R.id.llConnectFail);
    }
}
