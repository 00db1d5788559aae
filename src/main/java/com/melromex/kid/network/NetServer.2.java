package com.melromex.kid.network;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.network.response.ClassLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.database.entity.ConnectWiFiEntity;
import com.melromex.kid.entity.LoginInfoEntity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.network.req.ClockInReq;
import com.melromex.kid.network.response.ConnectInfo;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.FeedbackResp;
import com.melromex.kid.network.response.WifiDataNullResp;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 需求接口
 */
public class NetServer {

    /**
     * 校验手机号
     */
    public Observable<Integer> checkPhone(String mobile, String code, long schoolId) {
        // When the device is offline, no request is built; subscribers get an immediate onError
        // carrying the localized network message, so the error arrives the same way as an HTTP
        // failure.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The v2 mobile-code route also sends schoolId; codeLogin posts the same fields to the v1
        // route without it. Both requests share the tag "join-pwd".
        return RxHttp.postJson(getUrl() + "/api/kid/v2/devices/mobile-code")
                .tag("join-pwd")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("mobile", mobile)
                .add("code", code)
                .add("schoolId", schoolId)
                .add("deviceNumber", "")
                .toObservableResponse(Integer.class);
    }

    /**
     * 校验学校跟学校名是否匹配
     */
    public Observable<String> checkSchoolNum(String schoolName, String schoolNum) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/check-school-num")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("schoolName", schoolName)
                .add("schoolNum", schoolNum)
                .toObservableResponse(String.class);
    }


    /**
     * 配对连云屏码
     */
    public Observable<String> checkSchoolQrcodeV2(String qrCode) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/check-qr-code")
                .tag("check-qr-code")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .toObservableResponse(String.class);
    }

    /**
     * 班牌登录
     */
    public Observable<ClassLoginInfo> classLogin(String account, String password) {   //班牌端登录
        // Unlike most calls here, this one has no connectivity precheck, so an offline device only
        // fails once the HTTP layer reports it.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/class-login")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("account", account)
                .add("password", password)
                .toObservableResponse(ClassLoginInfo.class);
    }

    /**
     * 清空消息列表
     */
    public Observable<String> clearDeviceNotifys() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/empty-devicenotifys")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 打卡------用于写字  计算卡   口算卡
     */
    public Observable<DataNullResp> clockIn(ClockInReq clockInReq) {
        // This maps the whole response body onto DataNullResp instead of going through
        // toObservableResponse. The ClockInReq object is serialized as the raw request body.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody(getUrl() + "/api/kid/v1/selfdisciplineplan5clockins")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .setBody(clockInReq)
                .toObservable(DataNullResp.class);
    }


    /**
     * 关闭自控计划
     */
    public Observable<String> closePlan(int planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // planId goes into the path, so the same plan id both identifies the plan and selects the
        // close action.
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/closes")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 防止登录的人利用其他微信登录当前账号
     */
    public Observable<DataNullResp> closeWechatCode(String wechatCode) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This absolute URL bypasses getUrl(). It authenticates with the "TokenParent" preference,
        // not "Token", so it needs the parent session to be stored.
        return RxHttp.postJson("https://api.kidapp.example:10443/parent/v27/api/biz/v1/native/clase/" + wechatCode)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("TokenParent"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 验证码登录
     */
    public Observable<LoginInfoEntity> codeLogin(String mobile, String code) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // This is the v1 mobile-code route without schoolId; checkPhone uses the v2 route and also
        // shares the "join-pwd" tag.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/mobile-code")
                .tag("join-pwd")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("mobile", mobile)
                .add("code", code)
                .add("deviceNumber", "")
                .toObservableResponse(LoginInfoEntity.class);
    }


    /**
     * 请假返校确认
     */
    public Observable<DataNullResp> confirmLeave(int type, int confirm) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/access-control/scan-confirm")
                .add("type", type)
                .add("confirm", confirm)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 点击上网(连接wifi)
     */
    public Observable<ConnectInfo> connect(int isExp,String mac,String ip) {
        // A locally saved gwid takes priority over the one in the user info.
        String gwid = SharedPreUtil.getString("gwid");
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the
        // user-info value.
        if (TextUtils.isEmpty(gwid)) { //本地没有保存时，使用用户信息中的gwid
            gwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
        }
        // Wi-Fi gateway calls disable RxHttp's global parameter assembly and send getHeaderWifi()
        // instead of getHeader(). They also carry no "token" header and skip the connectivity
        // precheck.
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/h5/user/connect")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("login-info")
                .add("gwid", gwid)
                .add("isExp", isExp)
                .add("platform", "android")
                .add("mac",mac)
                .add("userIp",ip)
                .toObservableResponse(ConnectInfo.class);
    }

    /**
     * 连接pc端的wifi
     */
    public Observable<DataNullResp> connectpc(String qrcodeStr) {
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/v2/h5/pc-user/connectpc")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .add("qrcodeStr", qrcodeStr)
                .tag("user-connect")
                .toObservable(DataNullResp.class);
    }


    /**
     * 连接上wifi之后，提交连接状态
     */
    public Observable<DataNullResp> connestStatus(String mac, String ip,int status) {
        // Reports the online state after a connection attempt; status goes out as "onlineState".
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/h5/user/online/submit")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("submit")
                .add("userIp", ip)
                .add("onlineState", status)
                .add("mac", mac)
                .toObservable(DataNullResp.class);
    }



    /**
     * 自控计划签约
     */
    public Observable<String> contract(int planId, String imageBase64) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The signature image travels as a Base64 string in the JSON body, so request size grows
        // with the image.
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/signings")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("imageBase64", imageBase64)
                .toObservableResponse(String.class);
    }


    /**
     * 自律计划签约
     */

    public Observable<String> contractPlan(long planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/self-discipline/sign")
                .add("planId", planId)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 当pad出现crash时，上传系统日志
     */
    public void crash(JsonArray jsonArray, boolean isCash) {
        // The request starts as soon as this method runs, and the caller gets no result or
        // completion signal. The boolean argument does not affect the request.
        RxHttp.postBody(getUrl() + "/api/kid/v1/device-sys-log")
                .setBody(jsonArray)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(stringHttpResult -> {

                });
    }


    /**
     * 学生录入账号
     */
    public Observable<StudentEntity> createAccount(long schoolId, long gradeId, long classId,
                                                   String trueName, String identity, int isResident, String loginPwd,
                                                   String verificationCode, long buildingId, String mobile, int sex) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Field names differ from parameter names: trueName is sent as "name" and identity as
        // "identifier".
        return RxHttp.postJson(getUrl() + "/api/h5/v1/add-student")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .add("name", trueName)
                .add("identifier", identity)
                .add("isResident", isResident)   //内宿生
                .add("password", loginPwd)
                .add("code", verificationCode)
                .add("mobile", mobile)
                .add("buildingId", buildingId)
                .add("sex", sex)
                .toObservableResponse(StudentEntity.class);
    }

    /**
     * 发布申请
     */
    public Observable<String> createApply(int type, String description, long startDate, long endDate, String address, String images) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The images string is sent unchanged under "urls"; the start and end dates are passed
        // through as longs.
        return RxHttp.postJson("/api/kid/v2/applys")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("type", type)
                .add("description", description)
                .add("startDate", startDate)
                .add("endDate", endDate)
                .add("address", address)
                .add("urls", images)
                .toObservableResponse(String.class);
    }


    /**
     * 积分兑换-------》生成兑换码
     */
    public Observable<String> createExchange(long kidId, int contentId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/kids/" + kidId + "/familyflockcontents/" + contentId + "/exchanges")
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 智课大会项目
     * 访问智课大会地址  生成计划
     * deviceId 换成设备ID
     * Long gradeId 年级  0 - 14 学前至高三
     * targetAccuracy 当前打卡 准确率
     * targetSpeed 当前打卡 速度
     *
     */
    public Observable<Long> createReadPlan(long gradeId,int targetAccuracy,int targetSpeed) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // deviceId travels in the query string, while the plan values go in the JSON body. This
        // gateway uses getKidReadHeader() rather than getHeader().
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/create?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .add("gradeId",gradeId)
                .add("targetAccuracy",targetAccuracy)
                .add("targetSpeed",targetSpeed)
                .addAllHeader(getKidReadHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(Long.class);
    }


    /**
     * 删除自控计划
     */
    public Observable<String> deletePlan(long planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson("/api/kid/v3/self-discipline/promise-plan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 删除我的承诺模板
     */
    public Observable<String> deletePromise(long kidId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The id placed in the path comes from the kidId parameter.
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/promisetemplates/" + kidId)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 删除自控主题和计划 （连云屏）
     */
    public Observable<String> deleteSelfPlan(int planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 斗音item点击网络请求 (获取url)  /api/kid/v1/douyin/search
     */
    public Observable<List<DouyinSearchResp>> douyinSearch(String keyword, String from) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        String deviceIds;
        // The search device id is read from preferences under "douyinId" so that repeated searches
        // reuse one value.
        deviceIds = SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId");
        // Null and empty both count as missing here, which triggers a single generation.
        if (TextUtils.isEmpty(deviceIds)) {   //生成抖音deviceId
            // The id is built from the current time plus the app's device id and then persisted,
            // so it stays fixed until that preference is cleared.
            deviceIds = (System.currentTimeMillis() + MyApplication.getMyApplication().getMyDeviceId()) + "";
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "douyinId", deviceIds);
        }
        // The response is parsed as a list of DouyinSearchResp.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/douyin/search")
                .addAllHeader(getHeader())
                .add("deviceId", deviceIds)
                .add("keyword", keyword)
                .add("from", from)
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponseList(DouyinSearchResp.class);

    }


    /**
     * -------kid/v1/kids/edit  的edit 接口
     *
     *
     */
    public Observable<DataNullResp> editKid(long parentId, String trueName,int sex,String birthday){
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The birthday is passed through as a string with no format check on this side.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/kids/edit")
                .add("parentId", parentId)
                .add("name", trueName)
                .add("sex",sex)
                .add("birthday",birthday)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * -------结束计费
     */
    public Observable<DataNullResp> end(String port) {
        // The device serial and the charge time in this body are fixed values; only the port comes
        // from the caller. There is no connectivity precheck.
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/end")
                .addAllHeader(getHeader())
                .addHeader("token", (String)SharedPreUtil.getString("Token"))
                .add("deviceSerialNumber", "ABCD")
                .add("portNumber", port)
                .add("chargeTime",3600)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }


    /**
     * 积分兑换-------》确认兑换----点击确认兑换的接口
     */
    public Observable<String> exchange(long detailId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // detailId goes into the path; the body is empty.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/exchangedetails/" + detailId + "/shoppings")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }



    /**
     * 上传英文朗读录音接口   logcheck TextMode
     * recordId 出句记录，id
     * contentDetailId 课文ID   安卓传送整个课文，句子对比TAG 为-1   testing报告TAG 无
     * studyTime 设备时间戳
     * workMode 上传时模式
     * path 地址
     * isFullTextReport 是否是全文报告
     * audioTimeLength 录音总时长
     *
     */
    public Observable<Object> extbookTaskReport(long recordIds, long contentDetailIds, long studyTimes,long workModes ,long isFullTextReport,long audioTimeLength,String path) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // File.length() returns 0 when the path does not exist, so a missing file sends a length
        // of 0 instead of failing here.
        File file = new File(path);
        // This is a multipart form because it carries an audio file. The workModes argument is
        // sent under the field name "memberId".
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/textbook/en/student/task/report")
                .tag("report")
                .add("recordId",recordIds)
                .add("contentDetailId",contentDetailIds)
                .add("studyTime",studyTimes)
                .add("memberId",workModes)
                .add("isFullTextReport",isFullTextReport)
                .add("audioTimeLength",audioTimeLength)
                .addFile("file",file)
                .add("fileLenght",file.length())    // 文件长度
                .addAllHeader(getHeader())
                .readTimeout(30000)
                .connectTimeout(30000)
                .readTimeout(30000)
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservable(Object.class);
    }



    /**
     * 反馈网络  feedback
     */
    public Observable<WifiDataNullResp> feedBack(int accountId, int type, String content, List<ActionEntity> logCollect,List<ConnectWiFiEntity> apLog,String address) {
        // The two log lists go into the JSON body as arrays. The Observable fails with a
        // TimeoutException after 15 seconds without a response.
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/v2/h5/user/feedback")
                .addAllHeader(getHeaderWifi())
                .add("type", type)
                .add("feedback", content)
                .add("platform", "android")
                .add("apLog", apLog)
                .add("opLog", logCollect)
                .add("userId", accountId)
                .add("address", address)
                .tag("feedback")
                .toObservable(WifiDataNullResp.class)
                .timeout(15, TimeUnit.SECONDS);
    }


    /**
     * feedbackId is placed in the path of a POST with no body fields; there is no connectivity
     * precheck.
     */
    public Observable<FeedbackResp.DataBean> feedbackDetails(int feedbackId) {   //获取反馈详情
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/v2/h5/user/feedbackdetails/" + feedbackId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(FeedbackResp.DataBean.class);
    }

    /**
     * The size argument is sent as "limit".
     */
    public Observable<FeedbackResp> feedbackList(int status, int page, int size) {   //获取反馈列表
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/v2/h5/user/myfeedback")
                .add("page", page)
                .add("limit", size)
                .add("status", status)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(FeedbackResp.class);
    }

    /**
     * 校园卡结束计费
     */
    public Observable<DataNullResp> finishCharging(String id) {
        // The string id is sent as "chargingApplyId"; the call fails with a TimeoutException after
        // 30 seconds.
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/finish-charging")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .add("chargingApplyId", id)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Both the device id and the port id go into the path; the request has no body fields.
     */
    public Observable<DataNullResp> finishChargingNew(long id,long portId) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/v1/applied/device/"+id+"/powerless/port/"+portId)
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }


    /**
     * 激活运动计划
     */
    public Observable<DataNullResp> genPlanRecord() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // If getMyDeviceId() returns a string that is not numeric, Long.valueOf throws while the
        // request is being built, before any Observable is returned.
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/genPlanRecord")
                .add("deviceId", Long.valueOf(MyApplication.getMyApplication().getMyDeviceId()))
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", (String) SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }



}
