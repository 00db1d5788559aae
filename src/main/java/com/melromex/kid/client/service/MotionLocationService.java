/*
 * Runs an Android service that holds a timed partial wake lock, shows an ongoing foreground
 * notification and requests GPS fixes. onCreate takes the wake lock, and each onStartCommand
 * builds the notification and then starts location updates. The location manager, listener and
 * GNSS callback are created only on the first start that passes the permission check. Fixes within
 * an accuracy threshold read from shared preferences are posted on EventBus as LocationEvent, and
 * satellite updates are posted as GnssStatusEvent counts. onDestroy removes the listener and
 * callback, clears pending handler messages and releases the wake lock.
 */
package com.melromex.kid.client.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.eventbus.GnssStatusEvent;
import com.melromex.kid.eventbus.LocationEvent;

import com.melromex.kid.IMyAidlInterface;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.MapUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.ThreadPoolUtils;

import org.greenrobot.eventbus.EventBus;

public class MotionLocationService extends Service {
    private final String tag = MotionLocationService.class.getSimpleName();
    private PowerManager.WakeLock wakeLock;
    private ThreadPoolUtils threadPoolUtils;
    private LocationListener locationListener;
    private LocationManager locationManager;
    private final ServiceBinder binder = new ServiceBinder();
    private Location lastLocation;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which for
     * a service is the main thread. GNSS status callbacks are delivered through it.
     */
    private Handler handler = new Handler();
    /**
     * Counts every non-null fix, including fixes later rejected for poor accuracy. Nothing here
     * resets it, so it keeps growing for the life of this service instance.
     */
    private int validFixCount; // 定位成功次数
    /**
     * Largest accepted accuracy radius in meters, compared with Location.getAccuracy. It is
     * reloaded on each startLocationUpdates call, with 10 passed as the default.
     */
    private double accuracyThreshold;
    private GnssStatus.Callback gnssStatusCallback;

    /**
     * 初始化时申请电源锁
     */
    public final void acquireWakeLock() {
        try {
            // The lock is created lazily, so repeated calls reuse the same WakeLock object.
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            }
            if (wakeLock != null) {
                LogUtils.d(tag, "acquireWakeLock");
                // The lock is acquired only when not held, so a call while it is held does not
                // extend the 12-minute timeout. After the timeout expires, the next call acquires
                // it again.
                if (!wakeLock.isHeld()) {
                    // 保持12分钟的电源锁
                    wakeLock.acquire(12 * 60 * 1000L);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 启动前台服务
     *
     */
    public final Notification createForegroundNotification() {
        String NOTIFY_CHANNEL = MotionLocationService.class.getSimpleName();
        Notification notification = null;
        try {
            // When the application reports it is not bound, null is returned and startForeground
            // is never called. onStartCommand ignores the result, so the service keeps running as
            // a plain started service.
            if (!MyApplication.getMyApplication().getBindStatus()) {
                return null;
            }

            // Notification channels exist only from API 26. The channel is looked up first and
            // created only when absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFY_CHANNEL);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(NOTIFY_CHANNEL
                            , MotionLocationService.class.getName(), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(false);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationChannel.setDescription(getString(R.string.motion_msg));
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.setName(getString(R.string.app_name));
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFY_CHANNEL);
                builder.setSmallIcon(R.mipmap.icon_logo)
                        .setChannelId(NOTIFY_CHANNEL)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.motion_msg))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setAutoCancel(false)
                        .setOngoing(true);
                notification = builder.build();
                // Both branches pass id 100 to startForeground, so repeated start commands reuse
                // one notification instead of adding new ones.
                startForeground(100, notification);
            } else {
                // Before API 26 there is no channel to carry these settings, so sound and
                // vibration are cleared on the notification itself.
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo))
                        .setContentTitle(this.getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setSound(null)
                        .setVibrate(null)
                        .setContentText(getString(R.string.motion_msg))
                        .setWhen(System.currentTimeMillis());
                notification = builder.build();
                startForeground(100, notification);
            }
        } catch (Exception e) {
            // Any failure while building or posting the notification is logged and reported as
            // null.
            LogUtils.e(e);
            return null;
        }

        return notification;
    }

    /**
     * 启动定位
     */
    public final void startLocationUpdates() {
        try {
            // 从共享首选项中获取精度阈值
            accuracyThreshold = SharedPreUtil.getValue(getApplicationContext(), "locationAccuracy", 10f);

            // Without fine location permission nothing is registered and locationManager stays
            // null, so a later start command can try again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // locationManager works as the "already started" flag. It is set on the first pass
            // through the permission check and cleared only in stopLocationUpdates, which keeps
            // repeated start commands from registering duplicate listeners.
            if (locationManager != null) {
                return;
            }

            LogUtils.e(tag,"\u521d\u59cb\u5316\u5b9a\u4f4d\u670d\u52a1");
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            try {
                                // 定位成功
                                validFixCount++;
                                LogUtils.d("LocationManager", String.format("\u7b2c%d\u6b21\u5b9a\u4f4d\u6210\u529f", validFixCount));
                                MapUtils.logLocationResult(location);
                                // 检查精度是否足够好
                                if (location.getAccuracy() > accuracyThreshold) {
                                    return;
                                }

                                // 继续发送数据，这是一个有效的定位数据
                                LogUtils.d("LocationManager", String.format("%d次定位有效", validFixCount));

                                // 计算两次定位之间的时间差
                                if (lastLocation != null) {
                                    long timeStamp1 = lastLocation.getTime();
                                    long timeStamp2 = lastLocation.getTime();
                                    long timeDiff = timeStamp2 - timeStamp1;

                                    // 如果需要，计算两次定位之间的距离（单位为米）
                                    float[] results = new float[1];
                                    // The distance from the previous accepted fix to this one is
                                    // only logged; distanceBetween writes it into results[0].
                                    Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(),
                                            location.getLatitude(), location.getLongitude(), results);
                                    float distanceInMeters = results[0];

                                    // 记录日志
                                    LogUtils.d("LocationManager", String.format("两点之前的距离：%f", distanceInMeters));
                                }

                                // 更新最后一次定位位置和时间
                                lastLocation = location;
                                // lastLocation is updated only for accepted fixes, so each logged
                                // distance spans two consecutive accepted fixes. The event is
                                // posted on the thread that delivered the fix, the main thread in
                                // both request branches.
                                EventBus.getDefault().post(new LocationEvent(location));
                            } catch (Exception e) {
                                // Exceptions are caught per fix, so one failing fix does not stop
                                // later updates.
                                e.printStackTrace();
                            }
                        }
                    }
                };

                gnssStatusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
                        super.onSatelliteStatusChanged(status);
                        // 数一下可见卫星的数量
                        int satelliteCount = status.getSatelliteCount();
                        LogUtils.d("GNSS", "当前可见卫星数：" + satelliteCount);

                        // 遍历卫星列表，统计可用卫星数量
                        int usableCount = 0;

                        // A satellite counts as usable only when its C/N0 is above 25 dB-Hz. For
                        // example, three visible satellites at 30, 20 and 26 give a usable count
                        // of 2.
                        for (int i = 0; i < satelliteCount; i++) {
                            // 获取卫星信号强度（C/N0）
                            float cn0 = status.getCn0DbHz(i);
                            if (cn0 > 0) {
                                // 获取卫星系统类型
                                int constellationType = status.getConstellationType(i);
                            }

                            // 判断卫星是否可用（信号强度大于某个阈值）
                            if (cn0 > 25) {
                                usableCount++;
                            }
                        }
                        // 打印可用卫星数量
                        Log.d("GNSS", "当前可用卫星数：" + usableCount);

                        // 发布可用卫星数事件
                        EventBus.getDefault().post(new GnssStatusEvent(usableCount));
                    }
                };
                // 注册卫星状态变化回调
                locationManager.registerGnssStatusCallback(gnssStatusCallback, handler);

            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // From API 31, a LocationRequest is built and delivered on the main executor. The
            // builder's 1000 ms is replaced by setIntervalMillis, so both branches ask the GPS
            // provider for a 2000 ms interval and a 3 m minimum distance.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                LocationRequest locationRequest = new LocationRequest.Builder(1000L)
                        .setIntervalMillis(2000L)
                        .setMinUpdateDistanceMeters(3)  // 设定了位置更新的最小距离为3米。只有当设备的新位置与上一个位置之间的距离至少为3米时，才会更新位置。
                        .setQuality(100) // 设置位置请求的质量为高精度。, 这将请求使用高精度模式。在该模式下，设备将优先考虑位置评估的准确性。
                        .build();

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationRequest, getMainExecutor(), locationListener);
            } else {
                // The older overload takes the interval in milliseconds and the distance in
                // meters, and delivers fixes on the main looper.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 3, locationListener, Looper.getMainLooper());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Undoes startLocationUpdates by removing the listener and GNSS callback. Clearing
     * locationManager lets a later start register again. The method does nothing when no listener
     * was created.
     */
    public final void stopLocationUpdates() {
        if (locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
                // 清除 LocationManager 引用
                locationManager = null;
            } catch (Exception e) {
                Log.e("LocationManager", "移除定位监听器失败：" + e.getMessage());
            }
            locationListener = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the same binder instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LogUtils.e(tag, "onCreate");
            if (threadPoolUtils == null) {
                threadPoolUtils = MyApplication.getMyApplication().getThreadPoolUtils();
            }
            acquireWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the wake lock is released, so no fix arrives while
        // the lock is being dropped.
        stopLocationUpdates();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }

        LogUtils.e(tag, "onDestroy");
        // Once the 12-minute timeout has expired, isHeld is false and nothing is released.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
                wakeLock = null;
                LogUtils.d(tag, "WakeLock released");
            } catch (Exception e) {
                LogUtils.e(tag, "WakeLock release error: " + e.getMessage());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (threadPoolUtils == null) {
                threadPoolUtils = MyApplication.getMyApplication().getThreadPoolUtils();
            }

            createForegroundNotification();
            startLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed,
        // without guaranteeing that onStartCommand runs again.
        return Service.START_STICKY_COMPATIBILITY;
    }

    /**
     * getServiceName returns the fully qualified class name, which tells a bound client which
     * service it reached. basicTypes does nothing.
     */
    public static class ServiceBinder extends IMyAidlInterface.Stub {

        @Override
        public void basicTypes() {

        }

        @Override
        public String getServiceName() {
            return MotionLocationService.class.getName();
        }
    }
}
