/*
 * Holds a file URL, extracted text, a title and a word count through plain accessors.
 */
package com.melromex.kid.network.response;

public class OcrToTextResp {
    private String fileUrl;
    private String text;
    private String title;
    /**
     * wordCount is stored as given and is not computed from text, so the two can disagree if they
     * are set separately.
     */
    private long wordCount;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public long getWordCount() {
        return wordCount;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }
}
