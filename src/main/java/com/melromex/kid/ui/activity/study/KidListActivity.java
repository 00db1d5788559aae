package com.melromex.kid.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.eventbus.FinishEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.KidInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.SharedPreUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.KidListAdapter;
import app.binding.KidListBinding;
import app.config2.SettingsNavigator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.exception.ParseException;

/**
 * The parent's kids, opened after a study-channel login that found more than one kid or one
 * already on a device. Picking a free kid logs this device in as that kid; the add button creates
 * a new kid.
 */
public class KidListActivity extends BaseActivity {

    private KidListBinding binding;
    public List kids = new ArrayList();
    public KidListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        binding = KidListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApplication.getMyApplication().addActivity(this);
        adapter = new KidListAdapter(this, kids, (info, position) -> login(info));
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRefreshLayout.setEnableLoadMore(false);
        binding.mRefreshLayout.setOnRefreshListener(layout -> getKidList());
        binding.reBoy.setOnClickListener(v -> startActivity(new Intent(this, StudyKidDetailsActivity.class)));
        getKidList();
    }

    private void getKidList() {
        NetServer.getInstance().getKidList(SharedPreUtil.getValue("ParentId", 0L))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> binding.mRefreshLayout.finishRefresh())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    kids.clear();
                    kids.addAll(list);
                    adapter.notifyDataSetChanged();
                }, e -> showDialog(e.getMessage()));
    }

    /**
     * Logs in with the kid's account, then binds as StudyLoginActivity does for a single kid.
     */
    private void login(KidInfoResp kidInfoResp) {
        AccountEntity entity = new AccountEntity();
        entity.setAccount(kidInfoResp.account);
        entity.setPassword(kidInfoResp.password);
        NetServer.getInstance().FamilyAccountLogin(entity)
                .flatMap(token -> {
                    SharedPreUtil.setValue(this, "firstBind", true);
                    return NetServer.getInstance().getLoginStatus();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    if ("1".equals(resp.getSchoolStatus()) || "1".equals(resp.getFamilyStatus())) {
                        NetServer.getInstance().updateCtrlMsg(this);
                        MyApplication.getMyApplication().setUserInfoResp(resp);
                        SharedPreUtil.setValue(this, "bindSucceeded", true);
                        if (DeviceBrandVerdict.isEnableInstall() && SzManager.getInstance().isInstall(this)) {
                            SzManager.getInstance().setPermission(this, "");
                        } else {
                            SettingsNavigator.open(this, true);
                        }
                        EventBus.getDefault().post(new FinishEvent("finish"));
                        finish();
                    }
                }, e -> showDialog(e instanceof ParseException ? e.getMessage() : getString(R.string.homeactivity_err_network_text_001)));
    }
}
