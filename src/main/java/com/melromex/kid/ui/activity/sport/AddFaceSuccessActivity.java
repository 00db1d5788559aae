/*
 * Shows the screen that confirms a face was enrolled, with the shared toolbar title and a back
 * button; any exception during setup is logged instead of propagating.
 */
package com.melromex.kid.ui.activity.sport;

import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

public class AddFaceSuccessActivity extends BaseActivity {


    private void initView() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_add_face_success);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.addfaceimageactivity_face_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Closes the screen only when the clicked view has the id btSubmit; other views are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            finish();
        }
    }
}
