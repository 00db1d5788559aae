/*
 * Gathers device facts and identifiers: a labeled dump of Build fields, IMEI and IMSI behind a
 * READ_PHONE_STATE check, the process name, tablet and root checks, and a stored MAC and IMEI.
 * Root detection lists known su paths with a shell command and reads their owner permission bits.
 * writeInstallLog queues appends to an install log on one shared background thread, and a new file
 * is headed by getDeviceInfo's dump. Most methods catch their exceptions and fall back to an empty
 * string, null or false.
 */
package app.device;

import com.melromex.kid.utils.LogUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

import app.rom.DeviceBrandUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PhoneUtils2 {

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public static String getDeviceInfo() {
        // Each line pairs a localized label from string resources with one Build field, while a
        // few labels have no field after them. The build time is written as yyyy-MM-dd HH:mm:ss
        // and the ABIs through Arrays.toString, e.g. [arm64-v8a, armeabi-v7a].
        return MyApplication.getInstance().getString(R.string.phoneutils_text_002)

                + MyApplication.getInstance().getString(R.string.phoneutils_text_003) + Build.MANUFACTURER + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_004) + Build.BRAND + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_005) + Build.MODEL + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_006) + Build.DEVICE + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_007) + Build.PRODUCT + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_008) + Build.BOARD + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_009) + Build.HARDWARE + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_010) + Build.BOOTLOADER + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_011) + Build.getRadioVersion() + "\n"

                + MyApplication.getInstance().getString(R.string.phoneutils_text_012)
                + MyApplication.getInstance().getString(R.string.phoneutils_text_013) + Build.VERSION.RELEASE + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_014) + Build.VERSION.SDK_INT + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_015) + Build.VERSION.INCREMENTAL + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_016) + Build.DISPLAY + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_017) + Build.VERSION.CODENAME + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_018) + Build.FINGERPRINT + "\n"

                + MyApplication.getInstance().getString(R.string.phoneutils_text_019) + Build.TYPE + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_020) + Build.TAGS + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_021)
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Build.TIME)) + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_022) + Build.USER + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_023) + Build.HOST + "\n"

                + MyApplication.getInstance().getString(R.string.phoneutils_text_024) + Build.VERSION.SECURITY_PATCH + "\n"
                + MyApplication.getInstance().getString(R.string.phoneutils_text_025)
                + MyApplication.getInstance().getString(R.string.phoneutils_text_026) + Arrays.toString(Build.SUPPORTED_ABIS) + "\n";
    }

    /**
     * 获取手机IMEI号
     *
     * @param context Context
     * @return 手机IMEI号
     */
    public static String getImei(Context context) {
        try {
            if (DeviceBrandUtil.isOppoLegacy()) {
                if (!TextUtils.isEmpty("")) {
                    return "";
                }
            }
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                return "";
            }
            String imei;
            // From Android 8.0 the permission is checked first so the call does not throw. Below
            // that, getDeviceId is used without this check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Android 8.0 及以上使用 getImei，为空时退回软件版本号
                // 检查权限
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 权限未授予，不采集
                    return "";
                }
                // If getImei gives null or empty, the device software version is returned in its
                // place, so the result is not necessarily an IMEI.
                if (TextUtils.isEmpty(telManager.getImei())) {
                    imei = telManager.getDeviceSoftwareVersion();
                } else {
                    imei = telManager.getImei();
                }
            } else {
                imei = telManager.getDeviceId();
            }
            return imei;
        } catch (Exception e) {
            // Any exception, including a SecurityException from the telephony calls, is logged and
            // an empty string is returned.
            LogUtils.e(e);
        }
        return "";
    }

    /**
     * 获取手机IMSI号（Android 10 及以上返回网络运营商代码）
     *
     * @return IMSI号
     */
    public static String getImsi() {
        try {
            // This uses the application instance, not a passed context, and checks
            // READ_PHONE_STATE on every version before touching telephony.
            Context context = MyApplication.getInstance();
            int sdkInt = Build.VERSION.SDK_INT;
            // 检查权限
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 权限未授予，不采集
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return "";
            }
            // From Android 10, getNetworkOperator is used instead: the MCC plus MNC of the
            // registered network, not a subscriber id.
            if (sdkInt >= Build.VERSION_CODES.Q) {
                return manager.getNetworkOperator();
            }
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 当前进程名
     */
    public static String getProcessName() {
        try {
            // cmdline holds the command line terminated by NUL characters, and trim strips those
            // from the end of the first line, leaving the name.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            // An unreadable file ends here, as does an empty one, where readLine gives null and
            // trim throws; the method then returns null.
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Runs ls -l and reads the fourth character of the first output line, the owner execute slot
     * of the mode string. "-rwxr-xr-x" has 'x' there and "-rwsr-xr-x" has 's', and both count as
     * executable.
     */
    public static boolean isExecutableFile(String path) {
        Process process = null;
        try {
            String cmd = "ls -l " + path;
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String output = reader.readLine();
            // No output, or a line shorter than four characters, falls through to false.
            if (output != null && output.length() >= 4) {
                char c = output.charAt(3);
                if (c == 's' || c == 'x') {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;

    }

    /**
     * @return 是否是平板
     */
    public static boolean isTablet(Context context) {
        // The size values rise from small through normal and large to xlarge, so at least LARGE
        // means a large or xlarge layout.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return 是否已经ROOT
     */
    public static boolean isRooted() {
        File su = new File("/system/bin/su");
        if (su.exists() && isExecutableFile("/system/bin/su")) {
            return true;
        }
        su = new File("/system/xbin/su");
        if (su.exists() && isExecutableFile("/system/xbin/su")) {
            return true;
        }
        return false;
    }

    /**
     * The MAC key is filled only when nothing is stored, so an existing value survives later
     * calls. The IMEI key is rewritten on each call that has permission.
     */
    public static void saveDeviceIdentifiers(Context context) {
        try {
            String macAddress = DeviceUtil.getMacAddress();
            String mac = SharedPreUtil.getString("MAC");
            if (TextUtils.isEmpty(mac)) {
                SharedPreUtil.setStringValue(context, "MAC", macAddress);
            }
            // Re-reading catches a blank hardware address too; if the key is still empty, the
            // value from DeviceUtil.generateRandomId is stored.
            mac = SharedPreUtil.getString("MAC");
            if (TextUtils.isEmpty(mac)) {
                // MAC 仍为空时使用备用标识
                String randomId = DeviceUtil.generateRandomId();
                SharedPreUtil.setStringValue(context, "MAC", randomId);
            }

            // IMEI需要READ_PHONE_STATE权限
            int permission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE the method returns after the MAC step and leaves any
            // earlier IMEI value untouched.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 权限未授予，不采集IMEI
                return;
            }

            // A reading of "unknown", or one shorter than ten characters, is stored as an empty
            // string; a 15-digit value is stored as is.
            String real_imei = (!"unknown".equals(getImei(context)) && getImei(context).length() >= 10)
                    ? getImei(context) : "";
            SharedPreUtil.setStringValue(context, "IMEI", real_imei);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * One worker runs queued writes one at a time in submission order, so appends queued here do
     * not interleave.
     */
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * 写入安装日志到文件
     *
     * @param logMessage 日志消息
     */
    public static void writeInstallLog(final String logMessage) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any failure inside, such as an unwritable directory, is ignored and that entry
                // is dropped; nothing is written at all unless external storage is mounted.
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String numDir =  Config.getNumDir() + "/log";
                        File dirFlie = new File(numDir);
                        if (!dirFlie.exists()) {
                            dirFlie.mkdirs();
                        }

                        String fileName =  numDir + "/install.log";
                        String tip = "";
                        File file = new File(fileName);
                        // Existence is checked before the stream below creates the file, which is
                        // how a new log gets the device dump header exactly once.
                        boolean exists = file.exists();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                        String date = sdf.format(new Date());
                        // Each entry is two newlines, an HH:mm:ss time with no date, a newline,
                        // then the message.
                        tip = "\n\n"+date + "\n";

                        // The stream opens in append mode, so earlier entries are kept; text is
                        // encoded in the platform default charset.
                        FileOutputStream fos = new FileOutputStream(fileName, true);
                        if (!exists) {
                            //日志文件不存在时先写入设备信息
                            fos.write(PhoneUtils2.getDeviceInfo().getBytes());
                        }
                        fos.write((tip+logMessage).getBytes());
                        fos.close();
                    }
                } catch (Exception ex) {

                }
            }
        });
    }
}
