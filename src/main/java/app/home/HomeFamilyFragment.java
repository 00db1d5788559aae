package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.StudyControlResp;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewPortraitActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AppListAdapter2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.exception.ParseException;

/**
 * 家庭首页：今日家庭数据、临时学习时长、书育帮应用
 */
public class HomeFamilyFragment extends BaseFragment {
    public LinearLayout llPsychology, llStudyTime, layoutShuyubangApp;
    public TextView tvStudyTime;
    public RecyclerView mAppRecyclerView;
    public AppListAdapter2 appAdapter;
    public List<PersonalAppEntity> appList = new ArrayList<>();
    public PersonalAppEntity psychologyApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_family, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            llPsychology = view.findViewById(R.id.llPsychology);
            llPsychology.setOnClickListener(this::onClick);
            llStudyTime = view.findViewById(R.id.llStudyTime);
            tvStudyTime = view.findViewById(R.id.tvStudyTime);
            layoutShuyubangApp = view.findViewById(R.id.layoutShuyubangApp);
            mAppRecyclerView = view.findViewById(R.id.mAppRecyclerView);
            mAppRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            appAdapter = new AppListAdapter2(appList, this::openApp);
            mAppRecyclerView.setAdapter(appAdapter);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    public void getData() {
        NetServer.getInstance().getHomeMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(entity -> {
                    ((HomeActivity) requireActivity()).mHomeDataEntity = entity;
                    applyHomeData(entity);
                }, throwable -> {
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    }
                });
    }

    public void refreshIfSelfVisible() {
        if (isVisible()) {
            getData();
        }
    }

    public void applyHomeData(HomeDataEntity homeDataEntity) {
        try {
            HomeActivity homeActivity = (HomeActivity) requireActivity();
            StudyControlResp studyControlResp = homeActivity.mStudyControlResp;
            llStudyTime.setVisibility(studyControlResp == null ? View.GONE : View.VISIBLE);
            if (studyControlResp != null && studyControlResp.getCompleteStudyTime() != null) {
                tvStudyTime.setText(String.valueOf(studyControlResp.getCompleteStudyTime()));
            }
            List<String> disabled = new ArrayList<>();
            if (homeDataEntity.getDisableAppList() != null) {
                for (PersonalAppEntity app : homeDataEntity.getDisableAppList()) {
                    disabled.add(app.getPackageName());
                }
            }
            appList.clear();
            psychologyApp = null;
            for (PersonalAppEntity app : homeActivity.getShuyubangApps()) {
                if (TextUtils.isEmpty(app.getPackageName()) || disabled.contains(app.getPackageName())) {
                    continue;
                }
                if (app.getPackageName().equals("com.shuyubang.psychology")) {
                    psychologyApp = app;
                } else if (app.getPackageName().startsWith("com.shuyubang.edu.")) {
                    appList.add(app);
                }
            }
            llPsychology.setVisibility(psychologyApp == null ? View.GONE : View.VISIBLE);
            layoutShuyubangApp.setVisibility(appList.isEmpty() ? View.GONE : View.VISIBLE);
            appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.llPsychology && psychologyApp != null) {
            openApp(psychologyApp);
        }
    }

    private void openApp(PersonalAppEntity app) {
        if (!TextUtils.isEmpty(app.getUrl())) {
            startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                    .putExtra("isPortrait", true)
                    .putExtra("appPackageName", app.getPackageName())
                    .putExtra("appName", TextUtils.isEmpty(app.getName()) ? app.getAppName() : app.getName())
                    .putExtra("url", app.getUrl()));
        }
    }

    /**
     * 开启(1)或关闭(0)管控时长，确认后刷新首页
     */
    public static void switchControl(HomeFamilyFragment fragment, int status, boolean save, boolean delay) {
        LogUtils.e("switchControl", status + "," + save + "," + delay);
        NetServer.getInstance().kidopencontrols(status == 1, false)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(fragment))
                .subscribe(s -> fragment.getData(), throwable -> fragment.showDialog(throwable.getMessage()));
    }
}
