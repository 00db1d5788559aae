/*
 * Keeps groups of captured image files in memory under a generated session id, so other code can
 * list them as JSON and fetch each image at original, preview or thumbnail size. createSession
 * registers the files and returns the id. buildSessionJson and getImageFile read by that id.
 * releaseSession deletes the originals and the cached variants and forgets the session. Scaled
 * variants are made on first request in a per-session cache directory and reused after that, with
 * a per-file lock so two requests for one variant do not both encode it.
 */
package com.melromex.kid.ui.activity.english;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melromex.kid.client.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CaptureSessionStore {

    /**
     * Longest side in pixels for the thumbnail variant; any variant other than thumb or origin
     * uses PREVIEW_MAX_SIZE instead.
     */
    private static final int THUMB_MAX_SIZE = 300;
    private static final int PREVIEW_MAX_SIZE = 1280;
    /**
     * JPEG quality for scaled variants only; the origin variant is the captured file as it is.
     */
    private static final int JPEG_QUALITY = 80;

    private static final CaptureSessionStore INSTANCE = new CaptureSessionStore();

    public static final String VARIANT_THUMB = "thumb";
    public static final String VARIANT_PREVIEW = "preview";
    public static final String VARIANT_ORIGIN = "origin";

    /**
     * Sessions by id. A session is fully filled before it is put here, and removal is the first
     * step of release, so a lookup sees either a complete session or nothing.
     */
    private final Map<String, CaptureSession> sessions = new ConcurrentHashMap<>();

    private CaptureSessionStore() {
    }

    public static CaptureSessionStore getInstance() {
        return INSTANCE;
    }

    public String createSession(List<List<String>> groupedFilePaths, int pagesPerStudent, int expectedStudentCount) {
        // The id is "cap_", the current time in milliseconds, and the first 8 hex characters of a
        // random UUID with its dashes removed.
        String sessionId = "cap_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        CaptureSession session = new CaptureSession(sessionId, pagesPerStudent, expectedStudentCount);

        // Numbering runs across all groups, not per group: groups [[a, b], ["", c]] give img_1 and
        // img_2, then img_3 for c, because the empty path is skipped without using a number.
        int imageIndex = 1;
        for (List<String> group : groupedFilePaths) {
            List<String> imageIds = new ArrayList<>();
            for (String path : group) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String imageId = "img_" + imageIndex;
                session.images.put(imageId, new File(path));
                imageIds.add(imageId);
                imageIndex++;
            }
            // A group whose paths are all empty adds no student, so the student count can be lower
            // than the number of groups passed in.
            if (!imageIds.isEmpty()) {
                session.imageIdsByStudent.add(imageIds);
            }
        }

        sessions.put(sessionId, session);
        return sessionId;
    }

    public JSONObject buildSessionJson(String sessionId) {
        CaptureSession session = sessions.get(sessionId);
        if (session == null) {
            return null;
        }

        try {
            JSONObject data = new JSONObject();
            data.put("sessionId", sessionId);
            data.put("pagesPerStudent", session.pagesPerStudent);
            data.put("expectedStudentCount", session.expectedStudentCount);
            // Counts only non-empty groups; expectedStudentCount is echoed as given and never
            // checked against it.
            data.put("actualStudentCount", session.imageIdsByStudent.size());

            JSONArray students = new JSONArray();
            // students and groups are parallel arrays: entry i of groups holds the absolute paths
            // for the image ids of student i, whose index is i + 1.
            JSONArray groups = new JSONArray();
            for (int i = 0; i < session.imageIdsByStudent.size(); i++) {
                JSONObject student = new JSONObject();
                student.put("index", i + 1);
                JSONArray imageIds = new JSONArray();
                JSONArray localPaths = new JSONArray();
                for (String imageId : session.imageIdsByStudent.get(i)) {
                    imageIds.put(imageId);
                    File file = session.images.get(imageId);
                    // An id with no file keeps its slot as an empty string, so positions still
                    // line up with imageIds.
                    localPaths.put(file == null ? "" : file.getAbsolutePath());
                }
                student.put("imageIds", imageIds);
                students.put(student);
                groups.put(localPaths);
            }
            data.put("students", students);
            data.put("groups", groups);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getImageFile(String sessionId, String imageId, String variant) {
        CaptureSession session = sessions.get(sessionId);
        if (session == null) {
            return null;
        }
        File originFile = session.images.get(imageId);
        if (originFile == null || !originFile.exists()) {
            return null;
        }
        if (VARIANT_ORIGIN.equals(variant)) {
            return originFile;
        }

        // Any variant other than thumb, null included, gets the preview size.
        int maxSize = VARIANT_THUMB.equals(variant) ? THUMB_MAX_SIZE : PREVIEW_MAX_SIZE;
        // The name holds the id and size, such as img_2_300.jpg for a thumbnail, so both variants
        // of one image can sit side by side in the cache.
        File variantFile = new File(session.cacheDir, imageId + "_" + maxSize + ".jpg");
        // Fast path without locking; a zero-length file counts as missing, so a partly written one
        // is rebuilt.
        if (variantFile.exists() && variantFile.length() > 0) {
            return variantFile;
        }

        // One lock object per cache file name; the second check inside the lock stops two threads
        // that both missed the fast path from encoding the same file twice.
        synchronized (session.locks.computeIfAbsent(variantFile.getName(), key -> new Object())) {
            if (variantFile.exists() && variantFile.length() > 0) {
                return variantFile;
            }
            // If scaling fails the original is returned, so the caller still gets an image, just
            // not a resized one.
            return createScaledFile(originFile, variantFile, maxSize) ? variantFile : originFile;
        }
    }

    public void releaseSession(String sessionId) {
        // Removed first, so no new lookup can reach the session while its files are being deleted.
        CaptureSession session = sessions.remove(sessionId);
        if (session == null) {
            return;
        }
        // This deletes the captured files themselves, so they cannot be used after release.
        for (File file : session.images.values()) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        deleteDir(session.cacheDir);
    }

    /**
     * Decodes at a power-of-two sample size, scales so the longer side is at most maxSize, and
     * writes a JPEG; returns true only when the target ends up non-empty.
     */
    private boolean createScaledFile(File sourceFile, File targetFile, int maxSize) {
        Bitmap original = null;
        Bitmap scaled = null;
        FileOutputStream fileOutputStream = null;

        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; for a
            // file that is not an image they stay at zero or below.
            BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), boundsOptions);
            if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
                return false;
            }

            // Doubles while the halved longest side still reaches maxSize. A 4000x3000 photo at
            // 1280 stops at 2 (4000/4 = 1000 < 1280) and decodes at about 2000x1500; at 300 it
            // stops at 8 (4000/16 = 250), giving about 500x375.
            int inSampleSize = 1;
            while (Math.max(boundsOptions.outWidth, boundsOptions.outHeight) / (inSampleSize * 2) >= maxSize) {
                inSampleSize *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            original = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), decodeOptions);
            if (original == null) {
                return false;
            }

            // The smaller ratio makes the longer side land on maxSize: 2000x1500 at 1280 gives
            // min(0.64, 0.853) = 0.64, so 1280x960; 500x375 at 300 gives 0.6, so 300x225. Images
            // already within maxSize are not enlarged, only re-encoded.
            float scale = Math.min((float) maxSize / original.getWidth(), (float) maxSize / original.getHeight());
            if (scale < 1f) {
                int targetWidth = Math.max(1, Math.round(original.getWidth() * scale));
                int targetHeight = Math.max(1, Math.round(original.getHeight() * scale));
                scaled = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true);
                // createScaledBitmap may return the same bitmap when the size does not change, and
                // that one is still needed.
                if (scaled != original) {
                    original.recycle();
                }
                original = scaled;
                // Cleared so finally does not recycle the same bitmap twice through both
                // variables.
                scaled = null;
            }

            File parentDir = targetFile.getParentFile();
            // Recreates the cache directory if it was removed after the session was made.
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                return false;
            }

            fileOutputStream = new FileOutputStream(targetFile);
            original.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fileOutputStream);
            fileOutputStream.flush();
            // Success is judged by the written file, not by the return value of compress.
            return targetFile.exists() && targetFile.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Runs on every exit path, so bitmaps are freed even when decoding or writing throws.
            if (scaled != null && !scaled.isRecycled()) {
                scaled.recycle();
            }
            if (original != null && !original.isRecycled()) {
                original.recycle();
            }
        }
    }

    private void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null if the directory cannot be read; then only the final delete is
        // tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // A directory only deletes once it is empty, so its children go first.
        dir.delete();
    }

    /**
     * Per-session state. images keeps insertion order, so it follows the order of the paths passed
     * in; images and imageIdsByStudent are written only in createSession.
     */
    public static class CaptureSession {
        final String sessionId;
        final int pagesPerStudent;
        final int expectedStudentCount;
        final File cacheDir;
        final Map<String, File> images = new LinkedHashMap<>();
        final List<List<String>> imageIdsByStudent = new ArrayList<>();
        /**
         * Lock objects keyed by cache file name; they stay until the session itself is dropped.
         */
        final Map<String, Object> locks = new ConcurrentHashMap<>();

        public CaptureSession(String sessionId, int pagesPerStudent, int expectedStudentCount) {
            this.sessionId = sessionId;
            this.pagesPerStudent = pagesPerStudent;
            this.expectedStudentCount = expectedStudentCount;
            // The cache goes in capture/<sessionId> under Config.getNumDir() and is created as
            // soon as the session is.
            this.cacheDir = new File(Config.getNumDir(), "capture/" + sessionId);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
    }
}
