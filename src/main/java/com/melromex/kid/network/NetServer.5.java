package com.melromex.kid.network;

import android.os.Build;
import android.text.TextUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.database.entity.KeywordEntity;
import com.melromex.kid.entity.ExchangeAvailableEntity;
import com.melromex.kid.entity.ExchangeDetailsEntity;
import com.melromex.kid.entity.ExchangeHistoryEntity;
import com.melromex.kid.entity.FamilyMemberEntity;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.MessageEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PunishmentEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.network.response.CustomerResp;
import com.melromex.kid.network.response.DouyinVideoDetailsResp;
import com.melromex.kid.network.response.ElasticTaskResp;
import com.melromex.kid.network.response.GradeTreeResp;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.KidInfoResp;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;
import com.melromex.kid.network.response.KnowledgeResp;
import com.melromex.kid.network.response.StuHomeworkTaskResp;
import com.melromex.kid.network.response.StudyControlResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;

import config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络接口统一管理
 */
public class NetServer {

    /**
     * 获取设备配置
     */
    public Observable<JsonObject> getDeviceConfig(String timeStamp) {
        // The offline check runs before the request is built. The caller gets onError with the
        // localized message, and nothing is sent. Most methods here open with the same guard.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The string is passed whole to addAll, so it must already be JSON body content, not a
        // bare field value.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-config")
                .tag("device-config")
                .addAll(timeStamp)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    //设备决策
    public Observable<JsonElement> getDeviceDecision(String params, boolean isRequestTimeOut) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // isRequestTimeOut only changes the headers built by deviceHeaders. The body is the
        // caller's JSON string, as in getDeviceConfig.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-decision")
                .tag("device-decision")
                .addAll(params)
                .addAllHeader(deviceHeaders(isRequestTimeOut))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonElement.class);
    }

    //获取设备二维码
    public Observable<String> getDeviceQRCode() {
        // There is no offline guard here, so failures when offline come from the HTTP call, not
        // the localized message.
        return RxHttp.get(getUrl() + "/api/kid/v1/device-qr-code")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    //获取通知消息列表
    public Observable<MessageEntity> getDeviceNotifysList(int limit, int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // limit and page are sent as query parameters.
        return RxHttp.get(getUrl() + "/api/kid/v1/devicenotifys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("limit", limit)
                .add("page", page)
                .toObservableResponse(MessageEntity.class);
    }

    //获取家庭群消息列表
    public Observable<List<FamilyMessageEntity>> getFamilyMessage(int id, String endTime) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The caller's endTime is sent as the readContentTime query parameter.
        return RxHttp.get(getUrl() + "/api/kid/v1/familyflocks/" + id + "/familyflockcontents")
                .add("readContentTime", endTime)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(FamilyMessageEntity.class);
    }

    //获取家庭群单条消息
    public Observable<FamilyMessageEntity> getFamilyContents(int id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familyflockcontents/" + id)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .toObservableResponse(FamilyMessageEntity.class);
    }

    //获取家庭群家长列表
    public Observable<List<FamilyMemberEntity>> getFamilyMember(int flockId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familyflocks/" + flockId + "/familyflockparents/users")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(FamilyMemberEntity.class);
    }

    //获取学校年级
    public Observable<List<SchoolInfoEntity>> getGrades(long schoolId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/h5/v1/get-grades/" + schoolId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolInfoEntity.class);
    }

    //获取家庭学习时段策略
    public Observable<StudyControlResp> getFenreVanTime() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familytimepolicystudys/info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudyControlResp.class);
    }

    //获取年级树
    public Observable<List<GradeTreeResp>> getGradeTree() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The host is fixed here, so changes to getUrl() do not move this request.
        return RxHttp.get("https://ai-class-api.vendor.example:20443/ai-class-gateway/api/children/task/getGradeTree")
                .tag("getGradeTree")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(GradeTreeResp.class);
    }

    //可兑换物品
    public Observable<List<ExchangeAvailableEntity>> getExchangeAvailable() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/exchangeavailables")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ExchangeAvailableEntity.class);
    }


    //积分兑换记录
    public Observable<List<ExchangeHistoryEntity>> getExchangeHistory() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/pointflowexchanges")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ExchangeHistoryEntity.class);
    }

    //获取兑换明细
    public Observable<List<ExchangeDetailsEntity>> getExchangeDetails(long exchangeId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/exchanges/" + exchangeId + "/exchangedetails")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ExchangeDetailsEntity.class);
    }

    //获取兑换物品消息
    public Observable<ExchangeAvailableEntity> getExchangeMsg(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/exchanges/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ExchangeAvailableEntity.class);
    }

    //根据计划id获取执行记录
    public Observable<List<PromiseDetailsEntity>> getExecRecord(int id, String day) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The plan id goes in the path, and the day is sent as startDate in the JSON body.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(id))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("startDate", day)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    //获取计划列表
    public Observable<List<SelfPlanDetailEntity>> getHistoryPlan(int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // status is sent as a query parameter to the v2 plan list.
        return RxHttp.get(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("status", status)
                .toObservableResponseList(SelfPlanDetailEntity.class);
    }

    /**
     * v3 全量接口
     */
    public Observable<HomeDataEntity> getHomeMessage() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/kids/datas")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(HomeDataEntity.class);
    }

    //获取自律模块（承诺书）
    public Observable<PromiseEntity> getHomeSelfUnread() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/notify")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseEntity.class);
    }

    //获取惩罚
    public Observable<PunishmentEntity> getHomeSelfPunishment() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/punishment/detail")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PunishmentEntity.class);
    }

    //获取进行中的作业列表
    public Observable<List<StuHomeworkTaskResp>> getHomeworkList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The host is also fixed, and only ongoing assignments are requested. The tag is
        // "getStudyPlan", not the method name.
        return RxHttp.get("https://ai-homework.vendor.example/homework/student/assignments")
                .add("phase", "ongoing")
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StuHomeworkTaskResp.class);
    }

    //获取客服联系方式
    public Observable<CustomerResp> getKeFuMsg() {
        // Requires user info to be loaded. getGwid() is read while the URL is built, so a null
        // user info throws at call time instead of arriving as onError. There is no offline guard,
        // so network failures come from the request itself.
        return RxHttp.get("https://api.wifi.vendor.example/api/v2/h5/user/school-op/" + MyApplication.getMyApplication().getUserInfoResp().getGwid())
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(CustomerResp.class);
    }

    //根据地址获取网关信息
    public Observable<GwidInfo> getGwid(String url) {
        // Fetches the given URL as is, with no headers. The whole body is parsed into GwidInfo
        // rather than through the response wrapper used by toObservableResponse.
        return RxHttp.get(url)
                .toObservable(GwidInfo.class);
    }

    //获取视频播放链接
    public Observable<DouyinVideoDetailsResp> getDouyinVideoDetails(String videoId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Parsed with toObservable, so the response body maps straight onto DouyinVideoDetailsResp
        // without the wrapper handling of toObservableResponse.
        return RxHttp.postJson("https://open.douyin.com/api/douyin/v1/video/get_iframe_by_video?video_id=" + videoId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DouyinVideoDetailsResp.class);
    }

    //获取自律对话框列表
    public Observable<List<String>> getDialogList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontroldialogs")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(String.class);
    }

    //获取用户登录状态
    public Observable<UserInfoResp> getLoginStatus() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/login-status")
                .tag("login-status")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(UserInfoResp.class);
    }

    //获取知识点列表
    public Observable<List<KnowledgeResp>> getKnowledgeList(String grade, String subject) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/knowledge/list")
                .add("grade", grade)
                .add("subject", subject)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(KnowledgeResp.class);
    }

    //获取弹性任务列表
    public Observable<List<ElasticTaskResp>> getFlexibleTask() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/elasticTask/list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ElasticTaskResp.class);
    }

    //检查关键词状态
    public Observable<KeywordEntity> getKeywordStatus(String keyword) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/check-keyword")
                .add("keyword", keyword)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(KeywordEntity.class);
    }

    /**
     * Lists kid records for a school. schoolId is placed in the path.
     */
    public Observable<List<KidInfoResp>> getKidList(long schoolId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl() + "/api/kid/v1/kids/list/" + schoolId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(KidInfoResp.class);
    }

    /**
     * Requests one page of study video history with a fixed size of 10. When isRecommendVideo is
     * 1, the caller's subject is ignored and null is added in its place.
     */
    public Observable<KidstudyvideohistorysResp> getDouyinlog(int number, String subject, int isRecommendVideo) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.postJson("/api/kid/v1/kidstudyvideohistorys/page")
                .add("subject", isRecommendVideo == 1 ? null : subject)
                .add("number", number)
                .add("isRecommendVideo", isRecommendVideo)
                .add("size", 10)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(KidstudyvideohistorysResp.class);
    }

    /**
     * Common request headers. A fresh map is built on every call, so each request carries the
     * tokens, mac and bind state stored at that moment.
     */
    public Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<>();
        // The puts run in order. An exception at any step stops the remaining puts but keeps the
        // ones already made, so later headers can be missing while earlier ones are present.
        try {
            // Example: brand "Abc" and model "x1" give "ABC|X1". The upper-casing uses the default
            // locale.
            headerMap.put("model", "" + (Build.BRAND + "|" + Build.MODEL).toUpperCase());
            headerMap.put("aVersion", String.valueOf(Build.VERSION.SDK_INT));
            // apkVersion 635 and apkVersionName "6.3.5" are set by hand. They must match each
            // other and the same pair in getHeaderWifi.
            headerMap.put("apkVersion", String.valueOf(635));
            headerMap.put("apkVersionName", "6.3.5");
            // The same stored "pushToken" value is sent under one of two header names, chosen by
            // whether push is enabled in AppConfig.
            if (AppConfig.getInstance().isPushEnabled()) {
                headerMap.put("pushToken", SharedPreUtil.getString("pushToken"));
            } else {
                headerMap.put("businessToken", SharedPreUtil.getString("pushToken"));
            }

            headerMap.put("aoid", SharedPreUtil.getString("aoid"));
            // mac and ctrlToken keys are always present. A missing entity or an empty value sends
            // an empty string rather than omitting the header.
            if (MyApplication.getMyApplication().dataEntity != null
                    && !TextUtils.isEmpty(MyApplication.getMyApplication().dataEntity.getMac())) {
                headerMap.put("mac", MyApplication.getMyApplication().dataEntity.getMac());
            } else {
                headerMap.put("mac", "");
            }
            if (MyApplication.getMyApplication().dataEntity != null
                    && !TextUtils.isEmpty(MyApplication.getMyApplication().dataEntity.getToken())) {
                headerMap.put("ctrlToken", MyApplication.getMyApplication().dataEntity.getToken());
            } else {
                headerMap.put("ctrlToken", "");
            }
            // schoolId is sent as the numeric id in text, or as an empty string before user info
            // is loaded.
            if (MyApplication.getMyApplication().getUserInfoResp() != null) {
                headerMap.put("schoolId", String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getSchoolId()));
            } else {
                headerMap.put("schoolId", "");
            }
            headerMap.put("androidId", DeviceIdUtils.getAndroidId());
            // serial and serialNew are sent only when the stored entity has a non-empty Android
            // id. The test is on that field, not on the serial values themselves.
            if (MyApplication.getMyApplication().dataEntity != null
                    && !TextUtils.isEmpty(MyApplication.getMyApplication().dataEntity.getAndroid_id())) {
                headerMap.put("serial", MyApplication.getMyApplication().dataEntity.getSerial());
                headerMap.put("serialNew", MyApplication.getMyApplication().dataEntity.getSerial_new());
            }

            // Bound devices also send clientType "kid" and the server device id. This reads
            // getUserInfoResp() without a null check. If it is null here, the exception is caught
            // and the serial step below is skipped.
            if (MyApplication.getMyApplication().getBindStatus()) {
                headerMap.put("clientType", "kid");
                headerMap.put("deviceId", String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getDeviceId()));
            }

            if (Config.isStudyOrCustom) {
                // When Config.isStudyOrCustom is set, this overwrites any serial stored above with
                // the hardware serial. On Android O and later, Build.getSerial() throws
                // SecurityException without phone-state permission. The catch below swallows it,
                // so serial keeps whatever value it had before.
                headerMap.put("serial", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so channel is always present, even when a step above threw and
        // the rest of the try was skipped.
        headerMap.put("channel", getChannel());
        return headerMap;
    }

    /**
     * Headers for the wifi service. It has the same model and version fields but uses its own
     * stored "Token_WIFI" token. It has none of the mac, serial, device or channel headers from
     * getHeader.
     */
    public Map<String, String> getHeaderWifi() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("model", "" + (Build.BRAND + "|" + Build.MODEL).toUpperCase());
        headerMap.put("aVersion", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("apkVersion", String.valueOf(635));
        headerMap.put("apkVersionName", "6.3.5");
        headerMap.put("token", SharedPreUtil.getString("Token_WIFI"));
        return headerMap;
    }
}
