/*
 * Shows a grid of purchasable WiFi goods fetched from the server, tracks which one is chosen, and
 * passes its id to the WeChat pay screen. onCreate binds the views and listeners, then
 * getWifiGoods requests the list. The result reaches setGoodsList, which refills the shared mList
 * that the adapter reads and preselects the first item. The chosen item lives in entity and in the
 * price label, and either that default or a tap routed through selectGoods sets it. Paying needs
 * the WeChat checkbox ticked and an entity present, and the agreement and buy-history screens open
 * separately.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.wifi.WifiBuyHistoryActivity;
import com.melromex.kid.entity.WifiGoodsEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.wxapi.WXPayEntryActivity;

import com.melromex.kid.ui.adapter.WifiPayAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class WifiPayActivity extends BaseActivity {

    private TextView tvAgreement,tvPayNum,tvToPay;
    private TextView action_right_iv;
    private CheckBox wechatPay;
    private WifiPayAdapter wifiPayAdapter;
    /**
     * The adapter receives this same list instance in initView, so it is refilled in place with
     * clear/addAll rather than replaced.
     */
    private List<WifiGoodsEntity> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Null until a non-empty list loads or the user taps an item.
     */
    private WifiGoodsEntity entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any setup failure is only logged, which leaves the activity open with whatever views
        // were already bound.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_wifi_pay);
            setToolbarTitle("校园WIFI");
            setBackButton();
            // initView must run before initListener and getWifiGoods, because both use the views
            // and the adapter created there.
            initView();
            initListener();
            getWifiGoods();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getWifiGoods(){
        try {
            // The subscription is bound to this activity's lifecycle through RxLife, and results
            // go to onGoodsLoaded while errors go to showError.
            NetServer.getInstance().getWifiGoods()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(WifiPayActivity.this))
                    .subscribe(this::onGoodsLoaded,this::showError);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void showError(Throwable throwable) throws Throwable{
        try {
            // A ParseException's own message is shown as is, and every other failure gets the
            // fixed network-error text.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initListener() {
        tvAgreement.setOnClickListener(this::openAgreement);
        tvToPay.setOnClickListener(this::onPayClick);
        action_right_iv.setOnClickListener(this::openBuyHistory);
    }

    /**
     * entity is set only after goods load or an item is tapped, so paying before the list arrives
     * is refused here.
     */
    private void onPayClick(View v) {
        if (!wechatPay.isChecked()){
            showToast("未选择支付类型");
            return;
        }
        if (entity == null){
            showToast("请先选择商品");
            return;
        }
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        // The goods id travels under the "id" extra, and finish() removes this screen so that back
        // does not return to it.
        intent.putExtra("id",entity.getWifiGoodsId());
        startActivity(intent);
        finish();
    }

    private void openAgreement(View v) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "租赁协议");
        intent.putExtra("url", "https://www.lease-docs.example/syb_resources/kid/wifi_device_lease_agreement.html");
        startActivity(intent);
    }

    private void openBuyHistory(View v){
        startActivity(new Intent(this,WifiBuyHistoryActivity.class));
    }

    private void initView() {
        tvAgreement = findViewById(R.id.tvAgreement);
        tvPayNum = findViewById(R.id.tvPayNum);
        tvToPay = findViewById(R.id.tvToPay);
        wechatPay = findViewById(R.id.wechatPay);
        action_right_iv = findViewById(R.id.action_right_iv);
        // Adapter taps call selectGoods, and the lambda's entity parameter shadows the field of
        // the same name.
        wifiPayAdapter = new WifiPayAdapter(mList, (entity, position) -> selectGoods(entity,position));
        // Highlights position 0 before any data arrives, which matches the default that
        // setGoodsList applies once the list loads.
        wifiPayAdapter.setSelectedPosition(0);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(wifiPayAdapter);
    }

    private void selectGoods(WifiGoodsEntity entity, int position) {
        this.entity = entity;
        tvPayNum.setText(String.valueOf(entity.getPrice()));
    }

    private void onGoodsLoaded(List<WifiGoodsEntity> list) throws Throwable{
        try {
            // The list and the adapter are updated on the UI thread.
            runOnUiThread(() -> setGoodsList(list));
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void setGoodsList(List<WifiGoodsEntity> list){
        mList.clear();
        mList.addAll(list);
        wifiPayAdapter.notifyDataSetChanged();

        // 默认选中
        if (list.size() > 0){
            tvPayNum.setText(String.valueOf(list.get(0).getPrice()));
            entity = list.get(0);
        }
    }

}
