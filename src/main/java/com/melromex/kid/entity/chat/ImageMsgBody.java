/*
 * Adds image data on top of the file fields: a thumbnail path and URL, a compress flag, and a
 * width and height. Instances come from the no-argument constructor plus setters, or from obtain
 * and the three-argument constructor, which set only the thumbnail fields and compress and leave
 * width and height at zero.
 */
package com.melromex.kid.entity.chat;

public class ImageMsgBody extends FileMsgBody {
    private boolean compress;
    private int height;
    private String thumbPath;
    private String thumbUrl;
    private int width;

    public ImageMsgBody() {
    }

    /**
     * Calls toString on both strings before passing them on, so a null thumbPath or thumbUrl
     * throws NullPointerException here, while the constructor itself accepts nulls.
     */
    public static ImageMsgBody obtain(String thumbPath, String thumbUrl, boolean compress) {
        return new ImageMsgBody(thumbPath.toString(), thumbUrl.toString(), compress);
    }

    public int getHeight() {
        return this.height;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isCompress() {
        return this.compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints only this class's own fields; inherited file fields such as remoteUrl or size are
        // left out.
        return "ImageMsgBody{thumbPath='" + this.thumbPath + "', thumbUrl='" + this.thumbUrl + "', compress=" + this.compress + ", height=" + this.height + ", width=" + this.width + '}';
    }

    public ImageMsgBody(String thumbPath, String thumbUrl, boolean compress) {
        this.thumbPath = thumbPath;
        this.thumbUrl = thumbUrl;
        this.compress = compress;
    }
}
