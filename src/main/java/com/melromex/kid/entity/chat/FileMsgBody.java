/*
 * Carries the file part of a chat message: display name, extension, extra data, local path,
 * checksum string, remote URL and size. It is a plain mutable bean with one getter and setter per
 * field, and ImageMsgBody extends it, so image messages carry these same file fields next to their
 * own.
 */
package com.melromex.kid.entity.chat;

public class FileMsgBody extends MsgBody {
    private String displayName;
    private String ext;
    private String extra;
    private String localPath;
    /**
     * Stored as given; nothing here computes or checks the checksum against the file.
     */
    private String md5;
    private String remoteUrl;
    private long size;

    public String getDisplayName() {
        return this.displayName;
    }

    public String getExt() {
        return this.ext;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getRemoteUrl() {
        return this.remoteUrl;
    }

    public long getSize() {
        return this.size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
