package com.melromex.kid.eventbus;

/**
 * Download progress of a school app (DownloadFileService): progress while downloading, filePath
 * once the file is complete.
 */
public class ProgressEvent {
    public String packageName;
    public int progress;
    public long total;
    public String filePath;

    public ProgressEvent(String packageName, int progress, long total) {
        this.packageName = packageName;
        this.progress = progress;
        this.total = total;
    }

    public ProgressEvent(String packageName, String filePath) {
        this.packageName = packageName;
        this.filePath = filePath;
    }
}
