/*
 * A full-screen viewer for one image handed over through MyApplication. A non-empty bigImageString
 * is loaded with Glide; otherwise bigImageUri is loaded. onDestroy clears both, so each opening
 * needs the caller to set them again.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

public class ImageActivity extends BaseActivity {

    private ImageView imageView;

    private void  initView(){
            imageView = (ImageView) findViewById(R.id.image);
            // Both null and "" fall back to the URI, and onDestroy writes "" back. That lets
            // either value mean there is no remote image.
            if(MyApplication.getMyApplication().bigImageString == null||MyApplication.getMyApplication().bigImageString.equals("")){
                // Glide refuses to start a load for a destroyed activity, so the load is skipped
                // once the activity is gone.
                if (isDestroyed()) {
                    return;
                }
                //加载本地图片
                Glide.with(this).load(MyApplication.getMyApplication().bigImageUri).into(imageView);
            }else{
                //加载网络图片
                if (isDestroyed()) {
                    return;
                }
                Glide.with(this).load(MyApplication.getMyApplication().bigImageString).into(imageView);
            }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_image);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The string is reset to "" rather than null, which the null-or-empty check in initView
        // also treats as absent.
        MyApplication.getMyApplication().bigImageString = "";
        MyApplication.getMyApplication().bigImageUri = null;
    }
}
