/*
 * Static helpers that read device facts from Build fields, a hidden system property, /proc,
 * TelephonyManager and shell listings, and that classify or mask phone numbers. No method keeps
 * state between calls; they share only the log tag. The Build getters return platform values
 * directly, while getAllBuildInformation and getTelephony gather many values and write them to the
 * log. isRoot relies on the private isCanExecute to inspect su binaries. Most failures are caught
 * and turned into null, false or a log entry; checkPhoneType and phoneMask can still throw on very
 * short input.
 */
package com.melromex.kid.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {
    private static final String TAG = PhoneUtils.class.getSimpleName();

    /**
     * 检测当前运营商
     *
     * @param phoneString
     * @return
     */
    public static String checkPhoneType(String phoneString) {
        // 中国联通号码前缀
        String unicom = "130,131,132,145,146,155,156,166,167,175,176,185,186";
        // 中国移动号码前缀
        String mobile =
                "134,135,136,137,138,139,147,148,150,151,152,157,158,159,178,182,183,184,187,188,195,198";
        // 中国电信号码前缀
        String telecom = "133,153,177,180,181,189,191,193,199";

        // Concatenating an empty string turns null into the text "null", whose prefix "nul" is in
        // no list, so null yields "other". Input shorter than three characters makes substring
        // throw StringIndexOutOfBoundsException. The first three characters are matched against
        // the lists in the order mobile, telecom, unicom.
        phoneString = phoneString + "";
        // 检查手机号码
        if (mobile.contains(phoneString.substring(0, 3))) {
            // For example, "13812345678" gives the prefix "138", which is found in the mobile
            // list.
            return "mobile";
        } else if (telecom.contains(phoneString.substring(0, 3))) {
            return "telecom";
        } else if (unicom.contains(phoneString.substring(0, 3))) {
            return "unicom";
        } else {
            return "other";
        }
    }

    /**
     * @return 所有设备信息
     */
    public static List<String> getAllBuildInformation() {
        List<String> list = new ArrayList<>();
        // Reflects over every declared field of Build, including non-public ones through
        // setAccessible. Each value is serialized with Gson, so array fields such as
        // SUPPORTED_ABIS come out as JSON lists.
        Field[] fields = Build.class.getDeclaredFields();
        Gson gson = new Gson();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // field.get(null) works only for static fields. Any instance field would throw
                // here and be skipped by the catch, so the list holds only readable static values.
                String info = "Build." + field.getName() + " : " + gson.toJson(field.get(null));
                // Only the Build entries are also logged; the VERSION loop below adds to the list
                // silently.
                Log.w(TAG, info);
                list.add(info);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // Repeats the scan for the nested Build.VERSION class, with entries prefixed
        // "Build.VERSION." and failures dropped without logging.
        fields = Build.VERSION.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String info =
                        "Build.VERSION." + field.getName() + " : " + gson.toJson(field.get(null));
                list.add(info);
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * @return 获取底层系统版本
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 获取底层品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * @return 被cpu支援的abi群组
     */
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * @return 获取当前SDK版本号
     */
    public static int getCurSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return 获取设备值
     */
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getEMUI() {
        String buildVersion = null;
        try {

            // SystemProperties is a hidden platform class, so it is reached by reflection. Its
            // get(String) is static, so the receiver passed to invoke is ignored.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // Any reflection failure is logged by the catch and leaves the result null, so callers
            // must handle null.
            buildVersion = (String) (get.invoke(c, "ro.build.version.emui"));

            LogUtils.e(TAG, "buildVersion=>"+buildVersion);
        } catch (Exception ignore) {
            LogUtils.e(ignore);
        }
        return buildVersion;
    }

    /**
     * @return 设备的硬件名称
     */
    public static String getHardWare() {
        String processorName = Build.HARDWARE;
        // matches tests the whole string. Only exactly "qcom" is labelled Qualcomm, and only "mt"
        // followed by digits, e.g. "mt6765", is labelled MediaTek; anything else is returned
        // unchanged.
        if (processorName.matches("qcom")) //高通 qcom
        {
            Log.d(TAG, "Qualcomm platform");
            return "高通平台(Qualcomm)" + " - " + processorName;
        } else if (processorName.matches("mt[0-9]*")) //mtk
        {
            return "MTK平台(MediaTek)" + " - " + processorName;
        }
        return processorName;
    }

    public static String getIMSI() {
        return "";
    }

    /**
     * @return 获取设备制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 获取设备型号
     */
    public static String getMode() {
        return Build.MODEL;
    }

    /**
     * 获取正在运行的进程
     *
     * @return
     */
    public static String getProcessName() {
        try {
            // /proc/<pid>/cmdline holds the process's argument list separated by NUL characters;
            // for an app process the first argument is its process name.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // readLine stops only at line breaks, so trailing NULs stay in the line; trim removes
            // them because NUL is below the space character. An empty file makes readLine return
            // null, and the resulting NullPointerException goes to the catch, which returns null.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * @return 获取手机产品名称
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取电话通讯信息
     *
     * @param context
     */
    public static void getTelephony(Context context) {
        // Collects identifiers and operator details into one text block and sends it to the log;
        // nothing is returned to the caller.
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {

                return;
            }
            StringBuilder sb = new StringBuilder();
            int sdkVersion = Build.VERSION.SDK_INT;
            /**
             * 检测读取设备信息权限
             */
            int checkResult =
                    context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE granted, the method returns silently before calling any
            // getter.
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Getters are called one after another. An exception from any of them, such as a
            // SecurityException, skips every later entry, and only the exception is logged.
            sb.append("deviceId:").append(telephonyManager.getDeviceId()).append("\n");
            sb.append("DeviceSoftwareVersion:").append(telephonyManager.getDeviceSoftwareVersion())
                    .append("\n");
            sb.append("GroupIdLevel1:").append(telephonyManager.getGroupIdLevel1()).append("\n");
            // These getters exist only from API 26 (O), so they are skipped on older releases.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                sb.append("imei:").append(telephonyManager.getImei()).append("\n");
                sb.append("Meid:").append(telephonyManager.getMeid()).append("\n");
                sb.append("NetworkSpecifier:").append(telephonyManager.getNetworkSpecifier())
                        .append("\n");
                sb.append("VisualVoicemailPackageName:")
                        .append(telephonyManager.getVisualVoicemailPackageName()).append("\n");
            }
            sb.append("Line1Number:").append(telephonyManager.getLine1Number()).append("\n");
            sb.append("MmsUAProfUrl:").append(telephonyManager.getMmsUAProfUrl()).append("\n");
            sb.append("MmsUserAgent:").append(telephonyManager.getMmsUserAgent()).append("\n");
            // getNai, getSimCarrierId and getSimCarrierIdName exist only from API 28 (P).
            if (sdkVersion >= Build.VERSION_CODES.P) {
                sb.append("nai:").append(telephonyManager.getNai()).append("\n");
                sb.append("SimCarrierId:").append(telephonyManager.getSimCarrierId()).append("\n");
                sb.append("SimCarrierIdName:").append(telephonyManager.getSimCarrierIdName())
                        .append("\n");
            }

            sb.append("NetworkCountryIso:").append(telephonyManager.getNetworkCountryIso())
                    .append("\n");
            sb.append("NetworkOperator:").append(telephonyManager.getNetworkOperator()).append("\n");
            sb.append("NetworkOperatorName:").append(telephonyManager.getNetworkOperatorName())
                    .append("\n");
            sb.append("SimCountryIso:").append(telephonyManager.getSimCountryIso()).append("\n");
            sb.append("SimOperator:").append(telephonyManager.getSimOperator()).append("\n");
            sb.append("getSimState:").append(telephonyManager.getSimState()).append("\n");
            sb.append("SimOperatorName:").append(telephonyManager.getSimOperatorName()).append("\n");
            sb.append("SimSerialNumber:").append(telephonyManager.getSimSerialNumber()).append("\n");
            sb.append("SubscriberId:").append(telephonyManager.getSubscriberId()).append("\n");
            LogUtils.i("TelephonyManager", sb.toString());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 验证路径是否是su
     */
    private static boolean isCanExecute(String filePath) {

        Process process = null;

        try {

            // Runs ls -l on the path and inspects the permission string at the start of the first
            // output line.
            process = Runtime.getRuntime().exec("ls -l " + filePath);

            // 获取返回内容
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = in.readLine();

            // Missing or too-short output, e.g. when ls prints nothing, falls through to false.
            if (line != null && line.length() >= 4) {

                // Index 3 is the owner's execute slot in a string like "-rwsr-xr-x": index 0 is
                // the file type and 1 to 3 are the owner's r, w and x. An 's' (setuid plus
                // execute) or a plain 'x' counts as executable.
                char flag = line.charAt(3);

                if (flag == 's' || flag == 'x')

                    return true;

            }

        } catch (IOException e) {

            // Only IOException is caught; a failure to start ls lands here, and the method returns
            // false.
            e.printStackTrace();

        } finally {

            if (process != null) {

                // Destroying the process in finally ends the ls child on every path, including the
                // early return true.
                process.destroy();

            }

        }

        return false;

    }

    public static boolean isCpu64() {// 是否是64位cpu
        // A substring test on the primary ABI: "arm64-v8a" gives true, while "armeabi-v7a" or
        // "x86_64" give false.
        return Build.CPU_ABI.contains("arm64");
    }

    /**
     * 检查平板
     *
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout. The size constants rise from small to xlarge,
        // so >= LARGE counts both large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Reports true when /system/bin/su, or failing that /system/xbin/su, exists and its owner
     * execute slot shows x or s.
     */
    public static boolean isRoot() {

        boolean bool = false;

        //普通su目录

        if ((!new File("/system/bin/su").exists()) || (!isCanExecute("/system/bin/su"))) {

            // Checked only when the first location is missing or not executable. A missing
            // /system/bin/su together with an executable /system/xbin/su still gives true.
            if ((!new File("/system/xbin/su").exists()) || (!isCanExecute("/system/xbin/su"))) {

                return false;

            } else {

                bool = true;

            }

        } else {

            bool = true;

        }

        return bool;

    }

    /**
     * 替换手机号里面的数字
     *
     * @param mobile
     * @return
     */
    public static String phoneMask(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            StringBuilder stringBuilder = new StringBuilder(mobile);
            // Replaces indices 3 to 6, so "13812345678" becomes "138****5678". StringBuilder
            // clamps an end past the length, so "13812" becomes "138****". A non-empty string
            // shorter than 3 characters throws.
            stringBuilder.replace(3, 7, "****");
            return stringBuilder.toString();
        }
        return "";
    }
}
