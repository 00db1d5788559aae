/*
 * Holds the app's fixed configuration: server and web-page endpoints, stored-value keys, broadcast
 * action names and analytics keys, plus three static helpers. getFileSPath asks getSDCardPath for
 * an app-specific base directory and creates a "num" subfolder under it on demand. isCustom
 * decides whether the build belongs to one of two channels, "_custom" or "_studyLv". It caches the
 * channel under the Config.channel key through SharedPreUtil, so only the first successful lookup
 * reads the manifest and later calls only read that stored value.
 */
package com.melromex.kid.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melromex.kid.BuildConfig;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.File;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Config {

    /**
     * Copied from the generated BuildConfig, so the value is fixed when the app is built and
     * cannot be switched at runtime.
     */
    public static final boolean isDebug = BuildConfig.isDebug;

    @DefaultDomain
    public static final String BASE_URL = "https://api.kidguard.example:10443/kid/v27";
    /**
     * BASE_URL1 and BASE_URL2 keep the same port and path as BASE_URL and differ only in host, so
     * callers can swap hosts without rebuilding the path.
     */
    public static final String BASE_URL1 = "https://api32.kidguard.example:10443/kid/v27";
    public static final String BASE_URL2 = "https://api22.kidguard.example:10443/kid/v27";
    public static final String PARENT_URL = "https://api.kidguard.example:10443/parent/v27";
    public static final String BASE_WIFI_URL = "https://api.wifi.kidguard.example";
    public static final String leave_url = "https://kid-h5.kidguard.example";
    /**
     * Ends in "?token=", so callers must append the token value directly. Adding a second "?" or
     * "&" here would break the query string.
     */
    public static final String charge_url = "https://charging-h5.kidguard.example?token=";
    public static final String safe_url = "http://charging-h5.test.kidguard.example:1180/safeRule?token=";
    /**
     * ChargeExplain holds the same value as wifi_help further down, so both lead to the same page
     * unless one literal is edited.
     */
    public static final String ChargeExplain = "https://h5.kidportal.example/pages/kid/wifi-help";
    public static final String aiclass_url = "https://ai-class-api.kidguard.example:20443/ai-class-gateway";

    /**
     * Both WebSocket endpoints sit under the same gateway path as aiclass_url and differ only in
     * the last path segment.
     */
    public static final String ws_url = "wss://ai-class-api.kidguard.example:20443/ai-class-gateway/chat/qwen_vl";
    public static final String ai_ws_url = "wss://ai-class-api.kidguard.example:20443/ai-class-gateway/chat/emo";


    public static final String wifi_help = "https://h5.kidportal.example/pages/kid/wifi-help";

    public static final String other = "other";
    public static final String telecom = "telecom";
    public static final String unicom = "unicom";

    public static final String private_url = "https://www.kidportal.example/app_resources/kid/kid_privacy_agreement_business.html";
    public static final String agreen_url = "https://www.kidportal.example/app_resources/parent/parent_user_agreement.html";
    public static final String wifi_url = "https://www.kidportal.example/app_resources/kid/wifi_device_lease_agreement.html";
    public static final String wifi_agreen_url = "https://www.kidportal.example/app_resources/wifi/wifi_user_agreement.html";
    public static final String wifi_connect_url = "http://www.kidportal.example/wifi-auth.html";
    /**
     * mqtt_url and rabbitmqIP are bare host names with no scheme or port, so the client that uses
     * them must add its own.
     */
    public static final String mqtt_url = "mq.kidguard.example";
    public static final String rabbitmqIP = "cloud.kidportal.example";
    public static final String agreenment_url = "https://www.kidportal.example/app_resources/kid/school_license_agreement.html";
    /**
     * Unlike the other URL fields this one is not final, so it can be reassigned at runtime. It
     * ends in "word=", so the search keyword is appended as that parameter's value.
     */
    public static String URL_SEARCH_KEYWORD = "http://m.baidu.com/s?word=";
    //服务器连接地址
    public static final String webauth_URL = "https://portal.ikuai8-wifi.com/Action/webauth-up";
    public static final String GWID_URL = "http://gwid.kidguard.example/gwid.json";
    /**
     * getCardUrl and wifiGetOnlineAccount hold the identical address.
     */
    public static final String getCardUrl = "http://doc.wifi.kidguard.example/h5-get-online-account-1.html";
    public static final String wifiGetOnlineAccount = "http://doc.wifi.kidguard.example/h5-get-online-account-1.html";
    public static final String myOrder = "http://wifi-h5-v2.kidguard.example/views/my-order";
    public static final String regUrl = "http://wifi-h5-v2.kidguard.example/views/register";
    public static final String speed_test_url = "http://wifi.kidguard.example/speedtest.apk";
    public static final String appId = "YOUR_WECHAT_APP_ID";
    /**
     * A FileProvider authority must exactly match the authority declared for the provider in the
     * manifest, or building content URIs for shared files fails.
     */
    public static final String FileProviderAuthorities = "com.melromex.kid.DocumentScannerFileProvider";
    /**
     * From here on, most fields are key names. Where they are used as stored-value keys, the
     * string literal, not the field name, is what gets persisted. Renaming a field is harmless,
     * but editing a literal leaves values saved under the old key unreachable.
     */
    public static final String Token_WIFI = "Token_WIFI";
    public static final String PermissionSucceed = "PermissionSucceed";
    public static final String Token = "Token";
    public static final String account = "account";

    public static final String ParentId = "ParentId";
    public static final String IMEI = "IMEI";
    public static final String MAC = "MAC";
    public static final String BleMac = "BleMac";

    public static final String TokenParent = "TokenParent";
    public static final String signSucceeded = "signSucceeded";
    public static final String bindSucceeded = "bindSucceeded";
    public static final String android_id = "android_id";
    /**
     * These three broadcast action strings must match, character for character, what the senders
     * and receivers register for, or the broadcasts are not delivered.
     */
    public static final String receiverUpdateTimeS = "com.shuzifuyu.kid.client.action.success";
    public static final String receiverUpdateTimeA = "com.shuzifuyu.kid.client.action";
    public static final String updateRunningApp = "com.shuzifuyu.kid.client.action.running";
    /**
     * A fully qualified class name kept as text, so renaming or moving that activity does not
     * update it and the reference silently breaks.
     */
    public static final String callBackActivity = "com.melromex.kid.ui.activity.WelcomeActivity";

    public static final String clientPackageName = "com.melromex.phonemanager.client";
    public static final String parentPackageName = "com.melromex.phonemanager.parent";

    public static final String loginSeccuss = "loginSeccuss";
    public static final String loginWifi = "loginWifi";
    public static final String channel = "channel";
    public static final String userInfo_wifi = "userInfo_wifi";
    public static final String gwid = "gwid";
    public static final String serial = "serial";
    public static final String connectStatus = "com.melromex.kid.connectStatus";

    public static final String urgentChargeTime = "urgentChargeTime";
    public static final String expTime = "expTime";
    public static final String chargeVip = "chargeVip";
    public static final String chargeRule = "chargeRule";
    public static final String versionData = "versionData";
    public static final String versionInfo = "versionInfo";
    public static final String otherPackage = "otherPackage";
    public static final String uploadSystemPackageName = "uploadSystemPackageName";

    public static final String firstLogin = "firstLogin";
    public static final String firstBind = "firstBind";

    public static final String hideChargeTip = "hideChargeTip";
    public static final String hideChargeExplain = "hideChargeExplain";

    public static final String policyType = "policyType";

    public static final String schoolName = "schoolName";
    public static final String policyName = "policyName";
    public static final String userInfo = "userInfo";

    public static final String policyTime = "policyTime";
    public static final String familyMessageTime = "familyMessageTime";
    public static final String complainTime = "complainTime";
    public static final String installTipSet = "installTipSet";
    public static final String skipInstallTip = "skipInstallTip";
    public static final String installTip = "installTip";
    public static final String showFamily = "showFamily";

    public static final String signTip = "signTip";
    public static final String showMsgResp = "showMsgResp";
    public static final String showTip = "showTip";
    public static final String selfTipStatus = "selfTipStatus";
    public static final String randomKey = "randomKey";
    public static final String bindStatus = "bindStatus";
    public static final String permissionStatus = "permissionStatus";
    public static final String connectNotify = "connectNotify";
    public static final String payType = "payType";
    public static final String lastChatTime = "lastChatTime";
    public static final String schoolMsg = "schoolMsg";
    public static final String isUploadStatus = "isUploadStatus";
    public static final String oldVersionCode = "oldVersionCode";
    public static final String isX5 = "isX5";
    public static final String firstBindUpload = "firstBindUpload";
    public static final String SportFaceAgreen = "SportFaceAgreen";
    public static final String QuestionAgreen = "QuestionAgreen";
    public static final String startChargingAction = "startChargingAction";
    public static final String endChargingAction = "endChargingAction";
    public static final String dialogLabel = "dialogLabel";
    public static final String isControlled = "isControlled";
    public static final String chargingRecord = "chargingRecord";
    public static final String chargeTip = "chargeTip";
    public static final String holdDialog = "HoldDialog";
    public static final String locationPermissionStatus = "locationPermissionStatus";

    public static final String functionUesdData = "functionUesdData";
    public static final String pushToken = "pushToken";
    public static final String phone = "phone";
    public static final String pic = "pic";
    public static final String pairingAction = "com.melromex.kid.action.pairing";
    public static final String agreen_status = "agreen_status";
    /**
     * agreementSucceed and agreen_status share the literal "agreen_status", so both read and write
     * one entry. agreenStatus, two lines down, is a different key.
     */
    public static final String agreementSucceed = "agreen_status";
    public static final String agreenStatus = "agreenStatus";
    public static final String mobile = "mobile";
    public static final String pairing_code = "pairing_code";

    public static final String aoid = "aoid";
    public static final String pulldownMemberNote = "pulldownMemberNote";
    public static final String rootFlag = "rootFlag";
    public static final String schoolVipCompare = "SchoolVipCompare";
    public static final String schoolVipInfo = "SchoolVipInfo";

    public static final String AiclassParentInfo = "AiclassParentInfo";
    public static final String AiclassStudentInfo = "AiclassStudentInfo";
    public static final String AiclassParentAccount = "AiclassParentAccount";
    public static final String TokenAiclassParent = "TokenAiclassParent";
    public static final String updateAmapPrivacy = "updateAmapPrivacy";

    /**
     * Each Um_Key_ constant equals its own name. Um_Key_UserID and Um_Key_UserId differ only in
     * letter case, so they are two distinct keys.
     */
    public static final String Um_Key_BuyMerber = "Um_Key_BuyMerber";
    public static final String Um_Key_BuyMerberSuc = "Um_Key_BuyMerberSuc";
    public static final String Um_Key_ClickReg = "Um_Key_ClickReg";
    public static final String Um_Key_Connect = "Um_Key_Connect";
    public static final String Um_Key_ConnectPc = "Um_Key_ConnectPc";
    public static final String Um_Key_ContractDays = "Um_Key_ContractDays";
    public static final String Um_Key_DeviceID = "Um_Key_DeviceID";
    public static final String Um_Key_Feedback = "Um_Key_Feedback";
    public static final String Um_Key_FeedbackType = "Um_Key_FeedbackType";
    public static final String Um_Key_Frequency = "Um_Key_Frequency";
    public static final String Um_Key_Install_Status = "Um_Key_Install_Status";
    public static final String Um_Key_Kefu = "Um_Key_Kefu";
    public static final String Um_Key_Location = "Um_Key_Location";
    public static final String Um_Key_Login = "Um_Key_Login";
    public static final String Um_Key_LoginSuc = "Um_Key_LoginSuc";
    public static final String Um_Key_LoginType = "Um_Key_LoginType";
    public static final String Um_Key_LoginWeb = "Um_Key_LoginWeb";
    public static final String Um_Key_Message = "Um_Key_Message";
    public static final String Um_Key_Model = "Um_Key_Model";
    public static final String Um_Key_Parent_Phone = "Um_Key_Parent_Phone";
    public static final String Um_Key_PayStatus = "Um_Key_PayStatus";
    public static final String Um_Key_PhoneBrand = "Um_Key_PhoneBrand";
    public static final String Um_Key_PhoneModel = "Um_Key_PhoneModel";
    public static final String Um_Key_PriPrice = "Um_Key_PriPrice";
    public static final String Um_Key_Reg = "Um_Key_Reg";
    public static final String Um_Key_RegPage = "Um_Key_RegPage";
    public static final String Um_Key_RegSchool = "Um_Key_RegSchool";
    public static final String Um_Key_RegSchoolId = "Um_Key_RegSchoolId";
    public static final String Um_Key_RegStatus = "Um_Key_RegStatus";
    public static final String Um_Key_RegType = "Um_Key_RegType";
    public static final String Um_Key_RegUser = "Um_Key_RegUser";
    public static final String Um_Key_Status = "Um_Key_Status";
    public static final String Um_Key_Sys_Version = "Um_Key_Sys_Version";
    public static final String Um_Key_Time = "Um_Key_Time";
    public static final String Um_Key_ToOnline = "Um_Key_ToOnline";
    public static final String Um_Key_Try_Count = "Um_Key_Try_Count";
    public static final String Um_Key_Upgrade = "Um_Key_Upgrade";
    public static final String Um_Key_UserID = "Um_Key_UserID";
    public static final String Um_Key_UserId = "Um_Key_UserId";
    public static final String Um_Key_VipDays = "Um_Key_VipDays";
    public static final String Um_Key_VipTime = "Um_Key_VipTime";
    public static final String Um_Key_VipType = "Um_Key_VipType";
    public static final String Um_Key_Welfare = "Um_Key_Welfare";
    public static final String Um_Key_WelfareId = "Um_Key_WelfareId";
    public static final String Um_Key_WelfareType = "Um_Key_WelfareType";


    /**
     * Builds the path as the base directory plus "/num" and creates any missing directories first.
     * The path is returned even when mkdirs fails, so callers can receive a directory that does
     * not exist.
     */
    public static String getFileSPath() {
        String logFilePath = getSDCardPath() + "/num";
        File file = new File(logFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return logFilePath;
    }

    /**
     * getExternalFilesDir(null) returns null when shared storage is unavailable. In that case the
     * app's internal files directory is used instead, so the result is never taken from a null
     * file.
     */
    private static String getSDCardPath() {
        File external = MyApplication.getInstance().getExternalFilesDir(null);
        if (external != null) {
            return external.toString();
        } else {
            return MyApplication.getInstance().getFilesDir().toString();
        }
    }


    /**
     * The returned boolean is based on the stored channel whenever one exists.
     */
    public static boolean isCustom() {
        String channel;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            String mChannel = SharedPreUtil.getString(Config.channel);
            // If a non-empty channel is already stored, the answer comes from it alone without
            // touching PackageManager. For example, a stored "_studyLv" returns true, and a stored
            // "_main" returns false.
            if (!TextUtils.isEmpty(mChannel)) {
                return "_custom".equals(mChannel) || "_studyLv".equals(mChannel);
            }
            packageManager = MyApplication.getMyApplication().getPackageManager();
            // The metadata is looked up under the fixed package name "com.melromex.kid" with
            // GET_META_DATA, because metaData is only filled in when that flag is passed.
            applicationInfo = packageManager.getApplicationInfo("com.melromex.kid", PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData.getString("UMENG_CHANNEL");
            channel = (String) value;
            // Saves the manifest channel so that later calls take the early return above.
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), Config.channel, channel);
            // The literal is on the left of each equals call, so a null channel yields false
            // rather than throwing.
            return "_custom".equals(channel) || "_studyLv".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
