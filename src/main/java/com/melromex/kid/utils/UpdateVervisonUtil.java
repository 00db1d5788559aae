/*
 * Checks the server for a newer app version and, when one exists, walks the user through download
 * and install. getVersion fetches the version record on the main thread, bound to the activity's
 * lifecycle. It caches the record in shared preferences and in the application object, then hands
 * it to changeVersion. changeVersion either shows the update dialog or falls back to
 * UpdateFactoryUtils.update. Accepting the dialog runs downloadApk, which opens the progress
 * dialog via uodateNow, streams the APK to a file named by version and passes the path to
 * installApk. The host activity must be both a BaseActivity and a LifecycleOwner for the casts to
 * hold.
 */
package com.melromex.kid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.MySeekBar;
import com.melromex.kid.utils.update.UpdateFactoryUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.config.AppConfig;

import java.io.File;

import com.rxjava.rxlife.RxLife;

public class UpdateVervisonUtil {
    private final String TAG = "UpdateVervisonUtil";
    /**
     * True from the start of getVersion until the request ends or changeVersion runs; callers read
     * it through isLoading() to avoid starting overlapping checks.
     */
    private boolean isLoading = false;
    /**
     * Set true when a result offered an update and false when a result found none; a failed
     * request leaves it unchanged.
     */
    private boolean isShowing = false;
    private Activity mActivity;
    /**
     * Built once, from the first result that offers an update, and reused afterwards, so its
     * buttons stay bound to that first response.
     */
    private CommonDialog updateDialog;
    /**
     * Progress dialog built by uodateNow; the download's finally step dismisses it whether the
     * download succeeds, fails or is disposed.
     */
    CommonDialog downloadDialog = null;
    private OnUpdateCallback mOnUpdateCallback;
    /**
     * The activity serves as context, dialog owner, lifecycle owner and install launcher for the
     * whole life of this object.
     */
    public UpdateVervisonUtil(Activity activity){
        this.mActivity = activity;

    }
    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback) {
        this.mOnUpdateCallback = onUpdateCallback;
    }
    /**
     * Decides what to do with a fetched version record; isShowDialag is true for manual checks and
     * makes an up-to-date result visible as a toast. Any exception is printed and swallowed, so a
     * malformed record never reaches the caller.
     */
    private void changeVersion(AppVersionResp response,boolean isShowDialag){//处理版本
        try{
            isLoading = false;
            // The response arrives asynchronously, so the activity may already be gone, and
            // building dialogs on it would fail.
            if(mActivity.isDestroyed()){
                return;
            }
            if(response != null){
                // An update is offered only when the server code exceeds both 635 and the
                // installed code; for example, server 640 against installed 636 offers it, while
                // server 600 against installed 500 does not.
                if(response.getVersionCode() > 635 && response.getVersionCode() > PackageUtils.getVersionCode(mActivity, mActivity.getPackageName())){
                    if (mOnUpdateCallback != null){//需要更新触发更新回调
                        mOnUpdateCallback.onUpdate();
                    }
                    // Only the first qualifying result builds the dialog; later calls just re-show
                    // the existing one.
                    if(updateDialog == null){
                        updateDialog = new CommonDialog(mActivity);
                        // A null message becomes an empty string so Html.fromHtml always gets
                        // valid input.
                        String message = response.getUpdateMsg() == null ? "" : response.getUpdateMsg();
                        updateDialog.setMessage(Html.fromHtml(message,Html.FROM_HTML_MODE_LEGACY));
                        updateDialog.setTitle(mActivity.getString(R.string.activity_about_version_text_001));
                        updateDialog.setShowing(false);
                        updateDialog.setCanceledOnTouchOutside(false);

                        // Force status 1 makes the dialog non-cancelable and turns the second
                        // button into finishing the activity, so the old version cannot keep being
                        // used from this screen.
                        if (response.getForceStatus() == 1) {
                            updateDialog.setCancelable(false);
                            updateDialog.setDoubleButton(mActivity.getString(R.string.updatevervisonutil_text_001), ()->{
                                // Below the S_V2 level, WRITE_EXTERNAL_STORAGE must be granted
                                // before downloading; otherwise a message is shown and the update
                                // dialog stays up.
                                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
                                    if(!checkWritePermission()){
                                        ((BaseActivity)mActivity).showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0106));
                                        return;
                                    }
                                }
                                updateDialog.dismiss();
                                downloadApk(response);
                            }, "退出", ()->{
                                updateDialog.dismiss();
                                mActivity.finish();
                            });
                        }else {

                            updateDialog.setDoubleButton(mActivity.getString(R.string.updatevervisonutil_text_001), ()-> {
                                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
                                    if(!checkWritePermission()){
                                        // On the optional path, a second dialog explains why the
                                        // permission is needed and offers to request it with
                                        // request code 100. The update dialog stays open, so the
                                        // user can tap again after granting.
                                        CommonDialog permDialog = new CommonDialog(mActivity);
                                        permDialog.setMessage(mActivity.getString(R.string.updatevervisonutil_app_perm_text_001))
                                                .setMsgGravity(Gravity.LEFT)
                                                .setDoubleButton(mActivity.getString(R.string.browserhomeactivity_text_007), () ->
                                                                ActivityCompat.requestPermissions(mActivity,
                                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100),
                                                        mActivity.getString(R.string.compositionhomeactivity_text_007), null).show();
                                        return;
                                    }
                                }
                                updateDialog.dismiss();
                                downloadApk(response);
                            }, "取消", ()-> {
                                updateDialog.dismiss();
                            });
                        }
                    }
                    // Set before the visibility check, so callers see a pending update even when
                    // the activity is finishing and the dialog is skipped.
                    isShowing = true;
                    // The dialog is shown only when it is not already visible and the activity is
                    // alive, which avoids a double show or a show on a dead window.
                    if(!updateDialog.isShowing() && !mActivity.isDestroyed() && !mActivity.isFinishing()){
                        updateDialog.show();
                    }
                    return;
                }
                isShowing = false;
                // With no newer version, UpdateFactoryUtils.update runs in either of two cases:
                // the config is disabled and SzManager reports nothing installed, or the stored
                // timePolicyType is absent (default -1) or not positive.
                if((!AppConfig.getInstance().isEnabled() && !SzManager.getInstance().isInstall(mActivity)) || (int) SharedPreUtil.getValue("timePolicyType", Integer.valueOf(-1)) <= 0){
                    UpdateFactoryUtils.update(mActivity);
                }
                if(isShowDialag){
                    Toast toast = Toast.makeText(mActivity,mActivity.getString(R.string.updatevervisonutil_version_text_001),Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            }
            // A null response is reported the same way as an up-to-date one on manual checks.
            if(isShowDialag){
                Toast toast = Toast.makeText(mActivity,mActivity.getString(R.string.updatevervisonutil_version_text_001),Toast.LENGTH_SHORT);
                toast.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only checks the grant; requesting the permission is left to the dialog built in
     * changeVersion.
     */
    private boolean checkWritePermission(){
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Downloads the APK to a path built from the server version code, so version 640 goes to the
     * files path plus /apk/kid_640.apk. Progress is shown in the widgets built by uodateNow, and
     * installation starts on success.
     */
    private void downloadApk(AppVersionResp releaseInfo){
        try{
            // The progress dialog must exist before the progress and finally callbacks touch
            // seekbar, txt_percent and downloadDialog.
            if(downloadDialog == null){
                uodateNow(releaseInfo);
            }

            String downloadPath = Config.getFileSPath() + "/apk/" + "kid_" + releaseInfo.getVersionCode() + ".apk";
            String url = releaseInfo.getDownloadUrl();

            // Three-minute write and read timeouts give slow connections time to finish a large
            // file.
            RxHttp.get(url)
                    .writeTimeout(180000)
                    .readTimeout(180000)
                    .toDownloadObservable(downloadPath)
                    .onMainProgress(progress -> {
                        // Progress is an integer percentage, shown both on the bar and as text,
                        // e.g. 42 becomes "42%".
                        seekbar.setProgress(progress.getProgress());
                        txt_percent.setText(progress.getProgress() + "%");
                    })
                    .doFinally(()->{
                        downloadDialog.dismiss();
                    })
                    .observeOn(AndroidSchedulers.mainThread())//以上是在IO线程，切换到主线程回调onSuccess或onError方法
                    .to(RxLife.to((LifecycleOwner) mActivity))
                    .subscribe(filePath -> {
                        LogUtils.e(TAG,"filePath:"+filePath);
                        installApk(filePath);
                    }, throwable -> {
                        // 下载失败时提示并重新显示更新对话框
                        throwable.printStackTrace();
                        Toast.makeText(mActivity,mActivity.getString(R.string.installctr_fail_connect_text_001),Toast.LENGTH_SHORT).show();
                        // On failure the update dialog is shown again so the user can retry from
                        // the same prompt.
                        if(updateDialog != null && !mActivity.isFinishing() && !mActivity.isDestroyed()){
                            updateDialog.show();
                        }
                    });
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    /**
     * Hands the downloaded file to the system package installer through a FileProvider content
     * URI. The authority string must match the provider declared for the app. The result comes
     * back to the activity with request code 100.
     */
    private void installApk(String filePath){
        try{
            LogUtils.e(TAG,"installlApk");
            File file = new File(filePath);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mActivity,
                    "com.melromex.kid.DocumentScannerFileProvider", file);
            LogUtils.e(TAG,"uri:" + uri.getPath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mActivity.startActivityForResult(intent,100);
        }catch (Exception e){
            LogUtils.e(TAG,e.getLocalizedMessage());
            LogUtils.e(e );
        }
    }
    /**
     * Bound by uodateNow to the views of the current progress dialog and written on every progress
     * event of the download.
     */
    MySeekBar seekbar;
    TextView txt_percent;
    /**
     * Builds and shows the progress dialog; any earlier one still showing is dismissed first, so
     * only one is ever visible.
     */
    private void uodateNow(AppVersionResp response){
        try{
            if(downloadDialog != null && downloadDialog.isShowing()){
                downloadDialog.dismiss();
            }
            downloadDialog = new CommonDialog(mActivity);
            View loadingView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading, null);
            seekbar = loadingView.findViewById(R.id.seekbar);
            txt_percent = loadingView.findViewById(R.id.txt_percent);
            // Disabled so the bar only reflects download progress and cannot be dragged.
            seekbar.setEnabled(false);

            downloadDialog.setContentView(loadingView);
            // Neither cancelable nor closable by an outside touch, so the button below is the
            // intended way to close it during a download.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);

            downloadDialog.setTitle(mActivity.getString(R.string.updatevervisonutil_download_text_001));
            downloadDialog.setWidth(0.8f);
            downloadDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return KeyEvent.KEYCODE_BACK != keyCode;
            });
            downloadDialog.setShowing(false);
            // The button only dismisses the dialog; under a forced update it also finishes the
            // activity.
            downloadDialog.setSingleButton(mActivity.getString(R.string.deviceactivationtutorialactivity_text_002), ()->{
                downloadDialog.dismiss();
                if(response.getForceStatus() == 1){
                    mActivity.finish();
                }
            });
            if(!mActivity.isFinishing() && !mActivity.isDestroyed()){
                downloadDialog.show();
            }
        }catch(Exception e){
            LogUtils.e(e);
        }

    }
    /**
     * Starts a version check only when the agreen_status preference is true. isShowError selects a
     * manual check, with a loading indicator and an error toast, over a silent automatic one. Both
     * cache the response as JSON under versionInfo and in the application object before calling
     * changeVersion.
     */
    public void getVersion(boolean isShowError){//获取版本
        if(!(boolean)SharedPreUtil.getValue(mActivity,"agreen_status",false)){
            return;
        }
        isLoading = true;
        try{
            if(isShowError){//手动更新
                BaseActivity ba = (BaseActivity)mActivity;
                NetServer.getInstance().getVersionV2().observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {//开始请求接口，显示loading
                            ba.showLoading(mActivity.getString(R.string.activity_ai_chat_text_006));
                        })
                        .doFinally(()-> {//接口请求结束
                            ba.dismissLoading();
                            isLoading = false;
                        })
                        .to(RxLife.to(((LifecycleOwner) mActivity)))//绑定生命周期
                        .subscribe(response -> {//收到结果
                            SharedPreUtil.setValue(mActivity,"versionInfo",new Gson().toJson(response));
                            MyApplication.getMyApplication().setAppVersionResp(response);
                            changeVersion(response,true);
                        }, throwable -> {
                            Toast.makeText(mActivity,mActivity.getString(R.string.installctr_fail_connect_text_001),Toast.LENGTH_SHORT).show();
                            isLoading = false;
                            throwable.printStackTrace();
                        });

            }else{//自动更新
                NetServer.getInstance().getVersionV2().observeOn(AndroidSchedulers.mainThread())
                        .doFinally(()-> {
                            isLoading = false;
                        })
                        .to(RxLife.to(((LifecycleOwner) mActivity)))//绑定生命周期
                        .subscribe(response -> {//收到结果
                            MyApplication.getMyApplication().setAppVersionResp(response);
                            SharedPreUtil.setValue(mActivity,"versionInfo",new Gson().toJson(response));
                            changeVersion(response,false);
                        }, throwable -> {
                            isLoading = false;
                            throwable.printStackTrace();
                        });
            }
        }catch(Exception e){
            isLoading = false;
            e.printStackTrace();
        }
    }
    public boolean isLoading() {
        return isLoading;
    }
    public boolean isShowing(){
        return this.isShowing;
    }

    /**
     * Called each time a result offers an update, before the update dialog is built or shown.
     */
    public interface OnUpdateCallback{
        public void onUpdate();
    }
}
