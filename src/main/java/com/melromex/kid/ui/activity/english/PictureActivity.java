/*
 * Shows the image paths passed in the "filePath" extra as one large photo plus a strip of
 * thumbnails, with an "n/total" counter. Vertical swipes step through the photos and taps on the
 * strip jump to one. Deleting asks for confirmation, then posts a TakePhotoEvent and drops the
 * path. Submitting either posts the whole list through EventBus and closes, when opened from
 * "takePhotos", or opens ReadingDetailsActivity with the list. The crop button sends the current
 * image to uCrop, and a TakePhotoEvent carrying a path swaps it in at the current position.
 */
package com.melromex.kid.ui.activity.english;

import app.binding.PictureBinding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.eventbus.TakePhotoEvent;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.reading.ReadingDetailsActivity;
import com.yalantis.ucrop.UCrop;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.utils.FileUtils;

import app.adapter.ImageListAdapter;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureActivity extends BaseActivity {
    private PictureBinding binding;
    private GestureDetector photoSwipeDetector;
    /**
     * Paths in display order; each change here is followed by notifyDataSetChanged so the strip
     * matches.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Position of the photo on screen; delete, crop and event replacement all act on it.
     */
    private int index = 1;
    private ImageListAdapter mImage2Adapter;

    /**
     * Rounds to the nearest whole pixel: 60 dp at density 3.0 is 180 px.
     */
    private int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Config.isStudyOrCustom is set, the screen follows the sensor but stays landscape.
        if (Config.isStudyOrCustom) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        initMainBar(Color.WHITE, true);
        binding = PictureBinding.inflate(getLayoutInflater());
        // Paired with the unregister in onDestroy, so the subscriber method only runs while the
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // A missing extra leaves the list empty.
        ArrayList<String> images = getIntent().getStringArrayListExtra("filePath");
        if (images != null) {
            filePaths.addAll(images);
        }
        binding.photoView.enable();
        setupPhotoSwipe();
        Glide.with(this).load(filePaths.get(0)).into(binding.photoView);
        mImage2Adapter = new ImageListAdapter(filePaths, new ImageListAdapter.ImageListListener() {
            @Override
            public void onClick(String filePath, int position) {
                showPhoto(position);
            }

            @Override
            public void onDeleted(String filePath, int position) {
                new ContractSuccessDialog(PictureActivity.this)
                        .setData(getString(R.string.deviceactivationtutorialactivity_text_001), getString(R.string.deviceactivationtutorialactivity_text_002),
                        getString(R.string.pictureactivity_text_002), getString(R.string.pictureactivity_text_003))
                        .setOnClickListener(() -> {
                            // Posted before the removal, so the position still refers to the
                            // deleted path.
                            EventBus.getDefault().post(new TakePhotoEvent(0,position));
                            filePaths.remove(position);
                            mImage2Adapter.notifyDataSetChanged();
                            if (filePaths.isEmpty()) {
                                finish();
                            } else {
                                // Keeps the same slot when it still exists, otherwise the new last
                                // one: deleting position 2 of 3 leaves 2 paths and shows index 1.
                                // It is set directly, because showPhoto ignores a position equal
                                // to the current index.
                                index = Math.min(position, filePaths.size() - 1);
                                Glide.with(PictureActivity.this).load(filePaths.get(index)).into(binding.photoView);
                                binding.size.setText(String.format("%d/%d", index + 1, filePaths.size()));
                            }
                        }).show();
            }
        });
        if (("takePhotos").equals(getIntent().getStringExtra("from"))) {
            binding.tip.setText(getString(R.string.pictureactivity_text_001));
        }
        // In landscape the strip runs vertically, otherwise horizontally.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?LinearLayoutManager.VERTICAL:LinearLayoutManager.HORIZONTAL,
                false));
        binding.recyclerView.setAdapter(mImage2Adapter);
        // Starts on the first path, which is why the counter starts at 1.
        index =0;
        binding.size.setText(String.format("%d/%d", 1, filePaths.size()));
        binding.submit.setOnClickListener(v -> {
            if (("takePhotos").equals(getIntent().getStringExtra("from"))) {
                // Type -99 carries the final list to EventBus subscribers before the screen
                // closes.
                EventBus.getDefault().post(new TakePhotoEvent(-99, filePaths));
                finish();
            } else {
                startActivity(new Intent(this, ReadingDetailsActivity.class)
                        .putExtra("from", getIntent().getStringExtra("from"))
                        .putExtra("compositionId", getIntent().getLongExtra("compositionId", 0))
                        .putStringArrayListExtra("filePaths", filePaths));
            }
        });
        // Crops whichever photo is currently shown.
        binding.cropButton.setOnClickListener(v ->startCrop(Uri.fromFile(new File(filePaths.get(index)))));
    }

    private static final float SWIPE_THRESHOLD_DP = 60f;

    private void setupPhotoSwipe() {
        photoSwipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true keeps the detector tracking the gesture; otherwise onFling would
                // never be reported.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // If either event is missing the fling is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                if (Math.abs(deltaY) < dp2px(SWIPE_THRESHOLD_DP)   // 阈值（至少 60 dp）
                        || Math.abs(deltaY) <= Math.abs(deltaX)     // 纵向必须占优
                ) {
                    return false;
                }
                // Swiping up shows the next photo and down the previous; showPhoto ignores steps
                // past either end.
                if (deltaY < 0) {
                    showPhoto(index+1);
                } else {
                    showPhoto(index-1);
                }
                return true;
            }
        });

        binding.photoView.setOnTouchListener((v, event) -> {
            photoSwipeDetector.onTouchEvent(event);
            // Returning false lets photoView still handle the touch itself alongside swipe
            // detection.
            return false;
        });
    }

    private void showPhoto(int position) {
        // Out-of-range or unchanged positions do nothing, so the counter and the strip scroll only
        // update on a real change.
        if (filePaths.isEmpty() || position < 0 || position >= filePaths.size() || position == index) {
            return;
        }
        index = position;
        Glide.with(this).load(filePaths.get(index)).into(binding.photoView);
        binding.size.setText(String.format("%d/%d", index + 1, filePaths.size()));
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(binding.recyclerView, null, index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoSuccess(TakePhotoEvent event) {
        // Type 1 closes the screen.
        if (event.getType() == 1) {
            finish();
        }
        // A non-empty path replaces the entry at the current index, so the list length stays the
        // same.
        if (!TextUtils.isEmpty(event.getFilePath())) {
            filePaths.remove(index);
            filePaths.add(index, event.getFilePath());
            Glide.with(this).load(filePaths.get(index)).into(binding.photoView);
            mImage2Adapter.notifyDataSetChanged();
        }
    }

    private void startCrop(Uri uri) {
        // The name is the lower-cased MD5 of "cropped_" plus the current time, so each crop writes
        // a new file in the image folder.
        String destinationFileName = Config.getNumDir() + "/image/" + FileUtils.stringToMD5("cropped_" + System.currentTimeMillis()).toLowerCase() + ".jpg";
        // Starts with a 16:6 frame, caps the result at 720x720, and the crop screen reports back
        // under request code 11.
        UCrop.of(uri, Uri.fromFile(new File(destinationFileName)))
                .withAspectRatio(16, 6).withMaxResultSize(720, 720)
                .withOptions(getCropOptions(destinationFileName))
                .start(this, 11);
    }

    private UCrop.Options getCropOptions(String path) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(80);
        options.setHideBottomControls(true);
        // Free-style cropping lets the user drag the frame away from the 16:6 starting ratio.
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarTitle(getString(R.string.cameracaptureactivity_text_003));
        // Zero grid rows and columns leave the crop frame without inner grid lines.
        options.setCropGridRowCount(0);
        options.setCropGridColumnCount(0);
        options.setOutFilePath(path);
        return options;
    }
}
