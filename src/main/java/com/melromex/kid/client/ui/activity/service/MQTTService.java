/*
 * Keeps an MQTT session open while a charging session runs, and reports the phone's battery
 * readings over it. System broadcasts (screen, power, battery) and charge start/end broadcasts
 * update shared fields such as charging, plugged, voltage and the level-timing estimate. A
 * main-looper handler runs one-second sampling loops: message 101 while charging, 102 for
 * screen-on drain and 103 for screen-off drain. Connecting runs on a reconnect scheduler and a
 * background thread, which report back through handler messages 30 and 31, and message 31
 * subscribes to the device topic. Incoming topic messages become handler message 3. That message
 * publishes a live-current report, or, when the battery cannot report current, a report built from
 * the level-timing estimate.
 */
package com.melromex.kid.client.ui.activity.service;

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
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.MQTTPublishEntity;
import com.melromex.kid.entity.MQTTReceiveEntity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.eventbus.H5Event;
import com.melromex.kid.eventbus.ChargingEvent;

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
 * All state lives in public instance fields, which the static accessors below read and write with
 * the service passed in explicitly.
 */
public class MQTTService extends Service {

    public MqttClient client;
    public final String logTag = MQTTService.class.getSimpleName();
    public MqttConnectOptions connectOptions;
    public BatteryManager batteryManager;
    /**
     * Absolute current samples, one per 101 tick while charging; publishChargingPower averages
     * them into svg and then clears the list.
     */
    public List<Integer> chargeCurrentList = new ArrayList<>();
    /**
     * Matching power samples, each the current times voltage divided by 1000, averaged into svgkw
     * and cleared together with the current list.
     */
    public List<Double> chargePowerList = new ArrayList<>();
    public ScheduledExecutorService reconnectScheduler;
    /**
     * Level that the estimate waits to exceed; 0 means no baseline yet, and the battery-changed
     * branch uses that to seed one.
     */
    public int lastLevel = 0;
    /**
     * Last EXTRA_VOLTAGE from a battery broadcast, or -1 when the extra was absent.
     */
    public int voltage = 0;
    public boolean screenOn = true;
    /**
     * Time the last topic message was forwarded to the handler; messages arriving within 5000 ms
     * of it are dropped.
     */
    public long lastMessageTime = 0;


    /**
     * Number of one-second screen-on samples taken while unplugged; set back to 0 once the average
     * is stored.
     */
    public int screenOnCount = 0;

    public int screenOffCount = 0;
    /**
     * Running sum of the absolute screen-on currents, divided by screenOnCount to get the stored
     * average.
     */
    public int screenOnCurrentSum = 0;

    /**
     * Running sum of the absolute screen-off currents; it grows only while screenOffCount is below
     * 4.
     */
    public int screenOffCurrentSum = 0;

    /**
     * Set false on message 30 and in connectionLost, and true on message 31.
     */
    public boolean connected;

    /**
     * Built on the main looper, so every case below runs on the main thread; the Paho callback
     * thread and the connect thread hand their work over only through messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3://收到订阅主题的消息
                    LogUtils.e(logTag + ">>>>>>收到消息", ">>>>" + msg.obj.toString());
                    Gson gson = new Gson();
                    // Only the tag of the parsed payload is used, and it is echoed back in the
                    // report.
                    MQTTReceiveEntity entity = gson.fromJson(msg.obj.toString(), MQTTReceiveEntity.class);
                    // Integer.MIN_VALUE means the battery cannot report instant current, so the
                    // estimate in currentValue is published instead; otherwise mode 1 sends a live
                    // report to the device topic.
                    if (getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) == Integer.MIN_VALUE) {
                        publishScreenPower(MQTTService.this, entity.tag);
                    } else {
                        publishPower(MQTTService.this, 1, entity.tag);
                    }
                    break;
                case 30://连接失败
                    LogUtils.e(logTag + ">>>>>>连接失败", ">>>>连接失败");
                    connected = false;
                    break;
                case 31://连接成功
                    connected = true;
                    LogUtils.e(logTag + ">>>>>>连接成功", ">>>>连接成功");
                    try {
                        LogUtils.e(logTag + ">>>>>>开始订阅", ">>>>app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"));
                        // Subscribes with QoS 2. messageArrived compares against the same string,
                        // so any other topic delivered later is unsubscribed.
                        client.subscribe("app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"), 2);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    break;
                case 101: //充电

                    // Runs only while charging; once charging is false no new 101 is posted, so
                    // the loop ends on that tick.
                    if (isCharging(MQTTService.this)) {
                        //电流数值过大时除以1000换算
                        int i = Math.abs(getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                        int current = getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        // Example: a reading of 1500000 exceeds 10000 and becomes 1500, while a
                        // reading of 1500 is kept as it is.
                        if (i > 10000) {
                            current = current / 1000;
                        }

                        // When live current is unavailable, the page gets the level-timing
                        // estimate instead of the reading.
                        if (getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) == Integer.MIN_VALUE) {
                            EventBus.getDefault().postSticky(new H5Event("current:" + String.valueOf(Math.abs(getCurrentValue(MQTTService.this)))));

                        } else {
                            EventBus.getDefault().postSticky(new H5Event("current:" + String.valueOf(Math.abs(current))));

                        }
                        int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
                        // Ends the session when the cable is out and chargeType equals 1. This
                        // tick still records a sample and posts one more 101, which then finds
                        // charging false and stops.
                        if (!isPlugged(MQTTService.this) && chargeType == 1) {
                            EventBus.getDefault().postSticky(new H5Event("endCharge:"));
                            setCharging(MQTTService.this, false);
                            setLastLevel(MQTTService.this, 0);
                            setChargeStartTime(MQTTService.this, 0);
                            setCurrentValue(MQTTService.this,0);
                        }

                        chargeCurrentList.add(Math.abs(current));
                        // Example: 1500 at a voltage of 4000 gives 1500 * 4000 / 1000.0 = 6000.0.
                        chargePowerList.add(Math.abs(current) * getVoltage(MQTTService.this) / 1000.0);
                        // Removing a pending 101 first keeps a single loop alive, even when
                        // MQService posts another 101 while one is already queued.
                        if (getHandler(MQTTService.this).hasMessages(101))
                            getHandler(MQTTService.this).removeMessages(101);
                        getHandler(MQTTService.this).sendEmptyMessageDelayed(101, 1000);
                    }

                    break;

                case 102://亮屏检测中
                    // Samples only while unplugged; the first plugged tick stores the average and
                    // does not reschedule, so the loop stops until something posts 102 again.
                    if (!isPlugged(MQTTService.this)) {
                        incrementScreenOnCount(MQTTService.this);
                        int i = getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        int current = i;
                        if (Math.abs(i) > 10000) {
                            current = i / 1000;
                        }
                        addScreenOnCurrentSum(MQTTService.this, Math.abs(current));
                        if (getHandler(MQTTService.this).hasMessages(102))
                            getHandler(MQTTService.this).removeMessages(102);
                        getHandler(MQTTService.this).sendEmptyMessageDelayed(102, 1000);
                    } else {
                        // The count guard avoids dividing by zero when no unplugged sample was
                        // taken.
                        if (getScreenOnCount(MQTTService.this) > 0) {
                            LogUtils.e(logTag, "亮屏检测次数：" + getScreenOnCount(MQTTService.this));
                            LogUtils.e(logTag, "亮屏平均电流：" + getScreenOnCurrentSum(MQTTService.this) / getScreenOnCount(MQTTService.this));
                            LogUtils.e(logTag, "亮屏功率：" + getScreenOnCurrentSum(MQTTService.this) / getScreenOnCount(MQTTService.this) * voltage / 1000);
                            // Integer division throughout. Example: a sum of 3000 over 3 samples
                            // gives 1000, and with voltage 4000 the stored power is 1000 * 4000 /
                            // 1000 = 4000.
                            SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOnCurr", getScreenOnCurrentSum(MQTTService.this) / getScreenOnCount(MQTTService.this));
                            SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOnPower", getScreenOnCurrentSum(MQTTService.this) / getScreenOnCount(MQTTService.this) * voltage / 1000);
                            setScreenOnCount(MQTTService.this, 0);
                        }
                    }
                    break;

                case 103://息屏检测中
                    // Plugged in means there is no drain to measure, so the loop stops without
                    // storing anything.
                    if (isPlugged(MQTTService.this)) {
                        return;
                    }
                    LogUtils.e(logTag, "开始息屏检测：");
                    // Takes four samples a second apart, then falls to the else branch, where the
                    // count is at least 4, so the division is defined.
                    if (getScreenOffCount(MQTTService.this) < 4) {
                        incrementScreenOffCount(MQTTService.this);
                        int i = getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        int current = i;
                        if (Math.abs(i) > 10000) {
                            current = i / 1000;
                        }
                        addScreenOffCurrentSum(MQTTService.this, Math.abs(current));
                        if (getHandler(MQTTService.this).hasMessages(103))
                            getHandler(MQTTService.this).removeMessages(103);
                        getHandler(MQTTService.this).sendEmptyMessageDelayed(103, 1000);
                    } else {
                        LogUtils.e(logTag, "息屏平均电流：" + getScreenOffCurrentSum(MQTTService.this) / getScreenOffCount(MQTTService.this));
                        LogUtils.e(logTag, "息屏功率：" + getScreenOffCurrentSum(MQTTService.this) / getScreenOffCount(MQTTService.this) * voltage / 1000);
                        // Example: a sum of 400 over 4 samples stores 100, and at voltage 4000 the
                        // stored power is 100 * 4000 / 1000 = 400.
                        SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOffCurr", getScreenOffCurrentSum(MQTTService.this) / getScreenOffCount(MQTTService.this));
                        SharedPreUtil.setIntValue(MyApplication.getMyApplication(), "screenOffPower", getScreenOffCurrentSum(MQTTService.this) / getScreenOffCount(MQTTService.this) * voltage / 1000);
                    }

                    break;

            }
        }
    };


    //充电
    public boolean charging = false;
    //充电器插拔
    public boolean plugged = true;
    // ChargeH5Activity's start/end charging broadcasts.
    public BroadcastReceiver chargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChargingEvent event = new ChargingEvent();
            // Any action other than startChargingAction counts as a finish, and MQService is
            // called directly rather than through EventBus.
            event.message = Config.startChargingAction.equals(intent.getAction()) ? "chargingNow" : "chargingFinish";
            MQService(event);
        }
    };
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws in the string switch; the catch below logs it like any
                // other failure.
                String action = intent.getAction();
                LogUtils.e(logTag, "action:" + action);
                // Read once per broadcast; every session-ending branch below requires it to equal
                // 1.
                int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");

                switch (action) {
                    case Intent.ACTION_SCREEN_ON:
                        setScreenOn(MQTTService.this, true);
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        setScreenOn(MQTTService.this, false);
                        // Screen-off sampling starts 2000 ms later, and message 103 itself returns
                        // if the device is plugged by then.
                        getHandler(MQTTService.this).sendEmptyMessageDelayed(103, 2000);
                        break;
                    case Intent.ACTION_POWER_CONNECTED:
                        setVoltage(MQTTService.this, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
                        setPlugged(MQTTService.this, true);
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        setVoltage(MQTTService.this, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
                        setPlugged(MQTTService.this, false);
                        // Posts endCharge and clears the estimate only when chargeType equals 1;
                        // the line after clears charging in every case.
                        if (isCharging(MQTTService.this) && chargeType == 1) {
                            EventBus.getDefault().postSticky(new H5Event("endCharge:"));
                            setCharging(MQTTService.this, false);
                            setLastLevel(MQTTService.this, 0);
                            setChargeStartTime(MQTTService.this, 0);
                            setCurrentValue(MQTTService.this,0);
                        }
                        setCharging(MQTTService.this, false);
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        setVoltage(MQTTService.this, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
                        // Plugged here means status CHARGING or FULL, so a connected cable
                        // reporting any other status counts as unplugged.
                        setPlugged(MQTTService.this, intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING || intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_FULL);
                        if (!isPlugged(MQTTService.this) && isCharging(MQTTService.this) && chargeType == 1) {
                            EventBus.getDefault().postSticky(new H5Event("endCharge:"));
                            setCharging(MQTTService.this, false);
                            setLastLevel(MQTTService.this, 0);
                            setChargeStartTime(MQTTService.this, 0);
                            setCurrentValue(MQTTService.this,0);
                        }

                        LogUtils.e(logTag + ">>>>>>level", ">>>>" + intent.getIntExtra("level", 0));
                        int level = intent.getIntExtra("level", 0);

                        // The level-timing estimate runs only while live current is unavailable
                        // and a session is active; all other broadcasts fall to the max-level
                        // report.
                        if (getBatteryManager(MQTTService.this).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) == Integer.MIN_VALUE && isCharging(MQTTService.this)) {
                            // Trace: a first broadcast at level 50 sets lastLevel 51 and
                            // previousLevel 50. At 51 the timer starts and the check below
                            // returns. At 52 the 51-to-52 interval gives the estimate and a
                            // publish with tag -1, then lastLevel becomes 52 with a fresh start
                            // time.
                            if (getLastLevel(MQTTService.this) == 0) {
                                setLastLevel(MQTTService.this, level + 1);
                                setPreviousLevel(MQTTService.this, level);
                            } else {
                                // The timer starts only on the first full one-percent step, so the
                                // partial percent present at seeding is never timed.
                                if (getChargeStartTime(MQTTService.this) == 0 && (level - getPreviousLevel(MQTTService.this) == 1)) {
                                    setChargeStartTime(MQTTService.this, System.currentTimeMillis());
                                }
                                // Waits until the level passes lastLevel; returning leaves the
                                // running start time untouched.
                                if (getLastLevel(MQTTService.this) >= level) {
                                    return;
                                }
                                // Estimates the charge current from how long the last 1% took.
                                // Example: 60000 ms for 1% on a 4000 mAh pack gives
                                // 3600000/60000 = 60, then 60 * 4000 * 0.01 = 2400 mA. Without a
                                // start time yet there is nothing to estimate.
                                if (getChargeStartTime(MQTTService.this) != 0) {
                                    setCurrentValue(MQTTService.this, (int) (3600000.0 / (System.currentTimeMillis() - getChargeStartTime(MQTTService.this)) * getBatteryCapacity(MQTTService.this) * 0.01));
                                    //充电情况下 每1%上报一次
                                    publishScreenPower(MQTTService.this, -1);
                                }
                                // Each new level becomes the baseline and restarts the timer, so
                                // every estimate covers exactly one percent.
                                setLastLevel(MQTTService.this, level);
                                setChargeStartTime(MQTTService.this, System.currentTimeMillis());
                            }
                        } else {
                            // Each new highest level publishes a live report with mode 0
                            // (app/power) and tag -2. maxLevel starts at 0, so the first battery
                            // broadcast qualifies, and publishChargingPower still applies its own
                            // guard.
                            if (level > getMaxLevel(MQTTService.this)) {
                                setMaxLevel(MQTTService.this, level);
                                publishPower(MQTTService.this, 0, -2);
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
     * Highest level seen outside the estimate branch; only ever raised.
     */
    public int maxLevel = 0;
    /**
     * Start of the one-percent interval being timed, in milliseconds; 0 means no interval is
     * running yet.
     */
    public long chargeStartTime = 0;
    /**
     * Estimated charge current from the level timing; reset to 0 whenever a session ends.
     */
    public int currentValue = 0;
    /**
     * Level at seeding time, used to detect the first one-percent step.
     */
    public int previousLevel = 0;

    /**
     * Each setter in this group stores its argument and returns the stored value.
     */
    public static boolean isCharging(MQTTService mqttService) {
        return mqttService.charging;
    }

    public static boolean setCharging(MQTTService mqttService, boolean b) {
        mqttService.charging = b;
        return mqttService.charging;
    }

    public static int getPreviousLevel(MQTTService MQTTService) {
        return MQTTService.previousLevel;
    }

    public static int setPreviousLevel(MQTTService MQTTService, int level) {
        MQTTService.previousLevel = level;
        return MQTTService.previousLevel;
    }

    public static int getMaxLevel(MQTTService MQTTService) {
        return MQTTService.maxLevel;
    }

    public static int setMaxLevel(MQTTService MQTTService, int maxLevel) {
        MQTTService.maxLevel = maxLevel;
        return MQTTService.maxLevel;
    }

    public static boolean setScreenOn(MQTTService MQTTService, boolean screenOn) {
        MQTTService.screenOn = screenOn;
        return MQTTService.screenOn;
    }

    public static MqttClient getClient(MQTTService MQTTService) {
        return MQTTService.client;
    }

    public static long setLastMessageTime(MQTTService MQTTService, long lastMessageTime) {
        MQTTService.lastMessageTime = lastMessageTime;
        return MQTTService.lastMessageTime;
    }

    public static long getLastMessageTime(MQTTService MQTTService) {
        return MQTTService.lastMessageTime;
    }

    public static Handler getHandler(MQTTService MQTTService) {
        return MQTTService.handler;
    }

    /**
     * Delegates to connectInBackground, which connects on a new thread.
     */
    public static void connectClient(MQTTService MQTTService) {
        MQTTService.connectInBackground();
    }

    public static MqttConnectOptions getConnectOptions(MQTTService MQTTService) {
        return MQTTService.connectOptions;
    }

    public static BatteryManager getBatteryManager(MQTTService MQTTService) {
        return MQTTService.batteryManager;
    }

    /**
     * Delegates to publishScreenPowerEntity, the estimate-based report.
     */
    public static void publishScreenPower(MQTTService MQTTService, int tag) {
        MQTTService.publishScreenPowerEntity(tag);
    }

    public static String getLogTag(MQTTService MQTTService) {
        return MQTTService.logTag;
    }

    /**
     * Delegates to publishChargingPower, where mode 1 selects the device topic and any other mode
     * selects app/power.
     */
    public static void publishPower(MQTTService MQTTService, int mode, int tag) {
        MQTTService.publishChargingPower(mode, tag);
    }

    public static boolean setConnected(MQTTService MQTTService, boolean b) {
        MQTTService.connected = b;
        return MQTTService.connected;
    }

    public static boolean isPlugged(MQTTService mqttService) {
        return mqttService.plugged;
    }

    public static boolean setPlugged(MQTTService MQTTService, boolean isPlugged) {
        MQTTService.plugged = isPlugged;
        return MQTTService.plugged;
    }

    public static int getLastLevel(MQTTService mqttService) {
        return mqttService.lastLevel;
    }

    public static int setLastLevel(MQTTService MQTTService, int level) {
        MQTTService.lastLevel = level;
        return MQTTService.lastLevel;
    }

    public static long getChargeStartTime(MQTTService MQTTService) {
        return MQTTService.chargeStartTime;
    }

    public static long setChargeStartTime(MQTTService MQTTService, long chargeStartTime) {
        MQTTService.chargeStartTime = chargeStartTime;
        return MQTTService.chargeStartTime;
    }

    public static int getCurrentValue(MQTTService MQTTService) {
        return MQTTService.currentValue;
    }

    public static int setCurrentValue(MQTTService MQTTService, int currentValue2) {
        MQTTService.currentValue = currentValue2;
        return MQTTService.currentValue;
    }

    public static List getChargeCurrentList(MQTTService MQTTService) {
        return MQTTService.chargeCurrentList;
    }

    public static int getVoltage(MQTTService MQTTService) {
        return MQTTService.voltage;
    }

    public static int setVoltage(MQTTService MQTTService, int voltage) {
        MQTTService.voltage = voltage;
        return MQTTService.voltage;
    }

    public static List getChargePowerList(MQTTService MQTTService) {
        return MQTTService.chargePowerList;
    }

    public static int getScreenOnCount(MQTTService MQTTService) {
        return MQTTService.screenOnCount;
    }

    public static int setScreenOnCount(MQTTService MQTTService, int screenOnCount) {
        MQTTService.screenOnCount = screenOnCount;
        return MQTTService.screenOnCount;
    }

    /**
     * Post-increment: returns the count as it was before adding one.
     */
    public static int incrementScreenOnCount(MQTTService MQTTService) {
        return MQTTService.screenOnCount++;
    }

    /**
     * Delegates to startReconnectTimer, which replaces any running scheduler.
     */
    public static void scheduleReconnect(MQTTService MQTTService) {
        MQTTService.startReconnectTimer();
    }

    public static int getScreenOnCurrentSum(MQTTService MQTTService) {
        return MQTTService.screenOnCurrentSum;
    }

    public static int addScreenOnCurrentSum(MQTTService MQTTService, int current) {
        MQTTService.screenOnCurrentSum += current;
        return MQTTService.screenOnCurrentSum;
    }

    public static int getScreenOffCount(MQTTService MQTTService) {
        return MQTTService.screenOffCount;
    }

    /**
     * Post-increment: returns the count as it was before adding one.
     */
    public static int incrementScreenOffCount(MQTTService MQTTService) {
        return MQTTService.screenOffCount++;
    }

    public static int getScreenOffCurrentSum(MQTTService MQTTService) {
        return MQTTService.screenOffCurrentSum;
    }

    public static int addScreenOffCurrentSum(MQTTService MQTTService, int current) {
        MQTTService.screenOffCurrentSum += current;
        return MQTTService.screenOffCurrentSum;
    }

    /**
     * Called by EventBus on the main thread, and directly by chargeReceiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MQService(ChargingEvent e) {
        LogUtils.e(logTag, e.getMessage());
        switch (e.getMessage()) {
            case "chargingNow":
                charging = true;

                // An open connection only needs message 31 to subscribe again. Otherwise a new
                // client is built, and the reconnect timer connects it at once and then every 10
                // seconds.
                if (client != null && client.isConnected()) {
                    Message msg = new Message();
                    msg.what = 31;
                    handler.sendMessage(msg);
                } else {
                    createClient();
                    startReconnectTimer();
                }
                // Starts the 101 sampling loop one second later.
                handler.sendEmptyMessageDelayed(101, 1000);


                break;
            case "chargingFinish":
                // Clears the estimate state; the 101 loop stops on its next tick because charging
                // is now false.
                charging = false;
                lastLevel = 0;
                chargeStartTime = 0;
                currentValue = 0;
                break;
        }

    }


    //通过反射读取 PowerProfile 中的电池容量
    public double getBatteryCapacity(Context context) {
        Object mPowerProfile = null;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        // Any failure, such as the class or method being unreachable, leaves 0, which makes both
        // the estimate and ma come out 0.
        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);

            batteryCapacity = (double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }

    public final void createClient() {
        try {
            // The member id is the client id, and MemoryPersistence keeps in-flight state in
            // memory only. If this throws, client keeps its previous value, because the catch
            // below only logs.
            client = new MqttClient(HostRedirect.mqtt("tcp://mqtt.broker.example:42000"), String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getMemberId()), new MemoryPersistence());
            connectOptions = new MqttConnectOptions();
            // With clean session off, the broker keeps this client id's subscriptions and its
            // queued QoS 1 and 2 messages between connections.
            connectOptions.setCleanSession(false);
            // Allows 10 seconds to connect and sets a keep-alive interval of 15 seconds.
            connectOptions.setConnectionTimeout(10);
            connectOptions.setKeepAliveInterval(15);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    LogUtils.e(logTag, "connectionLost----------");
                    setConnected(MQTTService.this, false);
                    // Every lost connection replaces the reconnect scheduler.
                    scheduleReconnect(MQTTService.this); //开启重连
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    LogUtils.e(logTag + ">>>>>>发送成功", ">>>>发送成功");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    LogUtils.e(logTag, "收到主题：" + topic);
                    //只对该设备/端口进行监听 其他都取消
                    if (!topic.equals("app-" + SharedPreUtil.getString("deviceNumber") + "-" + SharedPreUtil.getString("portNum"))) {
                        getClient(MQTTService.this).unsubscribe(topic);
                    } else {
                        long now = System.currentTimeMillis();
                        // A message within 5000 ms of the last forwarded one is dropped, not
                        // queued; lastMessageTime is updated only when a message is forwarded.
                        if ((now - getLastMessageTime(MQTTService.this)) > 5000) {
                            String payload = new String(message.getPayload(), "utf-8");
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = payload;
                            getHandler(MQTTService.this).sendMessage(msg);
                            setLastMessageTime(MQTTService.this, System.currentTimeMillis());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends a live-current report only when connected, charging and chargeType equals 1. Otherwise
     * nothing is sent, and the sample lists keep growing.
     */
    public final void publishChargingPower(int mode, int tag) {
        try {
            int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
            LogUtils.e(logTag, charging + "," + chargeType);
            if (client != null && client.isConnected() && charging && chargeType == 1) {
                // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage.
                int bat = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                int i = Math.abs(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                if (i > 10000) {
                    current = current / 1000;
                }
                double power = Math.abs(current) * voltage / 1000.0;
                EventBus.getDefault().postSticky(new H5Event("current:" + String.valueOf(Math.abs(current))));

                MQTTPublishEntity entity = new MQTTPublishEntity();
                entity.sn = SharedPreUtil.getString("deviceNumber");
                // A portNum that is not an integer throws NumberFormatException, which the outer
                // catch posts as a crash event.
                entity.cp = Integer.parseInt(SharedPreUtil.getString("portNum"));
                entity.bat = bat;
                entity.curr = Math.abs(current);
                entity.tag = tag;
                entity.ma = 0;
                if (screenOn) {
                    // kw adds the stored screenOnPower (halved with the screen off) and the user's
                    // xfactor. Example: power 6000.0, screenOnPower 800 and xfactor 0 give 6800
                    // with the screen on and 6400 with it off.
                    entity.kw = (int) power + SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "screenOnPower") + MyApplication.getMyApplication().getUserInfoResp().getXfactor();
                } else {
                    entity.kw = (int) power + SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "screenOnPower") / 2 + MyApplication.getMyApplication().getUserInfoResp().getXfactor();
                }

                if (plugged) {
                    entity.used = 1;
                } else {
                    entity.used = 0;
                }
                int total = 0;
                for (int j = 0; j < chargeCurrentList.size(); j++) {
                    total += chargeCurrentList.get(j);
                }
                // Integer average of the per-second currents; an empty list leaves svg unset.
                if (chargeCurrentList.size() > 0)
                    entity.svg = total / chargeCurrentList.size();
                entity.time = System.currentTimeMillis() / 1000;

                int totalPower = 0;
                for (int j = 0; j < chargePowerList.size(); j++) {
                    // Compound assignment to an int truncates after each addition, so the
                    // fractional part of every power sample is dropped.
                    totalPower += chargePowerList.get(j);
                }
                if (chargePowerList.size() > 0)
                    entity.svgkw = totalPower / chargePowerList.size();

                MqttMessage message = new MqttMessage();
                message.setPayload((new Gson().toJson(entity)).getBytes());
                LogUtils.e(logTag + ">>>>>>发送", ">>>>" + new Gson().toJson(entity));
                try {
                    // Mode 1 publishes to device/<deviceNumber>; every other mode publishes to
                    // app/power.
                    if (mode == 1) {
                        client.publish("device/" + SharedPreUtil.getString("deviceNumber"), message);
                    } else {
                        client.publish("app/power", message);
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // Cleared after any publish attempt, even one that threw MqttException, so the
                // next report averages only new samples.
                chargeCurrentList.clear();
                chargePowerList.clear();
            }
        } catch (Exception e) {
            // Any other failure is logged and forwarded to the page as a crash event instead of
            // being rethrown.
            LogUtils.e(e);
            EventBus.getDefault().postSticky(new H5Event("crash:" + e));
        }
    }


    /**
     * Uses the same guard as publishChargingPower, but reports the level-timing estimate in
     * currentValue and sends to both topics.
     */
    public final void publishScreenPowerEntity(int tag) {
        try {
            int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
            LogUtils.e(logTag, charging + "," + chargeType);
            if (client != null && client.isConnected() && charging && chargeType == 1) {
                int bat = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                // A zero estimate, such as before the first timed percent, keeps kw and svgkw at 0
                // instead of adding the screen terms. Example: an estimate of 2400 at 4000 gives
                // 9600.0, plus brightKw and xfactor with the screen on.
                double power = currentValue * voltage / 1000.0;
                if (power != 0) {
                    power = power + (screenOn ? MyApplication.getMyApplication().getUserInfoResp().getBrightKw() + MyApplication.getMyApplication().getUserInfoResp().getXfactor() : MyApplication.getMyApplication().getUserInfoResp().getScreenKw() + MyApplication.getMyApplication().getUserInfoResp().getXfactor());
                }
                EventBus.getDefault().postSticky(new H5Event("current:" + String.valueOf(currentValue)));
                MQTTPublishEntity entity = new MQTTPublishEntity();
                entity.sn = SharedPreUtil.getString("deviceNumber");
                entity.cp = Integer.parseInt(SharedPreUtil.getString("portNum"));
                entity.bat = bat;
                entity.curr = currentValue;
                entity.tag = tag;
                if (screenOn) {
                    // ma is 2% of the PowerProfile capacity in both branches; a failed capacity
                    // lookup makes it 0.
                    entity.ma = (int) (getBatteryCapacity(this) * 0.02);
                } else {
                    entity.ma = (int) (getBatteryCapacity(this) * 0.02);
                }
                entity.kw = (int) power;
                if (plugged) {
                    entity.used = 1;
                } else {
                    entity.used = 0;
                }
                entity.svg = currentValue;
                entity.time = System.currentTimeMillis() / 1000;
                entity.svgkw = (int) power;
                MqttMessage message = new MqttMessage();
                message.setPayload((new Gson().toJson(entity)).getBytes());
                LogUtils.e(logTag + ">>>>>>发送", ">>>>" + new Gson().toJson(entity));
                try {
                    client.publish("device/" + SharedPreUtil.getString("deviceNumber"), message);
                    client.publish("app/power", message);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            EventBus.getDefault().postSticky(new H5Event("crash:" + e));
        }


    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LogUtils.e(logTag, "onCreate");
            // This registration lets MQService receive ChargingEvent posts; onDestroy unregisters
            // it.
            EventBus.getDefault().register(this);
            IntentFilter chargeFilter = new IntentFilter(Config.startChargingAction);
            chargeFilter.addAction(Config.endChargingAction);
            // Not exported, so only broadcasts from this app reach chargeReceiver.
            ContextCompat.registerReceiver(this, chargeReceiver, chargeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            String deviceNumber = SharedPreUtil.getString("deviceNumber");
            String portNumber = SharedPreUtil.getString("portNum");
            String chargingApplyId = SharedPreUtil.getString("chargingApplyId");
            //亮屏 熄屏广播


            batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
            intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            intentFilter.addAction(BatteryManager.ACTION_CHARGING);

            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current battery
            // intent, which seeds voltage before any broadcast arrives.
            Intent intent = registerReceiver(screenReceiver, intentFilter);
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);


            // Starts screen-on sampling after 2000 ms; batteryManager is assigned above first
            // because the 102 case reads it.
            getHandler(MQTTService.this).sendEmptyMessageDelayed(102, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shutting down the old scheduler keeps only one timer, though a connect thread that has
     * already started still runs. An initial delay of 0 makes the first attempt immediate.
     */
    public final void startReconnectTimer() {
        if (reconnectScheduler != null) {
            reconnectScheduler.shutdown();
        }
        reconnectScheduler = Executors.newSingleThreadScheduledExecutor();
        reconnectScheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                // Each tick starts a connect only when not connected, so after success the timer
                // keeps ticking without effect.
                if (!getClient(MQTTService.this).isConnected()) {
                    connectClient(MQTTService.this);
                }
            }
        }, 0L, 10000L, TimeUnit.MILLISECONDS); // 每10秒执行一次重连
    }


    /**
     * connect blocks, so it runs on its own thread and reports through the handler: 31 on success,
     * which subscribes, and 30 on any exception.
     */
    public final void connectInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!getClient(MQTTService.this).isConnected()) {
                        client.connect(getConnectOptions(MQTTService.this));
                        Message connectMsg = new Message();
                        connectMsg.what = 31;
                        getHandler(MQTTService.this).sendMessage(connectMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message connectMsg = new Message();
                    connectMsg.what = 30;
                    getHandler(MQTTService.this).sendMessage(connectMsg);
                }
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
            unregisterReceiver(chargeReceiver);
            // Dropping all pending messages ends the 101, 102 and 103 loops.
            handler.removeCallbacksAndMessages(null);
            EventBus.getDefault().unregister(this);
            if (reconnectScheduler != null) {
                reconnectScheduler.shutdown();
            }
            if (client != null) {
                // If disconnect throws, the catch below logs it and stopSelf is skipped.
                client.disconnect();
            }
            stopSelf();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        LogUtils.e(logTag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 0 is the value of START_STICKY_COMPATIBILITY.
        return 0;
    }
}
