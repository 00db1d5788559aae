/*
 * Measures the phone's charging current and power and reports them over MQTT while a charge
 * session runs. EventBus charge-state events start and stop a session, and a battery/screen
 * broadcast receiver tracks voltage, plug state and screen state in shared fields. A main-thread
 * Handler runs self-rescheduling one-second sampling loops identified by integer message codes. A
 * background reconnect loop keeps the Paho client connected and posts connect results back to that
 * Handler. Readings reach the broker either as sampled current averages or, on devices that cannot
 * report current, as current estimated from how long each 1% rise of battery level took.
 */
package com.melromex.kid.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.MQTTPublishEntity;
import com.melromex.kid.entity.MQTTReceiveEntity;
import com.melromex.kid.eventbus.ChargeStateEvent;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A started service with no binding; all mutable state below is read and written from the main
 * looper, except the MQTT callback and connect threads, which hand work to the Handler.
 */
public class MQTTService extends Service {
    public final String logTag = MQTTService.class.getSimpleName();

    /**
     * Replaced on every call to initMqttClient, which happens whenever a charge starts while no
     * connected client exists.
     */
    public MqttClient mqttClient;
    public MqttConnectOptions connectOptions;
    /**
     * Holds at most one reconnect loop; scheduleReconnectTask shuts down the previous executor
     * before creating a new one.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Set true by message 31 and false by message 30 or a lost connection.
     */
    public boolean connected;//记录是否已连接
    public BatteryManager batteryManager;
    /**
     * Filled once a second by message 101 and emptied after each publishSampledData that passes
     * its guard, so averages cover the readings since the last report.
     */
    public List<Integer> currentSamples = new ArrayList<>();//当前充电周期电流记录
    public List<Double> powerSamples = new ArrayList<>();//当前充电周期功率记录
    /**
     * Zero means the estimation path has no baseline yet; it is reset to zero whenever a charge
     * ends.
     */
    public int recordedLevel = 0;     // 记录当前监测到的最大电池百分比
    /**
     * Read from the battery broadcasts' voltage extra; -1 when the extra is absent, which turns
     * every derived power negative.
     */
    public int voltage = 0;
    public boolean screenOn = true;// 用于跟踪当前屏幕状态
    /**
     * Time of the last forwarded control message, used to drop messages that arrive within 5000 ms
     * of it.
     */
    public long lastMessageTime = 0;
    /**
     * The count and sum fields accumulate raw readings for the screen-on (message 102) and
     * screen-off (message 103) baselines while unplugged.
     */
    public int screenOnCount = 0;
    public int screenOffCount = 0;
    public int screenOnCurrentSum = 0;
    public int screenOffCurrentSum = 0;
    /**
     * Bound to the main looper so connection results, broker messages and the sampling loops all
     * run on one thread and touch the shared fields without locking.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by connectToBroker when connect throws.
                case 30:
                    LogUtils.e(logTag + ">>>>>>连接失败", ">>>>连接失败");
                    connected = false;
                    break;
                // Posted after a successful connect, and by MQService when a charge starts on an
                // already connected client.
                case 31:
                    connected = true;
                    LogUtils.e(logTag + ">>>>>>连接成功", ">>>>连接成功");
                    //设备和端口号
                    try {
                        LogUtils.e(logTag + ">>>>>>开始订阅", ">>>>app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"));
                        // QoS 2 subscription to the per-device, per-port control topic; with clean
                        // session off the broker can keep it across reconnects.
                        mqttClient.subscribe("app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"), 2);

                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    break;
                // Control message from the broker, already throttled and topic-checked in
                // messageArrived.
                case 3://控制
                    LogUtils.e(logTag + ">>>>>>收到消息", ">>>>" + msg.obj.toString());
                    Gson gson = new Gson();
                    // The request's tag is echoed back in the reply so the sender can match it.
                    MQTTReceiveEntity deceive = gson.fromJson(msg.obj.toString(), MQTTReceiveEntity.class);

                    // Integer.MIN_VALUE means the device cannot report instantaneous current, so
                    // the reply uses the level-based estimate; otherwise it uses the sampled data
                    // on the device topic (fromType 1).
                    if (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) ==
                            Integer.MIN_VALUE) {
                        publishEstimatedData(deceive.tag);
                    } else {
                        publishSampledData(1, deceive.tag);
                    }
                    break;
                // One-second charging sample loop, started by MQService; it stops because the next
                // tick is only posted while charging is true.
                case 101:
                    if (charging){//不在充电状态，不上报数据
                        int current = Math.abs(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                        int rawCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        // Readings above 10000 in magnitude are treated as microamps and scaled to
                        // milliamps, e.g. -1500000 becomes -1500, while 1500 is kept as is.
                        if (current > 10000) {
                            rawCurrent = rawCurrent / 1000;
                        }
                        if (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) ==
                                Integer.MIN_VALUE) {
                            // On devices without a current reading, the display shows the latest
                            // level-based estimate instead.
                            EventBus.getDefault().postSticky(new MessageEvent("current:" + Math.abs(estimatedCurrent) + ""));
                        } else {
                            EventBus.getDefault().postSticky(new MessageEvent("current:" + Math.abs(rawCurrent) + ""));
                        }
                        int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
                        // Ends the session once the plug state shows unplugged; this tick still
                        // records its sample and reschedules, and the next tick sees charging
                        // false and stops.
                        if (!pluggedIn && chargeType == 1) {//已停充
                            EventBus.getDefault().postSticky(new MessageEvent("endCharge:"));
                            charging = false;
                            recordedLevel = 0;
                            chargeStartTime = 0;
                            estimatedCurrent = 0;
                        }
                        currentSamples.add(Math.abs(rawCurrent));
                        // Power is current times voltage over 1000, e.g. 1500 mA at 4000 mV gives
                        // 6000.0.
                        powerSamples.add(Math.abs(rawCurrent) * voltage / 1000.0);
                        // Dropping any pending tick before posting keeps a single loop even if
                        // MQService posted another 101.
                        if (handler.hasMessages(101)) {
                            handler.removeMessages(101);
                        }
                        handler.sendEmptyMessageDelayed(101, 1000);
                    }
                    break;
                // Screen-on baseline loop, first posted 2 s after onCreate; it samples each second
                // while unplugged and, once plugged in, stores the average and stops rescheduling.
                case 102:
                    if (!pluggedIn) {
                        screenOnCount++;
                        int rawCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        if (Math.abs(rawCurrent) > 10000) {
                            rawCurrent = rawCurrent / 1000;
                        }
                        screenOnCurrentSum += Math.abs(rawCurrent);
                        if (handler.hasMessages(102)) {
                            handler.removeMessages(102);
                        }
                        handler.sendEmptyMessageDelayed(102, 1000);
                    } else {
                        if (screenOnCount > 0) {
                            LogUtils.e(logTag,"亮屏检测次数："+screenOnCount);
                            // Integer averages, e.g. a sum of 1200 over 4 samples gives 300, and
                            // at 4000 mV the stored power is 300 * 4000 / 1000 = 1200;
                            // publishSampledData adds this screenOnPower to every report.
                            LogUtils.e(logTag,"亮屏平均电流："+screenOnCurrentSum / screenOnCount);
                            LogUtils.e(logTag,"亮屏功率："+(screenOnCurrentSum / screenOnCount) * voltage / 1000);
                            SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOnCurr", screenOnCurrentSum / screenOnCount);
                            SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOnPower", (screenOnCurrentSum / screenOnCount) * voltage / 1000);
                            screenOnCount = 0;
                        }
                    }
                    break;
                // Screen-off baseline, posted 2 s after the screen turns off; it is abandoned
                // while plugged in.
                case 103:
                    if (pluggedIn) {
                        return;
                    }
                    LogUtils.e(logTag,"开始息屏检测：");
                    // The first four runs take one reading a second apart; the fifth stores the
                    // averages of those four.
                    if (screenOffCount < 4) {//检测4次
                        screenOffCount++;
                        int rawCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        if (Math.abs(rawCurrent) > 10000) {
                            rawCurrent = rawCurrent / 1000;
                        }
                        screenOffCurrentSum += Math.abs(rawCurrent);
                        if (handler.hasMessages(103)) {
                            handler.removeMessages(103);
                        }
                        handler.sendEmptyMessageDelayed(103, 1000);
                    } else {
                        // Neither screenOffCount nor the sum is reset in this class, so a later
                        // screen-off event goes straight to this branch and stores the same
                        // averages again.
                        LogUtils.e(logTag,"息屏平均电流："+screenOffCurrentSum / screenOffCount);
                        LogUtils.e(logTag,"息屏功率："+(screenOffCurrentSum / screenOffCount) * voltage / 1000);
                        SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOffCurr", screenOffCurrentSum / screenOffCount);
                        SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOffPower", (screenOffCurrentSum / screenOffCount) * voltage / 1000);
                    }
                    break;
            }
        }
    };

    //广播接收器
    public boolean charging = false;//正在充电
    /**
     * Derived from the charging status of battery broadcasts and from power connect/disconnect
     * broadcasts; starts true until the first broadcast arrives.
     */
    public boolean pluggedIn = true;//连接充电
    /**
     * Registered dynamically in onCreate, which is also needed for screen on/off broadcasts to be
     * delivered at all.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                LogUtils.e(logTag, "action:"+action);
                // chargeType 1 is the only type for which ending a charge is announced here and
                // for which the publishers send anything.
                int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
                switch (action) {
                    case Intent.ACTION_POWER_CONNECTED:
                        //充电连接
                        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                        pluggedIn = true;
                        break;
                    // Unplugging during a type-1 session announces the end and clears the
                    // estimation state; charging is then cleared for every type.
                    case Intent.ACTION_POWER_DISCONNECTED:
                        //充电断开
                        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                        pluggedIn = false;
                        if (charging && chargeType == 1) {
                            EventBus.getDefault().postSticky(new MessageEvent("endCharge:"));
                            charging = false;
                            recordedLevel = 0;
                            chargeStartTime = 0;
                            estimatedCurrent = 0;
                        }
                        charging = false;
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        screenOn = true;
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // The delay gives the current reading time to settle after the screen
                        // turns off before sampling begins.
                        screenOn = false;
                        //延迟息屏检测
                        handler.sendEmptyMessageDelayed(103, 2000);
                        break;
                    // Sticky broadcast that also arrives right after registration and on every
                    // level or status change.
                    case Intent.ACTION_BATTERY_CHANGED:
                        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // Full counts as plugged in, so a charger left on a full battery does not
                        // end the session.
                        pluggedIn = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                        if (!pluggedIn && charging && chargeType == 1) {//停充了
                            //拔掉充电器后发送一次停充消息
                            EventBus.getDefault().postSticky(new MessageEvent("endCharge:"));
                            charging = false;
                            recordedLevel = 0;
                            chargeStartTime = 0;
                            estimatedCurrent = 0;
                        }
                        LogUtils.e(logTag+">>>>>>level",">>>>"+intent.getIntExtra("level", 0));
                        // The level is a 0-100 percentage taken from the broadcast's "level"
                        // extra.
                        int level = intent.getIntExtra("level", 0);
                        //无法读取电流的机型，按电量百分比变化估算
                        if (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) ==
                                Integer.MIN_VALUE && charging) {
                            // The first update only records a baseline: level 50 sets
                            // recordedLevel to 51 and prevLevel to 50.
                            if (recordedLevel == 0) {
                                recordedLevel = level+1;
                                prevLevel = level;
                            } else {
                                // If it's the first level update after recordedLevel, set the first level time
                                if (chargeStartTime == 0 && level-prevLevel==1) {
                                    chargeStartTime = System.currentTimeMillis();
                                }
                                // 电量未超过记录值则跳过
                                if (recordedLevel >= level) {
                                    // Returning leaves onReceive, so nothing after the switch runs
                                    // for this broadcast.
                                    return;
                                }
                                // The first full 1% interval is timed from 51 to 52; the partial
                                // step up to 51 is never estimated.
                                if (chargeStartTime != 0) {
                                    // Milliseconds per 1% converted to a rate times 1% of
                                    // capacity, e.g. a rise in 360000 ms with capacity 4000 gives
                                    // 3600000 / 360000 * 4000 * 0.01 = 400; a capacity of 0 gives
                                    // 0.
                                    estimatedCurrent = (int) ((3600000.0 / (System.currentTimeMillis() - chargeStartTime)) * readBatteryCapacity
                                            (MQTTService.this) * 0.01);
                                    //电量每变化1%，按电池容量的1%除以耗时（小时）估算电流
                                    //发送电量变化消息
                                    publishEstimatedData(-1);
                                }
                                // The next interval is timed from this update, so each estimate
                                // covers exactly one observed rise.
                                recordedLevel = level;// 记录当前最大百分比
                                chargeStartTime = System.currentTimeMillis(); // 记录这个变化的时间
                            }
                        } else {
                            // Devices that report current publish to the power topic each time the
                            // level reaches a new high.
                            if (level > peakLevel) {
                                peakLevel = level;
                                publishSampledData(0, -2);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Nothing in this class lowers it, so after one session ends a later one publishes only once
     * the level passes the earlier high.
     */
    public int peakLevel = 0;  // Peak battery level recorded for the current charging cycle
    /**
     * Zero means no 1% interval is being timed yet.
     */
    public long chargeStartTime = 0;
    /**
     * The latest level-based current estimate; it stays 0 until the first full 1% interval has
     * been timed.
     */
    public int estimatedCurrent = 0;
    /**
     * Baseline level captured by the first estimation update of a session.
     */
    public int prevLevel = 0;

    //充电状态事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MQService(ChargeStateEvent s) {
        // Delivered on the main thread, so the fields it sets are not raced with the Handler.
        LogUtils.e(logTag, s.getMessage());
        switch (s.getMessage()) {
            case "chargingNow":
                charging = true;
                // Builds a new client and starts the reconnect loop, whose first run connects at
                // once; a connected client only needs message 31 to subscribe again.
                if (mqttClient == null || !mqttClient.isConnected()) {
                    initMqttClient();
                    scheduleReconnectTask();
                } else {
                    Message message = new Message();
                    message.what = 31;
                    handler.sendMessage(message);
                }
                // Posted after the connection step, so the first sample is taken about one second
                // after the start event.
                handler.sendEmptyMessageDelayed(101, 1000);
                break;
            // Clears session state without disconnecting; the 101 loop stops at its next tick
            // because charging is false.
            case "chargingFinish":
                charging = false;
                recordedLevel = 0;
                chargeStartTime = 0;
                estimatedCurrent = 0;
                break;
        }
    }

    /**
     * Reads the rated capacity through reflection on the platform's internal PowerProfile; any
     * failure is caught and 0.0 is returned, so callers must handle a zero capacity.
     */
    public double readBatteryCapacity(Context context) {
        Object mPowerProfile;
        double batteryCapacity = 0.0;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class)
                    .newInstance(context);
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }

    /**
     * Only creates and configures the client; connecting is left to scheduleReconnectTask, so the
     * two must be called in this order.
     */
    public final void initMqttClient() {
        try {
            // The client id is the member id, so two clients with the same id would take over each
            // other's session at the broker.
            mqttClient = new MqttClient(HostRedirect.mqtt("tcp://mq.broker.example:42000"), String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getMemberId()), new MemoryPersistence());
            connectOptions = new MqttConnectOptions();
            // A persistent session keeps the subscription at the broker, while MemoryPersistence
            // keeps in-flight state only in memory.
            connectOptions.setCleanSession(false);//保留订阅
            connectOptions.setConnectionTimeout(10); // 连接超时时间为10秒
            connectOptions.setKeepAliveInterval(15); //15秒 ping 一次

            // Callbacks run on Paho's thread, so they only set flags, start the reconnect loop or
            // hand messages to the main-thread Handler.
            mqttClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // A lost connection replaces the reconnect executor with a fresh loop that
                    // retries at once and then every 10 s.
                    LogUtils.e(logTag,"connectionLost----------");
                    connected = false;
                    //断开连接，开启定时器10秒尝试重连
                    scheduleReconnectTask();
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    LogUtils.e(logTag, "收到主题：" + topic);
                    // Any topic other than this device and port's control topic is unsubscribed
                    // from instead of processed.
                    if (!topic.equals("app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"))) {
                        mqttClient.unsubscribe(topic);
                    } else {
                        // Messages arriving within 5 s of the last forwarded one are dropped
                        // without a reply.
                        if (System.currentTimeMillis() - lastMessageTime > 5000) {
                            String msg = new String(message.getPayload(), "utf-8");

                            Message messages = new Message();
                            messages.what = 3;
                            messages.obj = msg;
                            // The payload string is parsed later as JSON on the main thread by
                            // case 3.
                            handler.sendMessage(messages);
                            lastMessageTime = System.currentTimeMillis();
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    LogUtils.e(logTag + ">>>>>>发送成功", ">>>>发送成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fromType 1 sends to the device topic and any other value to the shared power topic; tag is
     * copied into the payload unchanged.
     */
    public final void publishSampledData(int fromType, int tag) {
        //填充消息数据
        try {
            int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
            LogUtils.e(logTag, charging+","+chargeType);
            // With no connection, no session or a chargeType other than 1, nothing is sent and the
            // samples are kept for the next report.
            if (mqttClient == null || !mqttClient.isConnected() || !charging||chargeType!=1) {
                //没开始充电，不再计算之后步骤
                return;
            }
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, not the rated
            // capacity.
            int batpercent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            int current = Math.abs(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
            int rawCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Same scaling as the 101 loop so reported values match the display.
            if (current > 10000) {
                rawCurrent = rawCurrent / 1000;
            }
            double rawPower = Math.abs(rawCurrent) * voltage / 1000.0;

            EventBus.getDefault().postSticky(new MessageEvent("current:" + Math.abs(rawCurrent) + ""));

            MQTTPublishEntity mqttPublishEntity = new MQTTPublishEntity();
            mqttPublishEntity.sn = SharedPreUtil.getString("deviceNumber");
            // Throws if the stored port is not numeric; the outer catch then posts a crash event
            // instead of sending.
            mqttPublishEntity.cp = Integer.parseInt(SharedPreUtil.getString("portNum"));
            mqttPublishEntity.bat = batpercent;//电池百分比（0-100）
            mqttPublishEntity.curr = Math.abs(rawCurrent);//当前电流
            mqttPublishEntity.tag = tag;
            mqttPublishEntity.ma = 0;//本次总充电量（mAh）
            // Screen-on reports add the full screen-on baseline power and screen-off reports half
            // of it, plus the account's Xfactor, e.g. 6000 + 800 + 0 = 6800 on and 6000 + 400 =
            // 6400 off.
            if (screenOn) {//亮屏
                mqttPublishEntity.kw = (int) rawPower + SharedPreUtil.getIntValue(MyApplication.getMyApplication(),
                        "screenOnPower") + MyApplication.getMyApplication().getUserInfoResp().getXfactor();
            } else {//息屏
                mqttPublishEntity.kw = (int) rawPower + SharedPreUtil.getIntValue(MyApplication.getMyApplication(),
                        "screenOnPower") / 2 + MyApplication.getMyApplication().getUserInfoResp().getXfactor();
            }

            // Reports whether a charger is still attached, which differs from the charging session
            // flag.
            if (pluggedIn) {//设备在充电
                mqttPublishEntity.used = 1;
            } else {
                mqttPublishEntity.used = 0;
            }

            int totalCurrent = 0;
            for (int i = 0; i < currentSamples.size(); i++) {
                totalCurrent += currentSamples.get(i);
            }
            // svg stays at the entity's default when there are no samples yet, e.g. a report right
            // after the session starts.
            if (currentSamples.size() > 0)
                mqttPublishEntity.svg = totalCurrent / currentSamples.size();//平均电流
            mqttPublishEntity.time = System.currentTimeMillis() / 1000;//当前时间戳（秒）

            int totalPower = 0;
            for (int i = 0; i < powerSamples.size(); i++) {
                // Each addition is truncated to int, so the sum is the integer part of a running
                // total.
                totalPower = (int) (totalPower + powerSamples.get(i));
            }
            if (powerSamples.size() > 0)
                mqttPublishEntity.svgkw = totalPower / powerSamples.size();//平均功率

            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(new Gson().toJson(mqttPublishEntity).getBytes());

            LogUtils.e(logTag + ">>>>>>发送", ">>>>" + new Gson().toJson(mqttPublishEntity));
            try {
                // Control replies go to the device topic; level-rise reports use the power topic.
                if (fromType == 1) {
                    mqttClient.publish("device/" + SharedPreUtil.getString("deviceNumber"),
                            mqttMessage);
                } else {
                    mqttClient.publish("app/power",
                            mqttMessage);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
            //清空数组，重新收集循环消息
            currentSamples.clear();
            // Cleared even when publish threw, because that exception is caught just above.
            powerSamples.clear();
        } catch (Exception e) {
            // Any other failure is logged and posted as a crash event rather than thrown into the
            // Handler or receiver.
            LogUtils.e(e);
            EventBus.getDefault().postSticky(new MessageEvent("crash:" + e));
        }
    }

    /**
     * Variant for devices without a current reading; every current field is the latest estimate,
     * and the same payload goes to both topics.
     */
    public final void publishEstimatedData(int tag) {
        //填充消息数据
        try {
            int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
            LogUtils.e(logTag, charging+","+chargeType);
            // Same guard as publishSampledData, so estimates are only sent during a type-1 session
            // on a connected client.
            if (mqttClient == null || !mqttClient.isConnected() || !charging||chargeType!=1) {
                //没开始充电，不再计算之后步骤
                return;
            }
            int batpercent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // With an estimate of 0 the power stays 0 and the screen and Xfactor offsets are not
            // added.
            double rawPower = estimatedCurrent * voltage / 1000.0;
            // The offsets come from the account data rather than the measured baselines, e.g. 400
            // mA at 4000 mV gives 1600 before the bright or screen-off value is added.
            if (rawPower != 0) {
                if (screenOn) {//亮屏
                    rawPower += MyApplication.getMyApplication().getUserInfoResp().getBrightKw() + MyApplication.getMyApplication().getUserInfoResp
                        ().getXfactor();
                } else {//息屏
                    rawPower += MyApplication.getMyApplication().getUserInfoResp().getScreenKw() + MyApplication.getMyApplication().getUserInfoResp().getXfactor();
                }
            }

            EventBus.getDefault().postSticky(new MessageEvent("current:" + String.valueOf(estimatedCurrent) + ""));

            MQTTPublishEntity mqttPublishEntity = new MQTTPublishEntity();
            mqttPublishEntity.sn = SharedPreUtil.getString("deviceNumber");
            mqttPublishEntity.cp = Integer.parseInt(SharedPreUtil.getString("portNum"));
            mqttPublishEntity.bat = batpercent;//电池百分比（0-100）
            mqttPublishEntity.curr = estimatedCurrent;//当前电流
            mqttPublishEntity.tag = tag;
            // A fixed 2% of rated capacity, e.g. 4000 gives 80; it is 0 when the capacity cannot
            // be read.
            mqttPublishEntity.ma = (int) (readBatteryCapacity(this) * 0.02);//本次总充电量（mAh）
            mqttPublishEntity.kw = (int) rawPower;
            if (pluggedIn) {//设备在充电
                mqttPublishEntity.used = 1;
            } else {
                mqttPublishEntity.used = 0;
            }
            // There is one estimate per 1% interval, so the average and the current are the same
            // value.
            mqttPublishEntity.svg = estimatedCurrent;//平均电流
            mqttPublishEntity.time = System.currentTimeMillis() / 1000;//当前时间戳（秒）
            mqttPublishEntity.svgkw = (int) rawPower;//平均功率

            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(new Gson().toJson(mqttPublishEntity).getBytes());
            LogUtils.e(logTag + ">>>>>>发送", ">>>>" + new Gson().toJson(mqttPublishEntity));

            try {
                // If the first publish throws, the second is skipped because both share one try.
                mqttClient.publish("device/" + SharedPreUtil.getString("deviceNumber"),
                        mqttMessage);
                mqttClient.publish("app/power", mqttMessage);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            EventBus.getDefault().postSticky(new MessageEvent("crash:" + e));
        }
    }

    /**
     * Requires mqttClient to be set by initMqttClient first, since the task dereferences it.
     */
    public final void scheduleReconnectTask() {
        // Stops any earlier loop so repeated starts or lost connections never leave two loops
        // running.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        // 创建一个单线程的定时任务调度器
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 定义周期执行的任务
        Runnable reconnectTask = new Runnable() {
            // Runs immediately and then every 10 seconds for as long as the service lives; a
            // connected client makes each run a no-op.
            @Override
            public void run() {
                // 检查MQTT客户端是否连接
                if (!mqttClient.isConnected()) {
                    // 尝试重新连接
                    connectToBroker();
                }
            }
        };
        // 设置定时任务，立即开始，每10秒执行一次
        scheduler.scheduleAtFixedRate(reconnectTask, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Connects on a new thread so the blocking connect, up to the 10-second timeout, never runs on
     * the scheduler or main thread.
     */
    public final void connectToBroker() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again on this thread because the state may have changed since the
                    // scheduler looked.
                    if (!mqttClient.isConnected()) {
                        mqttClient.connect(connectOptions);
                        Message message = new Message();
                        message.what = 31;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure only marks the service disconnected; the next retry comes from the
                    // reconnect loop.
                    Message message = new Message();
                    message.what = 30;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LogUtils.e(logTag, "onCreate");
            // Registering first ensures charge-state events are received as soon as the service
            // exists.
            EventBus.getDefault().register(this);
            //注册电量变化广播
            String deviceId = SharedPreUtil.getString("deviceNumber");
            String portId = SharedPreUtil.getString("portNum");
            String cycleId = SharedPreUtil.getString("chargingApplyId");
            // Must be set before the receiver registers, because registration delivers the sticky
            // battery broadcast, which reads batteryManager at once.
            batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            filter.addAction("android.os.action.CHARGING");
            // For the sticky battery-changed action registration returns the current battery
            // intent, used here to seed the voltage.
            Intent batteryStatus = registerReceiver(batteryReceiver, filter);
            voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // Starts the screen-on baseline loop after a short delay.
            handler.sendEmptyMessageDelayed(102, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system to recreate the service if it is killed, without redelivering the start
     * intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Teardown order: stop broadcasts, cancel every Handler loop, stop events and reconnects, then
     * disconnect the client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null)
                unregisterReceiver(batteryReceiver);
            // Removing all messages stops the 101, 102 and 103 loops that would otherwise keep
            // rescheduling themselves.
            handler.removeCallbacksAndMessages(null);
            EventBus.getDefault().unregister(this);
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
            if (mqttClient != null) {
                // disconnect may throw if the client is not connected; the catch below only logs
                // it.
                mqttClient.disconnect();
            }
            stopSelf();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        LogUtils.e(logTag, "onDestroy");
    }
}
