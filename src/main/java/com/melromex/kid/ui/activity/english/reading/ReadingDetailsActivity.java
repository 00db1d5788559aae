/*
 * Shows the recognised text of one or more photos and lets the user submit it or copy it,
 * depending on the "from" extra. initView reads that extra and builds a Markwon renderer with
 * LaTeX, HTML and table support. It then turns the "filePaths" images into one Base64 string on a
 * pool thread and hands that to compositionDetails. compositionDetails sends the string to one of
 * two recognition endpoints and renders the returned markdown on the main thread; only the
 * non-"ocr" path keeps its response in mOcrToTextResp. onClick then posts that kept response to
 * the server, or copies the rendered text, according to the same extra.
 */
package com.melromex.kid.ui.activity.english.reading;

import app.binding.CompositionDetailsBinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.ext.tables.TablePlugin;

import com.melromex.kid.eventbus.TakePhotoEvent;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.OcrToTextResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.ImageMergeUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import io.noties.markwon.ext.latex.JLatexMathPlugin;

import io.noties.markwon.html.HtmlPlugin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.rxjava.rxlife.RxLife;

import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import org.commonmark.parser.Parser;

/**
 * 作文详情
 */

public class ReadingDetailsActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy; the request subscriptions that touch it are bound
     * to this activity through RxLife.
     */
    private CompositionDetailsBinding binding;
    /**
     * Last result from the plain ocrToText endpoint; it stays null until that request succeeds and
     * is never set in "ocr" mode, so both submit methods return early without it.
     */
    OcrToTextResp mOcrToTextResp;
    /**
     * Entry mode from the intent: "ocr", "AddComposition" and "TrainingComposition" select the
     * button label, the recognition endpoint and what onClick does.
     */
    private String from = "";
    /**
     * Built in initView before the recognition task is submitted, so it exists when either result
     * callback renders into compositionEditText.
     */
    Markwon markwon;

    /**
     * Runs on the pool thread that initView submits. Each request is observed on the main thread,
     * and doFinally there dismisses the loading indicator shown in initView on success and error
     * alike. Request errors are ignored, which leaves the text field empty.
     */
    private void compositionDetails(String base64Image) {
        try {
            // OCR 模式：解析版面识别结果
            if (from.equals("ocr")) {
                // Layout-parsing request: the typed response is re-serialised with Gson and then
                // walked by key with org.json.
                NetServer.getInstance().getCompositionDetailsBase(base64Image).observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> dismissLoading())
                        .to(RxLife.to(this))
                        .subscribe(response -> {
                            try {
                                // 1. 将对象转为 JSON 字符串
                                Gson gson = new Gson();
                                String responseJson = gson.toJson(response);

                                // 2. 解析 result 中的第一项（layoutParsingResults 为数组）
                                JSONObject jsonObject = new JSONObject(responseJson);
                                LogUtils.e("XXXXXXXXXXXXX", "layoutParsingResults:" + jsonObject.toString());
                                JSONObject result = jsonObject.optJSONObject("result");
                                JSONArray layoutParsingResults = result.optJSONArray("layoutParsingResults");
                                // Only the first entry of layoutParsingResults is read; any later
                                // entries in the array are not rendered.
                                JSONObject firstItem = layoutParsingResults.optJSONObject(0);
                                LogUtils.e("XXXXXXXXXXXXX", "layoutParsingResults:" + firstItem.toString());

                                // markdown
                                JSONObject markdown = firstItem.optJSONObject("markdown");
                                LogUtils.e("XXXXXXXXXXXXX", "markdown:" + firstItem.toString());

                                JSONObject prunedResult = firstItem.optJSONObject("prunedResult");
                                // The parsed blocks are only logged; the text on screen comes
                                // solely from markdown.text.
                                JSONArray parsing_res_list = prunedResult.optJSONArray("parsing_res_list");
                                for (int j = 0; j < parsing_res_list.length(); j++) {
                                    LogUtils.e("XXXXXXXXXXXXX", "block_content:" + parsing_res_list.optJSONObject(j).optString("block_content"));
                                }
                                String markdownText = markdown.optString("text");
                                LogUtils.e("XXXXXXXXXXXXX", "text:" + markdownText);
                                markwon.setMarkdown(binding.compositionEditText, markdownText);

                            } catch (Exception e) {
                                // 处理 JSON 解析异常
                                e.printStackTrace();
                            }
                        }, throwable -> {

                        });
                return;
            }

            // Plain recognition: the response is kept for the submit buttons and its text is
            // rendered as markdown.
            NetServer.getInstance().ocrToText(base64Image).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> dismissLoading())
                    .to(RxLife.to(this))
                    .subscribe(ocrToTextResp -> {
                        mOcrToTextResp = ocrToTextResp;
                        try {
                            // An empty or null title leaves the toolbar title that onCreate set.
                            if (!TextUtils.isEmpty(ocrToTextResp.getTitle())) {
                                setToolbarTitle(ocrToTextResp.getTitle());
                            }


                            // markdown
                            markwon.setMarkdown(binding.compositionEditText, ocrToTextResp.getText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, throwable -> {

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // Read before anything else, because the button label here and every later branch depend
        // on it.
        from = getIntent().getStringExtra("from");
        if ("ocr".equals(from)) {
            binding.submitButton.setText(getString(R.string.compositiondetailsactivity_text_002));
        }

        // LaTeX in the rendered markdown (blocks, legacy blocks and inlines), drawn on its own
        // cached thread pool. Render errors are printed and null is returned as the error drawable.
        final JLatexMathPlugin imageLoader = JLatexMathPlugin.create(ScreenUtils.dip2px(this, 14), builder -> {
            builder.blocksEnabled(true);
            builder.blocksLegacy(true);
            builder.inlinesEnabled(true);

            builder.errorHandler(new JLatexMathPlugin.ErrorHandler() {
                @Nullable
                @Override
                public Drawable handleError(@NonNull String url, @NonNull Throwable error) {
                    error.printStackTrace();

                    return null;
                }
            });

            builder.executorService(Executors.newCachedThreadPool());
        });
        MarkwonInlineParserPlugin markdown = MarkwonInlineParserPlugin.create();
        AbstractMarkwonPlugin abstractPlugin = new AbstractMarkwonPlugin() {
            @Override
            public void configureParser(@NonNull Parser.Builder builder) {
                super.configureParser(builder);
            }
        };
        // The same renderer is reused for every setMarkdown call on this screen.
        markwon = Markwon.builder(this)
                .usePlugin(markdown)
                .usePlugin(imageLoader)
                .usePlugin(HtmlPlugin.create())
                .usePlugin(TablePlugin.create(this))
                .usePlugin(abstractPlugin)
                .build();
        // The indicator stays up until a request's doFinally runs, or until the activity finishes
        // when no paths are given.
        showLoading(getString(R.string.compositiondetailsactivity_text_005));
        // Image decoding, merging and Base64 encoding happen off the main thread; UI work from
        // here goes through showToastMain or the main-thread observers.
        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
            ArrayList<String> filePaths = getIntent().getStringArrayListExtra("filePaths");
            // With no paths there is nothing to recognise, so the screen shows a toast and closes.
            if (filePaths == null || filePaths.isEmpty()) {
                showToastMain(getString(R.string.recommendvideowebviewactivity_text_001));
                finish();
                return;
            }
            // One image is sent as its file bytes unchanged. Two or more are decoded through
            // getSmallBitmap, stacked top to bottom into a single bitmap in filePaths order, and
            // sent as one image; for example, two photos become one bitmap with the first above
            // the second.
            if (filePaths.size() == 1) {
                compositionDetails(FileUtils.fileToBase64(new File(filePaths.get(0))));
            } else if (filePaths.size() > 1) {
                // 多张图片纵向拼接后再识别
                List<Bitmap> bitmapList = new ArrayList();
                for (int i = 0; i < filePaths.size(); i++) {
                    bitmapList.add(BitmapUtil.getSmallBitmap(filePaths.get(i)));
                }
                Bitmap bitmap = ImageMergeUtils.mergeVertical(bitmapList);

                // Before encoding, a copy of the merged image is saved to the gallery under "ss"
                // plus the current epoch milliseconds.
                BitmapUtil.saveImageToGallery(this, bitmap, "ss" + System.currentTimeMillis());
                compositionDetails(FileUtils.boitmap2Base64(bitmap));
            }
        });
    }

    /**
     * Submits the recognised title, text and word count as a new composition; does nothing until
     * mOcrToTextResp is set.
     */
    private void postComposition() {
        if (mOcrToTextResp == null) {
            return;
        }
        // Loading shows when the request is subscribed and hides in doFinally on both success and
        // error; request errors are otherwise ignored.
        NetServer.getInstance().postComposition(mOcrToTextResp.getTitle(), mOcrToTextResp.getText(), mOcrToTextResp.getWordCount()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this))
                .subscribe(baseResponse -> {
                    // Code 200 broadcasts TakePhotoEvent(1, 0), which ReadingHomeActivity handles
                    // by reloading its list from page 1. It then shows a toast and closes this
                    // screen 800 ms later. Any other code shows the server message in a dialog.
                    if (baseResponse.getCode() == 200) {
                        EventBus.getDefault().post(new TakePhotoEvent(1, 0));

                        showToast(getString(R.string.compositiondetailsactivity_ok_text_001));
                        binding.submitButton.postDelayed(() -> finish(), 800);
                    } else {
                        showDialog(baseResponse.getMsg());
                    }
                }, error -> {

                });
    }


    /**
     * Same flow as postComposition, but it sends the title, the text and the "compositionId" extra
     * (0 when absent) to the consolidation endpoint instead of a word count.
     */
    private void postConsolidationTrain() {

        if (mOcrToTextResp == null) {
            return;
        }
        NetServer.getInstance().postConsolidationTrain(mOcrToTextResp.getTitle(), mOcrToTextResp.getText(), getIntent().getLongExtra("compositionId", 0L)).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this))
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 200) {
                        EventBus.getDefault().post(new TakePhotoEvent(1, 0));

                        showToast(getString(R.string.compositiondetailsactivity_ok_text_001));
                        binding.submitButton.postDelayed(() -> finish(), 800);
                    } else {
                        showDialog(baseResponse.getMsg());
                    }
                }, error -> {

                });
    }

    /**
     * Dispatches on from, and any other value makes a tap do nothing. In "ocr" mode the copied
     * text is what the field currently shows, which is the rendered markdown rather than its raw
     * source.
     */
    public void onClick(View v) {
        // 巩固解析提交
        if ("TrainingComposition".equals(from)) {
            postConsolidationTrain();
            return;
        }

        // 提交作文
        if ("AddComposition".equals(from)) {
            postComposition();
            return;
        }

        // 复制识别文本
        if ("ocr".equals(from)) {
            // 获取剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个包含文本的 ClipData
            ClipData clip = ClipData.newPlainText("Label", binding.compositionEditText.getText());
            // 设置剪贴板内容
            clipboard.setPrimaryClip(clip);
            showToast(getString(R.string.chatactivity_ok_text_002));
        }
    }

    /**
     * The binding must be inflated and set before initView, which writes to submitButton and
     * starts the work that renders into compositionEditText; any exception here is only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(0, true);
            binding = CompositionDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.readingdetailsactivity_text_001));
            initView();
            setBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so anything that runs later finds it null.
        binding = null;
    }

}
