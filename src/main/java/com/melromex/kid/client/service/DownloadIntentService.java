/*
 * Downloads and installs APKs: either a school app described by a JSON SchoolAppEntity, or an
 * update of this app or its support app. A file already on disk is reused when it is large enough.
 * onHandleIntent picks the target file, and downloadApk streams it through the application's
 * shared OkHttpClient after cancelStaleCalls clears older calls with the same tag. installApk then
 * hands the finished file to the AppConfig manager. Progress goes out as ActionEvent posts, and
 * onDestroy stamps MyApplication.downloadTime so a follow-up broadcast is skipped when shutdowns
 * come less than a minute apart.
 */
package com.melromex.kid.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.config.AppConfig;
import app.device.FileHelper;
import com.melromex.kid.utils.LogUtils;
import app.model.ActionEvent;
import app.policy.AppLimitTipManager;
import app.rom.DeviceBrandUtil;

import com.google.gson.Gson;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SchoolAppEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadIntentService extends IntentService {
    public static final String TAG = "DownloadIntentService";
    /**
     * Package of the school app being handled; it is stamped on every progress event and is not
     * changed by the update branch.
     */
    public String currentPackageName = "";

    public DownloadIntentService() {
        super(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long time = System.currentTimeMillis();
        if (!(AppConfig.getManager() instanceof AppLimitTipManager)) {
            // The broadcast is sent only when the previous shutdown was more than a minute ago and
            // the manager is not an AppLimitTipManager. The timestamp below is refreshed on every
            // shutdown, so back-to-back downloads send nothing.
            if(time-MyApplication.getMyApplication().downloadTime>60*1000) {
                Intent intent= new Intent("com.melromex.kid.utpAction");
                intent.putExtra("timePolicy","");
                intent.putExtra("updateTime", false);
                MyApplication.getInstance().sendBroadcast(intent);
            }

        }
        MyApplication.getMyApplication().downloadTime = time;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            if (intent != null) {
                //安装学校app
                String data = intent.getStringExtra("SchoolApp");
                LogUtils.e(TAG,"databean:"+data);
                String downloadDir = Config.getNumDir() + "/apk";
                // The school-app and self-update branches are independent, so one intent carrying
                // both extras runs both downloads in order.
                if(!TextUtils.isEmpty(data)){
                    SchoolAppEntity entity = new Gson().fromJson(data,SchoolAppEntity.class);


                    //未安装或者强制安装时才下载apk
                    if (AppUsageUtils.isAppInstalled(getApplicationContext(), entity.getPackageName()) && entity.getForceStatus()!=1) {
                        // An installed app is skipped unless its forceStatus is 1.
                        return;
                    }

                    // The version is part of the name, so a new version never reuses an older
                    // file.
                    String fileName = entity.getPackageName()+entity.getVersion()+".apk";

                    currentPackageName = entity.getPackageName();
                    FileHelper fileHelper = new FileHelper(downloadDir);
                    File targetFile = fileHelper.resolveFile(fileName);
                    if (targetFile.exists()) {
                        LogUtils.e(TAG,"文件已下载:"+targetFile.length());
                        long fileLength = targetFile.length()/(1024*1024);
                        long apkLength = entity.getSize()/(1024*1024);
                        LogUtils.e(TAG,"fileLength:"+fileLength);
                        LogUtils.e(TAG,"apkLength:"+apkLength);
                        // Reuse needs the file to be at least the expected size, and the expected
                        // size must be over 5 whole MiB after integer division. For example, 5.5
                        // MiB gives apkLength 5, so such an app is always downloaded again.
                        if (targetFile.length()>=entity.getSize() && apkLength>5) {
                            EventBus.getDefault().post(new ActionEvent("downloadUpdate", currentPackageName, 100));
                            //安装学校app
                            installApk(targetFile.getPath(), fileName);
                            return;
                        }
                        // A short or unqualified file is deleted and re-resolved, so the download
                        // writes a fresh file.
                        targetFile.delete();
                        //重新获取目标文件
                        targetFile = fileHelper.resolveFile(fileName);
                    }
                    // The file name is passed as the packageName argument, so it becomes the
                    // request tag and the name given to installApk.
                    downloadApk(downloadDir+"/"+fileName,targetFile,entity.getDownloadUrl(),"SchoolApp",fileName);

                }
                //更新自己app
                String updateData = intent.getStringExtra("updateYourSelf");
                if(!TextUtils.isEmpty(updateData)){
                    // The update branch takes its file name, size and URL straight from extras
                    // instead of from JSON.
                    String fileName = intent.getStringExtra("fileName");
                    FileHelper fileHelper = new FileHelper(downloadDir);
                    File targetFile = fileHelper.resolveFile(fileName);
                    if (targetFile.exists()) {
                        LogUtils.e(TAG,"文件已下载:"+targetFile.length());
                        long fileLength = targetFile.length()/(1024*1024);
                        long apkLength = intent.getLongExtra("size",0)/(1024*1024);
                        LogUtils.e(TAG,"fileLength:"+fileLength);
                        LogUtils.e(TAG,"apkLength:"+apkLength);
                        // A missing or zero size extra never counts as complete, so an existing
                        // file is deleted and fetched again.
                        if (intent.getLongExtra("size",0)>0 && targetFile.length()>=intent.getLongExtra("size",0)) {

                            // Under an AppLimitTipManager whose time is not up, on newer OPPO or
                            // unchecked Vivo devices, the matching update broadcast is sent before
                            // installing.
                            if (AppConfig.getManager() instanceof AppLimitTipManager && !AppConfig.getManager().isTimeUp()
                                    && (DeviceBrandUtil.isOppo() && !DeviceBrandUtil.isOppoLegacy()
                                    || DeviceBrandUtil.isVivo() && !DeviceBrandUtil.isVivoChecked())) {

                                if (updateData.equals("mainApp")) {
                                    MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateApp"));
                                }else if (updateData.equals("supportApp")) {
                                    MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateSupportApp"));
                                }

                            }
                            installApk(targetFile.getPath(), fileName);
                            return;
                        }
                        // The File object still names the same path, so downloadApk writes the new
                        // file there.
                        targetFile.delete();
                    }
                    // The URL is read from the "downloacUrl" extra, so senders must use that exact
                    // key.
                    String downloadUrl = intent.getStringExtra("downloacUrl");
                    downloadApk(downloadDir+"/"+fileName,targetFile,downloadUrl,updateData,fileName);
                }

            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is printed and the rest of the intent is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Trims the shared client before a new download. More than 15 queued or running calls cancels
     * everything, and more than 5 pooled connections evicts the idle ones. Then the first queued
     * call and the first running call tagged with packageName are cancelled. It runs before the
     * new call is created, so the new request is not among those cancelled.
     */
    public final void cancelStaleCalls(OkHttpClient okHttpClient, String packageName){
        try{
            int count = okHttpClient.dispatcher().queuedCallsCount();
            int runningCount = okHttpClient.dispatcher().runningCallsCount();//get the number of running calls.
            if(count > 15 || runningCount > 15){
                okHttpClient.dispatcher().cancelAll();
            }
            int poolCount = okHttpClient.connectionPool().connectionCount();
            if (poolCount > 5) {
                okHttpClient.connectionPool().evictAll();
            }
            LogUtils.e("NetServer","poolCount:"+poolCount);
            // Only the first matching call in each list is cancelled; a second queued call with
            // the same tag is left alone.
            for(Call node : okHttpClient.dispatcher().queuedCalls()){
                if(packageName.equals(node.request().tag())){
                    node.cancel();
                    break;
                }
            }
            for(Call node : okHttpClient.dispatcher().runningCalls()){
                if(packageName.equals(node.request().tag())){
                    node.cancel();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //下载apk
    public final void downloadApk(String downLoadPath, File targetFile,String downLoadUrl,String type,String packageName) {
        try {
            if (downLoadUrl != null && (downLoadUrl.startsWith("http://") || downLoadUrl.startsWith("https://"))) {

                OkHttpClient okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
                cancelStaleCalls(okHttpClient,packageName);
                Request request = new Request.Builder().url(downLoadUrl).tag(packageName).get().build();
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    LogUtils.e(TAG, "code:" + response.code());
                    response.close();
                    return;
                }
                ResponseBody body = response.body();
                InputStream is = body.byteStream();
                // An unknown length (-1) makes every percentage negative, so no progress events
                // are posted for such a body.
                long total = body.contentLength();
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                // 下载百分比数
                int show_per = 0;
                int sum = 0;
                int len = 0;
                boolean complete = false;
                try {
                    byte[] buf = new byte[1024];


                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        sum += len;
                        // Truncated percentage of bytes written; for example, 3 MiB of 10 MiB
                        // gives 30.
                        int per = (int) (sum * 1.0f / total * 100);

                        // 仅仅在下载进度变化超过5%时,进度条重新加载
                        if ((per - show_per) > 5) {
                            // 设置新的进度值,发起通知
                            show_per = per;
                            // Events are posted only when the percentage climbs more than 5 past
                            // the last posted one.
                            EventBus.getDefault().post(new ActionEvent("downloadUpdate",currentPackageName,show_per));
                            LogUtils.e(TAG,"下载进度:"+show_per+"%");
                        }else {
                            // When the last step to 100 is 5 or less, for example from 96, this
                            // branch still reports 100.
                            if (per == 100) {
                                EventBus.getDefault().post(new ActionEvent("downloadUpdate",currentPackageName,100));
                            }

                        }
                    }
                    // This is set as soon as the stream is fully read, and the notifications below
                    // run afterwards, so a failure there still counts as complete.
                    complete = true;

                    //下载完成后的操作
                    if (AppConfig.getManager() instanceof AppLimitTipManager && !AppConfig.getManager().isTimeUp()) {
                        // On newer OPPO or unchecked Vivo devices under an AppLimitTipManager
                        // whose time is not up, updates of this app or its support app send their
                        // update broadcast. Any other download asks the page to refresh.
                        // Installation follows after that.
                        if (DeviceBrandUtil.isOppo() && !DeviceBrandUtil.isOppoLegacy()) {

                            if (type.equals("mainApp")) {
                                MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateApp"));
                            }else if (type.equals("supportApp")) {
                                MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateSupportApp"));
                            }else{
                                LogUtils.e(TAG, "执行页面刷新");
                                EventBus.getDefault().post(new ActionEvent("refresh"));
                            }
                        }else if (DeviceBrandUtil.isVivo() && !DeviceBrandUtil.isVivoChecked()) {

                            if (type.equals("mainApp")) {
                                MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateApp"));
                            }else if (type.equals("supportApp")) {
                                MyApplication.getInstance().sendBroadcast(new Intent("com.melromex.kid.updateSupportApp"));
                            }else{
                                LogUtils.e(TAG, "执行页面刷新");
                                EventBus.getDefault().post(new ActionEvent("refresh"));
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Streams are flushed and closed whether or not reading succeeded.
                    fileOutputStream.flush();
                    is.close();
                    fileOutputStream.close();
                }
                // An interrupted download leaves no partial file behind, so the next attempt
                // starts from an empty file.
                if (!complete) {
                    targetFile.delete();
                    return;
                }
                // Installs from the path built by the caller, which names the same file as
                // targetFile.
                installApk(downLoadPath,packageName);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void installApk(String path, String fileName) {
        try {
            LogUtils.e(TAG,"开始安装");
            // Paths without ".apk" are skipped without a log; the manager does the actual
            // installation.
            if (path.contains(".apk")) {
                AppConfig.getManager().installApk(path, fileName);
            }
            LogUtils.e(TAG,"安装休眠");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
