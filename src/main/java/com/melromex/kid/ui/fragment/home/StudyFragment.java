/*
 * Hosts the study tab, which switches between a family-task list and a class-task list shown as
 * child fragments in the mFragment container. The radio group picks the visible child;
 * showFragment hides both known children, adds the chosen one under its class name if needed and
 * shows it. initView reuses children the child fragment manager already holds, shows the family
 * list by default, and for school-bound users hides the radio group and, when the user has a
 * class, moves to the class list.
 */
package com.melromex.kid.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.fragment.home.study.FenreVanFragment;
import com.melromex.kid.ui.fragment.home.study.SchoolStudyFragment;
import com.melromex.kid.utils.LogUtils;

import app.shared.core.ui.fragment.BaseFragment;

/**
 * 学习fragment
 */
public class StudyFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is also kept in rootView.
        return rootView=inflater.inflate(R.layout.fragment_home_study,null);
    }

    @BindView(R.id.rgStudyTask)
    public RadioGroup rgStudyTask;

    public View rootView;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Setup errors, including a failed cast of the host activity, are logged rather than
        // thrown.
        try {
            HomeActivity act = ((HomeActivity)getActivity());
            ButterKnife.bind(this, view);
            initView();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Each call commits its own transaction; a later call hides whatever an earlier one showed,
     * since hideFragments covers both children.
     */
    public final void showFragment(Fragment fragment) {
        try{
            // The child manager is fetched once and reused for later switches.
            if(childFragmentManager == null){
                childFragmentManager = getChildFragmentManager();
            }
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            hideFragments(transaction);

            if (!fragment.isAdded()) {
                // Tagging by class name lets initView find the same child after this fragment is
                // recreated.
                transaction.add(R.id.mFragment, fragment, fragment.getClass().getName());
            }
            // commit is asynchronous, so the change is applied on a later main-thread pass.
            transaction.show(fragment).commit();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    public FragmentManager childFragmentManager;
    public FenreVanFragment fenreVanFragment;
    public SchoolStudyFragment schoolStudyFragment;


    /**
     * Null checks let this run even before initView has created the children.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (fenreVanFragment != null) {
            transaction.hide(fenreVanFragment);
        }

        if (schoolStudyFragment != null) {
            transaction.hide(schoolStudyFragment);
        }
    }

    /**
     * Reuses children already added under their class names and creates only missing ones, so
     * hideFragments acts on the fragments actually in the child manager.
     */
    public final void initView() {
        // Lookups use the same class-name tags that showFragment adds with.
        FragmentManager fm = getChildFragmentManager();
        Fragment fenre = fm.findFragmentByTag(FenreVanFragment.class.getName());
        Fragment school = fm.findFragmentByTag(SchoolStudyFragment.class.getName());
        fenreVanFragment = fenre instanceof FenreVanFragment ? (FenreVanFragment) fenre : new FenreVanFragment();
        schoolStudyFragment = school instanceof SchoolStudyFragment ? (SchoolStudyFragment) school : new SchoolStudyFragment();
        rgStudyTask.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rbFamily://家庭任务
                        showFragment(fenreVanFragment);
                        break;

                    case R.id.rbSchool://班级任务
                        showFragment(schoolStudyFragment);
                        break;
                }
            }
        });

        // The family list is the default; for a school-bound user with classType 1 the class list
        // replaces it at once.
        showFragment(fenreVanFragment);
        // The radio group is hidden for any school-bound user, even one without a class, who then
        // stays on the family list.
        if(MyApplication.getMyApplication().getBindSchool()){
            rgStudyTask.setVisibility(View.GONE);
            if(MyApplication.getMyApplication().getUserInfoResp().getClassType()==1){//有班级
                showFragment(schoolStudyFragment);
            }
        }
    }

}
