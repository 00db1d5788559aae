/*
 * Shows a tip dialog with a tab bar that switches between two tip panels, an image loaded from a
 * fixed remote address, a play button that vibrates and plays a sound, and an optional image
 * banner. The constructors run initView, which builds the views and listeners inside a try block
 * and sizes the window to 90% of the display width. A caller may then fill the banner with
 * setBannerList and must call showM, which builds the tabs for the given type and shows the
 * dialog. mTabEntities is filled by showM and read by the tab listener, which switches panels only
 * when two tabs exist. Banner clicks with a redirect open the target through AdNavigator and close
 * the dialog.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.VibrationUtils;
import com.melromex.kid.utils.VoicePlayer;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.ui.entity.TabEntity;

import app.device.AdNavigator;

public class SportRunTipDialog extends Dialog {
    private Context mContext;
    private ImageView ivImage;
    private ImageView ivPlay;
    private TextView tvTipColor;
    private Banner banner;
    /**
     * The image at this address is loaded into ivImage by Glide in initView.
     */
    private java.lang.String url = "https://cdn.example/parent/img_kid_sport_tip.png";
    private CommonTabLayout mSlidingTabLayout;
    private TextView btSumbit;
    /**
     * Filled by showM. The tab listener checks its size to decide whether switching applies.
     */
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LinearLayout llSchoolTip;
    private LinearLayout llTokenTip;

    public SportRunTipDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }


    public SportRunTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    /**
     * An empty list hides the banner and returns early. Otherwise each entry's pictureUrl becomes
     * one page. A null list throws inside the try block and is only logged, leaving the banner as
     * it was. Returns this for chaining.
     */
    public SportRunTipDialog setBannerList(List<AdEntity> installTipList) {

        try {
            LinearLayout.LayoutParams params;
            if (installTipList.isEmpty()) {
                banner.setVisibility(View.GONE);
                return this;
            } else {
                banner.setVisibility(View.VISIBLE);
            }

            List<java.lang.String> stringList = new ArrayList<>();
            for (int i = 0; i < installTipList.size(); i++) {
                stringList.add(installTipList.get(i).pictureUrl);
            }
            LogUtils.e("BBBBBBBBBBB", stringList);
            // The width is 90% of the screen minus 50 dp, and the height keeps a 1039:356 ratio.
            // For a 1080 px screen where 50 dp is 150 px, the width is 972 − 150 = 822 and the
            // height is 822 × 356 / 1039 = 281 after integer division.
            int bannerWidth = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9) - ScreenUtils.dip2px(mContext, 50);
            int bannerHeight = bannerWidth * 356 / 1039;
            // The width stays MATCH_PARENT, so the computed width only serves to derive the
            // height.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            params.topMargin = ScreenUtils.dip2px(mContext, 15);
            params.leftMargin = ScreenUtils.dip2px(mContext, 16);
            params.rightMargin = ScreenUtils.dip2px(mContext, 16);
            banner.setLayoutParams(params);
            banner.setAdapter(new BannerImageAdapter<String>(stringList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            // Each page loads its picture with a 15-pixel corner radius.
                            Glide.with(holder.itemView).load(data).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(holder.imageView);
                        }
                    })
                    .setIndicator(new CircleIndicator(getContext()), false)
                    .setLoopTime(3000)
                    .setOnBannerListener(new OnBannerListener() {
                        // The pages loop every 3000 ms, with a circle indicator that is not drawn
                        // inside the banner.
                        @Override
                        public void OnBannerClick(Object data, int position) {

                            // The click position indexes the same list the pages were built from.
                            // An entry with no redirect does nothing and leaves the dialog open.
                            if (TextUtils.isEmpty(installTipList.get(position).redirect))
                                return;
                            // Navigates with the context given to the constructor rather than the
                            // dialog's own getContext(). The dialog is dismissed only after
                            // navigation has been started.
                            AdNavigator.navigate(getHostContext(SportRunTipDialog.this), installTipList.get(position));

                            SportRunTipDialog.this.dismiss();
                        }

                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }

        return this;
    }

    /**
     * Everything runs in one try block, so a failure part way through is logged and leaves the
     * later fields null.
     */
    private void initView(Context context) {

        try {
            this.mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_sport_run_tip, null);
            mSlidingTabLayout = view.findViewById(R.id.mSlidingTabLayout);
            llSchoolTip = view.findViewById(R.id.llSchoolTip);
            llTokenTip = view.findViewById(R.id.llTokenTip);
            tvTipColor = view.findViewById(R.id.tvTipColor);
            ivPlay = view.findViewById(R.id.ivPlay);
            ivImage = view.findViewById(R.id.ivImage);
            btSumbit = view.findViewById(R.id.btSumbit);//使用html文本
            // Legacy HTML mode renders the second part of the sentence in the font colour given by
            // the markup.
            tvTipColor.setText(Html.fromHtml("以上打卡环节不能缺卡，<font color='#FD4B0A'>且必须本人人脸识别打卡，否则成绩无效</font>", Html.FROM_HTML_MODE_LEGACY));
            Glide.with(context).load(url).into(ivImage);
            // Prepares the shared player here so that the play button can start a sound right
            // away.
            VoicePlayer.getInstance().init(context);

            // setBannerList depends on this lookup, so it must be called after construction.
            banner = view.findViewById(R.id.mBanner);

            mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    try {
                        // With a single tab there is no other panel to switch to. This is the case
                        // when showM got a type other than 1.
                        if (mTabEntities.size() == 1) {
                            return;
                        }
                        // Tab 0 maps to the school panel and tab 1 to the token panel. The
                        // listener only changes visibility, which showM set up at first.
                        if (position == 0) {
                            getTokenTipLayout(SportRunTipDialog.this).setVisibility(View.GONE);
                            getSchoolTipLayout(SportRunTipDialog.this).setVisibility(View.VISIBLE);
                        } else if (position == 1) {
                            getSchoolTipLayout(SportRunTipDialog.this).setVisibility(View.GONE);
                            getTokenTipLayout(SportRunTipDialog.this).setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            ivPlay.setOnClickListener(v -> {
                // The first value is the delay before starting, then on and off times alternate:
                // buzz 500 ms, pause 200, buzz 200, pause 200, buzz 200. The -1 means no repeat.
                long[] pattern = {0, 500, 200, 200, 200, 200};
                VibrationUtils.vibrateWithPattern(context, pattern, -1);

                VoicePlayer.getInstance().play(R.raw.clockin_tip);
            });
            btSumbit.setOnClickListener(v -> dismiss());

            // Allows closing with the back key or by touching outside the dialog, besides the
            // submit button.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContentView(view);
            setWidth(0.9f);
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Same sizing as the other dialogs: 0.9 of a 1080 px display gives 972 px. The context must be
     * an Activity.
     */
    public void setWidth(float f) {
        Window window = this.getWindow();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * f);
        window.setAttributes(lp);
    }

    /**
     * Type 1 shows the school panel and adds a first tab, giving two tabs. Any other type shows
     * only the token panel, with one tab. The second label is always appended, and tab 0 is
     * selected before show().
     */
    public void showM(int sportRunType) {

        if(sportRunType==1){
            llSchoolTip.setVisibility(View.VISIBLE);
            mTabEntities.add(new TabEntity(mContext.getString(R.string.sportruntipdialog_text_001), 0, 0));
        }else{
            llTokenTip.setVisibility(View.VISIBLE);
        }


        mTabEntities.add(new TabEntity(mContext.getString(R.string.sportruntipdialog_text_002), 0, 0));
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        show();
    }


    /**
     * These static accessors let the anonymous listeners reach the enclosing dialog's fields.
     */
    public static Context getHostContext(SportRunTipDialog parentTipDialog) {
        return parentTipDialog.mContext;
    }

    public static LinearLayout getSchoolTipLayout(SportRunTipDialog parentTipDialog) {
        return parentTipDialog.llSchoolTip;
    }

    public static LinearLayout getTokenTipLayout(SportRunTipDialog parentTipDialog) {
        return parentTipDialog.llTokenTip;
    }

    public interface OnCancelClick {
        void onClick();
    }

    public interface OnConfirmClick {
        void onClick(boolean checked);
    }
}
