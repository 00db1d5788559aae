/*
 * Connects a host app to a separately installed parental-control app: init records the app key,
 * checks the app's signature with the server to obtain a secret key, and subscribes to the
 * controller's content URI. getDataEntity queries that provider, decrypts the identifier columns
 * with the secret key and caches the result in dataEntity and shared preferences. The status
 * getters and setPermission all refresh through getDataEntity, then decide which controller screen
 * to launch. init must run first, because mContext, isInstall and the observer are only set there.
 */
package com.melromex.kid.sdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.DataEntity;
import com.melromex.kid.sdk.config.Config;
import com.melromex.kid.sdk.inf.CallBack;
import com.melromex.kid.sdk.net.MyCallBack;
import com.melromex.kid.sdk.net.NetServer;
import com.melromex.kid.sdk.utils.AESOperator;
import com.melromex.kid.sdk.utils.Utils;
import com.melromex.kid.utils.SharedPreUtil;

/**
 * 管控中心SDK入口，管理所有接口
 */
public class SzManager {
    @SuppressLint("StaticFieldLeak")
    private static SzManager mSzManager;
    private String secretKey = "YOUR_SECRET_KEY",appKey = "YOUR_APP_KEY";
    private boolean isDebug = false,isInstall = false;
    private Context mContext = null;
    private CallBack mCallBack;
    private DataEntity dataEntity = null;

    private SzManager() {
    }

    /**
     * Lazy double-checked singleton, so every caller shares one key, context and cached entity.
     */
    public static SzManager getInstance() {
        if (mSzManager == null) {
            synchronized (SzManager.class) {
                if (mSzManager == null) {
                    mSzManager = new SzManager();
                }
            }
        }
        return mSzManager;
    }


    /**
     * 初始化，验签操作
     *
     * @param context  上下文
     * @param isDebug  是否打印调试
     * @param appKey   标示，服务器分配
     * @param callBack 回调
     */
    public void init(final Context context, boolean isDebug, String appKey, final CallBack callBack) {
        // Any exception thrown during setup, including a missing Looper for new Handler(), is
        // caught and only printed, so init never throws to the caller.
        try {
            this.appKey = appKey;
            this.mContext = context;
            this.isDebug = isDebug;
            this.mCallBack = callBack;

            String sign = Utils.getSignature(mContext);
            log("初始化验签操作");
            // The key saved by an earlier successful check is used until the asynchronous checkKey
            // below answers, so decryption can work before the network reply.
            secretKey = SharedPreUtil.getStringValue(mContext, "secretKey");
            if (TextUtils.isEmpty(secretKey)) {
                secretKey = "YOUR_SECRET_KEY";
            }
            // checkKey is asynchronous, so the observer below may be registered before secretKey
            // changes; on failure the cached or default key stays in use.
            NetServer.getInstance().checkKey(mContext.getPackageName(), sign, appKey, new MyCallBack() {
                @Override
                public void onFailure(String result) {
                    log("网络异常，验签失败");
                    log(result);
                }

                @Override
                public void onResponse(String result) {
                    log("验签成功");
                    secretKey = result;
                    SharedPreUtil.setStringValue(mContext, "secretKey", result);
                }
            });

            // isInstall is cached in a field here, and getDataEntity compares it with a fresh
            // check to notice the controller being installed after init.
            isInstall = isInstall(mContext);
            if (isInstall) {
                // Registered with notifyForDescendants true and a Handler on the calling thread,
                // so changes under Config.NOTIFY_URI or its child URIs are delivered there as a
                // freshly read entity.
                mContext.getContentResolver().registerContentObserver(Config.NOTIFY_URI, true, new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        if (mCallBack != null) {
                            mCallBack.onChange(getDataEntity(mContext));
                        }
                    }
                });
                getDataEntity(mContext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取儿童端相关信息
     * 为null，需要重新安装儿童端
     *
     * @param context
     * @return
     */
    public DataEntity getDataEntity(Context context) {
        log( "getDataEntity");
        // A controller installed after init is detected here and triggers a full re-init. init
        // sets isInstall to true before it calls getDataEntity again, so that inner call does not
        // recurse a second time.
        if (isInstall(context)&&!isInstall){
            //从未安装到安装
            init(context,isDebug,appKey,mCallBack);
        }
        // With no secret key, isHavePermission also asks the application to re-create the manager,
        // and null is returned.
        if (!isHavePermission()){
            return null;
        }
        if (!isInstall(context)) {
            log("请先下载管控插件");
            return null;
        }
        // Defaults returned when the cursor is null, empty or fails: all statuses false,
        // identifiers empty, and OTHER_PACKAGE set to this app so the package checks in callers
        // still match.
        dataEntity = new DataEntity();
        dataEntity.setOtherPackage(context.getPackageName());
        dataEntity.setPermissionStatus(false);
        dataEntity.setAgreenStatus(false);
        dataEntity.setBindStatus(false);
        dataEntity.setImei("");
        dataEntity.setAndroid_id("");
        dataEntity.setMac("");
        dataEntity.setToken("");
        dataEntity.setSerial_new("");
        try {
            Cursor cursor = context.getContentResolver().query(Config.NOTIFY_URI, null, null, null, null);
            if (cursor != null) {
                log_e("count:" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // Each row replaces the entity, so with several rows only the last one is
                    // returned.
                    while (cursor.moveToNext()) {
                        dataEntity = new DataEntity();
                        dataEntity.setAndroid_id(getValue(cursor, "ANDROID_ID"));
                        dataEntity.setImei(getValue(cursor, "IMEI"));
                        dataEntity.setMac(getValue(cursor, "MAC"));
                        dataEntity.setToken(getValue(cursor, "TOKEN"));
                        dataEntity.setSerial(getValue(cursor, "SERIAL"));
                        dataEntity.setSerial_new(getValue(cursor, "SERIAL_NEW"));
                        dataEntity.setTimeType(getValue(cursor, "TIME_TYPE"));
                        dataEntity.setTimeTail(getValue(cursor, "TIME_TAIL"));
                        dataEntity.setTimeName(getValue(cursor, "TIME_NAME"));
                        dataEntity.setOtherPackage(getValue(cursor, "OTHER_PACKAGE"));
                        dataEntity.setBindStatus(getBoolean(cursor, "BIND_STATUS"));
                        dataEntity.setAgreenStatus(getBoolean(cursor, "AGREEN_STATUS"));
                        dataEntity.setPermissionStatus(getBoolean(cursor, "PERMISSION_STATUS"));
                    }
                }
                cursor.close();
            }
        }catch (Exception e){
            log(e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Only a non-empty token is saved under "Token", so an empty read keeps the previously
        // stored value.
        if (!TextUtils.isEmpty(dataEntity.getToken())){
            SharedPreUtil.setValue(context,"Token",dataEntity.getToken());
        }
        return dataEntity;
    }

    /**
     * True only when the controller reports this package as its partner and both the agreement and
     * permission flags are set. It returns false before init because mContext is still null.
     */
    public boolean getPermissonStatus(){
        if (mContext == null){
            return false;
        }
        if (!isInstall(mContext)) {
            return false;
        }
        getDataEntity(mContext);
        if (dataEntity != null){
            if (mContext.getPackageName().equals(dataEntity.getOtherPackage())) {
                if (dataEntity.isAgreenStatus()&&dataEntity.isPermissionStatus()){
                    return true;
                }
            }
        }
        return false;
    }


    public boolean getBindStatus(){
        // Uses the isInstall value cached by init rather than checking the package again, so it
        // also returns false before init.
        if (!isInstall){
            return false;
        }
        getDataEntity(mContext);
        if (dataEntity == null){
            return false;
        }else {
            if (mContext.getPackageName().equals(dataEntity.getOtherPackage())) {
                return dataEntity.isBindStatus();
            }
        }
        return false;
    }

    ////*****************************设置权限****外部向内部************////////////////////////////

    /**
     * 设置权限，未设置跳转到权限设置界面（欢迎界面）
     * @param context 上下文
     * @param callBackActivity 设置成功后返回界面,格式；包名+Activity路径
     */
    public void setPermission(Context context,String callBackActivity) {
        // Chooses a controller screen from the refreshed entity. Example: same package with
        // agreement true and permission false opens the welcome screen. Both flags false launches
        // the controller's main activity.
        if (!isHavePermission()){
            return;
        }
        if (!isInstall(context)) {
            log("请先下载管控插件");
            return;
        }
        dataEntity = getDataEntity(context);
        log(new Gson().toJson(dataEntity));
        if (dataEntity != null) {
            if (!context.getPackageName().equals(dataEntity.getOtherPackage())) {
                startCtrActivity(context,"com.melromex.phonemanager.client.ui.activity.WecomeActivity",callBackActivity);
            }else {
                if (dataEntity.isAgreenStatus()&&dataEntity.isPermissionStatus()){
                    log("权限已设置");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    try {
                        // If the application is not yet marked bound but the controller reports
                        // bound, the host's own callback activity is opened. Otherwise the flow
                        // continues to the controller's initialize screen through bindSuccessed.
                        if (!MyApplication.getMyApplication().getBindStatus()&&dataEntity.isBindStatus()){
                            intent.setComponent(new ComponentName(context.getPackageName(),callBackActivity));
                            context.startActivity(intent);
                        }else {
                            bindSuccessed(context,callBackActivity);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        // Retries with setClassName, the same package and class, after the first
                        // startActivity attempt throws.
                        intent.setClassName(context.getPackageName(), callBackActivity);
                        context.startActivity(intent);
                    }
                }else if (dataEntity.isAgreenStatus()){
                    log("部分权限已设置");
                    startCtrActivity(context,"com.melromex.phonemanager.client.ui.activity.WecomeActivity",callBackActivity);
                }else {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(getCtrPackage(context)));
                }
            }

        }else {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(getCtrPackage(context)));
        }
    }

    /**
     * 配置成功，返回设置页面----跳转到管理页面
     * @param context
     * @param callBackActivity
     */
    public void bindSuccessed(Context context,String callBackActivity){
        // Re-checks the key, the install state and both consent flags before opening the
        // controller's initialize screen, so calling it directly cannot skip permission setup.
        if (!isHavePermission()){
            return;
        }
        if (!isInstall(context)) {
            log("请先下载管控插件");
            return;
        }
        dataEntity = getDataEntity(context);
        if (dataEntity.isAgreenStatus()&&dataEntity.isPermissionStatus()){
            startCtrActivity(context,"com.melromex.phonemanager.client.ui.activity.InitializeActivity",callBackActivity);
        }else {
            log("权限未设置");
        }
    }


    /**
     * 设置权限的相关判断
     * @param context
     * @param className
     * @param callBackActivity
     */
    private void startCtrActivity(Context context, String className, String callBackActivity) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application start the
        // controller's activity.
        Intent intent = new Intent("android.intent.action.VIEW");
        // The bundle carries the key, signature and caller details that the controller receives
        // with the launch.
        intent.putExtras(getBundle(context, callBackActivity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setComponent(new ComponentName(getCtrPackage(context),className));
            context.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
            intent.setClassName(getCtrPackage(context), className);
            context.startActivity(intent);
        }
    }


    /**
     * 得到管理插件的包名
     * @param context
     * @return
     */
    private String getCtrPackage(Context context){
        // Returns the controller's fixed package name only when PackageManager finds it installed,
        // otherwise an empty string.
        try{
            PackageInfo info = context.getPackageManager().getPackageInfo("com.melromex.phonemanager.client",0);
            if (info != null){
                return "com.melromex.phonemanager.client";
            }
        }catch (Exception e){
            return "";
        }
        return "";
    }


    /**
     * 检查密钥是否获取成功
     * @return
     */
    public boolean isHavePermission(){
        // Any non-empty key counts as valid here, including the default restored in init.
        if (!TextUtils.isEmpty(secretKey)){
            return true;
        }
        log("验签失败");
        MyApplication.getMyApplication().initSzManager();
        return false;
    }

    /**
     * 检查是否安装
     * @param context
     * @return
     */
    public boolean isInstall(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
        // info null and gives false.
        PackageInfo info = null;
        try {
            info= context.getPackageManager().getPackageInfo("com.melromex.phonemanager.client", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info!=null;
    }

    /**
     * 获取设置权限的参数----包名、签名、密钥、app参数
     * @param context
     * @return
     */
    private Bundle getBundle(Context context, String callBackActivity){
        // fromOther marks the launch as coming from a host app, and callBackActivity names the
        // host screen to return to.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOther",true);
        bundle.putString("secretKey",secretKey);
        bundle.putString("appKey",appKey);
        bundle.putString("callBackActivity",callBackActivity);
        bundle.putString("signature",Utils.getSignature(context));
        bundle.putString("fromPackage",context.getPackageName());
        return bundle;
    }

    // 读取一列的值，除时间和包名外都需解密
    private String getValue(Cursor cursor, String key) {
        try {
            // getColumnIndex gives -1 for a missing column, and the resulting exception is caught
            // below and turns into an empty string.
            String value = cursor.getString(cursor.getColumnIndex(key));
            log("key:" + key + "\tvalue:" + value);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // Identifier, token and status keys break out of the switch to be decrypted, as do any
            // unlisted keys. Package and time columns are returned as read.
            switch (key) {
                case "SERIAL":
                    break;
                case "ANDROID_ID":
                    break;
                case "IMEI":
                    break;
                case "SERIAL_NEW":
                    break;
                case "MAC":
                    break;
                case "TOKEN":
                    break;
                case "BIND_STATUS":
                    break;
                case "AGREEN_STATUS":
                    break;
                case "PERMISSION_STATUS":
                    break;
                case "OTHER_PACKAGE":
                    return value;
                case "TIME_NAME":
                    return value;
                case "TIME_TAIL":
                    return value;
                case "TIME_TYPE":
                    return value;
            }
            // secretKey is passed as both arguments of decrypt, and each decrypted value is also
            // cached in preferences under its column name.
            String value_decrypt = AESOperator.getInstance().decrypt(value, secretKey, secretKey);
            SharedPreUtil.setStringValue(mContext,key,value_decrypt);
            log_e("key:" + key + "\tdecrypted");
            value = value_decrypt;
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    private boolean getBoolean(Cursor cursor, String key) {
        try {
            // Stores the raw int under the column name, and treats any positive value as true.
            // Zero, negative values or a read failure give false.
            int value = cursor.getInt(cursor.getColumnIndex(key));
            SharedPreUtil.setIntValue(mContext,key,value);
            log("key:" + key + "\tvalue:" + value);
            if (value > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Both log helpers write only when init was called with isDebug true.
     */
    private void log(String msg) {
        if (isDebug) {
            Log.i("SzManager", msg);
        }
    }

    private void log_e(String msg) {
        if (isDebug) {
            Log.e("SzManager", msg);
        }
    }

}
