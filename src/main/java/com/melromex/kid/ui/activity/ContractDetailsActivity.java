/*
 * Shows a contract between a parent and a kid for the plan id passed in the intent extras. It
 * loads the plan details and the promise details from NetServer in two separate requests, and
 * fills the party names, signing dates and promise text from them. The submit button opens a
 * ScanFingerDialog. When that dialog confirms, the screen stamps today's date and a signature
 * image into one slot. After a delay, the handler draws the ScrollView to a scaled bitmap,
 * Base64-encodes it and posts it to one of two endpoints chosen by the plan status. On success a
 * toast shows, and a second delayed message closes the screen. The databean field, set by getData,
 * is what updateView and the submit listener read.
 */
package com.melromex.kid.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.database.entity.AppCategoryEntity;
import com.melromex.kid.entity.ContractDetailsEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.ScanFingerDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

//合约详情页
public class ContractDetailsActivity extends BaseActivity {

    /**
     * Both the signing capture and getBitmapByView draw this view, so everything visible inside it
     * ends up in the uploaded image.
     */
    public ScrollView scrollView;
    public ImageView action_left_iv;
    /**
     * tvTime1 and ivImage1 form the first signature slot, and tvTime2 and ivImage2 form the
     * second. updateView decides whether the parent or the kid fills each slot, based on the
     * initiator.
     */
    public TextView tvTime1,tvTime2;
    public ImageView ivImage1,ivImage2;
    public TextView tvPromiseMsg,tvPlanType,tvName1,tvName2,tvName3,tvName4,tvSubmit;
    /**
     * Kept so that getData can dispose of a request that is still running before it starts a new
     * one.
     */
    public Disposable getDataDisposable;
    /**
     * Stays null until the first successful plan-details response. The submit listener reads its
     * status, so it depends on that response having arrived.
     */
    public SelfPlanDetailEntity databean;
    /**
     * Read from the extras in onCreate before either request is made. If the extra is absent, the
     * int default of 0 is sent.
     */
    public int planId;
    /**
     * Cleared and refilled on every promise response, so it holds only the latest server list.
     */
    public List<ContractDetailsEntity> contractDetailsEntityList = new ArrayList<>();
    public LinkedHashMap<String, List<AppCategoryEntity>> map = new LinkedHashMap<>();
    /**
     * Held in a field so that message 103 can cancel the success toast just before the activity
     * finishes.
     */
    public Toast mToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so a failure here leaves a partly built
        // screen rather than a crash.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_contract_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("合约详情");
            setBackButton();
            // initView must run before initListener and the requests, because the listeners and
            // the response callbacks use the view fields it assigns.
            initView();
            initListener();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The id has to be set before getData and getPromise, which both send it to the
                // server.
                planId = bundle.getInt("planId");
            }
            // The two requests run independently and in no fixed order. Each one writes only its
            // own views: getData fills the names, dates and button, while getPromise fills
            // tvPromiseMsg.
            getData();
            getPromise();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Bound to the main looper, so the message cases can touch views directly. Messages 100 and
     * 101 upload the captured contract, and message 103 closes the screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {
                // The ScrollView is drawn and encoded before the switch, so this capture reflects
                // whatever the submit listener changed during the delay before the message
                // arrived.
                String base64String = FileUtils.boitmap2Base64(getBitmapByView(scrollView));
                switch (msg.what) {
                    case 100:
                        // Message 100 comes from a status of 1. It sends the plan id and the image
                        // to achieveSelfPlan.
                        NetServer.getInstance().achieveSelfPlan(planId,base64String)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .to(RxLife.to(ContractDetailsActivity.this))
                                .subscribe(data -> {
                                    try {
                                        runOnUiThread(() -> {
                                            dismissLoading();
                                            mToast = Toast.makeText(ContractDetailsActivity.this, "签约成功", Toast.LENGTH_SHORT);
                                            mToast.show();
                                            // Closes the screen one second after the success
                                            // toast, through case 103, so the toast is visible
                                            // briefly first.
                                            handler.sendEmptyMessageDelayed(103,1000);
                                        });
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                }, error -> {runOnUiThread(()->{dismissLoading();});
                                    if (error instanceof ParseException) {
                                        showToast(error.getMessage());
                                    } else {
                                        showToast("约定失败");
                                    }
                                });

                        break;

                    case 101:
                        // Message 101 comes from a status of 2. It sends the same image to the
                        // contract endpoint, and the success and failure handling matches case
                        // 100.
                        NetServer.getInstance().contract(planId,base64String)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .to(RxLife.to(ContractDetailsActivity.this))
                                .subscribe(data -> {
                                    try {
                                        runOnUiThread(() -> {
                                            dismissLoading();
                                            mToast = Toast.makeText(ContractDetailsActivity.this, "签约成功", Toast.LENGTH_SHORT);
                                            mToast.show();
                                            handler.sendEmptyMessageDelayed(103,1000);
                                        });
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                }, error -> {runOnUiThread(()->{dismissLoading();});
                                    if (error instanceof ParseException) {
                                        showToast(error.getMessage());
                                    } else {
                                        showToast("签约失败");
                                    }
                                });

                        break;

                    case 103:
                        // Relies on mToast having been set by a success callback, which is the
                        // only place that schedules this message.
                        mToast.cancel();
                        finish();

                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 将ScrollView转换为Bitmap
     * height view如果是scrollview,这个高度必须是所有子view高度的总和。
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The ScrollView's own height is only the visible window, so the full content height is
        // taken as the sum of its children's heights. With a single child of height 3000, h is
        // 3000.
        int h = 0;
        Bitmap b;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // RGB_565 stores two bytes per pixel and no alpha. A 1080 by 3000 capture therefore takes
        // about 6.5 MB before it is scaled down.
        b = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(b);
        // Drawing the whole view onto a canvas of full content height renders the parts that are
        // scrolled off screen as well.
        scrollView.draw(canvas);

        Matrix matrix = new Matrix();
        // Scales both sides to 40 percent to shrink the upload. For example, 1080 by 3000 becomes
        // 432 by 1200, with filtering turned on for smoother resampling.
        matrix.setScale(0.4f, 0.4f);
        Bitmap NewBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),matrix,true);

        return NewBitmap;
    }

    private void initListener(){

        action_left_iv.setOnClickListener(v->  {
            finish();
        });

        // A tap does not sign anything directly. The ScanFingerDialog callback does all the work,
        // and only after that confirmation.
        tvSubmit.setOnClickListener(v->{
            ScanFingerDialog dialog = new ScanFingerDialog(ContractDetailsActivity.this);
            dialog.setOnClickListener(()->{
                // Hiding the button first keeps it out of the captured image and prevents a second
                // submit.
                tvSubmit.setVisibility(View.GONE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                // A status of 1 fills the second slot and sends message 100, while a status of 2
                // fills the first slot and sends message 101. For any other status, the button is
                // hidden but nothing is sent.
                if (databean.getStatus()==1){
                    tvTime2.setText("日期："+date);
                    ivImage2.setVisibility(View.VISIBLE);
                    showLoading();
                    // The two-second delay means the capture in the handler happens after the date
                    // and image set just above, so they appear in the uploaded contract.
                    handler.sendEmptyMessageDelayed(100,2000);
                }else if (databean.getStatus()==2){
                    tvTime1.setText("日期："+date);
                    ivImage1.setVisibility(View.VISIBLE);
                    showLoading();
                    handler.sendEmptyMessageDelayed(101,2000);
                }
            });
            dialog.show();
        });
    }

    private void initView(){
        scrollView = findViewById(R.id.scrollView);
        action_left_iv = findViewById(R.id.action_left_iv);
        tvName1 = findViewById(R.id.tvName1);
        tvName2 = findViewById(R.id.tvName2);
        tvName3 = findViewById(R.id.tvName3);
        tvName4 = findViewById(R.id.tvName4);
        tvTime1 = findViewById(R.id.tvTime1);
        tvTime2 = findViewById(R.id.tvTime2);
        tvPlanType = findViewById(R.id.tvPlanType);
        tvPromiseMsg = findViewById(R.id.tvPromiseMsg);
        ivImage1 = findViewById(R.id.ivImage1);
        ivImage2 = findViewById(R.id.ivImage2);
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    private void updateView(){
        // The submit button appears in only two cases: initiator 1 with status 2, or initiator 0
        // with status 1. In every other combination it keeps its layout visibility.
        if ((databean.getInitiator()==1&&databean.getStatus()==2)||(databean.getInitiator()==0&&databean.getStatus()==1)){
            tvSubmit.setVisibility(View.VISIBLE);
        }
        // For statuses -1, -2 and 3, both signature images are shown, whether or not any signing
        // times are present.
        if (databean.getStatus()==-1||databean.getStatus()==-2||databean.getStatus()==3){
            ivImage1.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.VISIBLE);
        }

        // With initiator 0, the parent is party A and takes the first slot, and the kid takes the
        // second. The else branch swaps the two, so the initiator always ends up in the first
        // slot.
        if (databean.getInitiator()==0){
            tvName1.setText("甲方："+databean.getParentName());
            tvName2.setText("乙方："+databean.getKidName());
            tvName3.setText("甲方："+databean.getParentName());
            tvName4.setText("乙方："+databean.getKidName());
            if (databean.getParentSigningTime()!=null) {
                ivImage1.setVisibility(View.VISIBLE);
                // Keeps only the text before the first space of the signing time, so a value of
                // the form "D T" shows just D.
                tvTime1.setText("日期："+databean.getParentSigningTime().split(" ")[0]);
            }
            if (databean.getKidSigningTime()!=null) {
                ivImage2.setVisibility(View.VISIBLE);
                tvTime2.setText("日期："+databean.getKidSigningTime().split(" ")[0]);
            }
        }else {
            tvName1.setText("甲方："+databean.getKidName());
            tvName2.setText("乙方："+databean.getParentName());
            tvName3.setText("甲方："+databean.getKidName());
            tvName4.setText("乙方："+databean.getParentName());
            if (databean.getParentSigningTime()!=null) {
                ivImage2.setVisibility(View.VISIBLE);
                tvTime2.setText("日期："+databean.getParentSigningTime().split(" ")[0]);
            }
            if (databean.getKidSigningTime()!=null) {
                ivImage1.setVisibility(View.VISIBLE);
                tvTime1.setText("日期："+databean.getKidSigningTime().split(" ")[0]);
            }
        }

        // Builds a single numbered line from the days and the plan name. For example, 21 days and
        // name N give "1、21天N".
        tvPlanType.setText("1、"+databean.getDays()+"天"+databean.getName());
    }

    //获取数据
    private void getData() {
        try {
            // Disposing of an earlier request that is still running stops it from delivering a
            // stale response that would overwrite databean after this one.
            if (getDataDisposable != null && !getDataDisposable.isDisposed()) {
                getDataDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getDataDisposable = NetServer.getInstance()
                    .getSelfPlanDetailsV2(planId)
                    .doOnSubscribe((it) -> {
                        showLoading();
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                // databean has to be assigned before updateView, which reads every
                                // field it shows from it.
                                databean = data;
                                updateView();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            if (error instanceof ParseException) {
                                // Errors are shown in a dialog, not a toast. A ParseException
                                // carries a message to display, and any other error gets a generic
                                // network message.
                                showDialog(error.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Builds all of the promise text into one string and sets it on tvPromiseMsg once, at the end.
     * Each promise becomes a block that starts with its template name, is followed by its schedule
     * and limit lines, and ends with a blank line.
     */
    private void getPromise(){
        try {
            NetServer.getInstance()
                    .getContractPromiseDetails(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                contractDetailsEntityList.clear();
                                contractDetailsEntityList.addAll(data);
                                String promiseTemplateInfoName ="";
                                // The outer loop runs over the contract groups and the inner loop
                                // over each group's promises. The group name decides whether the
                                // custom wording is used for category 0.
                                for (int i = 0; i < contractDetailsEntityList.size(); i++) {
                                    List<SelfPlanPromiseEntity> promiseEntityList = contractDetailsEntityList.get(i).getSelfControlPromiseList();
                                    for (int j = 0; j < promiseEntityList.size(); j++) {
                                        promiseTemplateInfoName+=promiseEntityList.get(j).getPromiseTemplateInfo().getName()+"\n";
                                        PromiseTitleEntity promiseTemplateInfo = promiseEntityList.get(j).getPromiseTemplateInfo();
                                        List<PromiseDetailsEntity> promiseExecDayList = promiseEntityList.get(j).getPromiseExecDayList();

                                        // Category 0 describes tasks by the weekdays they run on,
                                        // with an optional duration, count and time of day. Any
                                        // other category describes usage limits and is handled in
                                        // the else branch.
                                        if (promiseTemplateInfo.getCategoryId()==0){
                                            String execDays= "";
                                            // Joins the weekday labels with slashes and leaves the
                                            // last entry without one. For example, days 1, 3 and 5
                                            // produce "周一/周三/周五". Numbers outside 1 to 7 add
                                            // nothing.
                                            for (int k = 0; k < promiseExecDayList.size(); k++) {
                                                if (k != promiseExecDayList.size()-1){
                                                    switch (promiseExecDayList.get(k).getDayOfWeek()){
                                                        case 1:
                                                            execDays+= "周一/";
                                                            break;
                                                        case 2:
                                                            execDays+= "周二/";
                                                            break;
                                                        case 3:
                                                            execDays+= "周三/";
                                                            break;
                                                        case 4:
                                                            execDays+= "周四/";
                                                            break;
                                                        case 5:
                                                            execDays+= "周五/";
                                                            break;
                                                        case 6:
                                                            execDays+= "周六/";
                                                            break;
                                                        case 7:
                                                            execDays+= "周日";
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }else {
                                                    switch (promiseExecDayList.get(k).getDayOfWeek()){
                                                        case 1:
                                                            execDays+= "周一";
                                                            break;
                                                        case 2:
                                                            execDays+= "周二";
                                                            break;
                                                        case 3:
                                                            execDays+= "周三";
                                                            break;
                                                        case 4:
                                                            execDays+= "周四";
                                                            break;
                                                        case 5:
                                                            execDays+= "周五";
                                                            break;
                                                        case 6:
                                                            execDays+= "周六";
                                                            break;
                                                        case 7:
                                                            execDays+= "周日";
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                            // If all seven days are listed in order, only the
                                            // every-day label is added. Otherwise the day list
                                            // comes before that label.
                                            if (execDays.equals("周一/周二/周三/周四/周五/周六/周日")){
                                                promiseTemplateInfoName+="每天";
                                            }else {
                                                promiseTemplateInfoName+=execDays+"每天";
                                            }

                                            // Promises in the group named "自定义" use the generic
                                            // wording: name plus duration and/or count with "次".
                                            // Only the first exec-day entry supplies these values.
                                            if (contractDetailsEntityList.get(i).getName().equals("自定义")){
                                                // A duration line is added only when the duration
                                                // title is present and the duration is not "0". The
                                                // duration is parsed as whole seconds and formatted
                                                // by convertSecToTimeString.
                                                if (promiseExecDayList.get(0).getDurationTitle()!=null&&!promiseExecDayList.get(0).getDuration().equals("0")){
                                                    if (promiseExecDayList.get(0).getCountTitle()!=null&&promiseExecDayList.get(0).getCount()!=0){
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(0).getDuration())) + promiseExecDayList.get(0).getCount()+ "次\n";
                                                    }else {
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(0).getDuration()))+ "\n";
                                                    }
                                                }else {
                                                    if (promiseExecDayList.get(0).getCountTitle()!=null&&promiseExecDayList.get(0).getCount()!=0){
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + promiseExecDayList.get(0).getCount()+ "次\n";
                                                    }else {
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName()+ "\n";
                                                    }
                                                }
                                            }else {
                                                // Outside the custom group, the duration, count and
                                                // exec time are each checked separately, so one
                                                // promise can add up to three lines.
                                                if (promiseExecDayList.get(0).getDurationTitle()!=null&&!promiseExecDayList.get(0).getDuration().equals("0")){
                                                    promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(0).getDuration()))+ "\n";
                                                }
                                                if (promiseExecDayList.get(0).getCountTitle()!=null&&promiseExecDayList.get(0).getCount()!=0){
                                                    // The unit attached to the count depends on the
                                                    // template name: "次" for two names, "首" for poem
                                                    // recitation and "个" for push-ups. Any other name
                                                    // adds no count line at all.
                                                    if (promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("做家务")||promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("好好吃饭")){
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + promiseExecDayList.get(0).getCount()+ "次\n";
                                                    }else if (promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("诗词背诵")){
                                                        promiseTemplateInfoName+= "诗词背诵" + promiseExecDayList.get(0).getCount()+ "首\n";
                                                    }else if (promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("俯卧撑")){
                                                        promiseTemplateInfoName+= promiseEntityList.get(j).getPromiseTemplateInfo().getName() + promiseExecDayList.get(0).getCount() + "个\n";
                                                    }
                                                }
                                                // The exec time is parsed as seconds and shown by
                                                // convertSecToTimeHmString. Two template names get
                                                // their own sentence, and every other name follows
                                                // the time directly.
                                                if (promiseExecDayList.get(0).getExecTimeTitle()!=null&&!promiseExecDayList.get(0).getExecTime().equals("0")){
                                                    if (promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("写作业")){
                                                        promiseTemplateInfoName+= DateTransUtils.convertSecToTimeHmString(Integer.parseInt(promiseExecDayList.get(0).getExecTime())) + "前写完作业\n";
                                                    }else if (promiseEntityList.get(j).getPromiseTemplateInfo().getName().equals("放学按时回家")){
                                                        promiseTemplateInfoName+= DateTransUtils.convertSecToTimeHmString(Integer.parseInt(promiseExecDayList.get(0).getExecTime())) + "按时回到家\n";
                                                    }else {
                                                        promiseTemplateInfoName+= DateTransUtils.convertSecToTimeHmString(Integer.parseInt(promiseExecDayList.get(0).getExecTime()))+promiseEntityList.get(j).getPromiseTemplateInfo().getName() + "\n";
                                                    }
                                                }
                                            }
                                        }else {
                                            // A view type of -1 gives a single daily limit taken
                                            // from the first entry, and -2 gives only the
                                            // every-day label. Any other value lists limits per
                                            // entry.
                                            if (promiseTemplateInfo.getViewType()==-1){
                                                promiseTemplateInfoName+= "每天不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(0).getDuration()))+ "\n";
                                            }else if (promiseTemplateInfo.getViewType()==-2){
                                                promiseTemplateInfoName+= "每天"+ "\n";
                                            }else {
                                                // Day 1 stands for the weekday limit, covering
                                                // Monday to Friday, while days 6 and 7 give the
                                                // Saturday and Sunday limits. Entries for days 2 to
                                                // 5 add nothing.
                                                for (int k = 0; k < promiseExecDayList.size(); k++) {
                                                    if (promiseExecDayList.get(k).getDayOfWeek()==1){
                                                        promiseTemplateInfoName+= "周一至周五不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(k).getDuration())) + "\n";
                                                    }
                                                    if (promiseExecDayList.get(k).getDayOfWeek()==6){
                                                        promiseTemplateInfoName+= "周六不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(k).getDuration()))+ "\n";
                                                    }
                                                    if (promiseExecDayList.get(k).getDayOfWeek()==7){
                                                        promiseTemplateInfoName+= "周日不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseExecDayList.get(k).getDuration()))+ "\n";
                                                    }
                                                }
                                            }
                                        }
                                        // Adds a blank line after each promise block so that
                                        // consecutive promises are visually separated.
                                        promiseTemplateInfoName +="\n";
                                    }

                                }
                                // The text is replaced in a single call after all the groups have
                                // been processed. An empty server list clears the text.
                                tvPromiseMsg.setText(promiseTemplateInfoName);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            // Failures are reported the same way as in getData, but there is no
                            // loading indicator to dismiss here.
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
