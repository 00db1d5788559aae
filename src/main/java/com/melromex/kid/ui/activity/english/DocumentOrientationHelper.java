/*
 * Estimates how far a document photo is turned by running ML Kit Latin text recognition on it and
 * reading the direction of each recognised text block, then rotates the bitmap to match.
 * correctBitmap starts recognition asynchronously; on success calculateCorrectionAngle votes over
 * the blocks, rotateBitmap applies the result, and the callback receives a bitmap. Recognition
 * errors are logged and passed to onFailure.
 */
package com.melromex.kid.ui.activity.english;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentOrientationHelper {
    private static final String TAG = "DocOrientationHelper";
    /**
     * One recognizer client shared by every call.
     */
    private static final TextRecognizer recognizer =
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

    /**
     * Corrects the orientation of a document image based on text recognition.
     *
     * @param originalBitmap The input bitmap to correct.
     * @param callback       Callback to receive the corrected bitmap or error.
     */
    public static void correctBitmap(@NonNull Bitmap originalBitmap,
                                     @NonNull OrientationCallback callback) {
        // Rotation 0 tells ML Kit to read the pixels as stored, so the measured angles are
        // relative to the bitmap itself.
        InputImage image = InputImage.fromBitmap(originalBitmap, 0);

        recognizer.process(image)
                .addOnSuccessListener(result -> {
                    float correctionAngle = calculateCorrectionAngle(result);
                    Log.d(TAG, "Image needs to be rotated by: " + correctionAngle + " degrees");

                    if (correctionAngle == 0) {
                        callback.onSuccess(originalBitmap); // no correction needed
                    } else {
                        // Otherwise the callback receives a new bitmap rather than the one passed
                        // in.
                        Bitmap rotatedBitmap = rotateBitmap(originalBitmap, correctionAngle);
                        callback.onSuccess(rotatedBitmap);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Text recognition failed", e);
                    callback.onFailure(e);
                });
    }

    /**
     * Analyze recognized text blocks to determine most likely correct rotation angle.
     */
    private static float calculateCorrectionAngle(Text text) {
        List<Text.TextBlock> blocks = text.getTextBlocks();
        // With no blocks there is nothing to vote on, so the image is left as it is.
        if (blocks.isEmpty()) return 0;

        Map<Integer, Integer> orientationMap = new HashMap<>();
        for (Text.TextBlock block : blocks) {
            Point[] corners = block.getCornerPoints();
            // Blocks without exactly four corners cast no vote.
            if (corners == null || corners.length != 4) continue;

            // Direction of the top edge, from corner 0 to corner 1. With y growing downward, a
            // block running straight down, from (100,100) to (100,300), gives atan2(200, 0) = 90
            // degrees.
            int dx = corners[1].x - corners[0].x;
            int dy = corners[1].y - corners[0].y;
            int angle = (int) Math.toDegrees(Math.atan2(dy, dx));
            // Maps atan2's -180..180 range onto 0..359, so -90 becomes 270.
            angle = (angle + 360) % 360;

            int corrected = 0;
            // Whole-degree buckets 90 wide, centred on 0, 90, 180 and 270; 45 still counts as 0
            // and 46 as 90.
            if (angle >= 0 && angle <= 45 || angle > 315) {
                corrected = 0;
            } else if (angle >= 46 && angle <= 135) {
                corrected = 90;
            } else if (angle >= 136 && angle <= 225) {
                corrected = 180;
            } else if (angle >= 226 && angle <= 315) {
                corrected = 270;
            }

            int count = orientationMap.containsKey(corrected) ? orientationMap.get(corrected) : 0;
            orientationMap.put(corrected, count + 1);
        }

        int maxCount = 0;
        int bestAngle = 0;
        // The bucket with the most blocks wins; on a tie, whichever the HashMap yields first keeps
        // the lead, since only a strictly larger count replaces it.
        for (Map.Entry<Integer, Integer> entry : orientationMap.entrySet()) {
            if (entry.getValue() > maxCount) {
                maxCount = entry.getValue();
                bestAngle = entry.getKey();
            }
        }

        // Returns the turn that undoes the winning bucket: text at 90 gives 270, at 270 gives 90,
        // and 180 stays 180.
        return bestAngle == 0 ? 0 : (360 - bestAngle);
    }

    /**
     * Rotates the input Bitmap by the given angle.
     *
     * @param bitmap The original image.
     * @param angle  Rotation angle to apply (in degrees).
     * @return Rotated bitmap.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the result; for 90 or 270 degrees the new bitmap has width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Callback interface for asynchronous orientation correction result.
     */
    public interface OrientationCallback {
        void onSuccess(Bitmap correctedBitmap);

        void onFailure(Exception e);
    }
}
