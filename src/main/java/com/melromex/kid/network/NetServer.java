package com.melromex.kid.network;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.entity.BannerEntity;
import com.melromex.kid.entity.ChargeOrderEntity;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.entity.PromiseDetailsEntityForUpload;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.network.req.MotionRecordsReq;
import com.melromex.kid.network.req.PromisesRecordReq;
import com.melromex.kid.network.response.ApplyChargeInfoResp;
import com.melromex.kid.network.response.AuthInfo;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DeviceStatusInfoResp;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// Builds the HTTP request headers and sends requests to the kid, charging, AI and WiFi backends.
public class NetServer {
    /**
     * Returns the one shared instance. Holder's class is loaded, and INSTANCE created, only on the
     * first call here, and the JVM's class initialisation keeps that creation to a single,
     * thread-safe run without explicit locking.
     */
    public static NetServer getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        static final NetServer INSTANCE = new NetServer();

        private Holder() {}
    }

    private Disposable tokenDisposable;

    /**
     * Reads the UMENG_CHANNEL meta-data entry and also stores it under "channel" in shared
     * preferences, so each call overwrites the stored value. Only a missing package is caught: it
     * returns "" and leaves the stored value as it was.
     */
    private static String getChannel() {
        try {
            PackageManager manager = MyApplication.getMyApplication().getPackageManager();
            ApplicationInfo appInfo = manager.getApplicationInfo("com.melromex.kid", PackageManager.GET_META_DATA);
            String chanelName = appInfo.metaData.getString("UMENG_CHANNEL");
            //保存渠道
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", chanelName);
            return chanelName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Copy of the common headers, optionally announcing the flow execution capability.
    private Map<String, String> deviceHeaders(boolean withFlowExecution) {
        // Copies getHeader() into a new map so that adding the capability header never changes the
        // map getHeader returns.
        Map<String, String> header = new HashMap<>(getHeader());
        if (withFlowExecution) {
            header.put("X-Client-Capabilities", "flow_execution");
        }
        return header;
    }

    private Map<String, String> getKidReadHeader() {
        // Unlike deviceHeaders, this writes clientType and deviceId straight into the map
        // getHeader() returns.
        Map<String, String> header = getHeader();
        header.put("clientType", "kid");
        header.put("deviceId", String.valueOf(MyApplication.getMyApplication().getMyDeviceId()));
        return header;
    }

    private String getUrl() {
        String url = "https://api.kidapp.example:10443/kid/v27";
        // The stored value must be an Integer, or the cast fails. A rootFlag of 1 picks api32 and
        // 2 picks api22. Every other value, including the default 0, keeps the first host.
        Integer i = (Integer) SharedPreUtil.getValue(MyApplication.getMyApplication(), "rootFlag", 0);
        if (i == 1) {
            url = "https://api32.kidapp.example:10443/kid/v27";
        } else if (i == 2) {
            url = "https://api22.kidapp.example:10443/kid/v27";
        }
        return url;
    }

    public Observable<String> activateQrcode(String qrCode) {
        // Connectivity is checked when this method is called, not when the Observable is
        // subscribed. If it is offline, subscribers get onError with the localised message, and no
        // request is built.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Both the host and the token are read when this method runs. An Observable built earlier
        // keeps the host and token it had then, even if rootFlag or "Token" changes before
        // subscription.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/activate")
                .tag("activate")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .toObservableResponse(String.class);
    }

    public Observable<String> FamilyAccountLogin(AccountEntity accountEntity) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // A bare path, not prefixed with getUrl(), so the rootFlag host switch does not apply to
        // it. The same is true of the other bare-path calls in this class.
        return RxHttp.postBody("/api/kid/v3/kiddevices/accountbinds")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(accountEntity)
                .toObservableResponse(String.class);
    }

    public Observable<String> FamilyQRCodeLogin(AccountEntity accountEntity) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v3/kiddevices/qrcodebinds")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(accountEntity)
                .toObservableResponse(String.class);
    }

    //修改校园密码
    public Observable<String> changeSchoolPassword(String identifier, String oldPassword, String newPassword) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/update-password")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("identifier", identifier)
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .toObservableResponse(String.class);
    }

    public Observable<Long> addMotionRecords(MotionRecordsReq body) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v1/motionrecords/add")
                .setBody(body)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Long.class);
    }

    /**
     * Always uses the fixed host, whatever rootFlag holds. The ids form the path, so deviceId 12
     * and portId 3 give ".../device/12/port/3". There is no connectivity check: offline failures
     * come from the request itself or from the 30-second timeout.
     */
    public Observable<ApplyChargeInfoResp> applyCharging(long deviceId, long portId) {
        return RxHttp.postJson(
                "https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/v1/applied/device/" + deviceId + "/port/" + portId
        )
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ApplyChargeInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * RxJava's timeout ends the stream with a TimeoutException if no response arrives within 30
     * seconds, on top of the client's own socket timeouts.
     */
    public Observable<DeviceStatusInfoResp> checkChargingQrcode(String deviceSerialNumber, int applyType) {
        return RxHttp.postJson(
                "https://api.kidapp.example:10443/kid/v27"
                        + "/api/charge/check-qrcode"
        )
                .add("deviceSerialNumber", deviceSerialNumber)
                .add("applyType", applyType)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(DeviceStatusInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * The second argument is sent under the key "status", not "checkStatus".
     */
    public Observable<DataNullResp> checkChargeProt(String chargingApplyId, int checkStatus) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/check-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("chargingApplyId", chargingApplyId)
                .add("status", checkStatus)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    public Observable<DataNullResp> beginCharging(String chargingApplyId) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/begin-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("chargingApplyId", chargingApplyId)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * There is no connectivity check here, unlike most calls in this class.
     */
    public Observable<String> bindPhone(String mobile, String code) {
        return RxHttp.postJson(getUrl() + "/api/kid/v1/bind/mobile")
                .add("mobile", mobile)
                .add("code", code)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * The three timeouts are in milliseconds. 90000 gives 90 seconds each for connect, read and
     * write on this request only.
     */
    private Observable<DataNullResp> uploadChat(int chatType, String replyContent, String url) {

        return RxHttp.postJson(getUrl() + "/api/charge/v1/chargeWorkOrder/save")
                .add("replyType", chatType)
                .add("replyContent", replyContent)
                .add("replyUrl", url)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(90000).readTimeout(90000).writeTimeout(90000)
                .toObservable(DataNullResp.class);
    }

    public Observable<PayEntity> chargePay(long templateId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // A bare path: the submit-order request is not routed through getUrl().
        return RxHttp.postJson("/api/charge/submit-order")
                .add("templateId", templateId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PayEntity.class);
    }

    public Observable<PayEntity> buyWifiGoods(int templateWifiId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The argument is sent under "wifiGoodsId", so the server sees that key, not the parameter
        // name.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/buy-wifi")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("wifiGoodsId", templateWifiId)
                .toObservableResponse(PayEntity.class);
    }

    public Observable<List<ChargeOrderEntity>> chargeOrderList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/charge/order/list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ChargeOrderEntity.class);
    }

    public Observable<String> cancelApprove(long notifyId) {
        // notifyId is placed in the path, so 7 gives ".../cancel/join/7".
        return RxHttp.postJson(getUrl() + "/api/kid/v1/cancel/join/" + notifyId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<String> applyCancel(int kidId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/kids/applyCancel/" + kidId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * root is dereferenced for four fields, so a null root throws at once instead of giving an
     * error Observable. This is a PUT on the same path that addPromise POSTs to, and it sends no
     * planTemplateCategoryId.
     */
    public Observable<String> changePromiseDetail(PromiseTitleEntity root, List<PromiseDetailsEntityForUpload> execDayList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("promiseId", root.getPromiseId())
                .add("name", root.getName())
                .add("icon", root.getIcon())
                .add("description", root.getDescription())
                .add("promiseTemplateExecDayList", execDayList)
                .toObservableResponse(String.class);
    }

    /**
     * This is a POST to the path changePromiseDetail PUTs to. It adds the planTemplateCategoryId
     * that the update leaves out.
     */
    public Observable<String> addPromise(long planId, PromiseTitleEntity root, List<PromiseDetailsEntityForUpload> execDayList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planTemplateCategoryId", planId)
                .add("promiseId", root.getPromiseId())
                .add("name", root.getName())
                .add("icon", root.getIcon())
                .add("description", root.getDescription())
                .add("promiseTemplateExecDayList", execDayList)
                .toObservableResponse(String.class);
    }

    public Observable<String> addPlan(String templateId, String name, String description, int applySend, String icon, String days, List<PromiseEntity> selfControlPromiseList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("templateId", templateId)
                .add("name", name)
                .add("applySend", applySend)
                .add("description", description)
                .add("icon", icon)
                .add("days", days)
                .add("selfControlPromiseList", selfControlPromiseList)
                .toObservableResponse(String.class);
    }

    /**
     * This sends the same fields to the same PUT endpoint as changeSelfPlanV2s. The two differ
     * only in the element type of the promise list they serialise.
     */
    public Observable<String> changeSelfPlanV2(int planId, String planDescription, String planName, String planImg, int planDay, String advice, List<SelfPlanPromiseEntity> planPromise, int applySend) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planId", planId)
                .add("name", planName)
                .add("description", planDescription)
                .add("icon", planImg)
                .add("days", planDay)
                .add("selfControlPromiseList", planPromise)
                .add("advice", advice)
                .add("applySend", applySend)
                .toObservableResponse(String.class);
    }

    /**
     * This has the same request shape as changeSelfPlanV2, but the promise list holds
     * PromiseEntity items.
     */
    public Observable<String> changeSelfPlanV2s(int planId, String planDescription, String planName, String planImg, int planDay, String advice, List<PromiseEntity> planPromise, int applySend) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planId", planId)
                .add("name", planName)
                .add("description", planDescription)
                .add("icon", planImg)
                .add("days", planDay)
                .add("selfControlPromiseList", planPromise)
                .add("advice", advice)
                .add("applySend", applySend)
                .toObservableResponse(String.class);
    }

    public Observable<String> achieveSelfPlan(int id, String achieveImg) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // achieveImg is sent unchanged under "imageBase64", so callers must pass it already
        // encoded.
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + String.valueOf(id) + "/achieves")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("imageBase64", achieveImg)
                .toObservableResponse(String.class);
    }

    public Observable<DataNullResp> addSelfPlan(PromisesRecordReq promisesRecord) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // The request object is serialised whole as the body, and no fields are added one by one.
        return RxHttp.postBody(getUrl() + "/api/kid/v5/self-discipline/plan")
                .setBody(promisesRecord)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    public Observable<DataNullResp> addSportPlan(List<SelfSportEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfdisciplineplan5exercises")
                .add("selfDisciplinePlan5ExerciseList", list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    public Observable<DataNullResp> applyStopPlan(long planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v5/self-discipline/stopPlan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    public Observable<DataNullResp> applyUnlockScreen() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v3/kids/applyUnlockScreen")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);

    }

    public Observable<String> changeModel(int state) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The state is placed in the path, so 1 gives ".../kidSelfControlled/1". The request is
        // not routed through getUrl().
        return RxHttp.postJson("/api/kid/v3/kids/kidSelfControlled/" + state)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<DataNullResp> appInstallLog(String activationCode, String result) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // activationCode is sent as "activateStatus" and result as "installUrl". The server reads
        // these keys, not the parameter names.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/appInstallLog")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("activateStatus", activationCode)
                .add("installUrl", result)
                .toObservable(DataNullResp.class);
    }

    public Observable<DataNullResp> begin(String code) {
        // The serial number and chargeTime are fixed here, so only the port number comes from the
        // caller.
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/begin")
                .add("deviceSerialNumber", "ABCD")
                .add("portNumber", code)
                .add("chargeTime", 3600)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class).timeout(30, TimeUnit.SECONDS);

    }

    public Observable<BannerEntity> banner() {
        // WiFi-backend calls use getHeaderWifi() and send no "token" header. They also skip the
        // connectivity check.
        return RxHttp.get("https://api.wifi.kidapp.example/api/app/banana/show")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(BannerEntity.class);
    }

    public Observable<AuthInfo> authInfo() {
        return RxHttp.get("https://api.wifi.kidapp.example/api/h5/user/auth-info")
                .tag("auth-info")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(AuthInfo.class);
    }

    public Observable<String> audioToText(String url) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The device id from MyApplication ends the path, so the request is tied to the device it
        // runs on. Timeouts are in milliseconds (60 seconds), and the file is sent as the
        // multipart part "file".
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/asr/audioToText/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000)
                .readTimeout(60000)
                .readTimeout(60000)
                .addFile("file", new File(url))
                .toObservableResponse(String.class);
    }

    public Observable<Object> chatAudioToText(String url) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // java.io.File.length() returns 0 for a path that does not exist, so a missing file still
        // sends fileLenght 0 rather than failing here.
        File file = new File(url);
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/textbook/en/student/task/audioToText")
                .tag("audioToText")
                .addFile("file", file)
                .add("fileLenght", file.length())
                .addAllHeader(getHeader())
                .readTimeout(30 * 1000)
                .connectTimeout(30 * 1000)
                .readTimeout(30 * 1000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);
    }
}
