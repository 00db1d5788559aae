/*
 * Downloads a single image or APK named in an incoming intent into a per-type folder under
 * Config.getNumDir() and reports progress through sticky EventBus events. onHandleIntent chooses
 * the folder and sets the isDownloadImage and filePath fields. downloadFile then reads those
 * fields to pick the event type and the final path it reports, so they must be set before the
 * download starts. Intents are handled one at a time on the IntentService worker thread, so these
 * fields belong to one request at a time.
 */
package com.melromex.kid.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.device.FileHelper;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.eventbus.ProgressEvent;
import com.melromex.kid.eventbus.StatusEvent;

import com.melromex.kid.client.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.melromex.kid.network.http.HostRedirect;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadFileService extends IntentService {
    public static final String TAG = "DownloadFileService";
    /**
     * Path reported in the completion event, assigned for each intent before downloadFile runs.
     */
    public String filePath = "";
    public boolean isDownloadImage = false;

    public DownloadFileService() {
        super(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String fileName = intent.getStringExtra("fileName");
            // A missing name cancels the request before any directory or file is resolved.
            if(TextUtils.isEmpty(fileName)){
                LogUtils.e(TAG,"fileName为空，取消下载");
                return;
            }
            isDownloadImage = intent.getBooleanExtra("isDownloadImge", false);
            // The file name decides the branch, and both branches overwrite the isDownloadImge
            // value read above. A name matching neither pattern is ignored without any log or
            // event.
            if(fileName.contains(".png") || fileName.contains(".jpg")){
                isDownloadImage = true;
                String downloadDir = Config.getNumDir() + "/image";
                filePath = downloadDir +"/"+ fileName;
                FileHelper fileHelper = new FileHelper(downloadDir);
                File targetFile = fileHelper.resolveFile(fileName);
                LogUtils.e(TAG,"开始下载下载");

                // Images carry no package name, so an empty string is passed and never used by the
                // image events.
                downloadFile(targetFile,intent.getStringExtra("url"),"");

            }else if(fileName.contains("apk")){
                isDownloadImage = false;
                String packagName = intent.getStringExtra("packageName");
                String downloadDir = Config.getNumDir() + "/apk";
                filePath = downloadDir+"/"+ fileName;
                FileHelper fileHelper = new FileHelper(downloadDir);
                File targetFile = fileHelper.resolveFile(fileName);
                LogUtils.e(TAG,"开始下载下载");
                downloadFile(targetFile,intent.getStringExtra("url"),packagName);
            }

        }
    }

    public final void downloadFile(File targetFile,String downLoadUrl,String packagName){
        // Any URL not starting with "http" is dropped without an event, so listeners see neither
        // progress nor completion.
        if (TextUtils.isEmpty(downLoadUrl) || !downLoadUrl.startsWith("http")) {
            return;
        }
        byte[] buf = new byte[1024];
        //下载进度
        int progress = 0;

        int mTotal = 0;
        // 下载百分比数
        int show_per = 0;
        // A new client is built for each download, and the HostRedirect interceptor is applied to
        // every request it sends.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE).build();
        Request request = new Request.Builder().url(downLoadUrl).get().build();
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                LogUtils.e(TAG,"下载失败，响应码:" + response.code());
                response.close();
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                LogUtils.e(TAG,"下载失败，ResponseBody为空");
                return;
            }
            // 文件长度,单位为byte
            long contentLength = body.contentLength();
            // A zero or unknown length (OkHttp reports -1) ends the download here, because the
            // percentage below divides by this value.
            if (contentLength <= 0) {
                LogUtils.e(TAG,"下载失败，文件长度异常");
                return;
            }
            int len = 0;
            try (InputStream is = body.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(targetFile)){

                while ((len = is.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                    mTotal += len;
                    // Truncated percentage of bytes received; for example, 1024 of 2048 bytes
                    // gives 50.
                    int per = (int) (mTotal * 1.0f / contentLength * 100);
                    if (isDownloadImage) {
                        // Images post a StatusEvent each time the whole percentage changes, and
                        // chunks that leave it unchanged are skipped.
                        if (per == show_per) {
                            // 展示百分比数同下载进度百分比数不相同时,进度条才会重新加载
                            continue;
                        }
                        show_per = per;
                        LogUtils.e(TAG,"下载进度:"+show_per+"%");

                        EventBus.getDefault().postSticky(new StatusEvent("update",show_per));

                    }else {
                        // 仅仅在下载进度变化超过5%时,进度条重新加载
                        if ((per - progress) > 5) {
                            // 设置新的进度值,发起通知
                            progress = per;
                            // APK progress is posted only when it rises more than 5 points past
                            // the last posted value. From 0, a jump to 6 posts but 5 does not, so
                            // the last progress event can stay below 100.
                            LogUtils.e(TAG,"下载进度:"+progress+"%");
                            EventBus.getDefault().postSticky(new ProgressEvent(packagName,progress,contentLength));
                        }
                    }
                }

                //下载完成后的操作
                outputStream.flush();

            }
            // Completion is posted as a sticky event after the streams are closed. An IOException
            // anywhere above skips it and is only logged.
            if(isDownloadImage){
                EventBus.getDefault().postSticky(new StatusEvent("finish",filePath));
            }else {
                EventBus.getDefault().postSticky(new ProgressEvent(packagName, filePath));
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }
}
