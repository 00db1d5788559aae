/*
 * Runs an on-device TensorFlow Lite detector that finds question regions in a bitmap and returns
 * them as normalized rectangles ordered top to bottom. A lazily created singleton loads the model
 * once, checks that the input is a single float RGB image, and classifies the outputs as an
 * SSD-style multi-tensor set or a single YOLO-style tensor. Each detect call letterboxes the
 * bitmap into the model input size, runs the matching decoder, and maps boxes back to source
 * coordinates through the shared Letterbox. It then applies the score threshold, non-maximum
 * suppression and a size filter. A null result means no usable model or a failed run, and an empty
 * list means the model ran but kept nothing.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.ModelAssets;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;

final class QuestionDetectionModel {

    private static final String TAG = "QuestionDetection";
    /**
     * Both decoders drop candidates scoring below 0.3 before suppression.
     */
    private static final float SCORE_THRESHOLD = 0.3f;
    /**
     * Two boxes whose intersection-over-union exceeds 0.45 count as the same question, and the
     * lower scoring one is discarded.
     */
    private static final float IOU_THRESHOLD = 0.45f;
    /**
     * Caps how many boxes survive suppression. The cap is counted before the final size filter, so
     * the returned list can be shorter.
     */
    private static final int MAX_DETECTIONS = 30;

    private static final int FORMAT_UNKNOWN = 0;
    private static final int FORMAT_SSD = 1;
    private static final int FORMAT_YOLO = 2;

    /**
     * It is volatile so the double-checked lock in getInstance publishes a fully constructed
     * object.
     */
    private static volatile QuestionDetectionModel instance;

    private Interpreter interpreter;
    /**
     * Model input size in pixels, read from the input tensor shape [1, H, W, 3].
     */
    private int inputW;
    private int inputH;
    /**
     * Holds FORMAT_SSD or FORMAT_YOLO once loading succeeds and stays FORMAT_UNKNOWN otherwise.
     */
    private int format = FORMAT_UNKNOWN;
    /**
     * Set to true when the asset is missing or validation fails, and to false after a successful
     * load.
     */
    private boolean unavailable;

    private QuestionDetectionModel() {
        loadModel();
    }

    public static QuestionDetectionModel getInstance() {
        if (instance == null) {
            synchronized (QuestionDetectionModel.class) {
                if (instance == null) instance = new QuestionDetectionModel();
            }
        }
        return instance;
    }

    /**
     * The method is synchronized and returns early once an interpreter exists. detect calls it
     * again on every call while interpreter is still null, so the mapping is retried each time.
     */
    private synchronized void loadModel() {
        if (interpreter != null) return;
        Context ctx = MyApplication.getInstance();
        MappedByteBuffer model = ModelAssets.mapped(ctx, "question-detection.tflite");
        // When the mapping is null, a prefetch is requested and detect returns null for this call.
        if (model == null) {
            ModelAssets.prefetch(ctx, "question-detection.tflite");
            unavailable = true;
            Log.i(TAG, "Question detection model not ready, fallback to heuristic");
            return;
        }
        try {
            Interpreter.Options opts = new Interpreter.Options();
            opts.setNumThreads(2);
            // The interpreter is stored in the field only after every check passes, so a rejected
            // model leaves interpreter null and detect keeps returning null.
            Interpreter candidate = new Interpreter(model, opts);
            int[] in = candidate.getInputTensor(0).shape();
            // Only a batch-1 NHWC float input with 3 channels is accepted, matching the three
            // floats per pixel that preprocess writes.
            if (in.length != 4 || in[0] != 1 || in[3] != 3
                    || candidate.getInputTensor(0).dataType() != DataType.FLOAT32) {
                throw new IllegalArgumentException("Unsupported input tensor "
                        + Arrays.toString(in));
            }
            inputH = in[1];
            inputW = in[2];
            format = resolveFormat(candidate);
            if (format == FORMAT_UNKNOWN) {
                throw new IllegalArgumentException("Unsupported output tensor layout");
            }
            interpreter = candidate;
            unavailable = false;
            Log.i(TAG, "Loaded question detection model, input " + inputW + "x" + inputH
                    + ", output format " + format);
        } catch (Throwable e) {
            unavailable = true;
            Log.w(TAG, "Question detection model unavailable, fallback to heuristic: " + e);
        }
    }

    /** Picks the layout matching this model's output signature. */
    private static int resolveFormat(Interpreter interpreter) {
        int n = interpreter.getOutputTensorCount();
        // Four or more outputs whose first is shaped [1, N, 4] are read by runSsd as boxes,
        // classes, scores and count, in that order.
        if (n >= 4) {
            int[] boxes = interpreter.getOutputTensor(0).shape();
            if (boxes.length == 3 && boxes[0] == 1 && boxes[2] == 4) {
                return FORMAT_SSD;
            }
        }
        // A single [1, a, b] output with both a and b above 4 holds box values plus class scores
        // along one dimension and anchors along the other. For example, [1, 6, 8400] passes but
        // [1, 4, 8400] does not.
        if (n == 1) {
            int[] out = interpreter.getOutputTensor(0).shape();
            if (out.length == 3 && out[0] == 1 && Math.min(out[1], out[2]) > 4) {
                return FORMAT_YOLO;
            }
        }
        return FORMAT_UNKNOWN;
    }

    /**
     * 返回可信的"题目"区域（原图归一化坐标，从上到下，已按 IoU 去重与尺寸过滤）。
     * 模型未就绪 / 推理失败返回 null（调用方可回退到旧算法）；模型正常但没有可信题目返回空列表。
     */
    public List<RectF> detect(Bitmap bitmap) {
        // A non-positive bitmap size also yields null, so the scale computation never divides by
        // zero.
        if (interpreter == null) loadModel();
        if (interpreter == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return null;
        // Inference is serialized on this instance because every call uses the single interpreter.
        synchronized (this) {
            try {
                return runInference(bitmap);
            } catch (Throwable e) {
                Log.e(TAG, "Question detection inference failed", e);
                return null;
            }
        }
    }

    // ---------------------------------------------------------------- inference

    private List<RectF> runInference(Bitmap bitmap) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        // Fits the whole bitmap inside the input while keeping its aspect ratio. For a 640x640
        // input and a 1080x1920 photo, scale is min(0.593, 0.333) = 0.333, giving newW 360, newH
        // 640, padX 140 and padY 0.
        float scale = Math.min(inputW / (float) srcW, inputH / (float) srcH);
        // The floor of one pixel keeps very thin images from producing a zero size, which would
        // break scaling and the divisions in mapToSource.
        int newW = Math.max(1, Math.round(srcW * scale));
        int newH = Math.max(1, Math.round(srcH * scale));
        Letterbox box = new Letterbox(inputW, inputH, (inputW - newW) / 2, (inputH - newH) / 2, newW, newH);

        ByteBuffer input = preprocess(bitmap, box);
        List<Detection> raw = format == FORMAT_SSD ? runSsd(input, box) : runYolo(input, box);
        return finalize(raw);
    }

    private List<Detection> runSsd(ByteBuffer input, Letterbox box) {
        int num = interpreter.getOutputTensor(0).shape()[1];
        float[][][] boxes = new float[1][num][4];
        float[][] classes = new float[1][num];
        float[][] scores = new float[1][num];
        float[] count = new float[1];
        Object[] outputs = new Object[4];
        outputs[0] = boxes;
        outputs[1] = classes;
        outputs[2] = scores;
        outputs[3] = count;
        Map<Integer, Object> outputMap = new HashMap<>();
        for (int i = 0; i < outputs.length; i++) outputMap.put(i, outputs[i]);
        interpreter.runForMultipleInputsOutputs(new Object[]{input}, outputMap);

        // The count output can report fewer valid slots than N. Taking the smaller value skips
        // unfilled slots and stops an oversized count from reading past the arrays.
        int n = Math.min((int) count[0], num);
        List<Detection> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            float score = scores[0][i];
            if (score < SCORE_THRESHOLD) continue;
            float[] b = boxes[0][i];
            // SSD boxes arrive normalized as [ymin, xmin, ymax, xmax], so the indices are swapped
            // into x/y order and scaled to input pixels before the letterbox is undone.
            float x1 = b[1] * box.inputW, y1 = b[0] * box.inputH, x2 = b[3] * box.inputW, y2 = b[2] * box.inputH;
            RectF rect = mapToSource(x1, y1, x2, y2, box);
            if (rect != null) out.add(new Detection(rect, score));
        }
        return out;
    }

    private List<Detection> runYolo(ByteBuffer input, Letterbox box) {
        int[] shape = interpreter.getOutputTensor(0).shape();
        int d1 = shape[1];
        int d2 = shape[2];
        // The smaller dimension is taken as slots (4 box values plus class scores) and the larger
        // as the number of candidate anchors. Equal dimensions are read as channels first.
        int slots = Math.min(d1, d2);
        int anchors = Math.max(d1, d2);
        boolean channelsFirst = d1 <= d2; // [1, 4+C, N] vs transposed [1, N, 4+C]

        float[][][] output = new float[1][d1][d2];
        interpreter.run(input, output);

        List<Detection> out = new ArrayList<>();
        Boolean inPixels = null; // auto-detected coordinate scheme (decided from first kept anchor)
        for (int a = 0; a < anchors; a++) {
            // score starts at 0 and becomes the best class score, with no separate objectness
            // term.
            float cx, cy, w, h, score = 0f;
            if (channelsFirst) {
                cx = output[0][0][a]; cy = output[0][1][a]; w = output[0][2][a]; h = output[0][3][a];
                for (int c = 4; c < slots; c++) {
                    float cs = output[0][c][a];
                    if (cs > score) score = cs;
                }
            } else {
                float[] row = output[0][a];
                cx = row[0]; cy = row[1]; w = row[2]; h = row[3];
                for (int c = 4; c < slots; c++) {
                    if (row[c] > score) score = row[c];
                }
            }
            if (score < SCORE_THRESHOLD) continue;
            // The coordinate scale is decided once, from the first anchor that passes the
            // threshold, and reused for the rest. Any value above 1.5 means pixels; otherwise the
            // values are treated as normalized, so cx 0.5 on a 640 input becomes 320.
            if (inPixels == null) {
                inPixels = cx > 1.5f || cy > 1.5f || w > 1.5f || h > 1.5f;
            }
            if (!inPixels) {
                cx *= box.inputW;
                cy *= box.inputH;
                w *= box.inputW;
                h *= box.inputH;
            }
            // Center and size are converted to corner coordinates before mapping back to the
            // source.
            RectF rect = mapToSource(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f, box);
            if (rect != null) out.add(new Detection(rect, score));
        }
        return out;
    }

    /** Applies NMS, sorts top-to-bottom and filters tiny noise. */
    private static List<RectF> finalize(List<Detection> dets) {
        // Returns an empty list here rather than null, so callers can tell "model ran, found
        // nothing" from "model unavailable".
        if (dets.isEmpty()) return Collections.emptyList();
        // Greedy suppression goes from the highest score down, keeping a box only if it overlaps
        // no already kept box by more than IOU_THRESHOLD.
        Collections.sort(dets, (a, b) -> Float.compare(b.score, a.score));
        List<Detection> kept = new ArrayList<>();
        for (Detection d : dets) {
            boolean overlapped = false;
            for (Detection k : kept) {
                if (iou(d.box, k.box) > IOU_THRESHOLD) {
                    overlapped = true;
                    break;
                }
            }
            if (!overlapped) {
                kept.add(d);
                if (kept.size() >= MAX_DETECTIONS) break;
            }
        }
        // Survivors are reordered by top edge to give top-to-bottom reading order.
        Collections.sort(kept, (a, b) -> Float.compare(a.box.top, b.box.top));
        List<RectF> result = new ArrayList<>(kept.size());
        for (Detection d : kept) {
            // Boxes narrower than 4% of the image width or shorter than 2% of its height are
            // dropped. On a 1000x2000 source, that removes anything under 40 px wide or under 40
            // px tall.
            if (d.box.width() < 0.04f || d.box.height() < 0.02f) continue;
            result.add(d.box);
        }
        return result;
    }

    // ---------------------------------------------------------------- geometry / preprocessing

    /** Maps a box in model-input pixels back to normalized source-image coordinates (top-left origin). */
    private static RectF mapToSource(float x1, float y1, float x2, float y2, Letterbox box) {
        // Removes the padding offset and divides by the scaled size. With padX 140 and newW 360,
        // input x 320 maps to (320 - 140) / 360 = 0.5.
        RectF rect = new RectF(
                (x1 - box.padX) / box.newW,
                (y1 - box.padY) / box.newH,
                (x2 - box.padX) / box.newW,
                (y2 - box.padY) / box.newH
        );
        // intersect clips the box to the unit square and returns false when it lies entirely in
        // the padding. isEmpty then rejects results with zero area.
        if (!rect.intersect(0f, 0f, 1f, 1f) || rect.isEmpty()) return null;
        return rect;
    }

    private ByteBuffer preprocess(Bitmap bitmap, Letterbox box) {
        // The scaled image is drawn onto a black canvas at the padding offset, which is the same
        // geometry mapToSource later undoes.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, box.newW, box.newH, true);
        Bitmap padded = Bitmap.createBitmap(box.inputW, box.inputH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(padded);
        canvas.drawColor(0xFF000000);
        canvas.drawBitmap(scaled, box.padX, box.padY, new Paint(Paint.FILTER_BITMAP_FLAG));
        // createScaledBitmap can return the caller's own bitmap when no scaling is needed, so only
        // a newly created copy is recycled.
        if (scaled != bitmap) scaled.recycle();

        int[] pixels = new int[box.inputW * box.inputH];
        padded.getPixels(pixels, 0, box.inputW, 0, 0, box.inputW, box.inputH);
        padded.recycle();

        // Allocates four bytes per float and three floats per pixel in native order. Channels are
        // written as R, G, B scaled to [0, 1], and alpha is dropped.
        ByteBuffer input = ByteBuffer.allocateDirect(4 * box.inputW * box.inputH * 3);
        input.order(ByteOrder.nativeOrder());
        for (int px : pixels) {
            input.putFloat(((px >> 16) & 0xFF) / 255.0f);
            input.putFloat(((px >> 8) & 0xFF) / 255.0f);
            input.putFloat((px & 0xFF) / 255.0f);
        }
        // Rewinding lets the interpreter read the buffer from its start.
        input.rewind();
        return input;
    }

    private static float iou(RectF a, RectF b) {
        float x1 = Math.max(a.left, b.left);
        float y1 = Math.max(a.top, b.top);
        float x2 = Math.min(a.right, b.right);
        float y2 = Math.min(a.bottom, b.bottom);
        float inter = Math.max(0, x2 - x1) * Math.max(0, y2 - y1);
        // Disjoint or edge-touching boxes return 0 before the division, so the union is never zero
        // there.
        if (inter <= 0) return 0f;
        float areaA = a.width() * a.height();
        float areaB = b.width() * b.height();
        return inter / (areaA + areaB - inter);
    }

    /**
     * Records how the source was fitted: the full input size, the offset of the scaled image
     * inside it, and the scaled size. preprocess and mapToSource both use it so the forward and
     * reverse mappings agree.
     */
    public static final class Letterbox {
        final int inputW;
        final int inputH;
        final int padX;
        final int padY;
        final int newW;
        final int newH;

        public Letterbox(int inputW, int inputH, int padX, int padY, int newW, int newH) {
            this.inputW = inputW;
            this.inputH = inputH;
            this.padX = padX;
            this.padY = padY;
            this.newW = newW;
            this.newH = newH;
        }
    }

    /**
     * Holds a candidate box in normalized source coordinates together with the class score that
     * admitted it.
     */
    public static final class Detection {
        final RectF box;
        final float score;

        public Detection(RectF box, float score) {
            this.box = box;
            this.score = score;
        }
    }
}
