/*
 * Enrolls the current member's face for later face search. Frames from a front-lens CameraX
 * fragment are passed to BaseImageDispose only while capture is switched on with the submit
 * button; the processor reports tip codes and finally a captured bitmap with a liveness value.
 * Tips update the labels, and code -4 marks the capture as not real. A completed capture opens a
 * confirm dialog: confirming writes the bitmap into the face search library, uploads it, and on
 * success opens the success screen; rejecting restarts the processor.
 */
package com.melromex.kid.ui.activity.sport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraSelector;

import com.ai.face.base.baseImage.BaseImageCallBack;
import com.ai.face.base.baseImage.BaseImageDispose;
import com.ai.face.base.utils.DataConvertUtils;
import com.ai.face.base.view.CameraXFragment;
import com.ai.face.base.view.camera.CameraXBuilder;
import com.ai.face.faceSearch.search.FaceSearchImagesManger;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.text.ParseException;

import com.rxjava.rxlife.RxLife;

public class AddFaceImageActivity extends BaseActivity {
    /**
     * Starts true and is cleared only by tip code -4 in updateFaceTips; it is restored only by the
     * dialog's retry button, and while it is false the confirm button just shows a toast.
     */
    private boolean isRealFace = true;
    /**
     * Gates the analyzer listener. It starts false, so no frame reaches the processor until the
     * user taps btSubmit.
     */
    private boolean isStartFace = false;
    Button btSubmit;

    public enum AddFaceImageTypeEnum{
        FACE_VERIFY,
        FACE_SEARCH
    }
    /**
     * 添加人脸类型‘
     */
    public static String ADD_FACE_IMAGE_TYPE_KEY = "ADD_FACE_IMAGE_TYPE_KEY";

    //静态人脸搜索人脸库的目录,cacheSearchFaceDir+ FileUtils.stringToMD5(memberId).jpg
    private String cacheSearchFaceDir = "";
    private TextView tipsTextView;
    private TextView secondTips;

    /**
     * Created in onCreate, fed bitmaps by the analyzer, restarted with retry() after a rejected
     * capture, and released in onDestroy.
     */
    private BaseImageDispose baseImageDispose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face_image);
        setBackButton();
        setToolbarTitle(getString(R.string.addfaceimageactivity_face_text_001));
        tipsTextView=findViewById(R.id.tips_view);
        secondTips=findViewById(R.id.second_tips_view);

        // The trailing slash lets a bare file name be appended directly when the library image
        // path is built.
        cacheSearchFaceDir = getFilesDir().getPath() + "/tempFaceImage/";
        // Both callbacks use runOnUiThread before they touch views or build the dialog.
        baseImageDispose = new BaseImageDispose(this, 2, new BaseImageCallBack() {
            @Override
            public void onCompleted(Bitmap bitmap, float silentLiveValue) {
                LogUtils.e("XXXXXXXXXXXXXXXXX","silentLiveValue:"+silentLiveValue);
                runOnUiThread(()->showConfirmDialog(bitmap, silentLiveValue));
            }

            @Override
            public void onProcessTips(int actionCode) {
                LogUtils.e("XXXXXXXXXXXXXXXXX","actionCode:"+actionCode);
                runOnUiThread(()->updateFaceTips(actionCode));
            }
        });
        CameraXFragment cameraXFragment = CameraXFragment.newInstance(new CameraXBuilder.Builder()
                        .setCameraLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .setLinearZoom(0.001f)
                .setSize(CameraXFragment.SIZE.DEFAULT)
                .create());
        // Runs for every analyzed frame. Switching isStartFace off stops feeding the processor
        // without stopping the camera preview.
        cameraXFragment.setOnAnalyzerListener(image -> {
            if (isStartFace){
                baseImageDispose.dispose(DataConvertUtils.imageProxy2Bitmap(image,10,false));
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camerax, cameraXFragment).commit();
        btSubmit=findViewById(R.id.btSubmit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label names the next action: cancel while capturing, start while
                // idle.
                isStartFace = !isStartFace;
                if(isStartFace){
                    btSubmit.setText(getString(R.string.addfaceimageactivity_cancel_text_001));
                }else{
                    btSubmit.setText(getString(R.string.activity_add_face_image_start_text_001));
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The processor is released after the base class teardown.
        baseImageDispose.release();
    }

    /**
     * Maps processor tip codes to the main tips label; any code not listed leaves the current text
     * unchanged. Only -4 shows a toast, writes the second tips line and clears isRealFace.
     */
    private void updateFaceTips(int actionCode) {
        switch (actionCode) {
            case -1:
                tipsTextView.setText(R.string.no_face_detected_tips);
                break;
            case -3:
                tipsTextView.setText(R.string.come_closer_tips);
                break;
            case -2:
                tipsTextView.setText(R.string.multiple_faces_tips);
                break;
            case 30:
                tipsTextView.setText(R.string.keep_face_tips);
                break;
            case 31:
                tipsTextView.setText(R.string.head_turn_left_tips);
                break;
            case 32:
                tipsTextView.setText(R.string.head_turn_right_tips);
                break;
            case 33:
                tipsTextView.setText(R.string.no_look_up_tips);
                break;
            case 34:
                tipsTextView.setText(R.string.no_look_down_tips);
                break;
            case 35:
                tipsTextView.setText(R.string.no_tilt_head_tips);
                break;
            case 36:
                tipsTextView.setText(R.string.no_close_eye_tips);
                break;
            case -6:
                tipsTextView.setText(R.string.align_face_error_tips);
                break;
            case -4:
                Toast.makeText(getBaseContext(),R.string.not_real_face,Toast.LENGTH_LONG).show();
                secondTips.setText(R.string.not_real_face);
                isRealFace=false;
                break;
            default:
                break;
        }
    }

    /**
     * 确认是否添加此人人脸
     */
    private void showConfirmDialog(Bitmap faceBitmap, float silentLiveValue) {
        LogUtils.e("XXXXXXXXXXXXXXXXX","showConfirmDialog:");
        // Touching outside cannot close the dialog, so it can only be left through its two
        // buttons.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.dialog_confirm_base, null);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView ivBase64 = dialogView.findViewById(R.id.preview);
        ivBase64.setImageBitmap(faceBitmap);
        Button ensureButton = dialogView.findViewById(R.id.btn_ok);
        Button wrongButton = dialogView.findViewById(R.id.btn_cancel);
        // While isRealFace is false, the handler only toasts and the dialog stays open. Otherwise
        // the file name is the lower-case MD5 of the member id string plus ".jpg", so each member
        // maps to one fixed file, and a new enrolment replaces the old one through
        // insertOrUpdateFaceImage.
        ensureButton.setOnClickListener(v -> {
            if (!isRealFace) {
                Toast.makeText(getBaseContext(), R.string.not_real_face, Toast.LENGTH_LONG).show();
                return;
            }
            String name = FileUtils.stringToMD5(MyApplication.getMyApplication().getMemberId() + "").toLowerCase() + ".jpg";
            // The library write must succeed before anything is uploaded; the upload starts only
            // from onSuccess.
            FaceSearchImagesManger.Companion.getInstance(getApplication()).insertOrUpdateFaceImage(faceBitmap, cacheSearchFaceDir + name, new FaceSearchImagesManger.Callback() {
                @Override
                public void onSuccess() {
                    // Rebuilds the same path that was just written, so the uploaded file is the
                    // image now stored in the library.
                    File file = new File(cacheSearchFaceDir + name);
                    uploadFile(file);
                }

                @Override
                public void onFailed(String error) {
                }
            });

        });
        // Closes the dialog, restarts capture and resets the liveness flag, so the next capture
        // can be confirmed.
        wrongButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            baseImageDispose.retry();
            isRealFace=true;
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();




    }
    /**
     * Two chained requests: uploadPic emits a string, and flatMap passes it to picApply. RxLife
     * ties the subscription to this activity's lifecycle, and exceptions thrown while the chain is
     * being built are logged.
     */
    private void uploadFile(File file) {
        try {
            NetServer.getInstance().uploadPic(file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String s) throws Exception {
                            return NetServer.getInstance().picApply(s);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // On success, deletes this member's file of the same MD5 name in the
                            // "/faceImage/" folder, the folder FaceSearch1NActivity passes to the
                            // search engine as its face library. It then opens the success screen
                            // and closes this one.
                            String cachePath = getFilesDir().getPath() + "/faceImage/" + FileUtils.stringToMD5(MyApplication.getMyApplication().getMemberId() + "").toLowerCase() + ".jpg";
                            File destFile = new File(cachePath);
                            if (destFile.exists()) {
                                destFile.delete();
                            }
                            startActivity(new Intent(AddFaceImageActivity.this,AddFaceSuccessActivity.class));
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable o) {
                            try {
                                // A ParseException's own message is shown to the user; any other
                                // error gets the generic network message.
                                if (o instanceof ParseException) {
                                    showDialog(o.getMessage());
                                } else {
                                    showDialog(getString(R.string.homeactivity_err_network_text_001));
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports code 0 with a user-cancelled message to the caller.
        finishFaceVerify(0,"用户取消");
    }

    /**
     * 完成人脸录入，结束掉当前界面
     */
    private void finishFaceVerify(int code, String msg) {
        // The result is always RESULT_OK; callers must read the "code" and "msg" extras to tell
        // the outcome.
        setResult(RESULT_OK, new Intent().putExtra("code", code).putExtra("msg", msg));
        finish();
    }


}
