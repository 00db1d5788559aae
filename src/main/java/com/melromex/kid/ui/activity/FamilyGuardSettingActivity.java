/*
 * Shows the members of the user's family group in a list and lets the user wipe the locally stored
 * family chat history after confirming. onCreate runs initView, which reads the user info and sets
 * up the adapter, before getFamilyMember, which needs the group id from that user info. The member
 * list arrives from the server and replaces the contents of the adapter's backing list on the UI
 * thread. Failures of the member request are only logged.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.FamilyMessageEntityCtr;
import com.melromex.kid.entity.FamilyMemberEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;

import app.adapter.FamilyMemberAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FamilyGuardSettingActivity extends BaseActivity {
    private TextView tvGuardName;
    private TextView tvClear;
    private FamilyMemberAdapter familyMemberAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter. It is cleared and refilled rather than replaced, so the
     * adapter keeps working on the same list object.
     */
    private List<FamilyMemberEntity> familyMemberEntityList = new ArrayList<>();
    private UserInfoResp userInfoResp;
    private CommonDialog commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            initBar(0, true);

            setContentView(R.layout.activity_guard_setting);
            setRootViewFitsSystemWindows(this);

            setBackButton();

            initView();
            initListener();

            getFamilyMember();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initListener() {
        tvClear.setOnClickListener(
                view -> onClearClick(view)
        );
    }

    private void getFamilyMember() {
        try{
            // No observeOn is used, so the result reaches the views through runOnUiThread in
            // updateMemberListOnUiThread.
            NetServer.getInstance().getFamilyMember(userInfoResp.getFamilyFlockId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            familyMemberList -> updateMemberListOnUiThread(familyMemberList),
                            throwable -> LogUtils.e(new Exception(throwable))
                    );
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    private void onClearClick(View view) {
        // One dialog is kept and reused on every click.
        if(commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }

        // Confirming calls FamilyMessageEntityCtr.deleteAll on the same store the chat screen
        // rebuilds its message list from.
        commonDialog.setDoubleButton(
                "确认清除",
                () -> FamilyMessageEntityCtr.deleteAll(),
                "",
                null
        );
        commonDialog.setMessage("清除后聊天记录将无法找回，是否确认清除");
        commonDialog.show();
    }

    private void initView() {
        setToolbarTitle("设置");
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        tvGuardName = findViewById(R.id.tvGuardName);
        tvClear = findViewById(R.id.tvClear);

        familyMemberAdapter = new FamilyMemberAdapter(familyMemberEntityList);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        );
        mRecyclerView.setAdapter(familyMemberAdapter);
    }

    private void updateMemberListOnUiThread(List<FamilyMemberEntity> familyMemberList) throws Throwable {
        try {
            runOnUiThread(
                    () -> updateMemberList(familyMemberList)
            );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateMemberList(List<FamilyMemberEntity> familyMemberList) {
        // Clearing first makes each response replace the old members. On the cleared list, adding
        // at index 0 gives the same result as appending.
        familyMemberEntityList.clear();
        familyMemberEntityList.addAll(0, familyMemberList);
        familyMemberAdapter.notifyDataSetChanged();
    }
}
