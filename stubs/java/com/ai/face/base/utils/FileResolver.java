package com.ai.face.base.utils;

import java.io.File;

/** Stand-in for the FaceAI SDK's file helper (not served): files in one folder, made on demand. */
public class FileResolver {
    private final File dir;

    public FileResolver(String path) {
        dir = new File(path);
        dir.mkdirs();
    }

    public File getFile(String name) {
        return new File(dir, name);
    }
}
