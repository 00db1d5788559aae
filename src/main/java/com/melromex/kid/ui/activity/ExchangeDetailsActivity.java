/*
 * Shows one exchange item, picked by the "exchangeId" intent extra (0 when absent), and lets the
 * user redeem one of its options for points. getMsg() loads the header (title, description, icon)
 * into exchangeAvailableEntity, while getExchangeDetails() loads the options into mList, which
 * backs a three-column grid. The chosen option is held in exchangeDetailsEntity: it starts as the
 * first loaded entry, the adapter's click callback replaces it, and the submit button sends its id
 * through exchange(). Every request is tied to the activity with RxLife.to and reports failures
 * with showDialog, using the parse error's own message or a generic network message.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.ExchangeAvailableEntity;
import com.melromex.kid.entity.ExchangeDetailsEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.ExchangeDialog;
import com.melromex.kid.utils.LogUtils;

import app.adapter.ExchangeDetailsAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ExchangeDetailsActivity extends BaseActivity {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvIntegral;
    public TextView btSumbit;
    public LinearLayout llBg;
    /**
     * Shared by reference with exchangeDetailsAdapter, so it is cleared and refilled in place
     * rather than reassigned; the adapter only redraws after notifyDataSetChanged().
     */
    public List<ExchangeDetailsEntity> mList = new ArrayList<>();
    public ExchangeDetailsAdapter exchangeDetailsAdapter;
    /**
     * Currently selected option; null until getExchangeDetails() succeeds, then read by the button
     * label, the submit listener and the success dialog.
     */
    public ExchangeDetailsEntity exchangeDetailsEntity;
    public RecyclerView mRecyclerView;
    public ExchangeDialog mExchangeDialog;
    /**
     * Header data from getMsg(); stays null if that request fails or has not finished.
     */
    public ExchangeAvailableEntity exchangeAvailableEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_exchange_details);
        setRootViewFitsSystemWindows(this);
        // Views and the adapter must exist before either request starts, since both callbacks
        // write to them.
        initView();
        setBackButton();
        // Both requests start together and may finish in either order; the success dialog in
        // exchange() reads exchangeAvailableEntity, so it leaves the title out when getMsg()
        // has not returned before the user taps submit.
        getMsg();
        getExchangeDetails();
    }

    /**
     * Loads the options for the same exchangeId that getMsg() uses for the header.
     */
    private void getExchangeDetails() {
        try {
            NetServer.getInstance()
                    .getExchangeDetails(getIntent().getLongExtra("exchangeId",0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(ExchangeDetailsActivity.this))
                    .subscribe(entities -> {
                        try {
                            runOnUiThread(() -> {
                                if (entities.isEmpty()) return;
                                mList.clear();
                                // Two layouts: a single entry with an empty name is shown as a
                                // plain points panel (llBg) with no grid items, and anything else
                                // fills the grid and pre-checks the first option. For example,
                                // [{name "", points 50}] leaves mList empty, sets tvIntegral to
                                // "50积分" and the button to "50积分兑换".
                                if (entities.size() == 1 && entities.get(0).getName().equals("")){
                                    llBg.setVisibility(View.VISIBLE);
                                    tvIntegral.setText(entities.get(0).getPoints() + "积分");
                                }else {
                                    llBg.setVisibility(View.GONE);
                                    mList.addAll(entities);
                                    // mList holds the same objects as entities, so this flag marks
                                    // the entry that is also assigned to exchangeDetailsEntity
                                    // below.
                                    mList.get(0).isChecked = true;
                                }
                                // An empty list returns early above: entities.get(0) would throw
                                // inside the UI-thread runnable, outside the surrounding try
                                // block, so it would not be caught there.
                                exchangeDetailsEntity = entities.get(0);
                                btSumbit.setText(exchangeDetailsEntity.getPoints() + "积分兑换");
                                exchangeDetailsAdapter.notifyDataSetChanged();
                            });
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    },throwable -> {
                        try {
                            // A ParseException carries a message meant for display, so it is shown
                            // as is; any other failure gets the fixed network-error text.
                            if (throwable instanceof ParseException){
                                showDialog(throwable.getMessage());
                            }else{
                                showDialog("网络异常，请稍后再试");
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    });
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    private void getMsg() {
        try {
            NetServer.getInstance()
                    .getExchangeMsg(getIntent().getLongExtra("exchangeId",0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(ExchangeDetailsActivity.this))
                    .subscribe(entity -> {
                        try {
                            runOnUiThread(() -> {
                                exchangeAvailableEntity = entity;
                                setToolbarTitle(entity.getTitle());
                                tvTitle.setText(entity.getTitle());
                                tvMsg.setText(entity.getDescription());
                                // Glide refuses to start a load for a destroyed activity, and this
                                // callback can arrive after the user has left, so the image load
                                // is skipped then; a failed load falls back to icon_continuous_1.
                                if (!isDestroyed()) {
                                    Glide.with(ExchangeDetailsActivity.this)
                                            .load(entity.getIcon())
                                            .error(R.mipmap.icon_continuous_1)
                                            .into(ivIcon);
                                }
                            });
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    },throwable -> {
                        try {
                            if (throwable instanceof ParseException){
                                showDialog(throwable.getMessage());
                            }else{
                                showDialog("网络异常，请稍后再试");
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    });
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    private void initView() {
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvIntegral = findViewById(R.id.tvIntegral);
        btSumbit = findViewById(R.id.btSumbit);
        llBg = findViewById(R.id.llBg);

        // Adapter callback on item choice: it only swaps the selection and relabels the button, so
        // the next submit uses the tapped option's id.
        exchangeDetailsAdapter = new ExchangeDetailsAdapter(mList, exchangeDetailsEntity -> {
            this.exchangeDetailsEntity = exchangeDetailsEntity;
            btSumbit.setText(exchangeDetailsEntity.getPoints() + "积分兑换");
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeDetailsAdapter);

        mExchangeDialog = new ExchangeDialog(this);

        // exchangeDetailsEntity is null until getExchangeDetails() succeeds, so a tap before that
        // is ignored here.
        findViewById(R.id.btSumbit).setOnClickListener(v -> {
            if (exchangeDetailsEntity != null) exchange(exchangeDetailsEntity.getExchangeDetailId());
        });
    }

    private void exchange(long id) {
        try {
            NetServer.getInstance()
                    .exchange(id)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(ExchangeDetailsActivity.this))
                    .subscribe(relult -> {
                        try {
                            runOnUiThread(() -> {
                                // A fresh dialog is built for each success; its click finishes
                                // this activity.
                                ExchangeDialog mExchangeDialog = new ExchangeDialog(ExchangeDetailsActivity.this);
                                mExchangeDialog.setOnClickListener(() -> {
                                    finish();
                                });
                                // The message is "成功兑换" + header title + option name; with title
                                // "X" and name "Y" it reads "成功兑换XY", and the title part drops out
                                // when the header never loaded.
                                mExchangeDialog.show(1,"成功兑换"+(exchangeAvailableEntity != null ? exchangeAvailableEntity.getTitle() : "")+exchangeDetailsEntity.getName());
                            });
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    },throwable -> {
                        try {
                            if (throwable instanceof ParseException){
                                showDialog(throwable.getMessage());
                            }else{
                                showDialog("网络异常，请稍后再试");
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    });
        }catch (Exception e){
            LogUtils.e(e);
        }

    }
}
