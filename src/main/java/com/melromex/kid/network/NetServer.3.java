package com.melromex.kid.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.RxHttpJsonParam;
import com.melromex.kid.RxHttpNoBodyParam;
import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AppListEntity;
import com.melromex.kid.entity.ApplyEntity;
import com.melromex.kid.entity.ApplyListEntity;
import com.melromex.kid.entity.ApplysStatEntity;
import com.melromex.kid.entity.BrowserControlEntity;
import com.melromex.kid.entity.ChargeGoodsEntity;
import com.melromex.kid.entity.ChargeRuleEntity;
import com.melromex.kid.entity.ChargeSelectEntity;
import com.melromex.kid.entity.ChatEntity;
import com.melromex.kid.entity.OrderEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.response.ChargeAccoutInfoResp;
import com.melromex.kid.network.response.ChildCurrentDayTaskResp;
import com.melromex.kid.network.response.ChildTaskStatusResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DeviceInfoResp;
import com.melromex.kid.network.response.DevicePortInfoResp;
import com.melromex.kid.network.response.ParentAppVersionResp;
import com.melromex.kid.network.response.PicAnswerAuthorizationResp;
import com.melromex.kid.network.response.ProblemAnalysisRecirdResp;
import com.melromex.kid.network.response.StudyGrageResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.network.response.aiclass.AiClassStatusEntity;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Net请求
 */
public class NetServer {

    /**
     * Asks the AI class service to build a study plan for this device. The four int flags are sent
     * unchanged.
     */
    public Observable<DataNullResp> genStudyPlan(int isDynamic, int studyWordNumber, int type, int isAi) {
        // When offline, no request is sent. Subscribers get an error whose message is the
        // localized network text, and every method with this check behaves the same way.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The device id goes in the JSON body, not in a header. Anything that finds this request
        // by tag must use "getGradeTree", which differs from the method name.
        return RxHttp.postJson("https://ai-class-api.service.example:20443/ai-class-gateway/api/children/dynamicplan/genPlan")
                .tag("getGradeTree")
                .add("isDynamic", isDynamic)
                .add("studyWordNumber", studyWordNumber)
                .add("type", type)
                .add("isAi", isAi)
                .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 获取辅助功能流程数据
     *
     * @return Observable<JsonObject>
     */
    public Observable<JsonObject> getAccessibilityFlow(String bean) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This call uses deviceHeaders(false) in place of getHeader(), so it carries a different
        // header set from the other calls. bean is merged with addAll, so it must be a JSON object
        // whose fields become the body.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/accessibility-flow")
                .tag("accessibility-flow")
                .addAll(bean)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * 获取激活码列表
     *
     * @return Observable<List<VipResp>>
     */
    public Observable<List<VipResp>> getAccodeList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The tag "getStudyPlan" is shared with getChildCurrentDayTask, so anything acting on
        // requests by tag affects both.
        return RxHttp.get(getUrl() + "/api/kid/v1/ac-code/list")
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(VipResp.class);
    }

    /**
     * 获取账号
     *
     * @return Observable<Long>
     */
    public Observable<Long> getAccount(long userId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // userId is placed in the path as a decimal number.
        return RxHttp.get(getUrl() + "/api/h5/v1/get-account/" + userId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Long.class);
    }

    /**
     * 获取AI课堂登录状态
     *
     * @return Observable<AiClassStatusEntity>
     */
    public Observable<AiClassStatusEntity> getAiClassLoginStatus() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This call authorizes with the separate "TokenAiclassParent" value, not "Token". It is
        // parsed with toObservable, so the whole body maps onto AiClassStatusEntity.
        return RxHttp.get("https://stu.service.example/answerterminal/external/api/get_my_child_info_list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenAiclassParent"))
                .toObservable(AiClassStatusEntity.class);
    }

    /**
     * 获取AI课堂验证码
     *
     * @return Observable<DataNullResp>
     */
    public Observable<DataNullResp> getAiclassCode(String userPhone) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // userPhone is concatenated into the query string without encoding, and no token header is
        // added.
        return RxHttp.postJson("https://stu.service.example/answerterminal/external/api/send_code?userPhone=" + userPhone)
                .addAllHeader(getHeader())
                .tag("code")
                .toObservable(DataNullResp.class);
    }

    /**
     * 获取题目分析列表
     *
     * @return Observable<ProblemAnalysisRecirdResp>
     */
    public Observable<ProblemAnalysisRecirdResp> getAllRecordByDeviceId(int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The page size is fixed at 10, and the device id in the path is read at call time. The
        // connect and read timeouts are set to 60000 for this request only.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/picAnswer/getAllRecordByDeviceId/" + MyApplication.getMyApplication().getMyDeviceId())
                .add("page", page)
                .add("size", 10)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000)
                .readTimeout(60000)
                .readTimeout(60000)
                .toObservableResponse(ProblemAnalysisRecirdResp.class);
    }

    /**
     * 获取应用列表
     */
    public Observable<AppListEntity> getAppList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/devices/personalapps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(AppListEntity.class);
    }

    /**
     * 获取应用商店版本号
     */
    public Observable<ParentAppVersionResp> getAppStoreVersion() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Only a bare path is given here, with no getUrl() prefix, unlike most calls in this
        // class.
        return RxHttp.get("/api/kid/v3/app-business-version")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ParentAppVersionResp.class);
    }

    /**
     * 获取申请详情
     *
     * @return Observable<ApplyEntity>
     */
    public Observable<ApplyEntity> getApplyDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The id is placed in the path, so each call returns one application.
        return RxHttp.get(getUrl() + "/api/kid/v1/applys/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ApplyEntity.class);
    }

    /**
     * Fetches a single leave application by its id.
     */
    public Observable<ApplyListEntity.DataBean> getApplyLeaveDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/leave/apply-detail/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ApplyListEntity.DataBean.class);
    }

    /**
     * Returns one page of leave applications filtered by type and status.
     */
    public Observable<ApplyListEntity> getApplyLeaveManage(int type, int status, String statusList, int page, int limit) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // statusList is a plain string sent as its own query parameter next to the single status
        // value.
        return RxHttp.get(getUrl() + "/api/kid/v1/leave/apply")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("type", type)
                .add("status", status)
                .add("statusList", statusList)
                .add("page", page)
                .add("limit", limit)
                .toObservableResponse(ApplyListEntity.class);
    }

    /**
     * 获取申请列表
     *
     * @return List<ApplyEntity>
     */
    public Observable<List<ApplyEntity>> getApplyList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/applys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ApplyEntity.class);
    }

    /**
     * 管理请求列表
     *
     * @return List<ApplyEntity>
     */
    public Observable<List<ApplyEntity>> getApplyManage(int type, int status, int page, int limit) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Paging is set by page and limit, and the result is a list, not a wrapper entity.
        return RxHttp.get(getUrl() + "/api/kid/v1/applysmanage")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("type", type)
                .add("status", status)
                .add("page", page)
                .add("limit", limit)
                .toObservableResponseList(ApplyEntity.class);
    }

    /**
     * 申请统计
     *
     * @return ApplysStatEntity
     */
    public Observable<ApplysStatEntity> getApplyStat(int type) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/applysStat")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("type", type)
                .toObservableResponse(ApplysStatEntity.class);
    }

    /**
     * Fetches the picture-answer authorization for the current kid.
     */
    public Observable<PicAnswerAuthorizationResp> getAuthorization() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // No token header is sent. The kid id comes from the cached user info, which must already
        // be set when this is called.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/picAnswer/authorization/getAuthorization/" + MyApplication.getMyApplication().getUserInfoResp().getKidId())
                .addAllHeader(getHeader())
                .toObservableResponse(PicAnswerAuthorizationResp.class);
    }

    /**
     * 获取轮播图
     *
     * @param name 名称
     * @return List<AdEntity>
     */
    public Observable<List<AdEntity>> getBanner(String name) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // name is appended to the query as is, so characters such as & or # would change the query
        // it forms.
        return RxHttp.get(getUrl() + "/api/kid/v3/names/slides/not-auth?name=" + name)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(AdEntity.class);
    }

    /**
     * 通过系统 PowerProfile 反射读取电池容量，失败时返回 0
     */
    public double getBatteryTotal(Context context){
        // PowerProfile is an internal class, so it is reached by reflection. Any failure here,
        // such as a missing class, constructor or method, is caught below and the method returns
        // 0.
        Object mPowerProfile_  = null;
        double batteryCapacity = 0;
        try {
            mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            // invoke returns an Object, so this cast unboxes the reported capacity. A result that
            // is not a Double throws ClassCastException, which is caught like any other failure
            // and leaves the value at 0.
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A return of 0 means the capacity could not be read, not that the battery is empty.
        return batteryCapacity;
    }

    /**
     * 获取浏览器管控信息
     * @return BrowserControlEntity
     */
    public Observable<BrowserControlEntity> getBrowserControl(){
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/kidwebsiteinfos")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(BrowserControlEntity.class);
    }

    /**
     * 获取购买列表
     *
     * @param limit 每页数量
     * @param page  页码
     * @return OrderEntity
     */
    public Observable<OrderEntity> getBuyHistory(int limit, int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The limit and page values are sent as query parameters in that order. The server decides
        // what an out-of-range page returns.
        return RxHttp.get(getUrl() + "/api/kid/v1/list-student-order")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("limit", limit)
                .add("page", page)
                .toObservableResponse(OrderEntity.class);
    }

    /**
     * Reads the charge account info from the fixed charge host.
     */
    public Observable<ChargeAccoutInfoResp> getChargeAccoutInfo() {
        // This call has no connectivity check, so an offline failure comes from the HTTP layer.
        // RxJava's timeout ends the stream with a TimeoutException if no response arrives within
        // 30 seconds.
        return RxHttp.get("https://api.service.example:10443/kid/v27/api/charge/accout-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChargeAccoutInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 查询设备信息
     *
     * @param deviceId 设备id
     * @return DeviceInfoResp
     */
    public Observable<DeviceInfoResp> getChargeDeviceInfo(String deviceId) {
        // Like getChargeAccoutInfo, this call has no offline check and stops after 30 seconds.
        // deviceId is concatenated into the path without encoding.
        return RxHttp.get("https://api.service.example:10443/kid/v27/api/charge/device-info/" + deviceId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(DeviceInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 获取充值列表
     *
     * @return ChargeGoodsEntity
     */
    public Observable<ChargeGoodsEntity> getChargeGoodsList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/charge/getGoods")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChargeGoodsEntity.class);
    }

    /**
     * 获取充值设备选择列表
     *
     * @return ChargeSelectEntity
     */
    public Observable<ChargeSelectEntity> getChargeList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/charge/choice-device")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChargeSelectEntity.class);
    }

    /**
     * 查询端口
     *
     * @param deviceId 设备id
     * @return List<DevicePortInfoResp>
     */
    public Observable<List<DevicePortInfoResp>> getChargeProt(String deviceId) {
        // This call has the same 30-second stream timeout and no offline check. deviceId is placed
        // in the path as given.
        return RxHttp.get("https://api.service.example:10443/kid/v27/api/charge/port-info/" + deviceId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(DevicePortInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * 获取充值配置
     *
     * @param context Context
     */
    public void getChargeRule(Context context) {
        // The request is sent as soon as this method runs, and nothing is returned for the caller
        // to cancel. Only a successful response overwrites the stored "chargeRule" JSON, so a
        // failed call keeps the previous value. The subscription has no error callback, so a
        // failure goes to RxJava's global error handler.
        RxHttp.postJson("/api/charge/v1/rule")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChargeRuleEntity.class)
                .subscribe(entity -> SharedPreUtil.setStringValue(context, "chargeRule", new Gson().toJson(entity)));
    }

    /**
     * 获取充值服务状态
     *
     * @return ChargeAccoutInfoResp
     */
    public Observable<ChargeAccoutInfoResp> getChargeServiceStatus() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/charge/accout-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChargeAccoutInfoResp.class);
    }

    /*
     * 获取工单列表
     */
    public Observable<List<ChatEntity>> getChatList(int page, String startTime) {
        // This call has no connectivity check, so when offline it fails inside the HTTP request
        // and does not produce the localized network message.
        return RxHttp.postJson(getUrl() + "/api/charge/v1/chargeWorkOrder/page")
                .add("page", page)
                .add("startTime", startTime)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ChatEntity.class);
    }

    /**
     * 获取小孩当天学习任务
     *
     * @param childId
     * @return ChildCurrentDayTaskResp
     */
    public Observable<ChildCurrentDayTaskResp> getChildCurrentDayTask(long childId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The tag "getStudyPlan" is shared with getAccodeList, so actions taken by tag reach both.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/aiTeacherSidePlanTask/student/getChildCurrentDayTask/" + childId)
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChildCurrentDayTaskResp.class);
    }


    /**
     * 获取小孩当前年级
     *
     * @return StudyGrageResp
     */
    public Observable<StudyGrageResp> getChildCurrentGrade() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The device id is read at call time and placed in the path.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/api/children/dynamicplan/getChildCurrentGrade/" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("getChildCurrentGrade")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudyGrageResp.class);
    }

    /**
     * 获取年级列表
     *
     * @return List<StudyGrageResp>
     */
    public Observable<List<StudyGrageResp>> getChildGrade() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The response is parsed as a list, so one StudyGrageResp is produced per grade.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/api/children/dynamicplan/getGrade")
                .tag("getGrade")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StudyGrageResp.class);
    }

    /**
     * 获取任务状态
     *
     * @param childId
     * @return ChildTaskStatusResp
     */
    public Observable<ChildTaskStatusResp> getChildTaskStatus(long childId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // childId is placed in the path. This method does not use the device id.
        return RxHttp.get("https://ai-class-api.service.example:20443/ai-class-gateway/api/children/dynamicplan/getChildTaskStatus/" + childId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ChildTaskStatusResp.class);
    }

    /**
     * 获取班级
     *
     * @param id id
     * @return List<SchoolInfoEntity>
     */
    public Observable<List<SchoolInfoEntity>> getClass(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // id is placed in the path, and the response is a list of SchoolInfoEntity.
        return RxHttp.get(getUrl() + "/api/h5/v1/get-classes/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolInfoEntity.class);
    }

}
