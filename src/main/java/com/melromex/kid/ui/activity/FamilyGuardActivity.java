/*
 * Runs the family group chat screen. It fetches messages from the server starting at a stored
 * time, saves them through FamilyMessageEntityCtr and rebuilds the visible list from that local
 * store. It also sends typed text, and when an EventBus "update" event arrives it fetches and adds
 * one message by id. familyMessageEntityList is the adapter's backing list and is changed on the
 * UI thread, after callbacks hop there with runOnUiThread. initView must run before getMessage,
 * because it sets the user info and the adapter that the requests and callbacks use. Touching
 * outside the input box hides the soft keyboard.
 */
package com.melromex.kid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.FamilyMessageEntityCtr;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.eventbus.FamilyMessageEvent;
import app.adapter.FamilyMessageAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 家庭守护
 */

public class FamilyGuardActivity extends BaseActivity {
    private EditText etMsg;
    private ImageView ivSend;
    private FamilyMessageAdapter familyMsgAdapter;
    private RecyclerView mRecyclerViewMsg;
    /**
     * Backing list shared with the adapter. Each change to it below is followed by
     * notifyDataSetChanged.
     */
    private List<FamilyMessageEntity> familyMessageEntityList = new ArrayList<>();

    /**
     * Page size and page index for the local query. page stays 0 in this class, so only the first
     * 20 stored messages are loaded into the list.
     */
    private int limit = 20;
    private int page = 0;

    private UserInfoResp userInfoResp;

    private boolean firstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);

            setContentView(R.layout.activity_family_guard);
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);

            setBackButton();

            setRightTitle("");

            initView();
            initListener();

            getMessage();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void initListener() {
        setOnClickListener(
                () -> openSettings()
        );

        ivSend.setOnClickListener(
                view -> onSendClick(view)
        );
    }

    private void initView() {
        // User info from the application object; its family group id and kid id are passed to
        // every request in this screen.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        setToolbarTitle("家庭守护");

        etMsg = findViewById(R.id.etMsg);
        ivSend = findViewById(R.id.ivSend);

        familyMsgAdapter = new FamilyMessageAdapter(familyMessageEntityList);
        mRecyclerViewMsg = findViewById(R.id.mRecyclerViewMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short list's rows next to the input box. Together with
        // scrolling to the last position, this makes the chat open at the bottom.
        layoutManager.setStackFromEnd(true);
        mRecyclerViewMsg.setLayoutManager(layoutManager);
        mRecyclerViewMsg.setAdapter(familyMsgAdapter);
    }

    private void getMessage() {
        try {
            // The stored value defaults to 0, which means no saved time. A nonzero value is
            // formatted with the pattern below and sent as the starting time of the fetch, while 0
            // keeps the fixed default start.
            Long customer = SharedPreUtil.getValue("familyMessageTime", 0L);
            String sendDate = "2021-01-01 00:00:00";

            if (customer != 0) {
                sendDate = DateTransUtils.formatDate(customer, "yyyy-MM-dd HH:mm:ss");
            }

            // No observeOn is applied, so each callback hops to the UI thread through
            // runOnUiThread before it changes views.
            NetServer.getInstance().getFamilyMessage(
                    userInfoResp.getFamilyFlockId(), sendDate)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            messageEntityList -> updateMessageListOnUiThread(messageEntityList),
                            error -> handleMessageError(error)
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            // Runs whether or not the message request above succeeded. Its success is what
            // triggers the message channel setup on the UI thread.
            NetServer.getInstance()
                    .createExchange(userInfoResp.getKidId(), userInfoResp.getFamilyFlockId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            exchangeName -> initMessageChannelOnUiThread(exchangeName),
                            error -> error.printStackTrace()
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateMessageListOnUiThread(List<FamilyMessageEntity> messageEntityList) throws Throwable {
        try {
            runOnUiThread(() -> updateMessageList(messageEntityList));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateMessageList(List<FamilyMessageEntity> messageEntityList) {
        // Fetched messages are stored first and the visible list is then rebuilt from the local
        // store. The screen therefore shows stored rows, old and new, rather than only the server
        // response.
        FamilyMessageEntityCtr.insertListEntity(messageEntityList);
        familyMessageEntityList.clear();
        familyMessageEntityList.addAll(FamilyMessageEntityCtr.queryEntites(limit, page));
        familyMsgAdapter.notifyDataSetChanged();
        mRecyclerViewMsg.scrollToPosition(familyMessageEntityList.size() - 1);
    }

    private void handleMessageError(Throwable error) throws Throwable {
        try {
            // A ParseException carries the server's error text and is shown as is; any other error
            // gets a generic network message.
            if (error instanceof ParseException) {
                showDialog(error.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100:

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void openSettings() {
        Intent intent = new Intent(this, FamilyGuardSettingActivity.class);
        startActivity(intent);
    }

    private void onSendClick(View view) {
        // The button stays disabled while the request runs. resetInput re-enables it on success,
        // enableSendButton on failure, and the empty-text check re-enables it at once.
        ivSend.setEnabled(false);
        sendMessage();
    }

    private void sendMessage() {
        // Only an exactly empty string is rejected here, so text made only of spaces is still
        // sent.
        if (etMsg.getText().toString().equals("")) {
            showToast("发送内容不能为空");
            ivSend.setEnabled(true);
            return;
        }

        try {
            NetServer.getInstance().sendFamilyMessage(
                    userInfoResp.getFamilyFlockId(), etMsg.getText().toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            addEntity -> onSendSuccess(addEntity),
                            error -> handleSendError(error)
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Only clears the input and re-enables the button; the returned entity is not added to the
     * visible list here.
     */
    private void onSendSuccess(FamilyMessageEntity addEntity) throws Throwable {
        try {
            runOnUiThread(() -> resetInput());
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void resetInput() {
        etMsg.setText("");
        ivSend.setEnabled(true);
    }

    private void handleSendError(Throwable error) throws Throwable {
        try {
            if (error instanceof ParseException) {
                showDialog(error.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
            // The error dialog is shown first, then the button is re-enabled on the UI thread so
            // the user can try again with the same text.
            runOnUiThread(() -> {
                enableSendButton();
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void enableSendButton() {
        ivSend.setEnabled(true);
    }

    private void initMessageChannel() {
        // Channel setup runs only on API 24 (Android N) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initrabbitmq();
        }
    }

    private void initMessageChannelOnUiThread(String exchangeName) throws Throwable {
        try {
            runOnUiThread(() -> initMessageChannel());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getFamilyContents(int familyContentsId) {
        try {
            NetServer.getInstance()
                    .getFamilyContents(familyContentsId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            messageEntity -> addMessageOnUiThread(messageEntity),
                            error -> error.printStackTrace()
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void addMessageOnUiThread(FamilyMessageEntity messageEntity) throws Throwable {
        try {
            runOnUiThread(() -> addMessage(messageEntity));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Stores the single message, inserts it at index 0 of the visible list and then scrolls to the
     * last row.
     */
    private void addMessage(FamilyMessageEntity messageEntity) {
        FamilyMessageEntityCtr.insertEntity(messageEntity);
        familyMessageEntityList.add(0, messageEntity);
        familyMsgAdapter.notifyDataSetChanged();
        mRecyclerViewMsg.scrollToPosition(familyMessageEntityList.size() - 1);
    }

    private void initrabbitmq() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String msg = message.getData().getString("msg");
                LogUtils.e("familyMessage", msg);

                FamilyMessageEntity messageEntity = new Gson().fromJson(msg, FamilyMessageEntity.class);

                FamilyMessageEntityCtr.insertEntity(messageEntity);
                familyMessageEntityList.add(0, messageEntity);
                familyMsgAdapter.notifyDataSetChanged();
                mRecyclerViewMsg.scrollToPosition(familyMessageEntityList.size() - 1);

            }
        };
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        myThread.start();//运行线程
    }

    /**
     * EventBus calls this on the main thread between the register in onCreate and the unregister
     * in onDestroy. Only the "update" action is handled, by fetching that one message by id; other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(FamilyMessageEvent event) {
        LogUtils.e("message>=", event.getId());
        switch (event.getAction()) {
            case "update":
                int familyContentsId = event.getId();

                getFamilyContents(familyContentsId);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * 解决软键盘显示的时候触摸其他区域空白处导不软键盘却可以操作app的问题
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Worked example: a field whose window position has top 1500 and height 120 gives bottom
        // 1620. A touch at y 1550 keeps the keyboard, while a touch at y 800 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Only the vertical band is compared, and with strict bounds. A touch exactly on the
            // top or bottom edge, or outside the band, hides the keyboard, while a touch beside
            // the field at the same height keeps it.
            if (event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on to
        // super, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls again when the screen returns so the last row is in view.
        mRecyclerViewMsg.scrollToPosition(familyMessageEntityList.size() - 1);
    }
}
