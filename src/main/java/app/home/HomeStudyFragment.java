/*
 * Study screen that switches between a family-task and a school-task child fragment inside
 * R.id.mFragment. onViewCreated runs initView, which finds or creates both children, wires the
 * radio group to showFragment and shows one child at once. showFragment hides both children and
 * shows the chosen one in a single transaction, so only one is visible. When the app reports a
 * school binding but no family binding, the selector is hidden and only the school fragment is
 * shown, at start and on every resume.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;

import app.fenrevan.FenreVanFragment;
import app.fenrevan.SchoolStudyFragment;

/**
 * 学习页，在家庭任务和学校任务之间切换
 */
public class HomeStudyFragment extends BaseFragment {
    public final String tag = this.getClass().getSimpleName();
    public HomeActivity mainActivity;
    public View view;
    public RadioGroup radioGroup;

    /**
     * Fetched on the first showFragment call and reused after that.
     */
    public FragmentManager childFragmentManager;
    public FenreVanFragment familyFragment;

    public SchoolStudyFragment schoolFragment;

    private void showFragment(Fragment fragment) {
        try {
            if (childFragmentManager == null) {
                childFragmentManager = getChildFragmentManager();
            }
            FragmentTransaction ftr = childFragmentManager.beginTransaction();
            hideFragments(ftr);
            // Adding under the class-name tag lets initView find the fragment again after
            // recreation, instead of adding a second copy.
            if (!fragment.isAdded()) {
                ftr.add(R.id.mFragment, fragment, fragment.getClass().getName());
            }
            ftr.show(fragment).commit();
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    private void initView() {
        radioGroup = view.findViewById(R.id.rgStudyTask);
        // After recreation the child manager already holds the earlier children, so those are
        // reused. New instances are made only when none is found.
        Fragment restoredFamily = getChildFragmentManager().findFragmentByTag(FenreVanFragment.class.getName());
        Fragment restoredSchool = getChildFragmentManager().findFragmentByTag(SchoolStudyFragment.class.getName());
        familyFragment = restoredFamily instanceof FenreVanFragment ? (FenreVanFragment) restoredFamily : new FenreVanFragment();
        schoolFragment = restoredSchool instanceof SchoolStudyFragment ? (SchoolStudyFragment) restoredSchool : new SchoolStudyFragment();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any checked id other than rbFamily shows the school fragment.
                if (checkedId == R.id.rbFamily) {
                    showFragment(familyFragment);

                } else {
                    showFragment(schoolFragment);
                }
            }
        });

        // Every other combination of bindings, including no binding at all, shows the family
        // fragment.
        if (MyApplication.getMyApplication().getBindSchool() && !MyApplication.getMyApplication().getBindFamily()) {
            radioGroup.setVisibility(View.GONE);
            showFragment(schoolFragment);
        } else {
            showFragment(familyFragment);
        }

    }

    public void hideFragments(FragmentTransaction mTransaction) {
        if (null != familyFragment) {
            mTransaction.hide(familyFragment);
        }
        if (null != schoolFragment) {
            mTransaction.hide(schoolFragment);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_study, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on every resume; this path only switches to school and never brings the
        // selector back.
        if (MyApplication.getMyApplication().getBindSchool() && !MyApplication.getMyApplication().getBindFamily()) {
            radioGroup.setVisibility(View.GONE);
            showFragment(schoolFragment);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // A failure in the cast or in initView is logged rather than thrown, and the fields it
            // would set stay unset.
            mainActivity = (HomeActivity) getActivity();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
