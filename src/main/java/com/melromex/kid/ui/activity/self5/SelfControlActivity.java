/*
 * Shows the apps a kid can still use while under control: a tip line with one highlighted phrase,
 * and a five-column read-only grid filled from getControlAppList(4). The grid is built once in
 * onCreate, and the list is reloaded from the server on every onResume, including the first one.
 */
package com.melromex.kid.ui.activity.self5;

import app.binding.HostBinderArgs;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.AppListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class SelfControlActivity  extends BaseActivity {

    private HostBinderArgs binding;
    private RecyclerView mRecyclerView;
    private AppListAdapter appListAdapter;

    /**
     * The list handed to appListAdapter; getAppList replaces its contents and then notifies the
     * adapter.
     */
    private List<PersonalAppEntity> mList = new ArrayList<>();
    private long pageViewTime = 0;

    private void getAppList() {
        try {
            // On failure the error is only logged and the previously shown list is kept.
            NetServer.getInstance().getControlAppList(4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(list->{
                        // Clearing before addAll replaces the entries rather than appending, so
                        // repeated resumes don't duplicate apps.
                        mList.clear();
                        mList.addAll(list);
                        appListAdapter.notifyDataSetChanged();
                    }, throwable -> LogUtils.e(new Exception(throwable)));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // The tip is HTML so that one phrase can be drawn in a different colour through a font
        // tag.
        Spanned sp = Html.fromHtml("把手机带入校园或计划结束后，手机会自动进入<font color='#13B97C'>自律守护</font>状态，若有特殊情况需用到某个应用，可与家长协商添加应用");
        binding.tvTip.setText(sp);
        // Looked up after setContentView in onCreate, so the view already exists.
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The grid does not take part in nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        appListAdapter = new AppListAdapter(mList);
        // The grid only displays apps: no highlighting and no editing.
        appListAdapter.setHighlight(false);
        appListAdapter.setEditable(false);
        mRecyclerView.setAdapter(appListAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup exceptions are logged and not rethrown.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            binding = HostBinderArgs.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.selfcontrolactivity_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every return to the screen.
        getAppList();
        pageViewTime = System.currentTimeMillis();
    }

}
