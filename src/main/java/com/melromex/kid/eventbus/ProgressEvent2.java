package com.melromex.kid.eventbus;

/**
 * Download progress of the control plugin: type "update" or "finish", the percentage and the
 * file being written.
 */
public class ProgressEvent2 {
    private final String type;
    private final int progress;
    private final String filePath;

    public ProgressEvent2(String type, int progress, String filePath) {
        this.type = type;
        this.progress = progress;
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }
}
