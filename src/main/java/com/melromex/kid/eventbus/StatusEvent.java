package com.melromex.kid.eventbus;

/**
 * Image download state (DownloadFileService): "update" with a percentage, "finish" with the file.
 */
public class StatusEvent {
    public String status;
    public int progress;
    public String filePath;

    public StatusEvent(String status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public StatusEvent(String status, String filePath) {
        this.status = status;
        this.filePath = filePath;
    }
}
