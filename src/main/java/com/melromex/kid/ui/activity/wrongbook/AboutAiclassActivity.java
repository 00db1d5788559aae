/*
 * Shows a fixed explanatory image, loaded from a remote URL, under a titled toolbar with a back
 * button.
 */
package com.melromex.kid.ui.activity.wrongbook;

import app.binding.ActivityAboutAiclassBinding;

import android.graphics.Color;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

public class AboutAiclassActivity extends BaseActivity {

    private ActivityAboutAiclassBinding binding;

    /**
     * Remote image that initView loads into binding.image.
     */
    private String url = "https://static.portal.example/parent/img_about_ai_class.png";

    private void initView() {

        // override makes Glide decode the image at 878 by 570 pixels instead of at the target
        // view's size.
        Glide.with(this)
                .load(url)
                .override(878, 570)
                .into(binding.image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup errors are logged instead of crashing; initView must follow setContentView because
        // it reads binding.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            binding = ActivityAboutAiclassBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_wrong_book_login_ai_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases the view hierarchy once the activity is destroyed.
        binding = null;
    }
}
