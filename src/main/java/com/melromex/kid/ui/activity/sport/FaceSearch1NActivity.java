/*
 * Runs a timed 1:N face search with the front camera against the images in the app's "faceImage"
 * folder. Each analyzed frame goes to FaceSearchEngine until onMostSimilar sets isTokenSuccess.
 * Meanwhile a main-looper handler counts down one second per tick from the "time" extra and
 * updates the cover view. A match returns a saved snapshot path, status true and the caller's
 * position; timing out returns status false. Both outcomes return RESULT_OK.
 */
package com.melromex.kid.ui.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;

import com.ai.face.base.view.CameraXFragment;
import com.ai.face.base.view.camera.CameraXBuilder;
import com.ai.face.faceSearch.search.FaceSearchEngine;
import com.ai.face.faceSearch.search.SearchProcessBuilder;
import com.ai.face.faceSearch.search.SearchProcessCallBack;
import com.ai.face.faceSearch.utils.FaceSearchResult;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.ai.face.base.view.FaceCoverView;
import com.melromex.kid.ui.view.FaceSearchGraphicOverlay;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.VoicePlayer;

import java.io.File;
import java.util.List;

public class FaceSearch1NActivity extends BaseActivity {

    private CameraXFragment cameraXFragment;
    private FaceCoverView faceCover;
    private FaceSearchGraphicOverlay graphicOverlay;
    private TextView secondSearchTips;
    private TextView searchTips;
    /**
     * Set in init, which must run before initFaceSearchParam reads it for the library folder.
     */
    private String cacheSearchFaceDir = "";
    /**
     * Once true, the analyzer stops sending frames to the engine.
     */
    private boolean isTokenSuccess = false;
    private boolean isSave = false;
    private String memberId = "";
    /**
     * Read from the intent and passed back unchanged in the match result.
     */
    private int position = 0;
    /**
     * Seconds left. The initial 30 is replaced in onCreate by the "time" extra, which defaults to
     * 0.
     */
    private int time = 30;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_search);
        setBackButton();
        setToolbarTitle(getString(R.string.facesearch1nactivity_face_text_001));
        secondSearchTips = findViewById(R.id.secondSearchTips);
        searchTips = findViewById(R.id.searchTips);
        faceCover = findViewById(R.id.face_cover);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        cameraXFragment = CameraXFragment.newInstance(new CameraXBuilder.Builder()
                .setCameraLensFacing(CameraSelector.LENS_FACING_FRONT)
                .setLinearZoom(0.001f)
                .setSize(CameraXFragment.SIZE.DEFAULT)
                .create());
        memberId = FileUtils.stringToMD5(MyApplication.getMyApplication().getMemberId() + "").toLowerCase();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camerax, cameraXFragment).commit();
        position = getIntent().getIntExtra("position", 0);
        // If the extra is missing, time is 0: the first tick makes it -1 and the activity finishes
        // at once with status false.
        time = getIntent().getIntExtra("time", 0);
        // Order matters: init sets the library folder, and initFaceSearchParam then hands it to
        // the builder.
        init(this);
        initFaceSearchParam();
        faceCover.startCountDown(time);
        // The first tick runs right away. For time 30, the cover shows 30, then the tick shows 29
        // and schedules the next; after 29 more ticks time reaches 0 and the screen finishes,
        // about 29 seconds in all.
        mHandler.sendEmptyMessage(100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the handler cannot update views or set a result after teardown;
        // then stops the engine's search process.
        mHandler.removeMessages(100);
        FaceSearchEngine.Companion.getInstance().stopSearchProcess();
    }

    private void init(Context context) {
        cacheSearchFaceDir = getFilesDir().getPath() + "/faceImage/";
        LogUtils.e("XXXXXXXXXXXXXXXXX",cacheSearchFaceDir);
        VoicePlayer.getInstance().init(context);
    }

    private void initFaceSearchParam() {
        // setCallBackAllMatch(true) lets onFaceMatched receive every result that meets the
        // threshold. The flip flag is true for the front lens, so the engine matches the mirrored
        // preview.
        SearchProcessBuilder builder = new SearchProcessBuilder.Builder(this)
                .setLifecycleOwner(this)
                .setThreshold(0.85f)//阈值设置
                .setCallBackAllMatch(true)
                .setFaceLibFolder((cacheSearchFaceDir))//人脸库图片文件夹
                .setImageFlipped(cameraXFragment.getCameraLensFacing() == CameraSelector.LENS_FACING_FRONT)//相机镜像
                .setProcessCallBack(new SearchProcessCallBack() {
                    @Override
                    public void onLog(String log) {
                        LogUtils.e("XXXXXXXXXXXXXXXXX", "onLog:" + log);
                    }

                    @Override
                    public void onProcessTips(int i) {//0：请保持人脸在取景框中
                        LogUtils.e("XXXXXXXXXXXXXXXXX", "onProcessTips:" + i);
                        showSearchTips(i);
                    }

                    @Override
                    public void onFaceDetected(List<FaceSearchResult> nameList) {
                        Log.d("XXXXXXXXXXXXXXXXX", "onFaceDetected:" + nameList.size());
                        LogUtils.e("XXXXXXXXXXXXXXXXX", nameList);
                        // Draws boxes for the detected faces over the camera preview.
                        graphicOverlay.drawRect(nameList, cameraXFragment);
                    }

                    @Override
                    public void onMostSimilar(String similar, float rate, Bitmap bitmap) {
                        //人脸搜索出最相似的一个
                        LogUtils.e("XXXXXXXXXXXXXXXXX", "onMostSimilar:" + similar + "-" + rate);
                        Toast.makeText(FaceSearch1NActivity.this, getString(R.string.schoolclockactivity_ok_text_001), Toast.LENGTH_SHORT).show();
                        VoicePlayer.getInstance().play(R.raw.clockin_success);
                        // Clears the boxes and sets isTokenSuccess, so no more frames are searched
                        // after a success.
                        graphicOverlay.clearRect();
                        isTokenSuccess = true;
                    }

                    @Override
                    public void onFaceMatched(List<FaceSearchResult> matchedFaceIdList, Bitmap originBitmap) {
                        //人脸搜索符合阈值的全部图片，保存截图并返回结果
                        Log.d("XXXXXXXXXXXXXXXXX", matchedFaceIdList.toString());
                        // The snapshot name is the lower-case MD5 of the current time in
                        // milliseconds plus ".jpg". The returned path puts that name under
                        // Config.getFileSPath() in a "tempImage" folder.
                        String temFile = FileUtils.stringToMD5(System.currentTimeMillis() + "").toLowerCase() + ".jpg";
                        String cachePath = Config.getFileSPath() + File.separator + "tempImage" + File.separator + temFile;
                        BitmapUtil.saveFaceImage(originBitmap, temFile);
                        Intent intent = new Intent();
                        intent.putExtra("fileName", cachePath);
                        intent.putExtra("status", true);
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).create();


        FaceSearchEngine.Companion.getInstance().initSearchParams(builder);
        cameraXFragment.setOnAnalyzerListener(image -> {
            // Frames are skipped once the activity is finishing or destroyed, or after a
            // successful match.
            if (!isDestroyed() && !isFinishing()) {
                if (!isTokenSuccess) {
                    FaceSearchEngine.Companion.getInstance().runSearch(image, 0);
                }
            }
        });
    }

    private void showSearchTips(int processCode) {
        // Clears the second line first, so each tip replaces the previous one; a code not listed
        // only clears it.
        secondSearchTips.setText("");
        switch (processCode) {

            case 3://没有人脸
                searchTips.setText(R.string.no_face_detected_tips);
                break;
            case 10:
                secondSearchTips.setText("");
                break;
            case -1:
                searchTips.setText(R.string.no_matched_face);
                break;
            case 7://取景框中有多张人脸
                Toast.makeText(FaceSearch1NActivity.this, R.string.multiple_faces_tips, Toast.LENGTH_SHORT).show();
                break;
            case 9://人脸太远或太偏
                secondSearchTips.setText(R.string.far_away_tips);
                break;
            case 6:
                secondSearchTips.setText(R.string.come_closer_tips);
                break;
            case 5:
                searchTips.setText(getString(R.string.facesearch1nactivity_fail_face_text_001));
                break;
            case 0:
                searchTips.setText(R.string.keep_face_tips);
                break;
            case -2://取景框中没有匹配
                secondSearchTips.setText(R.string.no_matched_face);
                break;

            case 4:
                searchTips.setText(R.string.no_mask_please);
                break;
            case 2:
                searchTips.setText(R.string.keep_face_tips);
                break;
        }
    }

    /**
     * Runs on the main looper, so the countdown can touch views directly. Message 100 is the
     * one-second tick; pending ticks are removed in onDestroy.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://定时器
                    time--;
                    faceCover.startCountDown(time);
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("status", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;

            }

        }
    };

}
