/*
 * Sells VIP membership: it lists purchasable goods in a horizontal list, shows the user's avatar,
 * name and VIP end date, and builds agreement text with two tappable links. onResume calls
 * getData, which reloads the goods and login status; mVipGoodEntity holds the selected goods,
 * first item by default, replaced on tap. The pay buttons require a selection and a ticked
 * agreement box, then start Alipay, WeChat app pay or WeChat QR pay. An Alipay result returns
 * through mHandler on the main thread; WeChat results arrive as PayResultEvent through EventBus,
 * registered in onCreate and unregistered in onDestroy. A successful payment of either kind calls
 * getData again.
 */
package com.melromex.kid.ui.activity.mine;

import app.binding.VipCenterBinding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.eventbus.PayResultEvent;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PayEntity2;
import com.melromex.kid.entity.PayRespEntity;
import com.melromex.kid.entity.VipGoodEntity;
import com.melromex.kid.entity.WechatPayCodeEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.WechatPayDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.advertisement.AdvertisementUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.VipGoodAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/***
 * 会员中心
 * */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class VipCenterActivity extends BaseActivity {
    // View binding created in onCreate and set to null in onDestroy.
    private VipCenterBinding binding;

    // Last order response returned by the server for app payment, written by payAli and payWechat.
    private PayRespEntity payRespEntity;

    private VipGoodAdapter vipCenterAdapter;
    private List<VipGoodEntity> mList = new ArrayList<>();
    // Currently chosen goods; null before the first load and after a failed load, which the pay
    // buttons check for.
    VipGoodEntity mVipGoodEntity;

    // Bound to the main looper so that the Alipay result, sent from a background thread, can
    // update the UI.
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Tests the string form of the whole Message, which includes the result map carried in
            // obj, rather than reading a single map entry.
            if (msg.toString().contains("Success")) {
                // After success, getData reloads the goods and VIP status and the pay event is
                // reported.
                getData();//刷新vip 状态
                AdvertisementUtils.advertisement("TYPE_APP_PAY");
                showToast(getString(R.string.item_mine_test_ok_text_002));
            } else if (msg.toString().contains("6001")) {
                showToast(getString(R.string.vipcenteractivity_fail_text_001));
            } else {
                //否则统称是支付失败
                showToast(getString(R.string.vipcenteractivity_fail_text_001));
            }
        }
    };

    private void getVipGoods() {
        // Shows a loading dialog on subscribe; doFinally hides it after success or error. RxLife
        // ties the request to this activity's lifecycle.
        NetServer.getInstance().getVipGoods(1)
                .doOnSubscribe(disposable -> {
                    showLoading(getString(R.string.activity_ai_chat_text_006));
                })
                .doFinally(() -> {
                    dismissLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    // Each reload resets the highlight to position 0, and the line below makes the
                    // selection match it; if the list comes back empty, mVipGoodEntity keeps its
                    // earlier value.
                    vipCenterAdapter.setSelectedPosition(0);
                    vipCenterAdapter.notifyDataSetChanged();

                    if(mList.size()>0) {
                        mVipGoodEntity = mList.get(0);
                    }
                }, e -> {
                    try {
                        // On error the list and selection are cleared, so a pay tap then shows the
                        // no-selection toast.
                        mList.clear();
                        vipCenterAdapter.notifyDataSetChanged();
                        mVipGoodEntity = null;
                    } catch (Exception ex) {
                        LogUtils.e(ex);
                    }
                });
    }

    private void initView() {
        // Tapping an item makes it the selection and redraws the list.
        vipCenterAdapter = new VipGoodAdapter(mList, new VipGoodAdapter.VipGoodClickListener() {
            @Override
            public void onClick(VipGoodEntity mEntity) {
                mVipGoodEntity = mEntity;
                vipCenterAdapter.notifyDataSetChanged();
            }

            public void onClickShow(VipGoodEntity entity) {
            }
        });
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Horizontal list, unlike the vertical one on the test screen.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(vipCenterAdapter);
        // Needs the binding and the cached user info to be ready.
        updateView();
    }

    /**
     * 支付宝支付
     */
    private void payAli() {
        try {
            // The onClick checks ensure mVipGoodEntity is non-null here. The goods id and device
            // id go to the server, which returns orderString for the Alipay SDK.
            NetServer.getInstance().payAli(mVipGoodEntity.vipGoodsId, MyApplication.getMyApplication().getMyDeviceId())
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.activity_ai_chat_text_006));
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(payRespEntity -> {
                        try {
                            this.payRespEntity = payRespEntity;
                            final String orderInfo = payRespEntity.orderString;
                            // payV2 blocks until the user finishes in Alipay, so it runs on a new
                            // thread. Its result map is posted to mHandler with what set to 100.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipCenterActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = 100;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        // A ParseException's message is shown to the user as is; any other error
                        // shows the generic network message.
                        if (e instanceof ParseException) {
                            showDialog(e.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 微信支付
     */
    private void payWechat() {
        try {
            NetServer.getInstance().payWechat(mVipGoodEntity.vipGoodsId, MyApplication.getMyApplication().getMyDeviceId())
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.activity_ai_chat_text_006));
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(payRespEntity -> {
                        try {
                            this.payRespEntity = payRespEntity;
                            // For WeChat, orderString holds JSON with the fields needed to build
                            // the PayReq below.
                            PayEntity2 wxPayEntity = new Gson().fromJson(payRespEntity.orderString, PayEntity2.class);
                            /**拉起微信支付 */
                            IWXAPI mWeChatPayAPI =
                                    WXAPIFactory.createWXAPI(getApplicationContext(), wxPayEntity.getAppid());
                            boolean isInstalled = mWeChatPayAPI.isWXAppInstalled();
                            // Without the WeChat app installed, the method shows a toast and sends
                            // no request.
                            if (!isInstalled) {
                                showToast(getString(R.string.vipcenteractivity_text_005));
                            } else {
                                mWeChatPayAPI.registerApp(wxPayEntity.getAppid());
                                //组装 PayReq 并拉起微信支付
                                PayReq request = new PayReq();
                                request.appId = wxPayEntity.getAppid();
                                request.partnerId = wxPayEntity.getPartnerid();
                                request.prepayId = wxPayEntity.getPrepayid();
                                // Fixed package value that the WeChat SDK expects for app payment.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = wxPayEntity.getNoncestr();
                                request.timeStamp = wxPayEntity.getTimestamp();
                                request.sign = wxPayEntity.getSign().replace("\\u003d", "=");
                                // No result is read in this method; the outcome is handled later
                                // in payEvent.
                                mWeChatPayAPI.sendReq(request);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        if (e instanceof ParseException) {
                            showDialog(e.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 微信扫码支付
     */
    private void payWechatCode() {
        try {
            NetServer.getInstance().payWechatCode(mVipGoodEntity.vipGoodsId, MyApplication.getMyApplication().getMyDeviceId())
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.activity_ai_chat_text_006));
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(bean -> {
                        try {
                            // The server response for QR pay is handed as a whole to
                            // WechatPayDialog to display.
                            WechatPayDialog dialog = new WechatPayDialog(this);
                            dialog.show(bean);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        if (e instanceof ParseException) {
                            showDialog(e.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateView() {
        // Cached user info from the application, assumed non-null here.
        UserInfoResp resp = MyApplication.getMyApplication().getUserInfoResp();

        /**头像*/
        Glide.with(this).load(resp.getHeadUrl())
                .error(R.mipmap.icon_kid)
                .into(binding.ivIcon);

        binding.tvName.setText(resp.getUserName());

        /**会员时间*/
        if (!TextUtils.isEmpty(resp.getStudyVipEndTime())) {
            binding.tvVipStatus.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space, e.g. "X Y" becomes "X", then appends the
            // suffix string. The view is only made visible here, never hidden.
            binding.tvVipStatus.setText(resp.getStudyVipEndTime().split(" ")[0] + getString(R.string.vipcenteractivity_text_002));
        }

        /**协议*/
        String fullText = getString(R.string.activity_vip_center_text_009); // 完整文案
        String agreementKeyword = getString(R.string.activity_agreement_text_004);//用户服务协议关键词
        String privacyKeyword = getString(R.string.activity_agreement_text_006);//隐私协议关键词

        SpannableString spannableString = new SpannableString(fullText);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                /**用户服务协议*/
                startActivity(new Intent(VipCenterActivity.this, WebviewActivity.class)
                        .putExtra("title", "用户服务协议")
                        .putExtra("url", "https://www.kidapp.example/syb_resources/parent/parent_user_agreement.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour and no underline apply only to the span's text.
                ds.setColor(Color.parseColor("#3C75FF"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                /**隐私协议*/
                startActivity(new Intent(VipCenterActivity.this, WebviewActivity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "https://www.kidapp.example/syb_resources/kid/kid_privacy_agreement_business.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3C75FF"));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };

        // 查找并设置关键词的超链接
        int agreementIndex = fullText.indexOf(agreementKeyword);
        if (agreementIndex >= 0) {
            spannableString.setSpan(agreementClickableSpan, agreementIndex, agreementIndex + agreementKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int privacyIndex = fullText.indexOf(privacyKeyword);
        if (privacyIndex >= 0) {
            spannableString.setSpan(privacyClickableSpan, privacyIndex, privacyIndex + privacyKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 启用链接点击
        binding.cbAgreen.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cbAgreen.setText(spannableString);
    }

    // Starts the goods request, then the login-status request, without waiting between them.
    // Status errors are ignored, and the VIP label is only shown, never hidden.
    public void getData() {
        /**先获取商品列表*/
        try {

            getVipGoods();

            /**再刷新状态*/
            NetServer.getInstance().getLoginStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                        try {
                            if (!TextUtils.isEmpty(resp.getStudyVipEndTime())) {
                                binding.tvVipStatus.setVisibility(View.VISIBLE);
                                binding.tvVipStatus.setText(resp.getStudyVipEndTime().split(" ")[0] + getString(R.string.vipcenteractivity_text_002));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onClick(View view) {
        // The two checkboxes are kept mutually exclusive by hand.
        if (view.getId() == R.id.cbAliPay) {//支付宝
            binding.cbWechat.setChecked(false);
            binding.cbAliPay.setChecked(true);
        } else if (view.getId() == R.id.cbWechat) {//微信
            binding.cbWechat.setChecked(true);
            binding.cbAliPay.setChecked(false);
        } else if (view.getId() == R.id.tvPay) {//支付
            if (mVipGoodEntity == null) {
                showToast(getString(R.string.vipcenteractivity_text_003));
                return;
            }
            if (!binding.cbAgreen.isChecked()) {
                showToast(getString(R.string.studyloginactivity_text_004));
                return;
            }
            // WeChat app pay only when cbWechat is ticked; every other case, including neither box
            // ticked, goes to Alipay.
            if (binding.cbWechat.isChecked()) {
                payWechat();
            } else {
                payAli();
            }
        } else if (view.getId() == R.id.tvPayCode) {
            if (mVipGoodEntity == null) {
                showToast(getString(R.string.vipcenteractivity_text_003));
                return;
            }
            if (!binding.cbAgreen.isChecked()) {
                showToast(getString(R.string.studyloginactivity_text_004));
                return;
            }
            // QR pay only works with WeChat, so it requires the WeChat box to be ticked.
            if (!binding.cbWechat.isChecked()) {
                /**扫码仅支持微信支付*/
                showToast(getString(R.string.vipcenteractivity_text_004));
                return;
            }
            payWechatCode();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(getResources().getColor(R.color.statusBarColor_1), false);
            // The binding must be inflated before setContentView and before initView uses it.
            binding = VipCenterBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            // Registers so that payEvent can receive payment results while the activity exists.
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.vipcenteractivity_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Binding is cleared and the EventBus subscription removed only after super.onDestroy.
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    // Time in milliseconds of the most recent onResume.
    private long pageViewTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        pageViewTime = System.currentTimeMillis();
        // Reloads on every resume, including when the user comes back from a payment app.
        getData();
    }

    // Runs on the main thread. "updateToken" only reloads; "0" reports the pay event, shows a
    // toast and reloads; "-2" shows the cancel toast; any other code shows the failure toast. Each
    // case ends in a break, so none falls through.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayResultEvent event) {
        switch (event.code) {
            case "updateToken":
                getData();
                break;
            case "0": {//支付成功
                AdvertisementUtils.advertisement("TYPE_APP_PAY");
                showToastMain(getString(R.string.vipcenteractivity_text_006));
                /**刷新vip 状态*/
                getData();
            }
            break;
            case "-2": {//支付取消
                showToastMain(getString(R.string.vipcenteractivity_text_007));
                break;
            }
            default: {//支付失败
                showToastMain(getString(R.string.vipcenteractivity_text_008));
            }
        }
    }
}
