package com.melromex.kid.eventbus;

public class FileDownloadEvent {
    public String action;
    public String filePath;
}
