/*
 * Runs one gallery upload job at a time on a single background thread. start checks the payload,
 * claims the running flag and hands doUpload to the executor. doUpload validates the payload,
 * flattens the grouped local file paths, then compresses and uploads them in batches of up to
 * BATCH_SIZE. It then sends the returned URLs, regrouped to match the input groups, to ingest.
 * Progress and the outcome reach the caller only as JSON objects through Callback, on the worker
 * thread except for the two early rejections in start. The running and canceled flags are shared
 * between callers and the worker, and compressed files live in a per-job cache directory that is
 * always removed at the end.
 */
package com.melromex.kid.ui.activity.english.upload;

import android.content.Context;
import android.text.TextUtils;

import com.melromex.kid.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图库图片上传管理器（单例）。
 *
 * Java 层完成全部处理：压缩 → 多批上传（每批最多 10 张）→ ingest 入库。
 * 结果通过 {@link Callback} 回调。
 *
 * JSON key 统一使用 camelCase（baseUrl、assignmentId 等）。
 */
public final class GalleryUploadManager {

    /** 每批最多上传张数 */
    public static final int BATCH_SIZE = 10;

    /** 单批最大重试次数 */
    public static final int MAX_RETRY = 2;

    /** 单例实例 */
    private static final GalleryUploadManager INSTANCE = new GalleryUploadManager();

    /**
     * With one worker thread plus the running flag, a second start while busy is rejected outright
     * rather than queued behind the current job.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final GalleryUploadApi api = new GalleryUploadApi();

    /**
     * Set by compareAndSet in start and cleared only in doUpload's finally block, so it stays true
     * from acceptance until cleanup has finished.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Reset on each accepted start so an earlier cancel cannot stop a new job. The worker polls it
     * before each batch, between images, after compression and before each upload attempt.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);

    /**
     * 上传结果回调。
     */
    public interface Callback {
        /** 上传进度更新 */
        void onProgress(JSONObject progress);

        /** 上传完成（成功或失败） */
        void onResult(JSONObject result);
    }

    private GalleryUploadManager() {
    }

    /** 获取单例实例 */
    public static GalleryUploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 启动上传流程。
     *
     * @param context  Android context（用于获取 ApplicationContext）
     * @param payload  上传参数
     * @param cb       回调
     */
    public void start(Context context, GalleryUploadPayload payload, Callback cb) {
        // Rejected before the running flag is touched, so this result is delivered synchronously
        // on the caller's thread. cb itself must not be null.
        if (payload == null) {
            cb.onResult(buildResult(false, 0, 0, 0, new ArrayList<>(), "参数解析失败"));
            return;
        }
        // normalize runs on the caller's thread, before the busy check and before validate reads
        // the payload on the worker.
        payload.normalize();
        if (!running.compareAndSet(false, true)) {
            cb.onResult(buildResult(false, 0, 0, 0, new ArrayList<>(), "正在上传中，请稍后再试"));
            return;
        }
        canceled.set(false);
        // The worker captures only the application context, which it uses for getCacheDir.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> doUpload(appContext, payload, cb));
    }

    /** 取消正在进行的上传 */
    public void cancel() {
        canceled.set(true);
    }

    /**
     * 上传主流程：Java 内部分批处理
     * <p>1. 校验参数和分组</p>
     * <p>2. 展开所有图片为扁平列表，记录每张图所属的分组索引</p>
     * <p>3. 逐批压缩 → 逐批上传（1..BATCH_SIZE 张，带重试）</p>
     * <p>4. 每批上传成功后，按原始分组归位 uploadedUrls</p>
     * <p>5. 全部上传完成后调用 ingest 入库</p>
     */
    private void doUpload(Context context, GalleryUploadPayload payload, Callback cb) {
        List<String> allUrls = new ArrayList<>();
        int uploadedCount = 0;
        int failedCount = 0;
        long galleryId = 0;

        String tmpBase = "gallery_upload";
        // A timestamped subdirectory per job keeps compressed files apart, and deleteDir in
        // finally removes it on every exit path.
        File baseDir = new File(context.getCacheDir(), tmpBase + "/" + System.currentTimeMillis());

        try {
            // 校验
            String validateErr = validate(payload);
            if (validateErr != null) {
                cb.onResult(buildResult(false, 0, 0, 0, allUrls, validateErr));
                return;
            }

            // 构建分组归位结构
            List<List<String>> uploadedByGroup = new ArrayList<>();
            // 展开扁平列表的同时记录每张图的分组索引
            List<String> flatUrls = new ArrayList<>();
            // Entry k holds the group index of flatUrls entry k. Empty paths and null groups add
            // nothing here.
            List<Integer> flatGroupIndices = new ArrayList<>(); // flatUrls 中每项对应分组下标
            // Every group, even a null one, gets a slot in uploadedByGroup so positions match the
            // input. For example, groups [[a,""], null, [b]] give flatUrls [a,b], flatGroupIndices
            // [0,2] and three result lists.
            for (int gi = 0; gi < payload.groups.size(); gi++) {
                uploadedByGroup.add(new ArrayList<>());
                List<String> groupList = payload.groups.get(gi);
                if (groupList == null) continue;
                for (String url : groupList) {
                    if (!TextUtils.isEmpty(url)) {
                        flatUrls.add(url);
                        flatGroupIndices.add(gi);
                    }
                }
            }

            int totalImages = flatUrls.size();
            if (totalImages == 0) {
                cb.onResult(buildResult(false, 0, 0, 0, allUrls, "没有可上传的图片"));
                return;
            }

            // Ceiling division: 23 images give (23+9)/10 = 3 batches.
            int totalBatches = (totalImages + BATCH_SIZE - 1) / BATCH_SIZE;

            // ---- 逐批：压缩 → 上传（一气呵成） ----
            int offset = 0;
            while (offset < totalImages) {
                if (canceled.get()) break;

                int end = Math.min(offset + BATCH_SIZE, totalImages);
                // One-based batch number for messages: offset 20 gives batch 3.
                int batchIndex = (offset / BATCH_SIZE) + 1;

                cb.onProgress(buildProgress("preparing", uploadedCount, totalImages,
                        "正在处理第 " + batchIndex + "/" + totalBatches + " 批"));

                // ---- 本批：逐张压缩 ----
                List<File> batchCompressed = new ArrayList<>();
                List<Integer> batchGroupIndices = new ArrayList<>();
                // A missing source file or a compression failure counts that image as failed, and
                // the loop moves on. batchGroupIndices actually stores the flat index i; the group
                // index is looked up later through flatGroupIndices.
                for (int i = offset; i < end && !canceled.get(); i++) {
                    File source = new File(flatUrls.get(i));
                    if (!source.exists()) {
                        failedCount++;
                        continue;
                    }
                    try {
                        // The flat index in the name keeps every compressed file name distinct
                        // within baseDir.
                        File compressed = GalleryImageProcessor.process(
                                source, baseDir, "upload_" + i);
                        batchCompressed.add(compressed);
                        batchGroupIndices.add(i);
                    } catch (Exception e) {
                        LogUtils.e("GalleryUpload", "处理失败 " + flatUrls.get(i) + " : " + e);
                        failedCount++;
                    }
                }

                // If canceled during compression, this batch's files are left for deleteDir in
                // finally.
                if (canceled.get()) break;

                // ---- 本批：上传 ----
                if (!batchCompressed.isEmpty()) {
                    List<String> batchUrls;
                    try {
                        batchUrls = uploadWithRetry(payload, batchCompressed, cb);
                    } catch (GalleryUploadApi.ApiException e) {
                        // 401 and 208 are treated as an expired login. In every failure result,
                        // images not yet attempted are counted as failed (total minus uploaded).
                        if (e.code == 401 || e.code == 208) {
                            cb.onResult(buildResult(false, 0, uploadedCount,
                                    totalImages - uploadedCount, allUrls,
                                    "登录已失效，请重新登录"));
                            return;
                        }
                        cb.onResult(buildResult(false, 0, uploadedCount,
                                totalImages - uploadedCount, allUrls,
                                TextUtils.isEmpty(e.getMessage()) ? "上传失败" : e.getMessage()));
                        return;
                    } catch (Exception e) {
                        // uploadWithRetry throws a plain Exception when canceled, so this break
                        // leads to the canceled result below instead of a batch failure.
                        if (canceled.get()) break;
                        cb.onResult(buildResult(false, 0, uploadedCount,
                                totalImages - uploadedCount, allUrls,
                                "第 " + batchIndex + " 批上传失败：" + e.getMessage()));
                        return;
                    }

                    // 回填 URL 并按原始分组归位
                    for (int i = 0; i < batchCompressed.size(); i++) {
                        // Returned URLs are matched to compressed files by position. A shorter
                        // list or an empty entry counts that image as failed.
                        String url = i < batchUrls.size() ? batchUrls.get(i) : "";
                        if (TextUtils.isEmpty(url)) {
                            failedCount++;
                            continue;
                        }
                        allUrls.add(url);
                        uploadedCount++;
                        int originalIdx = batchGroupIndices.get(i);
                        // Two-step lookup: batch position gives the flat index, which gives the
                        // group. In the earlier example, b has flat index 1 and lands in group 2.
                        int gIdx = flatGroupIndices.get(originalIdx);
                        if (gIdx >= 0 && gIdx < uploadedByGroup.size()) {
                            uploadedByGroup.get(gIdx).add(url);
                        }
                    }

                    // 删除本批临时文件
                    for (File f : batchCompressed) {
                        // Delete results are ignored; anything left is removed with baseDir.
                        f.delete();
                    }

                    cb.onProgress(buildProgress("uploading", uploadedCount, totalImages,
                            "已上传 " + uploadedCount + "/" + totalImages + " 张"));
                }

                offset = end;
            }

            // Cancellation is reported as a failure carrying the partial counts and URLs, and
            // ingest is skipped.
            if (canceled.get()) {
                cb.onResult(buildResult(false, 0, uploadedCount,
                        totalImages - uploadedCount, allUrls, "已取消"));
                return;
            }

            // ---- 全部上传完成，入库 ----
            if (!allUrls.isEmpty()) {
                cb.onProgress(buildProgress("ingesting", uploadedCount, totalImages, "正在写入图库"));
                try {
                    galleryId = api.ingest(payload.baseUrl, payload.token,
                            payload.assignmentId, payload.classId, uploadedByGroup);
                } catch (GalleryUploadApi.ApiException e) {
                    if (e.code == 401 || e.code == 208) {
                        cb.onResult(buildResult(false, 0, uploadedCount,
                                totalImages - uploadedCount, allUrls, "登录已失效，请重新登录"));
                        return;
                    }
                    cb.onResult(buildResult(false, 0, uploadedCount,
                            totalImages - uploadedCount, allUrls,
                            TextUtils.isEmpty(e.getMessage()) ? "图库入库失败" : e.getMessage()));
                    return;
                } catch (Exception e) {
                    cb.onResult(buildResult(false, 0, uploadedCount,
                            totalImages - uploadedCount, allUrls,
                            "图库入库失败：" + e.getMessage()));
                    return;
                }
            }

            // Success needs zero failures and at least one upload. For example, 23 images with one
            // missing file give uploaded 22, failed 1, and success false.
            boolean allSuccess = failedCount == 0 && uploadedCount > 0;
            cb.onResult(buildResult(allSuccess, galleryId, uploadedCount, failedCount,
                    allUrls, allSuccess ? "" : "存在上传失败的图片"));

        } catch (Exception e) {
            LogUtils.e("GalleryUpload", "上传异常: " + e);
            // The catch-all result uses the counters as they stood when the exception was thrown.
            cb.onResult(buildResult(false, galleryId, uploadedCount, failedCount, allUrls,
                    e.getMessage() == null ? "上传失败" : e.getMessage()));
        } finally {
            // finally runs after every return above, so running is cleared only after the result
            // callback. A start called from inside onResult is therefore rejected as busy.
            deleteDir(baseDir);
            running.set(false);
        }
    }

    /**
     * 单批上传重试逻辑
     */
    private List<String> uploadWithRetry(GalleryUploadPayload payload, List<File> files,
                                         Callback cb) throws Exception {
        Exception lastError = null;
        // Up to MAX_RETRY + 1 = 3 attempts.
        for (int i = 0; i <= MAX_RETRY; i++) {
            if (canceled.get()) throw new Exception("已取消");
            try {
                return api.uploadBatch(payload.uploadBaseUrl, payload.token,
                        payload.assignmentId, files);
            } catch (GalleryUploadApi.ApiException e) {
                // Business errors from the API are rethrown at once, without retry.
                throw e;
            } catch (GalleryUploadApi.HttpException e) {
                lastError = e;
                // HTTP statuses below 500 are not retried; 5xx statuses are retried until the last
                // attempt.
                if (e.httpCode < 500 || i == MAX_RETRY) break;
            } catch (Exception e) {
                lastError = e;
                if (i == MAX_RETRY) break;
            }
            try {
                // Linear backoff of 1 s and then 2 s. The break on the final attempt skips the
                // sleep, and an interrupt only cuts a wait short.
                Thread.sleep((i + 1) * 1000L);
            } catch (InterruptedException ignored) {
            }
        }
        throw lastError == null ? new Exception("上传失败") : lastError;
    }

    // ============================================================
    // 校验
    // ============================================================

    private String validate(GalleryUploadPayload p) {
        // Checks run in order, and the first failing one returns the message shown to the caller.
        if (TextUtils.isEmpty(p.token)) return "token 为空";
        if (TextUtils.isEmpty(p.baseUrl)) return "baseUrl 为空";
        if (TextUtils.isEmpty(p.uploadBaseUrl)) return "uploadBaseUrl 为空";
        if (!isHttpUrl(p.baseUrl)) return "baseUrl 格式错误: " + p.baseUrl;
        if (!isHttpUrl(p.uploadBaseUrl)) return "uploadBaseUrl 格式错误: " + p.uploadBaseUrl;
        if (p.assignmentId <= 0) return "assignmentId 无效";
        // JS Number.MAX_SAFE_INTEGER = 9007199254740991; JSON 解析时超出会丢失精度
        if (p.assignmentId > 9007199254740991L) {
            // An oversized id is only logged; validation still passes.
            LogUtils.e("GalleryUpload", "assignmentId 超过 JS 安全整数范围，请 H5 使用字符串传递: " + p.assignmentId);
        }
        if (p.classId <= 0) return "classId 无效";
        if (p.sheetCount <= 0) return "sheetCount 无效";
        if (p.groups == null || p.groups.isEmpty()) return "没有可上传的图片";

        // 校验每组张数是否等于 sheetCount（只打日志，不拒绝）
        for (List<String> group : p.groups) {
            // A size mismatch is only logged. Null or empty groups are skipped here.
            if (group != null && !group.isEmpty() && group.size() != p.sheetCount) {
                LogUtils.e("GalleryUpload",
                        "分组张数不一致, 期望 " + p.sheetCount + " 实际 " + group.size());
            }
        }
        return null;
    }

    // ============================================================
    // 工具
    // ============================================================

    private boolean isHttpUrl(String u) {
        return u != null && (u.startsWith("http://") || u.startsWith("https://"));
    }

    private JSONObject buildProgress(String phase, int uploaded, int total, String message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("phase", phase);
            obj.put("uploaded", uploaded);
            obj.put("total", total);
            // The long multiply avoids int overflow, and the result is floored: 22 of 23 gives
            // 2200 / 23 = 95.
            obj.put("percent", total <= 0 ? 0 : (int) (uploaded * 100L / total));
            obj.put("message", message);
        } catch (Exception ignored) {
        }
        return obj;
    }

    private JSONObject buildResult(boolean success, long galleryId, int uploadedCount,
                                   int failedCount, List<String> urls, String message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", success);
            // A non-positive id is written as JSON null, so failure results carry null.
            obj.put("galleryId", galleryId > 0 ? galleryId : JSONObject.NULL);
            obj.put("uploadedCount", uploadedCount);
            obj.put("failedCount", failedCount);
            obj.put("fileUrls", new JSONArray(urls));
            obj.put("message", message == null ? "" : message);
        } catch (Exception ignored) {
        }
        return obj;
    }

    private void deleteDir(File dir) {
        // Recurses into subdirectories first, because File.delete does not remove a directory that
        // still has entries.
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) deleteDir(f);
                else f.delete();
            }
        }
        dir.delete();
    }
}
