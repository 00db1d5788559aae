/*
 * Drives a single Bluetooth status dialog through states chosen by show(type): searching,
 * connecting, connected, connection failed, no device found, clock-in failed, and closed.
 * initMotion refills a list of supported device names from the response objects and sets up an
 * advert banner. The device list is made visible only in the no-device and clock-fail states. The
 * dialog starts non-cancelable. The connected, failed and no-device states make it cancelable,
 * clock-fail makes it non-cancelable again, and searching and connecting keep whatever setting was
 * last applied. The submit button notifies the listener and then always dismisses.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.database.entity.SportDeviceEntity;
import com.melromex.kid.network.response.MotionDevicesResp;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.adapter.SportDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

import app.device.AdNavigator;

/***
 * 蓝牙连接
 */
public class SearchBleDialog extends Dialog {
    /**
     * TYPE_DISMISS closes the dialog in show(int) without showing it again. The other values each
     * select one visual state.
     */
    public static final int TYPE_DISMISS = -1;
    public static final int TYPE_SEARCHING = 0;
    public static final int TYPE_CONNECTING = 1;
    public static final int TYPE_CONNECT_SUCCESS = 2;
    public static final int TYPE_CONNECT_FAIL = 3;
    public static final int TYPE_NOT_DATA = 4;
    public static final int TYPE_ClOCK_FAIL = 5;
    ImageView ivTip;
    TextView tvMassage;
    TextView tvTip;
    RecyclerView mRecyclerView;
    LinearLayout llSuportDevice;
    Banner banner;
    TextView btSubmit;
    /**
     * Kept for banner sizing and for advert navigation through getHostContext.
     */
    private Context mContext;
    private OnMyClickListener mOnMyClickListener;
    SportDeviceAdapter mSportDeviceAdapter = null;
    /**
     * Passed to the adapter at construction and refilled in place by initMotion. The adapter is
     * told of changes only by notifyDataSetChanged in the TYPE_NOT_DATA state.
     */
    List<SportDeviceEntity> mList = new ArrayList<>();

    public SearchBleDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }


    public SearchBleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_ble, null);
        ivTip = (ImageView) view.findViewById(R.id.ivTip);
        tvMassage = (TextView) view.findViewById(R.id.tvMassage);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        llSuportDevice = (LinearLayout) view.findViewById(R.id.llSuportDevice);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        // The adapter needs an Activity, so a non-Activity context throws here. Both callbacks are
        // empty, so item clicks and deletes do nothing in this dialog.
        mSportDeviceAdapter = new SportDeviceAdapter((Activity) context, mList, new SportDeviceAdapter.OnDeviceDeleteListener() {
            public void onClick(SportDeviceEntity item, int position) {
            }

            @Override
            public void onDelete(SportDeviceEntity item, int position) {
            }
        });
        mSportDeviceAdapter.setMode(1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mSportDeviceAdapter);
        banner = (Banner) view.findViewById(R.id.mBanner);

        btSubmit = (TextView) view.findViewById(R.id.btSubmit);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (mOnMyClickListener != null) {
                    mOnMyClickListener.onClick();
                }
                dismiss();
            }
        });
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWidth(0.9f, context);
    }

    /**
     * Clears the list, then adds one entity per response with only the name set. A null device
     * list throws, because this loop is not inside a try. It returns this so it can be chained
     * with setOnMyClickListener.
     */
    public SearchBleDialog initMotion(List<MotionDevicesResp> motionDevicesList, List<AdEntity> bannerList) {
        mList.clear();
        for (MotionDevicesResp ddd : motionDevicesList) {
            SportDeviceEntity entity = new SportDeviceEntity();
            entity.setName(ddd.getDeviceName());
            mList.add(entity);
        }
        setBannerList(bannerList);
        return this;
    }


    public void setBannerList(List<AdEntity> installTipList) {
        try {
            // A null list throws here, but the exception is caught and logged, so the banner keeps
            // its previous visibility and content.
            if (installTipList.isEmpty()) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < installTipList.size(); i++) {
                    list.add(installTipList.get(i).pictureUrl);
                }
                LogUtils.e("BBBBBBBBBBB", list);
                // The banner is 90% of the screen width minus 50 dp, and its height keeps a
                // 1039:356 ratio. For example, on a 1080 px screen at density 3: 972 − 150 = 822
                // px wide, and 822 × 356 / 1039 = 281 px high after integer division.
                int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9) - ScreenUtils.dip2px(mContext, 50);
                int vHeight = width * 356 / 1039;
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight);
                mParams.topMargin = ScreenUtils.dip2px(mContext, 15);
                banner.setLayoutParams(mParams);
                //设置适配器
                banner.setAdapter(new BannerImageAdapter<String>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        //加载圆角图片
                        Glide.with(holder.itemView)
                                .load(data)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                .into(holder.imageView);
                    }
                }).setIndicator(new CircleIndicator(getContext()), false).setLoopTime(3000).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The banner position indexes installTipList directly, because the URL
                        // list was built in the same order. Adverts with an empty redirect ignore
                        // taps and keep the dialog open.
                        if (TextUtils.isEmpty(installTipList.get(position).redirect)) {
                            return;
                        }
                        AdNavigator.navigate(getHostContext(SearchBleDialog.this), installTipList.get(position));
                        dismiss();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public SearchBleDialog setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.mOnMyClickListener = onMyClickListener;
        return this;
    }


    //设置宽度
    public void setWidth(float screenWidth, Context context) {
        Window dialogWindow = this.getWindow();
        Activity security = (Activity) context;
        WindowManager m = security.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        p.width = (int) (d.getWidth() * screenWidth); // 宽度为屏幕宽度乘以比例
        dialogWindow.setAttributes(p); // 设置生效
    }

    /**
     * Each call first hides the button, hint and device list and shows the icon, then the chosen
     * case turns on what it needs. A type outside −1 to 5 shows the dialog with these defaults and
     * the previous message.
     */
    public void show(int type) {
        btSubmit.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        ivTip.setVisibility(View.VISIBLE);
        llSuportDevice.setVisibility(View.GONE);
        switch (type) {
            case TYPE_SEARCHING:
                //0搜索蓝牙
                tvMassage.setText(getContext().getString(R.string.searchbledialog_search_text_001));
                Glide.with(getContext()).load(R.mipmap.icon_sport_search).into(ivTip);
                tvTip.setVisibility(View.VISIBLE);
                break;
            case TYPE_CONNECTING:
                //1连接蓝牙
                tvMassage.setText(getContext().getString(R.string.searchbledialog_connect_text_001));
                Glide.with(getContext()).load(R.mipmap.icon_sport_connect_ble).into(ivTip);
                break;
            case TYPE_CONNECT_SUCCESS:
                //2连接成功
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                tvMassage.setText(getContext().getString(R.string.searchbledialog_ok_connect_text_001));
                Glide.with(getContext()).load(R.mipmap.icon_sport_connect_ble_success).into(ivTip);
                //延时2秒消失
                tvMassage.postDelayed(() -> {
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }, 2000);
                break;
            case TYPE_CONNECT_FAIL:
                //3连接失败
                btSubmit.setVisibility(View.VISIBLE);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                btSubmit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
                tvMassage.setText(getContext().getString(R.string.searchbledialog_fail_connect_text_001));
                Glide.with(getContext()).load(R.mipmap.icon_sport_connect_fail).into(ivTip);
                break;
            case TYPE_NOT_DATA:
                //4未搜索到设备
                btSubmit.setVisibility(View.VISIBLE);
                llSuportDevice.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                btSubmit.setText(getContext().getString(R.string.searchbledialog_start_text_001));
                tvMassage.setText(getContext().getString(R.string.searchbledialog_text_001));
                // Refreshes the device rows from mList, which initMotion should have filled before
                // this state is shown.
                mSportDeviceAdapter.notifyDataSetChanged();
                Glide.with(getContext()).load(R.mipmap.icon_sport_connect_fail).into(ivTip);
                break;
            case TYPE_ClOCK_FAIL:
                btSubmit.setVisibility(View.VISIBLE);
                llSuportDevice.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
                // Unlike the other result states, this one makes the dialog non-cancelable, so
                // only the button closes it.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                btSubmit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
                tvMassage.setText(getContext().getString(R.string.searchbledialog_fail_text_001));
                Glide.with(getContext()).load(R.mipmap.icon_header_clock_fail).into(ivTip);
                break;
            case TYPE_DISMISS:
                //消失
                dismiss();
                // Returns early so the show() call below does not reopen the dialog.
                return;
        }

        show();
    }

    /**
     * A static accessor that returns the context stored in initView; the banner click handler uses
     * it for navigation.
     */
    public static Context getHostContext(SearchBleDialog dialog) {
        return dialog.mContext;
    }

    public static OnMyClickListener getOnMyClickListener(SearchBleDialog dialog) {
        return dialog.mOnMyClickListener;
    }


    public interface OnMyClickListener {
        void onClick();
    }
}
