package com.melromex.kid.network;
import event.PayResultEvent;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ClockPolicyEntity;
import com.melromex.kid.entity.PlanEntity;
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.PlanTemplateCategoryEntity;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.entity.ProductEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseIconEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.entity.PromiseTotalEntity;
import com.melromex.kid.entity.QuestionChatEntity;
import com.melromex.kid.network.response.AnswerAnalysisAssistantResp;
import com.melromex.kid.network.response.MotionDevicesResp;
import com.melromex.kid.network.response.MotionplanRecordsDetailsResp;
import com.melromex.kid.network.response.MotionplanRecordsDetailsWeekResp;
import com.melromex.kid.network.response.MotionplanRecordsResp;
import com.melromex.kid.network.response.MyMotionDetailsResp;
import com.melromex.kid.network.response.ParentTaskGroupsResp;
import com.melromex.kid.network.response.PlanDetailResp;
import com.melromex.kid.network.response.ProblemAnalysisResp;
import com.melromex.kid.network.response.ReadPlanDetailResp;
import com.melromex.kid.network.response.SportLogResp;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the app's network calls. Every method except getNetStatus first checks
 * NetworkUtils.isNetAvailable. When offline, the Observable-returning methods fail with the
 * localized netserver_network_text_001 message and send nothing, and the void methods return
 * without doing anything. Most calls add the stored "Token" preference as a "token" header after
 * the getHeader() set.
 */
public class NetServer {

    /**
     * Fetches the parent token and stores it under "TokenParent". Offline it returns at once, so
     * no "updateToken" event is posted and the stored value is left as it was.
     */
    public void getParentToken() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        RxHttp.get(getUrl() + "/api/kid/v1/getparent/token")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(data -> {
                    // The value is stored before the event is posted, so listeners handling
                    // "updateToken" already read the new token from SharedPreUtil.
                    SharedPreUtil.setValue(MyApplication.getInstance(), "TokenParent", data);
                    EventBus.getDefault().post(new PayResultEvent("updateToken"));
                });
    }

    /**
     * 购后推荐商品
     */
    public Observable<ProductEntity> getProduct() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v2/names/slides/not-auth?name=shopMobile")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ProductEntity.class);
    }

    /**
     * 获取纯净模式名单
     */
    public Observable<PolicyEntity> getPolicyModel() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This path goes to RxHttp without the getUrl() prefix that getProduct uses. Several
        // methods below do the same, so keep each path's form when editing it.
        return RxHttp.postJson("/api/kid/v1/get-student-mode")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PolicyEntity.class);
    }

    /**
     * 获取使用时间段
     */
    public Observable<List<PolicyEntity>> getPolicyList(long schoolId, long grade, long classId, String date) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The grade argument is sent under the key "gradeId", while schoolId, classId and date
        // keep their own names. Connect and read timeouts are set to 20000 ms for this call only.
        return RxHttp.postJson("/api/kid/v2/get-policy-by-id")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", grade)
                .add("classId", classId)
                .add("date", date)
                .readTimeout(20000)
                .connectTimeout(20000).readTimeout(20000).toObservableResponseList(PolicyEntity.class);
    }

    /**
     * 获取上下车时间
     */
    public Observable<List<ClockPolicyEntity>> getPolicyData() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v2/appexecs/time-policy")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ClockPolicyEntity.class);
    }

    /**
     * 获取发言积分
     */
    public Observable<Double> getPoint() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v2/kids/points")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Double.class);
    }

    /**
     * 今日在学校在线积分
     */
    public Observable<Integer> getParentactionrewards() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/parentactionrewards/study")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Integer.class);
    }

    /**
     * 获取网络状态
     */
    public Observable<String> getNetStatus() {
        // This is the reachability probe itself, so it skips the isNetAvailable check and sends no
        // getHeader() headers and no token. Any string body arrives through onNext.
        return RxHttp.get("https://www.baidu.com")
                .toObservable(String.class);
    }

    /**
     * 获取网络单词
     */
    public Observable<String> getNetWord(String url) {
        // The url is requested exactly as given, with no getHeader() headers and no token.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(url)
                .toObservable(String.class);
    }

    /**
     * 获取UA
     */
    public void getRequestUserAgent() {
        // Offline, or on any request error, the stored "RequestUserAgent" keeps its previous
        // value. The empty error handler keeps the failure from reaching RxJava's global error
        // handler. Without it, a failed request would raise there.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        RxHttp.get("/api/kid/v1/RequestUserAgent/rand")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(data -> {
                    SharedPreUtil.setValue(MyApplication.getInstance(), "RequestUserAgent", data);
                }, error -> {

                });
    }

    /**
     * 智能体问答接口
     */
    public Observable<AnswerAnalysisAssistantResp> getPicAnswerAnalysisAssistant(QuestionChatEntity questionChatEntity) {
        // The whole questionChatEntity becomes the request body. Connect and read timeouts are set
        // to 60000 ms for this call.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("https://ai-class-api.kidapp.example:20443/ai-class-gateway/picAnswer/v2/chat/picAnswerAnalysisAssistant")
                .setBody(questionChatEntity)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000)
                .readTimeout(60000).readTimeout(60000)
                .toObservableResponse(AnswerAnalysisAssistantResp.class);
    }

    public Observable<List<ProblemAnalysisResp>> getProblemAnalysisRes(String qid) {
        // qid becomes the last path segment. This call has the same 60000 ms connect and read
        // timeouts as getPicAnswerAnalysisAssistant.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidapp.example:20443/ai-class-gateway/picAnswer/getProblemAnalysisRes/" + qid)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000)
                .readTimeout(60000).readTimeout(60000)
                .toObservableResponseList(ProblemAnalysisResp.class);
    }

    public Observable<PlanDetailResp> getPlanDetail() {
        // The device id from MyApplication is the last path segment, so the result is per device
        // and takes no arguments.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/getPlanDetail/" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("getGradeTree")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PlanDetailResp.class);
    }

    //读点计划详情
    public Observable<List<ReadPlanDetailResp>> getReadPlanDetail(long studyPlanId) {
        // This call uses getKidReadHeader() where the others use getHeader(). studyPlanId goes in
        // the path, and the device id goes in the deviceId query parameter.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/detail/" + studyPlanId + "?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ReadPlanDetailResp.class);
    }

    public Observable<List<MotionDevicesResp>> getMotionDevices(long deviceId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // deviceId is the path segment here, passed in by the caller rather than read from
        // MyApplication as getPlanDetail and getReadPlanDetail do.
        return RxHttp.get("/api/kid/v1/motiondevices/" + deviceId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(MotionDevicesResp.class);
    }

    //获取我的运动表
    public Observable<MotionplanRecordsResp> getMotionplanRecords() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/motionplanrecords/manage")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(MotionplanRecordsResp.class);
    }

    //获取运动计划详情
    public Observable<MotionplanRecordsDetailsResp> getMotionplanRecordsDetails(long motionplanRecordId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/motionplanrecords/currRun/" + motionplanRecordId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(MotionplanRecordsDetailsResp.class);
    }

    //获取周运动上报详情
    public Observable<List<MotionplanRecordsDetailsWeekResp>> getMotionplanRecordsDetailsWeek(long motionplanRecordId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The window runs from getDate(-7) at 00:00:00 through getDate(-1) at 23:59:59. Despite
        // their names, dateEnd is sent as startTime and date as endTime, so swapping them would
        // invert the range.
        String date = TimeUtils.getDate(-1);
        String dateEnd = TimeUtils.getDate(-7);
        return RxHttp.postJson("/api/kid/v1/motionplanrecords/currRun/motion-detail")
                .add("planRecordId", motionplanRecordId)
                .add("startTime", dateEnd + " 00:00:00")
                .add("endTime", date + " 23:59:59")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(MotionplanRecordsDetailsWeekResp.class);
    }

    //获取运动上报详情
    public Observable<MyMotionDetailsResp> getMyMotionDetails(long myMotionId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/motionplanrecords/my-motion/" + myMotionId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(MyMotionDetailsResp.class);
    }

    //获取运动上报列表
    public Observable<SportLogResp> getMotionpLog(int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // page is sent under the key "number", and the page size is fixed at 10. Callers move
        // through the list by changing page only.
        return RxHttp.postJson("/api/kid/v1/motionplanrecords/my-motion")
                .add("number", page)
                .add("size", 10)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SportLogResp.class);
    }

    //文明纪律
    public Observable<PlanEntity> getPlanList(int page, int limit) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // page and limit are added to this GET as request parameters, not as a body.
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline")
                .add("page", page)
                .add("limit", limit)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PlanEntity.class);
    }

    //文明纪律详情
    public Observable<PromiseRecordDetailsEntity> getPlanDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/plan/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseRecordDetailsEntity.class);
    }

    //自控计划图标
    public Observable<List<PromiseIconEntity>> getPlanIcons() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolicons")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseIconEntity.class);
    }

    /**
     * 获取计划模板分类
     */
    public Observable<List<PlanTemplateCategoryEntity>> getPlanTemplateCategory() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/plantemplatecategorys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PlanTemplateCategoryEntity.class);
    }

    public Observable<List<PlanTemplateCategoryDetailsEntity>> getPlanTemplateCategoryList(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/plantemplatecategorys/" + id + "/promisetemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PlanTemplateCategoryDetailsEntity.class);
    }

    public Observable<List<PromiseIconEntity>> getPromiseIcons() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/promisetemplateicons")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseIconEntity.class);
    }

    //首页所有要做的计划，传的是日期号
    public Observable<List<PromiseEntity>> getPromiseNow(int day) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/executing")
                .add("day", day)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseEntity.class);
    }

    public Observable<Integer> getPromiseNum(int state) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // state is a path segment, so a different state value addresses a different resource path
        // rather than a filter.
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolplans/" + state + "/selfcontrolpromises/count")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Integer.class);
    }

    public Observable<List<PromiseEntity>> getPromiseList(List<String> ids) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The ids list becomes the request body as passed. An empty list is still posted.
        return RxHttp.postBody(getUrl() + "/api/kid/v1/promisetemplateexecdays/batchs")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(ids)
                .toObservableResponseList(PromiseEntity.class);
    }

    public Observable<List<PromiseDetailsEntity>> getPromiseDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // id is sent as the "promiseId" parameter.
        return RxHttp.get(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("promiseId", id)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    public Observable<PromiseTitleEntity> getPromiseTitle(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/promisetemplates/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseTitleEntity.class);
    }

    public Observable<PromiseTotalEntity> getPromiseTotal(long id,String month) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The month argument is sent under the key "date". id goes in the path.
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/promise/stat/" + id)
                .add("date", month)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseTotalEntity.class);
    }

    public Observable<ParentTaskGroupsResp> getParentTaskGroups(String token) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This call authenticates with the caller's token in "x-student-token" instead of the
        // stored "Token" header. It also parses with toObservable rather than
        // toObservableResponse, unlike the other typed calls here.
        return RxHttp.get("https://ai-assistant.kidapp.example/api/v1/student/daily-tasks")
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("x-student-token", token)
                .toObservable(ParentTaskGroupsResp.class);
    }
}
