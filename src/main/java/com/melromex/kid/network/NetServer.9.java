package com.melromex.kid.network;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.RxHttpJsonParam;
import com.melromex.kid.RxHttpNoBodyParam;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.IllegalEntity;
import com.melromex.kid.entity.LoginInfoEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.entity.VipGoodEntity;
import com.melromex.kid.entity.WifiGoodsEntity;
import com.melromex.kid.entity.WifiStatusEntity;
import com.melromex.kid.network.req.WifiAddressReq;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DevicePortInfoResp;
import com.melromex.kid.network.response.NewPriceResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.OcrToTextResp;
import com.melromex.kid.network.response.StudentCardResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.ViolationRecordResp;
import com.melromex.kid.network.response.Welfareresp;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.network.response.WordStatisticsResp;
import com.melromex.kid.network.response.aiclass.WrongBookListEntity;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds the app's HTTP calls with RxHttp and returns each one as an Observable for the caller to
 * subscribe to. Most calls send the common headers from getHeader plus a "token" header read from
 * SharedPreUtil. The calls built with getHeaderWifi send no separate token header.
 */
public class NetServer {


    /**
     * 获取违规、请假详情
     */
    public Observable<IllegalEntity.Data> getViolationLeaveDetails(long id) {
        // When there is no network, an error Observable is returned at once and no request is
        // built. The error is a plain Throwable whose message is the localized string resource, so
        // subscribers can show it as is. Most methods below repeat this check; the ones without it
        // only fail through the request itself.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/violation/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(IllegalEntity.Data.class);
    }

    /**
     * The dates are passed on exactly as given, and their format is not checked here.
     */
    public Observable<IllegalEntity> getViolationList(long schoolId, long gradeId, long classId, String startDate, String endDate) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The RxHttp timeouts are in milliseconds, so 20000 gives this slower query 20 s to
        // connect and 20 s to read.
        return RxHttp.get(getUrl() + "/api/kid/v1/segmentrecords/eraseusephones")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .add("startDate", startDate)
                .add("endDate", endDate)
                .readTimeout(20000)
                .connectTimeout(20000)
                .readTimeout(20000)
                .toObservableResponse(IllegalEntity.class);
    }

    /**
     * 新接口
     * */
    public Observable<ViolationRecordResp> getViolationListv2(int page, String startTime, String endTime) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v2/appexecs/violation-record")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("page", page)
                .add("limit", 30)
                .readTimeout(20000)
                .connectTimeout(20000)
                .readTimeout(20000)
                .toObservableResponse(ViolationRecordResp.class);
    }

    /**
     * 获取会员套餐列表
     */
    public Observable<List<VipGoodEntity>> getVipGoods(int vipType) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This call authenticates with the token stored under "TokenParent", not "Token". The type
        // parameter is always sent as 1.
        return RxHttp.get("https://api.kidservice.example:10443/parent/v27/api/biz/v3/vipgoodss")
                .add("platform", "android")
                .add("vipType", vipType)
                .add("type", 1)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenParent"))
                .toObservableResponseList(VipGoodEntity.class);
    }

    /**
     * 获取待签约定单据
     */
    public Observable<List<PromiseRecordEntity>> getWaitPlanList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/will-sign")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseRecordEntity.class);
    }


    /**
     * 获取WiFi福利信息
     */
    public Observable<Welfareresp> getWelfare(int userId) {
        // There is no connectivity check here. The Rx timeout fails the stream with a
        // TimeoutException if nothing is emitted within 30 s, independent of the HTTP client's own
        // timeouts.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/wifi/welfare")
                .add("platform", "android")
                .add("userId", userId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(Welfareresp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * The mac is upper-cased so the server gets one casing whatever the caller passes. A null mac
     * throws a NullPointerException from this method directly, not through onError.
     */
    public Observable<String> getWifiAddress(String mac, String nearbyMacs, String gwid, String schoolGwid) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/wifi/position")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("mac", mac.toUpperCase())
                .add("nearbyMacs", nearbyMacs)
                .add("gwid", gwid)
                .add("schoolGwid", schoolGwid)
                .toObservableResponse(String.class);
    }

    /**
     * 获取信号最强的WiFi位置
     */
    public Observable<String> getWifiAddressv2(WifiAddressReq req) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The request object is serialized with Gson, and its fields are merged into the JSON
        // body.
        return RxHttp.postJson("/api/kid/wifi/strongest-position")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAll(new Gson().toJson(req))
                .toObservableResponse(String.class);
    }

    /**
     * 获取流量套餐
     */
    public Observable<List<WifiGoodsEntity>> getWifiGoods() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/wifigoods")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(WifiGoodsEntity.class);
    }

    /**
     * 获取WIFI使用状态
     */
    public Observable<WifiStatusEntity> getWifiStatus() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/wifi-use")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(WifiStatusEntity.class);
    }

    /**
     * 获取单词统计
     */
    public Observable<WordStatisticsResp> getWordStatistics(long childId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The default path is keyed by this device's id.
        String url = "https://ai-class-api.kidservice.example:20443/ai-class-gateway/api/children/dynamicplan/wordStatistics/" + MyApplication.getMyApplication().getMyDeviceId();
        // A positive childId switches to the v2 path keyed by that child; 0 or a negative id keeps
        // the device-id path.
        if (childId > 0) {
            url = "https://ai-class-api.kidservice.example:20443/ai-class-gateway/api/children/dynamicplan/v2/wordStatistics/" + childId;
        }

        return RxHttp.get(url)
                .tag("wordStatistics")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(WordStatisticsResp.class);
    }

    /**
     * 错题本
     */
    public Observable<WrongBookListEntity> getWrongBookList(long studentId, int errorSource, int subjectId, int pageIndex, int destroyState) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The page size is fixed at 10. This call authenticates with the token stored under
        // "TokenAiclassParent".
        return RxHttp.get("https://stu.kidservice.example/answerterminal/external/api/get_book_error")
                .add("studentId", studentId)
                .add("errorSource", errorSource)
                .add("subjectId", subjectId)
                .add("pageSize", 10)
                .add("pageIndex", pageIndex)
                .add("destroyState", destroyState)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenAiclassParent"))
                .toObservable(WrongBookListEntity.class);
    }

    /**
     * This call sends no headers, no token and has no connectivity check. It is limited by a 30 s
     * Rx timeout.
     */
    public Observable<DataNullResp> getfreeport() {
        return RxHttp.postJson("https://api.kidservice.example:10443/kid/v27/api/charge/free-port")
                .add("deviceSerialNumber", "ABCD")
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 加入新班级
     */
    public Observable<String> joinSchool(String qrCode, String deviceNumber, String
            realname, String type, long memberId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/join-auto-atcivate")
                .tag("join-auto-activate")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .add("deviceNumber", deviceNumber)
                .add("realname", realname)
                .add("type", type)
                .add("memberId", memberId)
                .toObservableResponse(String.class);
    }

    /**
     * This variant is the same as joinSchool plus classId.
     */
    public Observable<String> joinSchoolV2(String qrCode, String deviceNumber, String
            realname, String type, long memberId, long classId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/devices/join-auto-atcivate")
                .tag("join-auto-activate")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .add("deviceNumber", deviceNumber)
                .add("realname", realname)
                .add("type", type)
                .add("memberId", memberId)
                .add("classId", classId)
                .toObservableResponse(String.class);
    }

    /**
     * 新版口令加入班级
     */
    public Observable<LoginInfoEntity> joinSchoolV3(long schoolId, String qrCode, String deviceNumber, String
            realname, String type, long memberId, long classId, String identifier, String password, String mobile, int sex) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v3/devices/join-auto-atcivate")
                .tag("join-auto-activate")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .add("deviceNumber", deviceNumber)
                .add("realname", realname)
                .add("type", type)
                .add("memberId", memberId)
                .add("classId", classId)
                .add("identifier", identifier)
                .add("password", password)
                .add("schoolId", schoolId)
                .add("mobile", mobile)
                .add("sex", sex)
                .toObservableResponse(LoginInfoEntity.class);
    }

    /**
     * 禁止解禁，新接口
     */
    public Observable<String> kidopencontrols(boolean isopen, boolean studyBanControlType) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Opening sends overTime 300; closing sends 0.
        int overTime = 300;
        // Both branches send the same body; studyBanControlType only chooses the endpoint.
        if (studyBanControlType) {
            return RxHttp.postJson(getUrl() + "/api/kid/v3/kidopenflexiblecontrols/study")
                    .add("overTime", !isopen ? 0 : overTime)
                    .addAllHeader(getHeader())
                    .addHeader("token", SharedPreUtil.getString("Token"))
                    .toObservableResponse(String.class);
        } else {
            return RxHttp.postJson(getUrl() + "/api/kid/v2/kidopenflexiblecontrols")
                    .add("overTime", !isopen ? 0 : overTime)
                    .addAllHeader(getHeader())
                    .addHeader("token", SharedPreUtil.getString("Token"))
                    .toObservableResponse(String.class);
        }

    }

    /**
     * 取消禁令
     */
    public Observable<String> kidopenflexiblecontrolsClose() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/kidopenflexiblecontrols/close")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 查询门禁处理状态
     */
    public Observable<StudentCardResp> leaveMsg(int type) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/access-control/hasin-process")
                .addAllHeader(getHeader())
                .add("type", type)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentCardResp.class);
    }
    public Observable<UserWifiInfo> loginInfo() {
        // The gwid stored in preferences is preferred. When it is empty, the one from the cached
        // user info is used instead.
        String gwid = SharedPreUtil.getString("gwid");
        if (TextUtils.isEmpty(gwid)) {
            gwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
        }
        // setAssemblyEnabled(false) keeps RxHttp's globally assembled parameters off this request,
        // so only what is added here, plus the getHeaderWifi headers, is sent.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/h5/v3/user/new/login-info")
                .add("gwid", SharedPreUtil.getString("gwid"))
                .add("platform", "android")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("login-info")
                .add("gwid", gwid)
                .toObservableResponse(UserWifiInfo.class);
    }

    /**
     * This call sends no extra headers and has no connectivity check. The whole response body maps
     * to WiFiLoginResp.
     */
    public Observable<WiFiLoginResp> loginSms(String phone, String code) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/login-sms")
                .tag("login")
                .add("phone", phone)
                .add("code", code)
                .toObservable(WiFiLoginResp.class);
    }

    /**
     * memberId is a boxed Long and is added as given. Global parameter assembly is turned off, as
     * in loginInfo.
     */
    public Observable<WiFiLoginResp> loginWifi(String phone, String pwd, String realName, Long memberId) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/login")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("login")
                .add("realName", realName)
                .add("phone", phone)
                .add("pwd", pwd)
                .add("memberId", memberId)
                .toObservable(WiFiLoginResp.class);
    }

    public Observable<String> logout() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This sends a DELETE with a JSON body and carries the usual headers and token.
        return RxHttp.deleteJson("/api/kid/v1/kids/cancellation")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<DataNullResp> modifyPwd(String oldPwd,
                                              String verifyCode,
                                              String newPwd) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/h5/modify-pwd")
                .addAllHeader(getHeaderWifi())
                .tag("modify-pwd")
                .add("pwd", newPwd)
                .toObservable(DataNullResp.class);
    }

    /**
     * This is fire-and-forget: the result is discarded, and when the device is offline the method
     * just returns.
     */
    public void mqLogin() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return ;
        }
        RxHttp.postJson("http://mq.kidservice.example:3380/api/v5/login")
                .toObservableResponse(String.class)
                .subscribe(s -> {
                });
    }

    /**
     * 充电接口
     */
    public Observable<DevicePortInfoResp> needCharging(String deviceSerialNumber,
                                                       long chargeTime,
                                                       long chargingPortId,
                                                       int applyType) {
        // There is no connectivity check here. The 30 s Rx timeout bounds the whole call.
        return RxHttp.postJson("https://api.kidservice.example:10443/kid/v27/api/charge/need-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("deviceSerialNumber", deviceSerialNumber)
                .add("chargeTime", chargeTime)
                .add("chargingPortId", chargingPortId)
                .add("applyType", applyType)
                .toObservableResponse(DevicePortInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 获取新版套餐列表
     */
    public Observable<List<NewPriceResp>> newVipTemplate(String gwid) {
        // orderChannel is always "kid" and platform is always "android"; only the gwid varies.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/app/v4/user/vipfee-template")
                .add("gwid", gwid)
                .add("platform", "android")
                .add("orderChannel", "kid")
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(NewPriceResp.class);
    }

    public Observable<WifiMessageResp.DataBean> notifyDetails(int id) {
        // The id becomes the last path segment.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notifydetails/" + id)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(WifiMessageResp.DataBean.class);
    }

    public Observable<NotifyResp> notifyLast() {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notifylast")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(NotifyResp.class);
    }

    public Observable<WifiMessageResp> notifyList(int page, int limit) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notify-list")
                .addAllHeader(getHeaderWifi())
                .add("page", page)
                .add("limit", limit)
                .toObservableResponse(WifiMessageResp.class);
    }

    public Observable<OcrToTextResp> ocrToText(String file) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // All OCR options are fixed here; only the file string varies between calls.
        return RxHttp.postJson("https://ai-class-api.kidservice.example:20443/ai-class-gateway/ocr/v1/ocrToText")
                .add("fileType", 1)
                .add("useLayoutDetection", true)
                .add("useChartRecognition", true)
                .add("layoutThreshold", 0.5)
                .add("useDocOrientationClassify", false)
                .add("useDocUnwarping", false)
                .add("file", file)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(OcrToTextResp.class);
    }

    /**
     * List.class has no element type, so the elements are not mapped to any entity class. Callers
     * must read them as generic values.
     */
    public Observable<List> orderRecord(String channelOrderNo) {
        return RxHttp.get("https://api.wifi.kidservice.example/api/v2/h5/user/order-record/" + channelOrderNo)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(List.class);
    }

    /**
     * 通知家长余额不足
     */
    public Observable<DataNullResp> parentBalanceLack() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The whole body is parsed as DataNullResp, so the caller checks the result fields itself.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/parent-balance/lack")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }


    public Observable<DataNullResp> parentNotify() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familytemporarytimepolicystudys/parentNotify")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }


}
