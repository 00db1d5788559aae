/*
 * Shows a test screen with a vertical list of five fixed channel entries and a text field whose
 * contents can be copied. onCreate sets up the layout and toolbar, then calls initView. initView
 * binds the views, fills the field from the preference key "aoid", and calls updateView, which
 * fills mList and attaches MineTestAdapter. onClick reads the field, passes the text to the
 * adapter through setChannel, copies it to the clipboard and shows a toast.
 */
package com.melromex.kid.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.MineTestEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.MineTestAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NonConstantResourceId", "SetTextI18n", "CheckResult"})
public class MineTestActivity extends BaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MineTestAdapter adapter;
    // Backing list shared with MineTestAdapter; updateView only appends to it and never clears it.
    private List<MineTestEntity> mList = new ArrayList<>();
    private String oaid;
    private EditText etOaId;

    /**
     * 初始化视图
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        // Identifier read from the OAID library at start; onClick replaces it with whatever text
        // is in etOaId.
        oaid = DeviceIdentifier.getOAID(MyApplication.getInstance());
        etOaId = (EditText) findViewById(R.id.etOaId);
        // Prefills the field from the value stored under the key "aoid", spelled as it stands.
        etOaId.setText(SharedPreUtil.getString("aoid"));

        // Must run after the findViewById calls above, because updateView uses mRefreshLayout and
        // mRecyclerView.
        updateView();
    }

    private void updateView() {
        mList.add(new MineTestEntity("华为渠道", "_huawei"));
        mList.add(new MineTestEntity("荣耀渠道", "_honor"));
        mList.add(new MineTestEntity("小米渠道", "_xiaomi"));
        mList.add(new MineTestEntity("VIVO渠道", "_vivo"));
        mList.add(new MineTestEntity("OPPO渠道", "_oppo"));
        //设置经典样式的 Header 和 Footer
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both pull gestures are turned off, so the empty listeners below act as placeholders.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        //下拉刷新监听..
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {

        });
        //上拉加载监听...
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
        //单类型数据初始化
        adapter = new MineTestAdapter(mList);
        // Nested scrolling is off so the list scrolls as part of its parent layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    public void onClick(View v) {
        // The current field text, which may be empty, goes to the adapter and to the clipboard.
        oaid = etOaId.getText().toString();
        adapter.setChannel(oaid);


        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", oaid);
        cm.setPrimaryClip(mClipData);

        Toast.makeText(this, getString(R.string.minetestactivity_text_005), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the screen can stay partly built without
        // crashing.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_mine_test);
            setRootViewFitsSystemWindows(this);

            setToolbarTitle(getString(R.string.minetestactivity_text_001));
            setBackButton();

            /**初始化视图*/
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
