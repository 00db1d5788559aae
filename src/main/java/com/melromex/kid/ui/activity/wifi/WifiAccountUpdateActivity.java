/*
 * Lets the user choose a price plan, fills the account field from the stored phone, and starts a
 * WeChat app payment for the chosen plan. onCreate binds views, builds a three-column price grid,
 * wires click handlers, then fires the price-list, welfare and registration-config requests; each
 * success handler posts its UI update through runOnUiThread. selectId and mPriceResp hold the
 * current plan: they are set to the first plan when the list loads and replaced when the user taps
 * another. submitPay sends that id with the account text, and the returned payment fields go to
 * the WeChat SDK. A separate tap asks for order records and opens an in-app web page chosen by
 * whether any records came back.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.RegConfig;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.WifiPayListActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.module.ui.list.adapter.PriceAdapter2;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.exception.ParseException;

public class WifiAccountUpdateActivity extends BaseActivity {

    @BindView(R.id.action_right_tv)
    public TextView action_right_tv;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.etAccount)
    public EditText etAccount;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvPreferential)
    public TextView tvPreferential;
    @BindView(R.id.btnPay)
    public TextView btnPay;
    @BindView(R.id.tvChooseWelfare)
    public TextView tvChooseWelfare;
    @BindView(R.id.tvToApply)
    public LinearLayout tvToApply;
    /**
     * Backing list shared with the adapter created in initData. updatePriceList clears and refills
     * it in place so the adapter keeps seeing the same list object.
     */
    private List<PriceResp> mList = new ArrayList();
    private PriceAdapter2 accountUpdateAdapter;
    /**
     * -1 means no plan is chosen, and submitPay refuses to pay while it holds -1. It is set from
     * the first loaded plan or from a tapped plan.
     */
    private int selectId = -1;
    /**
     * Plan that matches selectId. submitPay reads it for analytics, and launchWxPay stores its
     * discounted price.
     */
    private PriceResp mPriceResp;

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. initData must run
     * before getData because updatePriceList notifies the adapter that initData creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0,true);
        setContentView(R.layout.activity_wifi_account_update);
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("会员升级");
        setBackButton();
        initData();
        initListener();
        getData();
        getConfig();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The gateway id comes from preferences and falls back to the school's gwid in the app-wide
     * wifi info when the stored value is an empty string. Any exception thrown while building the
     * request is only logged.
     */
    private void getConfig(){
        try {
            String gwid = SharedPreUtil.getString("gwid");
            if ( gwid.equals("")){
                gwid = MyApplication.getMyApplication().getUserWifiInfo().school.gwid;
            }
            // RxLife.to(this) ties the subscription to this activity's lifecycle.
            NetServer.getInstance().regConfig(gwid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onRegConfigLoaded, this::showRegConfigError);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void onRegConfigLoaded(RegConfig regConfig)throws Throwable {
        this.runOnUiThread(()->updateApplyVisibility(regConfig));
    }
    /**
     * A ParseException shows the server's own message; any other failure shows a fixed
     * network-error message. The price-list, order-record and pay error handlers use the same
     * pattern.
     */
    private void showRegConfigError(Throwable throwable)throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                ParseException parseException = (ParseException) throwable;
                showDialog(parseException.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    /**
     * Only a quickregBtnShow value of 1 shows the apply entry; any other value hides it.
     */
    private void updateApplyVisibility(RegConfig regConfig){
        try {
            if (regConfig.getQuickregBtnShow() == 1) {
                tvToApply.setVisibility(View.VISIBLE);
            } else {
                tvToApply.setVisibility(View.GONE);
            }
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    private void getData() {
        try {
            String gwid = SharedPreUtil.getString("gwid");
            if ( gwid.equals("")){
                gwid = MyApplication.getMyApplication().getUserWifiInfo().school.gwid;
            }
            NetServer.getInstance().priceList(gwid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onPriceListLoaded, this::showPriceListError);

            // The welfare request is subscribed without a lifecycle binding, and both of its
            // handlers post to the UI thread.
            NetServer.getInstance().getUserdWelfare()
                    .subscribe(this::onWelfareLoaded, this::onWelfareError);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void onPriceListLoaded(List<PriceResp> priceResps) throws Throwable {
        this.runOnUiThread(()->updatePriceList(priceResps));
    }

    private void showPriceListError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                ParseException parseException = (ParseException) throwable;
                showDialog(parseException.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Preselects the first plan and shows its prices. For example, oriPrice "30" and priPrice "25"
     * show "25.00" and a 5.00 reduction. An empty list leaves the previous selection and texts
     * unchanged. A non-numeric price throws after the list is already replaced, which skips
     * notifyDataSetChanged.
     */
    private void updatePriceList(List<PriceResp> priceResps){
        try {
            mList.clear();
            mList.addAll(priceResps);
            if (mList.size() > 0) {
                PriceResp priceResp = mList.get(0);
                selectId = priceResp.getId();
                mPriceResp = priceResp;
                tvPrice.setText(String.format("%.2f", Double.parseDouble(priceResp.getPriPrice())));
                double cutMoney = Double.parseDouble(priceResp.getOriPrice()) - Double.parseDouble(priceResp.getPriPrice());
                tvPreferential.setText(String.format("共减￥%.2f元", cutMoney));
            }
            accountUpdateAdapter.notifyDataSetChanged();
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    /**
     * A 200 code leaves the welfare text as the layout sets it.
     */
    private void onWelfareLoaded(DataNullResp dataNullResp) throws Throwable {
        // Any non-200 code means there is no welfare to show
        if(dataNullResp.getCode()!=200){
            this.runOnUiThread(()->showNoWelfare());
        }
    }

    private void showNoWelfare(){
        tvChooseWelfare.setText("暂无优惠");
    }

    /**
     * A failed welfare request shows the same no-discount text as a non-200 code.
     */
    private void onWelfareError(Throwable throwable) throws Throwable {
        this.runOnUiThread(()->showNoWelfareText());
    }

    private void showNoWelfareText(){
        tvChooseWelfare.setText("暂无优惠");
    }

    /**
     * Only the welfare view id is handled here; clicks from any other view do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tvChooseWelfare) {
            try {
                showToastMain("暂无优惠");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter's item callback sends every tapped plan to selectPrice. The right-hand toolbar
     * text opens the payment list, and the apply entry starts the order-record lookup.
     */
    private void initData() {
        etAccount.setText(SharedPreUtil.getString("phone"));
        action_right_tv.setText("记录明细");
        action_right_tv.setOnClickListener(this::openPayList);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        accountUpdateAdapter = new PriceAdapter2(this, mList, (data, position) -> selectPrice(data, position));
        mRecyclerView.setAdapter(accountUpdateAdapter);
        tvToApply.setOnClickListener(this::requestOrderRecord);
    }

    private void openPayList(View view){
        Intent intent = new Intent(this, WifiPayListActivity.class);
        startActivity(intent);
    }

    /**
     * Marks the tapped position and redraws the whole grid. It updates the prices the same way
     * updatePriceList does: oriPrice "50" and priPrice "45" give "45.00" and a 5.00 reduction. The
     * selection fields are set last, so a price that fails to parse leaves the previous selection
     * in place.
     */
    private void selectPrice(PriceResp priceResp, int position) {
        accountUpdateAdapter.setSelectedPosition(position);
        accountUpdateAdapter.notifyDataSetChanged();
        tvPrice.setText(String.format("%.2f", Double.parseDouble(priceResp.getPriPrice())));
        double cutMoney = Double.parseDouble(priceResp.getOriPrice()) - Double.parseDouble(priceResp.getPriPrice());
        tvPreferential.setText(String.format("共减￥%.2f元", cutMoney));
        selectId = priceResp.getId();
        mPriceResp = priceResp;
    }

    private void initListener() {
        btnPay.setOnClickListener(this::submitPay);
    }

    /**
     * Looks up order records for the stored phone. The size of the result decides which web page
     * opens next.
     */
    private void requestOrderRecord(View view){
        try {
            NetServer.getInstance().orderRecord(SharedPreUtil.getString("phone"))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onOrderRecordLoaded, this::showOrderRecordError);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void onOrderRecordLoaded(List<?> orderRecordResps)throws Throwable {
        this.runOnUiThread(()->openOnlineRecord(orderRecordResps));
    }
    /**
     * A non-empty record list opens the record view; an empty list opens the strategy-list view.
     * Both URLs carry the stored gwid and phone. The analytics event is sent after the page
     * starts, so a failure reading the wifi info is logged only after navigation.
     */
    private void openOnlineRecord(List<?> orderRecordResps){
        try {
            String gwid = SharedPreUtil.getString("gwid");
            String phone = SharedPreUtil.getString("phone");
            String url;
            if (orderRecordResps.size()>0) {
                url = "http://h5.portal.example/" +
                        "views/register/record?platform=android&gwid=" + gwid +
                        "&app=wifi&mode=2&phone="+phone;
            }else{
                url = "http://h5.portal.example/" +
                        "views/register/strategy-list?platform=android&gwid=" + gwid +
                        "&app=wifi&mode=2&phone="+phone;
            }
            LogUtils.e("rx","url------>"+url);
            Intent intent = new Intent(WifiAccountUpdateActivity.this, WifiNewWebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "实名认证领上网账号");
            startActivity(intent);

            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            MobclickAgent.onEventObject(getApplicationContext(), "Um_Key_ToOnline", map);

        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void showOrderRecordError(Throwable throwable)throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                ParseException parseException = (ParseException) throwable;
                showDialog(parseException.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * The loading dialog appears on subscribe and doFinally dismisses it on both success and
     * error. The analytics event is logged right after subscribing, whatever the payment outcome,
     * using mPriceResp.
     */
    private void submitPay(View view) {
        try {
            if (selectId == -1) {
                showDialogMain("请选择购买套餐");
                return;
            }
            NetServer.getInstance().pay(selectId, etAccount.getText().toString())
                    .doOnSubscribe(this::showPayLoading)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onPayEntityReceived, this::showPayError);
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", mPriceResp.getPriPrice());
            map.put("Um_Key_ContractDays", mPriceResp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(getApplicationContext(), "Um_Key_BuyMerber", map);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void showPayLoading(Disposable disposable)throws Throwable{
        showLoading("加载中...");
    }
    private void onPayEntityReceived(PayEntity payEntity)throws Throwable{
        this.runOnUiThread(()->launchWxPay(payEntity));
    }
    /**
     * Every PayReq field except packageValue comes from the server's payment response.
     * packageValue is the fixed "Sign=WXPay" that the WeChat SDK expects for app payments.
     * registerApp runs before sendReq with the same app id. After sending, the plan's discounted
     * price is stored under "PriPrice".
     */
    private void launchWxPay(PayEntity payEntity){
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), payEntity.getAppId());

            msgApi.registerApp(payEntity.getAppId());

            PayReq request = new PayReq();
            request.appId = payEntity.getAppId();
            request.partnerId = payEntity.getPartnerId();
            request.prepayId= payEntity.getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= payEntity.getNonceStr();
            request.timeStamp= payEntity.getTimeStamp();
            request.sign= payEntity.getSign();
            msgApi.sendReq(request);

            SharedPreUtil.setValue(getApplicationContext(),"PriPrice",mPriceResp.getPriPrice());
        }catch(Exception e){
            LogUtils.e(e);
        }
    }
    private void showPayError(Throwable throwable)throws Throwable{
        try {
            if (throwable instanceof ParseException) {
                ParseException parseException = (ParseException) throwable;
                showDialog(parseException.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

}
