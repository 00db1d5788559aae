/*
 * Shows a screen with three controls that each ask the host SchoolNewLoginActivity to switch pages
 * through judgePage. Join-class and Next both lead to "checkPhone", and Back leads to
 * "selectSchool". initView must find the views before bindListeners attaches to them.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;

public class SelectWifiFragment extends BaseFragment {

    public final String tag = getClass().getSimpleName();
    public View rootView;
    public ImageView ivJoinClass;
    public TextView tvBack;
    public TextView tvNext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initView looks up the controls through it.
        rootView = inflater.inflate(R.layout.layout_select_wifi, null);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Any setup exception is logged, leaving the controls possibly unwired.
        try {
            initView();
            bindListeners();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    private void bindListeners() {
        ivJoinClass.setOnClickListener(this::onJoinClassClick);
        tvBack.setOnClickListener(this::onBackClick);
        tvNext.setOnClickListener(this::onNextClick);
    }

    /**
     * Each handler casts the host to SchoolNewLoginActivity, so another host fails with a
     * ClassCastException.
     */
    private void onJoinClassClick(View view) {
        SchoolNewLoginActivity loginActivity = (SchoolNewLoginActivity) getActivity();
        loginActivity.judgePage("checkPhone");
    }

    private void onBackClick(View view) {
        SchoolNewLoginActivity loginActivity = (SchoolNewLoginActivity) getActivity();
        loginActivity.judgePage("selectSchool");
    }

    private void initView() {
        ivJoinClass = rootView.findViewById(R.id.ivJoinClass);
        tvBack = rootView.findViewById(R.id.tvBack);
        tvNext = rootView.findViewById(R.id.tvNext);
    }

    private void onNextClick(View view) {
        SchoolNewLoginActivity loginActivity = (SchoolNewLoginActivity) getActivity();
        loginActivity.judgePage("checkPhone");
    }
}
