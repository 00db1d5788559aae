/*
 * Downloads one APK per queued intent into the apk folder under Config.getFileSPath(), reporting
 * progress over EventBus as ProgressEvent2 posts tagged "update", "finish" or "error" with the
 * current file name. onHandleIntent first checks that the name stays inside that folder. It reuses
 * an existing file when its length reaches the expected size; otherwise it recreates the file and
 * calls downloadFile. downloadFile sets the shared downloadSucceeded flag, which onHandleIntent
 * reads to post an error and onDestroy reads to post a last finish.
 */
package com.melromex.kid.service;

import android.app.IntentService;
import android.content.Intent;

import com.melromex.kid.constant.Config;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.eventbus.ProgressEvent2;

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

public class DownloadIntentService extends IntentService {

    public static final String TAG = DownloadIntentService.class.getSimpleName();

    /**
     * Set in onHandleIntent before downloadFile runs, and attached to every progress event.
     */
    public String currentFileName = "";

    /**
     * Reset at the start of each downloadFile call; it becomes true only after the read loop
     * reaches end of stream.
     */
    private boolean downloadSucceeded = false;

    public DownloadIntentService() {
        super(TAG);
    }

    /**
     * Streams the response body into file in 1 KB chunks. It returns without writing when the url
     * is null, the request throws, or the response code is not a success, so downloadSucceeded
     * stays false.
     */
    public final void downloadFile(String filePath, File file, String fileUrl) {
        downloadSucceeded = false;
        if (fileUrl == null) return;
        InputStream inputStream;
        FileOutputStream fileOutputStream;
        long totalSize;
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE)
                    .build();
            Request request = new Request.Builder()
                    .url(fileUrl)
                    .get()
                    .build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "code:" + response.code());
                // Closing the failed response releases its connection before the early return.
                response.close();
                return;
            }
            ResponseBody responseBody = response.body();
            inputStream = responseBody.byteStream();
            totalSize = responseBody.contentLength();
            fileOutputStream = new FileOutputStream(file);
        } catch (Exception e) {
            LogUtils.e(e);
            return;
        }
        try {
            byte[] buff = new byte[1024];
            int len = 0;
            int downloadSize = 0;
            int prePercent = 0;
            while ((len = inputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
                downloadSize += len;
                // Float math keeps the fraction from truncating to zero, e.g. 512,000 of 1,000,000
                // bytes gives 51.
                int percent = (int) (downloadSize * 1f / totalSize * 100f);
                // Only report progress in steps of more than 5 percent
                if (percent - prePercent > 5) {
                    EventBus.getDefault().post(new ProgressEvent2("update", percent, currentFileName));
                    LogUtils.e(TAG, "下载进度:" + percent + "%");
                    prePercent = percent;
                } else if (percent == 100) {
                    // A final step within 5 points of the last report would miss 100, e.g.
                    // prePercent 96, so this branch still posts 100, possibly on more than one
                    // chunk.
                    EventBus.getDefault().post(new ProgressEvent2("update", 100, currentFileName));
                }
            }
            downloadSucceeded = true;
        } catch (Exception e) {
            LogUtils.e(e);
            // Removes the partial file after a read or write failure.
            file.delete();
        } finally {
            try {
                // Runs whether or not the loop finished; a failure here is only logged and does
                // not change downloadSucceeded.
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "下载完成了");
        // IntentService is destroyed once its queue is empty, so this finish reflects only the
        // last download handled.
        if (downloadSucceeded) {
            EventBus.getDefault().post(new ProgressEvent2("finish", 100, currentFileName));
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String databean = intent.getStringExtra("SchoolApp");
        LogUtils.e(TAG, "databean:" + databean);
        // 准备下载路径
        String path = Config.getFileSPath() + "/apk";
        //文件名字
        String fileName = intent.getStringExtra("fileName");
        // Rejects names that resolve outside path, such as "../x.apk"; a null name skips the
        // check.
        if (fileName != null && !isInsideFolder(path, fileName)) {
            LogUtils.e(TAG, "fileName:" + fileName);
            return;
        }
        //在本地创建文件  先创建文件，如果存在文件判断文件大小是否相同
        FileUtils fileUtils = new FileUtils(path);
        File file = fileUtils.createFile(fileName);
        currentFileName = fileName;
        //如果apk已经下载 判断下载大小是否正确  不正确 执行重新下载
        if (file.exists()) {
            LogUtils.e(TAG, "文件已下载:" + file.length());
            long fileLength = file.length();
            long apkLength = intent.getLongExtra("size", 0);
            LogUtils.e(TAG, "fileLength:" + fileLength);
            LogUtils.e(TAG, "apkLength:" + apkLength);
            // apkLength is 0 when the "size" extra is missing, so an existing file is then always
            // deleted and downloaded again.
            if (apkLength > 0 && fileLength >= apkLength) {
                EventBus.getDefault().post(new ProgressEvent2("finish", 100, currentFileName));
                return;
            } else {
                file.delete();
                file = fileUtils.createFile(fileName);
            }
        }
        // 获取url
        String downloacUrl = intent.getStringExtra("downloacUrl");
        LogUtils.e(TAG, path + "," + fileName + "," + downloacUrl);
        downloadFile(path + "/" + fileName, file, downloacUrl);
        // Also covers the early returns inside downloadFile, since each one leaves the flag false.
        if (!downloadSucceeded) {
            EventBus.getDefault().post(new ProgressEvent2("error", 0, currentFileName));
        }
    }

    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The appended separator stops a sibling such as "apk2" from matching the "apk"
            // prefix, and it rejects a name that resolves to the folder itself.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
    }
}
