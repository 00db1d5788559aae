package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewPortraitActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AppListAdapter2;

/**
 * 学校首页：书育帮应用
 */
public class SchoolHomeFragment extends BaseFragment {
    public LinearLayout layoutShuyubangApp;
    public RecyclerView mAppRecyclerView;
    public List<PersonalAppEntity> appList = new ArrayList<>();
    public AppListAdapter2 appAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_school, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            layoutShuyubangApp = view.findViewById(R.id.layoutShuyubangApp);
            mAppRecyclerView = view.findViewById(R.id.mAppRecyclerView);
            mAppRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            appAdapter = new AppListAdapter2(appList, app -> {
                if (!TextUtils.isEmpty(app.getUrl())) {
                    startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                            .putExtra("isPortrait", true)
                            .putExtra("appPackageName", app.getPackageName())
                            .putExtra("appName", TextUtils.isEmpty(app.getName()) ? app.getAppName() : app.getName())
                            .putExtra("url", app.getUrl()));
                }
            });
            mAppRecyclerView.setAdapter(appAdapter);
            showApps();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showApps();
        }
    }

    private void showApps() {
        appList.clear();
        for (PersonalAppEntity app : ((HomeActivity) requireActivity()).getShuyubangApps()) {
            if (!TextUtils.isEmpty(app.getPackageName()) && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                appList.add(app);
            }
        }
        layoutShuyubangApp.setVisibility(appList.isEmpty() ? View.GONE : View.VISIBLE);
        appAdapter.notifyDataSetChanged();
    }
}
