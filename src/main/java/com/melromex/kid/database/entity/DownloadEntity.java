package com.melromex.kid.database.entity;

/**
 * A downloaded file, looked up by fileName and listed newest first by time.
 */
public class DownloadEntity {
    private Long id;
    private String fileName;
    private long time;
}
