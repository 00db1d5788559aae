package com.rain.crow.bean;

/**
 * Stand-in for the com.rain.crow photo picker's MediaData (not served): one picked picture.
 * The stand-in does not compress, so the compressed path stays empty.
 */
public class MediaData {
    private final String originalPath;

    public MediaData(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressionPath() {
        return "";
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
