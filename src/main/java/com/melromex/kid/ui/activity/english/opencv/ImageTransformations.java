/*
 * Declares two file-to-file image operations: a rotation chosen by the is180 flag, and a resize to
 * an int target.
 */
package com.melromex.kid.ui.activity.english.opencv;

import java.io.File;

public interface ImageTransformations {
    // Поворот изображения
    void rotate(File inputPath, File outputPath, boolean is180);

    // Изменение размера изображения
    void resize(File inputPath, File outputPath, int target);
}
