package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseIconEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.adapter.PromiseImgAdapter;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon picker: plan icons with the "plan" extra, promise icons otherwise. The right button
 * returns the picked icon's url under "icon".
 */
public class PromiseChooseImgActivity extends BaseActivity {

    private List<PromiseIconEntity> mList = new ArrayList<>();
    private PromiseImgAdapter adapter;
    private String icon = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_choose_img);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setRightTitle(getString(R.string.activity_promise_add_confirm_text_001));
            setOnClickListener(() -> {
                if (icon.equals("")) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("icon", icon));
                finish();
            });
            adapter = new PromiseImgAdapter(mList, (entity, position) -> icon = entity.getIcon());
            RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mRecyclerView.setAdapter(adapter);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        (getIntent().getBooleanExtra("plan", false)
                ? NetServer.getInstance().getPlanIcons()
                : NetServer.getInstance().getPromiseIcons())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }, throwable -> showDialog(throwable.getMessage()));
    }
}
