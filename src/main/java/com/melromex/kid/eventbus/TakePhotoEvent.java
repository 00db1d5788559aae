package com.melromex.kid.eventbus;

import java.util.ArrayList;

/**
 * A photo step's result: type (1 taken, 0 deleted, -99 the whole list, -88 a cropped file) with
 * the position, the list of paths or the new file's path.
 */
public class TakePhotoEvent {
    private final int type;
    public int position;
    public ArrayList<String> filePaths;
    private String filePath;

    public TakePhotoEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public TakePhotoEvent(int type, ArrayList<String> filePaths) {
        this.type = type;
        this.filePaths = filePaths;
    }

    public TakePhotoEvent(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
