/*
 * Downloads an APK named by the intent into an "apk" folder under the configured file path and
 * reports progress over EventBus as ProgressEvent2 events carrying "update", "finish" or "error"
 * and the file name. IntentService handles queued intents one at a time on a worker thread, so
 * currentFileName and downloadSucceeded describe only the request being handled and keep its
 * values afterwards. onHandleIntent rejects names that escape the folder and reuses an existing
 * file whose size covers the expected size. Otherwise it calls downloadFile, which sets
 * downloadSucceeded. A failure posts "error" at once, while "finish" for a fresh download is
 * posted only from onDestroy.
 */
package com.melromex.kid.client.ui.activity.service;

import android.app.IntentService;
import android.content.Intent;

import com.melromex.kid.eventbus.ProgressEvent2;

import com.melromex.kid.constant.Config;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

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
    public static final String LOG_TAG = "DownloadIntentService";
    /**
     * Attached to every event posted for the current request; later requests overwrite it.
     */
    public String currentFileName = "";
    /**
     * Whether the most recent download ran to its end.
     */
    private boolean downloadSucceeded = false;

    public DownloadIntentService() {
        super(LOG_TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Read only for logging.
        String databean = intent.getStringExtra("SchoolApp");
        LogUtils.e(LOG_TAG, "databean:" + databean);

        final String saveFile = Config.getFileSPath() + "/apk";
        String fileName = intent.getStringExtra("fileName");
        // A null name skips this check. For example, "../x.apk" resolves outside the folder and is
        // rejected before any file is created.
        if (fileName != null && !isInsideDir(saveFile, fileName)) {
            LogUtils.e(LOG_TAG, "invalid fileName:" + fileName);
            return;
        }
        FileUtils fileUtils = new FileUtils(saveFile);
        File apkFile = fileUtils.createFile(fileName);
        currentFileName = fileName;
        if (apkFile.exists()) {
            LogUtils.e(LOG_TAG, "文件已下载:" + apkFile.length());
            // Sizes are compared in bytes. A missing "size" extra gives 0, and the file is
            // downloaded again.
            long fileLength = apkFile.length();
            long apkLength = intent.getLongExtra("size", 0);
            LogUtils.e(LOG_TAG, "fileLength:" + fileLength);
            LogUtils.e(LOG_TAG, "apkLength:" + apkLength);
            // Example: size extra 5,000,000 and file 5,000,000 bytes posts "finish" without
            // downloading; a file of 3,000,000 bytes is deleted, recreated empty and downloaded
            // again.
            if (apkLength > 0 && fileLength >= apkLength) {
                EventBus.getDefault().post(new ProgressEvent2("finish", 100, currentFileName));
                return;
            } else {
                apkFile.delete();
                apkFile = fileUtils.createFile(fileName);
            }
        }

        String downloacUrl = intent.getStringExtra("downloacUrl");
        LogUtils.e(LOG_TAG, saveFile + "," + fileName + "," + downloacUrl);
        downloadFile(saveFile + "/" + fileName, apkFile, downloacUrl);
        // Only the error case is posted here; success is announced later, from onDestroy.
        if (!downloadSucceeded) {
            EventBus.getDefault().post(new ProgressEvent2("error", 0, currentFileName));
        }
    }

    /**
     * Canonical paths resolve "..", so a name pointing outside the base fails. The appended
     * separator stops a sibling such as "apk2" from matching the "apk" prefix, and it also rejects
     * a name that resolves to the base itself. An IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String name) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(baseDir, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void downloadFile(String path, File file, String mUrl) {
        // Reset first so a previous request's success never carries over; a null URL leaves it
        // false, and the caller posts "error".
        downloadSucceeded = false;
        if (mUrl == null) {
            return;
        }

        InputStream is = null;
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        int lastDownloaded = 0;
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE).build();
            Request request = new Request.Builder().url(mUrl).get().build();
            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx status is turned into an exception so the catch below deletes the partly
            // created file.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response.code());
            }

            ResponseBody body = response.body();
            is = body.byteStream();
            long total = body.contentLength();

            long sum = 0;
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: total 10,000 bytes and sum 2,048 gives 20.48, truncated to 20.
                int progress = (int) (sum * 1.0f / total * 100);

                int newdownloaded = progress - lastDownloaded;

                // Only report progress in steps larger than 5 percent
                if (newdownloaded > 5) {
                    // Example: lastDownloaded 0 and progress 6 posts 6. The next update needs a
                    // value above 11, except that 100 is posted even after a smaller step.
                    lastDownloaded = progress;
                    EventBus.getDefault().post(new ProgressEvent2("update", progress, currentFileName));
                    LogUtils.e(LOG_TAG, "下载进度:" + progress + "%");
                } else if (progress == 100) {
                    EventBus.getDefault().post(new ProgressEvent2("update", 100, currentFileName));
                }
            }
            fos.flush();
            // Set only after the whole body has been written and flushed.
            downloadSucceeded = true;
        } catch (Exception e) {
            LogUtils.e(e);
            // Removes the partial file after any failure, including a failed status or a broken
            // read.
            file.delete();
        } finally {
            try {
                // Each stream is closed separately if it was opened; close errors are logged only.
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(LOG_TAG, "下载完成了");
        // Posted when the service stops, after the whole queue is handled, if the last download
        // succeeded. It carries only the last file name.
        if (downloadSucceeded) {
            EventBus.getDefault().post(new ProgressEvent2("finish", 100, currentFileName));
        }
    }

}
