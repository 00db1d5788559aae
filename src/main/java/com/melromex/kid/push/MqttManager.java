/*
 * Keeps one MQTT 5 push client per app, connects it only from the main process, and routes
 * incoming messages to the push strategy. initMQTT builds the client, keyed by the device id, then
 * calls connect; the connected listener subscribes to the device and school topics. Each received
 * publish goes through handleMessage, which parses JSON into PushMsgResp and hands it to
 * PushUtils. closeMQTT drops the client, and the listeners compare the shared field with their own
 * client, so a dropped one disconnects or stops reconnecting.
 */
package com.melromex.kid.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hivemq.client.mqtt.MqttClient;
import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient;
import com.hivemq.client.mqtt.mqtt5.message.disconnect.Mqtt5DisconnectReasonCode;
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class MqttManager {
    private static final String TAG = "WWWWWWWWWWWWWW";
    /**
     * LOCK serializes building, connecting and dropping mMqtt5AsyncClient in initMQTT and
     * closeMQTT; the listeners and subscribeTopics read the field without it.
     */
    private static final Object LOCK = new Object();
    private Mqtt5AsyncClient mMqtt5AsyncClient;
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance without
     * taking the class lock on every call.
     */
    private static volatile MqttManager instance;

    private static final boolean DEBUG_FORCE_RANDOM_ID = false;

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    public void initMQTT() {
        // 只由主进程发起连接
        if (!isMainProcess(MyApplication.getInstance())) {
            LogUtils.e(TAG, "当前是辅助进程 (非主进程)，不进行 MQTT 连接，防止 ID 冲突。");
            return;
        }
        synchronized (LOCK) {
            try {
                // An attempt within 10000 ms of the last accepted one returns at once. initTime is
                // stamped before the bind and device checks, so a call that exits for being
                // unbound still starts the window. For example, with a call at t=0 while unbound
                // and binding at t=3 s, a call at t=5 s still returns, and the first call that can
                // connect is at t=10 s or later.
                if ((System.currentTimeMillis() - initTime) < 10000) {
                    return;
                }
                initTime = System.currentTimeMillis();
                if (!MyApplication.getMyApplication().getBindStatus()) {
                    return;
                }
                final long finalDeviceID = MyApplication.getMyApplication().getUserInfoResp().getDeviceId();
                if (finalDeviceID <= 0) {
                    LogUtils.e(TAG, "DeviceId 无效，取消连接");
                    return;
                }

                //  本地状态预检查
                if (mMqtt5AsyncClient != null) {
                    if (mMqtt5AsyncClient.getState().isConnected()) {
                        LogUtils.e(TAG, "initMQTT: 客户端已连接，跳过");
                        return;
                    }
                    // isConnectedOrReconnect also covers the automatic-reconnect state, so only a
                    // client in neither state reaches connect() below.
                    if (mMqtt5AsyncClient.getState().isConnectedOrReconnect()) {
                        LogUtils.e(TAG, "initMQTT: 客户端正在自动重连中，跳过");
                        return;
                    }
                    // 如果客户端对象存在但既不是连接也不是重连，则重新连接
                    LogUtils.e(TAG, "initMQTT: 客户端存在但断开，执行 connect()");
                    this.connect();
                    return;
                }

                //  Client ID 由设备 ID 生成
                String clientIdStr = "control:" + finalDeviceID;
                LogUtils.e(TAG, "initMQTT: 准备创建客户端，ID: " + clientIdStr);

                // 初始化客户端并添加连接/断开监听器
                final Mqtt5AsyncClient[] self = new Mqtt5AsyncClient[1];
                mMqtt5AsyncClient = MqttClient.builder()
                        .useMqttVersion5()
                        .identifier(clientIdStr)
                        .serverHost(HostRedirect.mqttHost("mq.example"))
                        .serverPort(HostRedirect.mqttPort(42000))
                        // 使用自动重连
                        .automaticReconnectWithDefaultConfig()
                        .addConnectedListener(context -> {
                            // Runs on every successful connect, automatic reconnects included, so
                            // the topics are subscribed again each time.
                            LogUtils.e(TAG, "✅ MQTT 连接成功 (SessionPresent: " + context.getClientConfig().getServerHost() + ")");
                            // A client dropped by closeMQTT that got through on a reconnect leaves.
                            if (mMqtt5AsyncClient != self[0]) {
                                self[0].disconnect();
                                return;
                            }
                            // 连接成功后立即订阅
                            subscribeTopics(finalDeviceID);
                        })
                        .addDisconnectedListener(context -> {
                            LogUtils.e(TAG, "MQTT 断开连接. 源头: " + context.getCause().getLocalizedMessage());
                            // A client dropped by closeMQTT stops reconnecting; disconnect() cannot
                            // stop it while it is reconnecting.
                            if (mMqtt5AsyncClient != self[0]) {
                                context.getReconnector().reconnect(false);
                            }
                        })
                        .buildAsync();
                self[0] = mMqtt5AsyncClient;

                // 发起连接请求
                connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time in ms of the last attempt that passed the throttle; it starts at 0, so the first call
     * always passes.
     */
    private long initTime = 0L;

    /**
     * 订阅设备主题和学校主题
     */
    private void subscribeTopics(long deviceId) {
        LogUtils.e(TAG, "subscribeTopics:"+deviceId);
        LogUtils.e(TAG, "mMqtt5AsyncClient:"+(mMqtt5AsyncClient == null));
        if (mMqtt5AsyncClient == null) return;
        // Without a bound school, schoolId stays 0 and the second subscription is to "schoolId:0".
        long schoolId = 0L;
        if (MyApplication.getMyApplication().getBindSchool()) {
            schoolId = MyApplication.getMyApplication().getUserInfoResp().getSchoolId();
        }
        LogUtils.e(TAG, "schoolId:"+schoolId);
        // Both filters use AT_LEAST_ONCE, so the broker may deliver a message more than once and
        // handleMessage can run for a duplicate. A failed subscription is only logged, with no
        // retry here.
        mMqtt5AsyncClient.subscribeWith()
                //  设备主题，学校ID广播主题
                .topicFilter("control:" + deviceId).qos(MqttQos.AT_LEAST_ONCE)
                .addSubscription()
                .topicFilter("schoolId:" + schoolId).qos(MqttQos.AT_LEAST_ONCE)
                .applySubscription()
                .callback(mqtt5Publish -> {
                    handleMessage(mqtt5Publish);
                })
                .send()
                .whenComplete((subAck, throwable) -> {
                    if (throwable != null) {
                        LogUtils.e(TAG, "订阅失败: " + throwable.getMessage());
                    } else {
                        LogUtils.e(TAG, "订阅成功");
                    }
                });
    }

    /**
     * 统一的连接方法
     */
    private void connect() {
        // Returns with no effect when there is no client or its state is connected or
        // reconnecting. The outcome of the connect request is only logged, with no retry from
        // here.
        if (mMqtt5AsyncClient == null) return;
        //  本地状态预检查
        if (mMqtt5AsyncClient.getState().isConnectedOrReconnect()) {
            return;
        }
        mMqtt5AsyncClient.connectWith()
                .keepAlive(60)
                // 关闭 cleanStart，让服务器保存设备的订阅关系
                .cleanStart(false)
                // Session 过期时间设为 1 小时
                .sessionExpiryInterval(3600)
                .send()
                .whenComplete((ack, throwable) -> {
                    if (throwable != null) {
                        LogUtils.e(TAG, "连接请求失败: " + throwable.getMessage());
                    } else {
                        LogUtils.e(TAG, "连接请求已发送");
                    }
                });
    }

    /**
     * 统一的消息处理逻辑
     */
    private void handleMessage(Mqtt5Publish publish) {
        try {
            // The payload is decoded as UTF-8 and parsed with a new Gson each time. Any parse or
            // push-handling exception is printed and swallowed, so the callback returns normally
            // and the next message is still handled.
            String result = new String(publish.getPayloadAsBytes(), StandardCharsets.UTF_8);
            LogUtils.e(TAG, "收到消息: " + result);
            PushMsgResp notifyMessage = new Gson().fromJson(result, PushMsgResp.class);
            PushUtils.getInstance().executionPushStrategy(MyApplication.getInstance(), notifyMessage, "mqtt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeMQTT() {
        synchronized (LOCK) {
            if (mMqtt5AsyncClient != null) {
                // A disconnect is sent only when connected, but the field is nulled in every
                // state. The listeners' self[0] check then makes that orphaned client disconnect
                // on its next connect or stop reconnecting.
                if (mMqtt5AsyncClient.getState().isConnected()) {
                    mMqtt5AsyncClient.disconnectWith()
                            .reasonCode(Mqtt5DisconnectReasonCode.NORMAL_DISCONNECTION)
                            .send();
                }
                mMqtt5AsyncClient = null;
                LogUtils.e(TAG, "MQTT 已销毁");
            }
        }
    }

    public static void initRxJavaErrorHandler() {
        // Installs the handler only when none is set, so an existing one is kept. The installed
        // handler takes no action for any throwable, UndeliverableException or not, so errors
        // RxJava routes here are not rethrown.
        if (RxJavaPlugins.getErrorHandler() != null) {
            return;
        }
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                Throwable exception = e.getCause();
                // 吞掉底层通道错误，不再让 App 崩溃
            }
        });
    }

    //  辅助方法：判断是否为主进程
    private boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // A null context, or a process name that cannot be found because getProcessName returned
        // null, counts as unequal, so that process is treated as secondary and does not connect.
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    /**
     * 获取进程号对应的进程名
     */
    private String getProcessName(Context context) {
        // Finds this pid among the running app processes; returns null if the ActivityManager, the
        // process list or a matching entry is missing.
        int myPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = mActivityManager.getRunningAppProcesses();
            if (null != infos) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == myPid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

}
