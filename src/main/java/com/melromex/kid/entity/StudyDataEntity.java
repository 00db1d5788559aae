/*
 * Plain data holder for one study item's text, grammar, translation, media URLs, audio status, id
 * and pass flag, exposed through getter and setter pairs with no logic.
 */
package com.melromex.kid.entity;

public class StudyDataEntity {

    private String audioStatus;
    private String audioUrl;
    private String content;
    private String grammar;
    private int id;
    /**
     * The boolean is named isPass and its accessors are getIsPass and setIsPass, so bean-style
     * tools that derive property names from accessors see a property called isPass.
     */
    private boolean isPass;
    private String translation;
    private String videoUrl;


    public String getAudioStatus() {
        return audioStatus;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getContent() {
        return content;
    }

    public String getGrammar() {
        return grammar;
    }

    public int getId() {
        return id;
    }

    public boolean getIsPass() {
        return isPass;
    }

    public String getTranslation() {
        return translation;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
