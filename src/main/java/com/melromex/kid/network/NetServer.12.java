package com.melromex.kid.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.ScreenOntimeEntity;
import com.melromex.kid.entity.AppUseEntity;
import com.melromex.kid.entity.ChargingRecordEntity;
import com.melromex.kid.entity.ClockUploadEntity;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.MessageEntity;
import com.melromex.kid.entity.PackageInfoEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DyMasterVideoResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.network.response.UploadFileResp;
import com.melromex.kid.network.response.aiclass.AiClassLoginEntity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

/**
 * Builds and sends this app's HTTP calls through RxHttp. Most methods check connectivity first and
 * return Observable.error carrying the localized offline message, so callers get that error in
 * onError without any request being built. App calls add getHeader() plus the "token" value from
 * SharedPreUtil, and wifi calls use getHeaderWifi() instead.
 */
public class NetServer {

    /**
     * Instances come only from Holder.INSTANCE.
     */
    private NetServer() {
    }

    /**
     * 获取验证码
     *
     * @param phoneNum 手机号
     */
    public Observable<DataNullResp> getCode(String phoneNum, int type, String from) {
        // There is no connectivity check, so offline failures arrive through the Observable.
        // "platform" and "app" are fixed values sent with every request.
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/sms/code")
                .tag("code")
                .add("phone", phoneNum)
                .add("type", type)
                .add("from", from)
                .add("platform", "android")
                .add("app", "kid")
                .toObservable(DataNullResp.class);
    }

    /**
     * 获取wifi会员信息
     */
    public Observable<UpdateVipInfo> vipInfo(String paramsType, String optype) {
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/vip-info")
                .add("paramsType", paramsType)
                .add("optype", optype)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(UpdateVipInfo.class);
    }

    /**
     * gwid-wifi相关接口
     */
    public Observable<List<PriceResp>> vipTemplate(String gwid) {
        // "platform" and "orderChannel" are fixed values. The reply is parsed as a list of
        // PriceResp.
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/app-vipfee-template")
                .add("gwid", gwid)
                .add("platform", "android")
                .add("orderChannel", "kid")
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(PriceResp.class);
    }

    /**
     * 创建购买wifi订单
     */
    public Observable<PriceResp> vipHold(String gwid, String username) {
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/hold/vipfee-template")
                .add("gwid", gwid)
                .add("platform", "android")
                .add("username", username)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(PriceResp.class);
    }

    /**
     * 申请试用wifi
     */
    public Observable<String> wifiTrial() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // A relative path, unlike the calls that prefix getUrl().
        return RxHttp.postJson("/api/kid/v1/wifi-trial")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 上传手机信息
     */
    public void uploadDeviceMsg(Context context) {
        // Fire-and-forget with no connectivity check. Only an onNext consumer is given, so a
        // failure goes to RxJavaPlugins' global error handler and not to any callback here.
        RxHttp.postJson(getUrl() + "/api/app/charge/mobile/model/add")
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("version", Build.VERSION.SDK_INT)
                .add("batteryCapacity", getBatteryTotal(context))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(result -> {

                });
    }

    /**
     * app崩溃信息日志
     *
     * @param exceptionInfo 异常信息
     */
    public void uploadCrash(String exceptionInfo) {
        // When offline the crash text is dropped, not queued. There is no Observable to report the
        // failure to.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        // Sent with a no-op onNext consumer. As with uploadDeviceMsg, errors reach RxJavaPlugins'
        // global handler.
        RxHttp.postJson(getUrl() + "/api/kid/v1/exception/save")
                .add("exceptionInfo", exceptionInfo)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(result -> {

                });
    }

    /**
     * wifi图片上传
     */
    public Observable<String> uploadPicture(String gwid, File file) {
        // Multipart form: gwid as a text part and the image under the part name "file". There is
        // no connectivity check.
        return RxHttp.postForm("https://api.wifi.vendor.example/api/v2/h5/reg-uploadidcard")
                .addAllHeader(getHeaderWifi())
                .add("gwid", gwid)
                .addFile("file", file)
                .toObservableResponse(String.class);
    }

    /**
     * 校验学校局编号
     *
     * @param schoolName 学校名称
     */
    public Observable<List<SchoolInfoEntity>> checkSchoolNum(String schoolName) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/check-school-num")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolName", schoolName)
                .toObservableResponseList(SchoolInfoEntity.class);
    }

    /**
     * ai课堂登录
     *
     * @param userPhone    手机号
     * @param validateCode 验证码
     */
    public Observable<AiClassLoginEntity> wrongbookLogin(String userPhone, String validateCode) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // A form post to an outside login endpoint. It carries the app headers but no "token"
        // header.
        return RxHttp.postForm("https://stu.vendor.example/answerterminal/external/api/parent_phone_login")
                .add("userPhone", userPhone)
                .add("validateCode", validateCode)
                .addAllHeader(getHeader())
                .toObservable(AiClassLoginEntity.class);
    }


    /**
     * 使用通行证
     *
     * @param code 通行证编号
     */
    public Observable<DataNullResp> useAccode(long code) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The code is appended to the path as a decimal long. The request carries the
        // "getStudyPlan" tag.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/ac-code/use/" + code)
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 上传意见反馈
     */
    public Observable<DataNullResp> usercomplaints(String complaintContent, String phone) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/usercomplaints")
                .add("complaintContent", complaintContent)
                .add("phone", phone)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }


    /**
     * 成长抖音获取UrlID
     *
     * @param knowledgeId 知识点id
     * @param grade       年级
     * @param subject     科目
     */
    public Observable<DyMasterVideoResp> douyinSearch(Long knowledgeId, String grade, String subject, int isCurrOrNext) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The id under "douyinId" is created once and then reused, so every search from this
        // install reports the same deviceId until the stored value is cleared or becomes empty.
        String deviceId = SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId");
        // 首次使用时生成并保存设备标识
        if (TextUtils.isEmpty(deviceId)) {
            // The long and the String are concatenated as text, not added as numbers, e.g.
            // 1700000000000 and "abc" give "1700000000000abc".
            deviceId = System.currentTimeMillis() + MyApplication.getMyApplication().getMyDeviceId() + "";
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "douyinId", deviceId);
        }
        return RxHttp.postJson("/api/kid/v1/kidstudyvideohistorys/search")
                .add("deviceId", deviceId)
                .add("knowledgeId", knowledgeId)
                .add("grade", grade)
                .add("subject", subject)
                .add("isCurrOrNext", isCurrOrNext)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(DyMasterVideoResp.class);
    }

    /**
     * 获取wifi-系统用户名接口
     *
     * @param wifiHighMac 当前用户的mac
     * @param gwid        网关id
     */
    public Observable<String> getWifiAddress(String wifiHighMac, String gwid) {
        // This call goes to the wifi host but uses the app headers and token, not getHeaderWifi().
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/wifi/apinfo")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("wifiHighMac", wifiHighMac)
                .add("gwid", gwid)
                .toObservableResponse(String.class);
    }

    public Observable<DataNullResp> uploadChat(long orderId, int type, String content, String url) {
        // An orderId of 0 means there is no work order yet, so the call goes to the overload that
        // takes no order id.
        if (orderId == 0) {
            return uploadChat(type, content, url);
        }
        return RxHttp.postJson(getUrl() + "/api/charge/v1/workOrderInteract/save")
                .add("workOrderId", orderId)
                .add("replyType", type)
                .add("replyContent", content)
                .add("replyUrl", url)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(90 * 1000)
                .readTimeout(90 * 1000)
                .writeTimeout(90 * 1000)
                .toObservable(DataNullResp.class);
    }

    public Observable<String> uploadAppData(List<ClockUploadEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // postBody with setBody sends the list itself as the request body, with no wrapping key.
        return RxHttp.postBody("/api/kid/v1/appexecs")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(list)
                .toObservableResponse(String.class);
    }

    /**
     * 上传充电记录，成功后清空本地缓存
     */
    public void uploadChargingRecord(Context context, List<ChargingRecordEntity> list) {
        // The upload is fire-and-forget, and the cached "chargingRecord" string is cleared only
        // when a result arrives. After a failure the cache stays, so the same records can be sent
        // again later.
        RxHttp.postBody(getUrl() + "/api/charge/chargingData/student")
                .setBody(list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(result -> SharedPreUtil.setStringValue(context, "chargingRecord", ""));
    }

    public Observable<UploadFileResp> uploadFile(String path) {
        // new File(path) is not checked for existence here. Connect, read and write timeouts are
        // all 90 s.
        return RxHttp.postForm(getUrl() + "/sys/oss/chat/upload")
                .addFile("file", new File(path))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(90000L)
                .readTimeout(90000L)
                .writeTimeout(90000L)
                .toObservable(UploadFileResp.class);
    }

    public Observable<String> uploadFileMore(Map<String, File> map) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        LogUtils.e("AAAAAAA", "uploadPicMore");
        // The write timeout is 300000 ms, which is 5 min, because several files go in one form.
        // Connect and read stay at 60 s.
        return RxHttp.postForm("/api/kid/v1/multipart-upload/file")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addFiles(map)
                .connectTimeout(60000L)
                .readTimeout(60000L)
                .writeTimeout(300000L)
                .toObservableResponse(String.class);
    }

    public Observable<String> uploadFirstBindMessage(List<AppUseEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody(getUrl() + "/api/kid/v3/app-using/firstTime")
                .setBody(list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<String> uploadImage(long recordId, List<String> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // recordId is part of the path, and the body is the bare list of strings.
        return RxHttp.postBody(getUrl() + "/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(recordId) + "/clocks")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(list)
                .readTimeout(60000L)
                .writeTimeout(60000L)
                .toObservableResponse(String.class);
    }

    public Observable<String> uploadImageFile(String path) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This goes to a separate absolute host with its own port, not to getUrl() or a relative
        // path, yet it still carries the app headers and token.
        return RxHttp.postForm("https://ai-class-api.vendor.example:20443/ai-class-gateway/picAnswer/uploadProImage")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000L)
                .readTimeout(60000L)
                .writeTimeout(60000L)
                .addFile("file", new File(path))
                .toObservableResponse(String.class);
    }

    public Observable<List<String>> uploadLocalPicMore(Map<String, File> map) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        LogUtils.e("AAAAAAA", "uploadPicMore");
        return RxHttp.postForm("/api/kid/v1/minio/upload/pic")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addFiles(map)
                .toObservableResponseList(String.class);
    }

    public Observable<String> uploadPic(File file) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postForm("/api/kid/v1/upload/pic")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000L)
                .readTimeout(60000L)
                .writeTimeout(60000L)
                .addFile("file", file)
                .toObservableResponse(String.class);
    }

    public Observable<String> uploadPicMore(Map<String, File> map) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        LogUtils.e("AAAAAAA", "uploadPicMore");
        return RxHttp.postForm("/api/kid/v1/multipart-upload/pic")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addFiles(map)
                .toObservableResponse(String.class);
    }

    public Observable<String> uploadPosition(double latitude, double longitude, float accuracy, String address,
                                             int reportType, JSONObject otherMsg) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // otherMsg is added as a nested JSON field next to the coordinates. accuracy is sent as
        // given, with no range check here.
        return RxHttp.postJson("/api/kid/v1/device-traces")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("latitude", latitude)
                .add("longitude", longitude)
                .add("address", address)
                .add("reportType", reportType)
                .add("accuracy", accuracy)
                .add("otherMsg", otherMsg)
                .toObservableResponse(String.class);
    }

    public Observable<List<PromiseRecordEntity>> uploadScreen(List<ScreenOntimeEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The list goes under the "screenonoffs" key of a JSON object, not as the whole body as in
        // the postBody uploads. The reply is parsed as a list of PromiseRecordEntity.
        return RxHttp.postJson("/api/kid/v1/screenonoffs")
                .add("screenonoffs", list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseRecordEntity.class);
    }

    public Observable<String> uploadSystemPackageName(List<PackageInfoEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v1/violationignoreapps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(list)
                .toObservableResponse(String.class);
    }

    /**
     * There is no connectivity check here. The 30 s RxJava timeout applies to the whole
     * Observable, separately from the HTTP socket timeouts, and emits a TimeoutException if
     * nothing arrives in time.
     */
    public Observable<DataNullResp> usedWelfare(int userId, List<Long> welfareIds, int activityId) {
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/wifi/user-welfare/add")
                .add("welfareIds", welfareIds)
                .add("userId", userId)
                .add("activityId", activityId)
                .addAllHeader(getHeaderWifi())
                .toObservable(DataNullResp.class)
                .timeout(30L, TimeUnit.SECONDS);
    }

    public Observable<JsonObject> warmupDeviceFlow(String json) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // addAll(json) merges the fields of the given JSON string into the body. Headers come from
        // deviceHeaders(false) rather than getHeader(), and the "device-flow-warmup" tag names
        // this request.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-flow-warmup")
                .tag("device-flow-warmup")
                .addAll(json)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * All five arguments are sent unchanged. schoolScope is an int flag whose values are set by
     * callers.
     */
    public Observable<String> wificlock(String address, String clockinType, double latitude, double longitude,
                                        int schoolScope) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/clockins/wificlock")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("address", address)
                .add("clockinType", clockinType)
                .add("schoolScope", schoolScope)
                .add("latitude", latitude)
                .add("longitude", longitude)
                .toObservableResponse(String.class);
    }

    public Observable<String> clockIn() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/clockins/clock")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<HomeDataEntity> getHomeMessage(long memberId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // A GET, so memberId is sent as a query parameter, not in a body.
        return RxHttp.get(getUrl() + "/api/kid/v3/kids/datas")
                .add("memberId", memberId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(HomeDataEntity.class);
    }

    /**
     * searchType is a boxed Integer, so callers may pass null and it is handed to add() as is.
     */
    public Observable<MessageEntity> getDeviceNotifysList(int limit, int page, Integer searchType) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devicenotifys/page")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("limit", limit)
                .add("page", page)
                .add("searchType", searchType)
                .toObservableResponse(MessageEntity.class);
    }

    /**
     * clockTime is a boxed Long and may be null. kidId and planId are primitives and always have a
     * value.
     */
    public Observable<PromiseRecordDetailsEntity> resendPlan(long kidId, long planId, Long clockTime,
                                                             List<PromiseEntity> promises) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/self-discipline/plan")
                .add("kidId", kidId)
                .add("planId", planId)
                .add("clockTime", clockTime)
                .add("promises", promises)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseRecordDetailsEntity.class);
    }

    /**
     * The JVM initializes this class once, on first access to INSTANCE, so the singleton is
     * created lazily and only once even when several threads reach it at the same time.
     */
    public static class Holder {
        //静态类不会主动被加载，只会在被调用的时候才会去加载，节省资源
        static final NetServer INSTANCE = new NetServer(null);

        private Holder() {
        }
    }
}
