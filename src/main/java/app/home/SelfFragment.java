/*
 * Shows the self-plan home screen: the user header, the current plan's status, points and level,
 * and shortcuts to related activities. Plan and points data come from NetServer through getData
 * and land on the main thread in showPlanStatus and showPoints. onResume, pull-to-refresh, the
 * connect-fail retry, the fragment becoming visible again and an "update" event all go through
 * getData, which drops calls less than a second apart. The last loaded plan is kept in
 * currentPlan, and later clicks read it to choose which activity to open. The EventBus
 * registration made in onViewCreated is undone in onDestroy.
 */
package app.home;

import app.binding.FragmentSelfBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.melromex.kid.eventbus.UpdateDetailsFragmentEvent;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SelfClockInResp;
import com.melromex.kid.network.response.SelfPlanDataResp;
import com.melromex.kid.network.response.SelfPlanNowResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.mine.MessageActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.ui.activity.self5.SelfClockInActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanByParentActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanNowActivity;
import com.melromex.kid.ui.activity.self5.SelfTrackActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.SelfHomeTipAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.DisplayUtils;

public class SelfFragment extends BaseFragment implements View.OnClickListener {
  public final String tag = getClass().getSimpleName();
  public String bgImageUrl =
      "https://assets.example/kid/img_kid_self_bg.png";
  public FragmentSelfBinding binding;
  public UserInfoResp userInfo;
  public SelfPlanNowResp currentPlan;
  public SelfHomeTipAdapter clockInAdapter;
  /**
   * Filled only when the intro panel is shown from tvCreateSelfPlan; each of those taps appends
   * another five entries.
   */
  public List<SelfClockInResp> clockInItems = new ArrayList<>();
  /**
   * Time of the last reload triggered by onHiddenChanged; it limits those reloads to one every
   * five seconds.
   */
  public long lastHiddenTime = 0L;
  public boolean isLoaded = false;
  /**
   * Time of the last request batch in getData. It starts at 0, so the first call is never skipped.
   */
  public long lastDataTime = 0L;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentSelfBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      // EventBus throws if a subscriber registers twice, so the guard keeps a recreated view from
      // failing here.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
      // Any exception while wiring the views is logged and swallowed, which leaves the screen
      // partly set up rather than crashing.
      initViews(view);
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    NetServer.getInstance().updateCtrlMsg(getContext());
    // onResume may run right after another trigger; getData's one-second window absorbs the
    // duplicate.
    getData();
  }

  private void initViews(View view) {
    // initViews reads the cached user info and does not guard against null, so the application
    // must already hold a UserInfoResp.
    userInfo = MyApplication.getMyApplication().getUserInfoResp();
    setConnectFailView(view);
    llConnectFail.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            llConnectFail.setVisibility(View.GONE);
            getData();
          }
        });
    binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    binding.refreshLayout.setEnableLoadMore(false);
    binding.refreshLayout.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout refreshLayout) {
            // The header is closed after 500 ms whatever the requests return; it does not wait for
            // them to complete.
            binding.refreshLayout.finishRefresh(500);
            getData();
            ((ObservableLife)
                    NetServer.getInstance()
                        .getLoginStatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(SelfFragment.this.getActivity())))
                .subscribe(
                    (Consumer<UserInfoResp>)
                        resp -> {
                          userInfo = resp;
                          // The fresh login status also replaces the application-wide copy, so
                          // later reads of getUserInfoResp see the new module codes.
                          MyApplication.getMyApplication().setUserInfoResp(userInfo);
                          binding.selfBinding.tvUserName.setText(userInfo.getUserName());
                          binding.selfBinding.tvSumDays.setText(userInfo.getSumDays() + "");
                          // Glide cannot load into a destroyed activity, so the avatar is skipped
                          // if the response arrives after teardown.
                          if (getActivity() != null && !getActivity().isDestroyed()) {
                            Glide.with(getContext())
                                .load(userInfo.getHeadUrl())
                                .error(R.mipmap.icon_kid)
                                .into(binding.selfBinding.ivHead);
                          }
                        },
                    (Consumer<Throwable>) e -> {});
          }
        });
    int widthPixels = DisplayUtils.getScreenWidthByContext(getContext()) - DisplayUtils.dp2px(getContext(),20);
    // Scales the background to an 854:1372 height-to-width ratio. For example, a width of 1020 px
    // gives 1020 * 854 / 1372 = 634 after integer division.
    int heightPixels = widthPixels * 854 / 1372;
    Glide.with(this).load(bgImageUrl).override(widthPixels, heightPixels).into(binding.selfBinding.ivBg);
    Glide.with(getContext())
        .load(userInfo.getHeadUrl())
        .error(R.mipmap.icon_kid)
        .into(binding.selfBinding.ivHead);
    binding.selfBinding.tvUserName.setText(userInfo.getUserName());
    binding.selfBinding.tvSumDays.setText(userInfo.getSumDays() + "");
    binding.selfBinding.llSelfTrack.setOnClickListener(this);
    binding.selfBinding.llSelfShop.setOnClickListener(this);
    binding.selfBinding.tvCreateSelfPlan.setOnClickListener(this);
    binding.selfBinding.llSelfMsg.setOnClickListener(this);
    binding.selfBinding.llSelfClockIn.setOnClickListener(this);
    binding.selfBinding.tvSelfStatusBtn.setOnClickListener(this);
    binding.selfStartBinding.btSub.setOnClickListener(this);
  }

  public void getData() {
    // Skip requests made within a second of the previous one
    if ((System.currentTimeMillis() - lastDataTime) < 1000) {
      return;
    }
    // The timestamp is taken before the requests start, so a call made while they are still
    // running is also skipped.
    lastDataTime = System.currentTimeMillis();
    ((ObservableLife)
            NetServer.getInstance().getCurrplan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)))
        .subscribe(
            (Consumer<SelfPlanDataResp>) resp -> showPlanStatus(resp),
            (Consumer<Throwable>) e -> e.printStackTrace());
    ((ObservableLife)
            NetServer.getInstance().getPoint()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)))
        .subscribe(
            (Consumer<Double>) points -> showPoints(points),
            (Consumer<Throwable>) e -> e.printStackTrace());
  }

  public final void showPlanStatus(SelfPlanDataResp resp) {
    try {
      // The create button is hidden first and shown again only by the status 3 branch or the
      // no-plan branch.
      binding.selfBinding.tvCreateSelfPlan.setVisibility(View.GONE);
      currentPlan = resp.getData();
      if (currentPlan != null) {
        binding.selfBinding.noPlanView.setVisibility(View.GONE);
        binding.selfBinding.tvSelfStatus.setVisibility(View.VISIBLE);
        binding.selfBinding.tvSelfStatusBtn.setVisibility(View.VISIBLE);
        // Statuses not listed here leave the status text as it was, but the status text and button
        // still become visible.
        switch (currentPlan.getStatus()) {
          case 0:
            if (currentPlan.getInitiatorType() == 0) {
              binding.selfBinding.tvSelfStatus.setText(getString(R.string.selffragment_text_005));
            } else {
              binding.selfBinding.tvSelfStatus.setText(getString(R.string.selffragment_text_006));
            }
            break;
          case 2:
            binding.selfBinding.tvSelfStatus.setText(
                getString(R.string.layout_home_control_text_003)
                    + currentPlan.getSignTime().split(" ")[0]
                    + getString(R.string.selffragment_text_001)
                    + currentPlan.getEndTime().split(" ")[0]
                    + getString(R.string.myaccessibilityservice_end_text_001));
            break;
          case 3:
            String tipText = getString(R.string.selffragment_text_002);
            String modifyText = getString(R.string.selfcontrolactivity_text_001);
            SpannableString ss = new SpannableString(tipText);
            SelfControlSpan clickableSpan = new SelfControlSpan(this);
            // Only the first occurrence of modifyText becomes tappable. If the translated tip text
            // lacks it, the text is shown with no link.
            int startIndex = tipText.indexOf(modifyText);
            if (startIndex >= 0) {
              ss.setSpan(
                  clickableSpan,
                  startIndex,
                  startIndex + modifyText.length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            binding.selfBinding.tvSelfStatus.setMovementMethod(LinkMovementMethod.getInstance());
            binding.selfBinding.tvSelfStatus.setText(ss);
            binding.selfBinding.tvCreateSelfPlan.setVisibility(View.VISIBLE);
            // In this state, creating a plan replaces the status button as the action.
            binding.selfBinding.tvSelfStatusBtn.setVisibility(View.GONE);
            break;
          case 4:
            if (currentPlan.getApplicantEndType() == 0) {
              binding.selfBinding.tvSelfStatus.setText(getString(R.string.selffragment_text_003));
            } else {
              binding.selfBinding.tvSelfStatus.setText(getString(R.string.selffragment_text_004));
            }
            break;
        }

      } else {
        binding.selfBinding.tvSelfStatus.setText(getString(R.string.selffragment_text_007));
        binding.selfBinding.noPlanView.setVisibility(View.VISIBLE);
        binding.selfBinding.tvSelfStatus.setVisibility(View.GONE);
        binding.selfBinding.tvCreateSelfPlan.setVisibility(View.VISIBLE);
        binding.selfBinding.tvSelfStatusBtn.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void showPoints(Double points) {
    binding.selfBinding.tvPoints.setText(
        getString(R.string.selfplannowactivity_text_005)
            + points.intValue()
            + FileUtils.getSelfLvTip(points));
    binding.selfBinding.tvLevel.setText(FileUtils.getSelfLv(points));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.llSelfTrack:
        startActivity(new Intent(getContext(), SelfTrackActivity.class));
        break;

      case R.id.llSelfClockIn:
        startActivity(new Intent(getContext(), SelfClockInActivity.class));
        break;

      case R.id.llSelfMsg:
        startActivity(new Intent(getContext(), MessageActivity.class).putExtra("searchType", 0));
        break;

      case R.id.llSelfShop:
        startActivity(new Intent(getContext(), ExchangeManagerActivity.class));
        break;

      case R.id.tvSelfStatusBtn:
        // Only status 0 passes the plan, serialized as JSON under "jsonData". Initiator type 0
        // opens the by-parent screen, and any other type opens the plan editor.
        if (currentPlan != null && currentPlan.getStatus() == 0) {
          if (currentPlan.getInitiatorType() == 0) {
            startActivity(
                new Intent(getContext(), SelfPlanByParentActivity.class)
                    .putExtra("jsonData", new Gson().toJson(currentPlan)));
          } else {
            startActivity(
                new Intent(getContext(), SelfPlanActivity.class)
                    .putExtra("jsonData", new Gson().toJson(currentPlan)));
          }
        } else {
          // This branch also handles a null currentPlan, for example a tap before the first
          // response arrives.
          startActivity(new Intent(getContext(), SelfPlanNowActivity.class));
        }
        break;

      case R.id.tvCreateSelfPlan:
        // On the first use, the flag is still false, so the intro panel replaces the main panel
        // instead of opening a plan.
        if (!SharedPreUtil.<Boolean>getValue("selfTipStatus", false)) {
          binding.selfStartBinding.getRoot().setVisibility(View.VISIBLE);
          binding.selfBinding.getRoot().setVisibility(View.GONE);
          // Five fixed tip entries are shown in a two-column grid. The list is not cleared, so
          // showing the intro again would add more entries.
          clockInItems.add(new SelfClockInResp("homework"));
          clockInItems.add(new SelfClockInResp("motion"));
          clockInItems.add(new SelfClockInResp("sleep"));
          clockInItems.add(new SelfClockInResp("housework"));
          clockInItems.add(new SelfClockInResp("screen"));
          clockInAdapter = new SelfHomeTipAdapter(clockInItems);
          binding.selfStartBinding.rvTips.setNestedScrollingEnabled(false);
          binding.selfStartBinding.rvTips.setLayoutManager(new GridLayoutManager(getContext(), 2));
          binding.selfStartBinding.rvTips.setAdapter(clockInAdapter);
          binding.selfStartBinding.tvTip.setText(
              Html.fromHtml(getString(R.string.selffragment_text_008)));
        } else {
          // Opening the plan editor requires the cached user's module codes to contain "1011".
          // Otherwise, a dialog explains why it is not available.
          if (MyApplication.getMyApplication()
              .getUserInfoResp()
              .getVipControlledModuleCode()
              .contains("1011")) {
            startActivity(new Intent(getContext(), SelfPlanActivity.class));
          } else {
            showDialog(getString(R.string.selfplanactivity_text_005));
          }
        }
        break;

      case R.id.btSub:
        binding.selfStartBinding.getRoot().setVisibility(View.GONE);
        binding.selfBinding.getRoot().setVisibility(View.VISIBLE);
        // Once this flag is saved, later taps on tvCreateSelfPlan skip the intro and go straight
        // to the module check.
        SharedPreUtil.setValue(getContext(), "selfTipStatus", true);
        if (MyApplication.getMyApplication()
            .getUserInfoResp()
            .getVipControlledModuleCode()
            .contains("1011")) {
          startActivity(new Intent(getContext(), SelfPlanActivity.class));
        } else {
          showDialog(getString(R.string.selfplanactivity_text_005));
        }
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // llConnectFail is set only after initViews has run, so it can still be null if the
      // visibility changes first.
      if (llConnectFail != null) {
        llConnectFail.setVisibility(View.GONE);
      }
      // Reloads at most once every five seconds when the fragment becomes visible. A reload that
      // getData skips inside its one-second window still updates lastHiddenTime.
      if ((System.currentTimeMillis() - lastHiddenTime) > 5000) {
        getData();
        lastHiddenTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * Events are delivered on the main thread, so the handlers can touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateFragment(UpdateDetailsFragmentEvent updateEvent) {
    if ("update".equals(updateEvent.action)) {
      getData();
    } else if ("locationSuccess".equals(updateEvent.action)) {
      showToast(getString(R.string.homefamilyfragment_ok_upload_text_001));
      dismissUpload();
    } else if ("locationFail".equals(updateEvent.action)) {
      showToast(getString(R.string.homefamilyfragment_fail_upload_text_001));
      dismissUpload();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing binding after super.onDestroy means that any callback still arriving would find no
    // views.
    binding = null;
    // This undoes the registration made in onViewCreated, so a destroyed fragment no longer
    // receives events.
    EventBus.getDefault().unregister(this);
  }
}
