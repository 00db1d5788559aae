/*
 * Hosts two tab fragments in one container and switches between them with a radio group. The
 * visible fragment is hidden and the chosen one is shown, so neither is replaced or recreated.
 * initView first looks up each fragment by its class-name tag, so instances the fragment manager
 * restores after recreation are reused, and it creates new ones otherwise. It then shows the
 * knowledge-point tab. changeFragment adds a fragment only the first time it is shown, tagging it
 * with its class name, which is the tag initView searches for. onResume and onDestroy change which
 * package is recorded as running.
 */
package com.melromex.kid.ui.activity.dymaster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ActivityDymasterHomeBinding;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.dymaster.fragment.KnowledgePointFragment;
import com.melromex.kid.ui.activity.dymaster.fragment.RecommendFragment;
import com.melromex.kid.utils.PackageUtils;

public class DyMasterHomeActivity extends BaseActivity {
    private ActivityDymasterHomeBinding binding;
    private KnowledgePointFragment mKnowledgePointFragment;//重点知识点
    private RecommendFragment mRecommendFragment;//推荐

    /**
     * Filled in on the first changeFragment call and reused after that.
     */
    public FragmentManager fm;

    /**
     * One transaction hides every shown fragment, adds the target if needed and shows it, so
     * exactly one tab is visible after commit. Any exception is logged and that switch is dropped.
     */
    private void changeFragment(Fragment fragment) {
        try {

            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            hideAllFragment(fragmentTransaction);
            //判断此Fragment是否已经添加到FragmentManager中
            if (!fragment.isAdded()) {    //如果没有添加，就把Fragment事务添加到Activity中。
                // Using the class name as the tag is what lets initView's findFragmentByTag find
                // the same instance after the activity is recreated.
                fragmentTransaction.add(R.id.mFragment, fragment,
                        fragment.getClass().getName());
            }
            // commit is applied asynchronously. An exception thrown here, such as committing after
            // state was saved, is caught below.
            fragmentTransaction.show(fragment).commit();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {

        FragmentManager manager = getSupportFragmentManager();
        // Returns the instance the manager restored after recreation, or null on a fresh start.
        mKnowledgePointFragment = (KnowledgePointFragment) manager.findFragmentByTag(KnowledgePointFragment.class.getName());
        if (mKnowledgePointFragment == null) {
            mKnowledgePointFragment = new KnowledgePointFragment();
        }
        mRecommendFragment = (RecommendFragment) manager.findFragmentByTag(RecommendFragment.class.getName());
        if (mRecommendFragment == null) {
            mRecommendFragment = new RecommendFragment();
        }

        // The knowledge-point tab is the first one shown.
        changeFragment(mKnowledgePointFragment);


        // Only the two known button ids switch tabs. Any other checkedId, including -1 when the
        // check is cleared, leaves the current tab in place.
        binding.studyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbType1) {
                    switchFragment(DyMasterHomeActivity.this, getKnowledgePointFragment(DyMasterHomeActivity.this));
                }

                if (checkedId == R.id.rbType2) {
                    switchFragment(DyMasterHomeActivity.this, getRecommendFragment(DyMasterHomeActivity.this));
                }
            }
        });

    }

    /**
     * This and the next two static helpers let the anonymous listener reach this activity's
     * private fields and methods through an explicit reference.
     */
    public static KnowledgePointFragment getKnowledgePointFragment(DyMasterHomeActivity activity) {
        return activity.mKnowledgePointFragment;
    }

    public static RecommendFragment getRecommendFragment(DyMasterHomeActivity activity) {
        return activity.mRecommendFragment;
    }

    public static void switchFragment(DyMasterHomeActivity activity, Fragment fragment) {
        activity.changeFragment(fragment);
    }


    //隐藏Fragment
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Only added fragments that are not hidden are hidden. A fragment that has not been added
        // is skipped.
        if (mKnowledgePointFragment != null && mKnowledgePointFragment.isAdded() && !mKnowledgePointFragment.isHidden()) {
            fragmentTransaction.hide(mKnowledgePointFragment);
        }

        if (mRecommendFragment != null && mRecommendFragment.isAdded() && !mRecommendFragment.isHidden()) {
            fragmentTransaction.hide(mRecommendFragment);
        }
    }

    /**
     * Only a view with the id tvHistory opens the history log. Clicks from any other view are
     * ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvHistory) {
            startActivity(new Intent(this, DyMasterLogActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = ActivityDymasterHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        MyApplication.getMyApplication().addActivity(this);
        setToolbarTitle(getString(R.string.appusedtimemanager_text_004));
        setBackButton();
        // initView needs binding, so it must run after the inflation above.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the binding drops references to views that no longer exist.
        binding = null;
        // On destroy the package reported switches back to com.melromex.kid. onResume reports the
        // dymaster package.
        PackageUtils.saveRunningApp("com.melromex.kid", "校园学伴");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time this screen returns to the front, for example after the history
        // log closes, so the dymaster package is recorded again.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }
}
