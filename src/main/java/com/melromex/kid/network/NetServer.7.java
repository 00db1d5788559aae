package com.melromex.kid.network;

import event.BindEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.network.response.StudentLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.entity.AdviceEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PointsDataEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.entity.SelfStatusEntity;
import com.melromex.kid.entity.WifiInfoEntity;
import com.melromex.kid.network.response.RiskApp;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.network.response.SchoolMsgResp;
import com.melromex.kid.network.response.SchoolNetResp;
import com.melromex.kid.network.response.SelfClockInListResp;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.SelfPlanLogListResp;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.network.response.StuExecTaskResp;
import com.melromex.kid.network.response.StudentCardResp;
import com.melromex.kid.network.response.StudentInfoResp;
import com.melromex.kid.network.response.aiclass.AiClassStudentEntity;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the app's RxHttp requests. Most methods return an Observable and leave subscribing to the
 * caller. Most also prefix getUrl() to the path and attach getHeader() plus the stored "Token"
 * value as a "token" header.
 */
public class NetServer {

    public Observable<List<RiskApp>> getRiskapps() {
        // When there is no network, this returns an error Observable instead of throwing. The
        // caller's onError then receives a user-facing message taken from a string resource. The
        // same guard is repeated in most methods below.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The "riskapps" tag identifies this request inside RxHttp. Turning assembly off means
        // RxHttp's global parameter hook does not run, so only the headers added here are sent.
        return RxHttp.get(getUrl()+"/api/kid/v1/riskapps")
                .tag("riskapps")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeader())
                .toObservableResponseList(RiskApp.class);
    }

    public Observable<List<SchoolInfoEntity>> getRoom(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The id is added to the URL as a path segment, not as a query parameter.
        return RxHttp.get(getUrl()+"/api/kid/v1/building/list/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolInfoEntity.class);
    }

    public Observable<List<SchoolAppEntity>> getSchoolApp() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/upload-apps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolAppEntity.class);
    }

    public Observable<JsonArray> getSchoolArea(int type) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The type is put straight into the query string. Because it is an int, it needs no
        // encoding.
        return RxHttp.get(getUrl()+"/api/kid/v1/list-region?type="+type)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonArray.class);
    }

    public Observable<SchoolGwidResp> getSchoolGwid(double lon, double lat, String mac) {
        // This request goes to a fixed host with the wifi header set instead of getHeader(). It
        // has no connectivity guard, so offline failures come from the request itself. Assembly is
        // off here as well.
        return RxHttp.postJson("https://api.wifi.kidnet.example/api/v2/h5/user/school-gwid")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("school-gwid")
                .add("lat", lon)
                .add("lon", lat)
                .add("mac", mac)
                .toObservableResponse(SchoolGwidResp.class);
    }

    //开始执行定制动作列表接口
    public Observable<SchoolMotionplanRecordsDetailsResp> getSchoolMotionplanRecordsDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/motionplanrecords/start/motion/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SchoolMotionplanRecordsDetailsResp.class);
    }

    public Observable<SchoolMsgResp> getSchoolMsg() {
        // Like the school-gwid call, this uses the fixed wifi host and its own headers. It has no
        // connectivity guard and adds no "token" header. The JSON body is empty.
        return RxHttp.postJson("https://api.wifi.kidnet.example/api/h5/sms/user/notify")
                .addAllHeader(getHeaderWifi())
                .tag("notify")
                .toObservableResponse(SchoolMsgResp.class);
    }

    public Observable<String> getSchoolMsgByLocation(double lon, double lat) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/school/lon-lat")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("lat", lat)
                .add("lon", lon)
                .toObservableResponse(String.class);
    }

    public Observable<String> getSchoolMsgByWifi(List<WifiInfoEntity> wifiInfoEntityList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // postBody serializes the whole list as the request body, so the server gets a JSON array
        // rather than named fields. An empty list is sent as an empty array.
        return RxHttp.postBody("/api/kid/v1/wifi-name")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(wifiInfoEntityList)
                .toObservableResponse(String.class);
    }

    public Observable<List<SchoolNetResp>> getSchoolNet() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v3/name-list/whitelist")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolNetResp.class);
    }

    public Observable<List<String>> getSelfControlExecRecordStatus(int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The status is placed in the path between "selfcontrolplans" and the record-status
        // segment.
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolplans/" + status + "/selfcontrolexecrecordstatuss")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(String.class);
    }

    public Observable<List<PromiseDetailsEntity>> getSelfControlExecRecords(int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The method parameter is called status, but it is sent as the "time" parameter. On a GET,
        // add() puts it in the query string.
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolexecrecords")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("time", status)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    public Observable<PromiseDetailsEntity> getSelfControlExecRecordsById(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // Only the "token" header is added here. None of the getHeader() entries are sent with
        // this request.
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(id))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseDetailsEntity.class);
    }

    //查看是否有新的自我管理目标
    public Observable<List<SelfControlPlanTemplateEntity>> getSelfControlPlanTemplateV2() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v2/selfcontrolplantemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SelfControlPlanTemplateEntity.class);
    }

    public Observable<SelfControlPlanTemplateEntity> getSelfControlPlanTemplates(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolplantemplates/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfControlPlanTemplateEntity.class);
    }
    //提交建议接口
    public Observable<List<AdviceEntity>> getSelfPlanAdvice(int id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolplans/" + String.valueOf(id) + "/submitadvices")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(AdviceEntity.class);
    }
    //自律计划接口
    public Observable<SelfPlanDetailEntity> getSelfPlanDetailsV2(int id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v2/selfcontrolplans/" + String.valueOf(id))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfPlanDetailEntity.class);
    }

    public Observable<SelfPlanLogListResp> getSelfPlanLog(int status, int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The page size is fixed at 10, so page n covers items 10*(n-1)+1 to 10*n if pages start
        // at 1. Any paging code on the caller's side must use the same size.
        return RxHttp.postJson(getUrl()+"/api/kid/v5/self-discipline/page")
                .addAllHeader(getHeader())
                .add("status", status)
                .add("page",page)
                .add("limit", 10)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfPlanLogListResp.class);
    }

    public Observable<List<SelfPlanPromiseEntity>> getSelfPlanPromiseDetails(int id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolplans/" + id + "/selfcontrolpromises")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SelfPlanPromiseEntity.class);
    }

    //自我管理状态
    public Observable<SelfStatusEntity> getSelfStatus() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v3/self-discipline/tip")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfStatusEntity.class);
    }

    // Paged list of self-discipline clock-ins
    public Observable<SelfClockInListResp> getSeltClockIn(int page, int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This sends the arguments as given: the first argument goes out as "status" and the
        // second as "page". The page size is fixed at 10.
        return RxHttp.postJson(getUrl()+"/api/kid/v1/selfdisciplineplan5clockins/page")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("status", page)
                .add("page", status)
                .add("limit", 10)
                .toObservableResponse(SelfClockInListResp.class);
    }

    public Observable<JsonObject> getSettingsCapability(String json) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // addAll(json) merges the keys of the supplied JSON string into the body, so the caller
        // controls the whole payload. The headers come from deviceHeaders(false) instead of
        // getHeader().
        return RxHttp.postJson(getUrl()+"/api/kid/v1/settings-capability")
                .tag("settings-capability")
                .addAll(json)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * Fire-and-forget: this method subscribes itself and returns nothing. When offline it returns
     * at once and no request or event happens.
     */
    public void getShowMsg(String info) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }

        RxHttp.postJson(getUrl()+"/api/kid/v1/kidpushmessages")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("content", info)
                .toObservableResponse(ShowMsgResp.class)
                .subscribe(new Consumer<ShowMsgResp>() {
                    @Override
                    public void accept(ShowMsgResp data) {
                        // Order matters here. The in-memory copy and the "showMsgResp" preference
                        // are updated before the event is posted. Subscribers reacting to
                        // "showMsg" will then read the new data from either place.
                        MyApplication.getMyApplication().setShowMsgResp(data);
                        // The response is stored as Gson JSON so it can be read back after a
                        // restart. Whatever reads "showMsgResp" must parse it with the same type.
                        SharedPreUtil.setStringValue(MyApplication.getInstance(), "showMsgResp", new Gson().toJson(data));
                        EventBus.getDefault().post(new BindEvent("showMsg", data));
                    }
                });
    }

    /**
     * Same endpoint and body as getShowMsg. This version hands the response to the caller and does
     * not touch the stored copy or post an event.
     */
    public Observable<ShowMsgResp> getShowMsgAll(String info) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl()+"/api/kid/v1/kidpushmessages")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("content", info)
                .toObservableResponse(ShowMsgResp.class);
    }

    public Observable<List<PersonalAppEntity>> getShuyubangAppList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl()+"/api/kid/v1/shuyubang/personalapps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PersonalAppEntity.class);
    }

    public Observable<List<SelfSportEntity>> getSportPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfdisciplineplan5exercises")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SelfSportEntity.class);
    }

    public Observable<List<PointsDataEntity>> getStatPoints(String startTime, String endTime) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl()+"/api/kid/v5/self-discipline/stat-points")
                .addAllHeader(getHeader())
                .add("promiseStartDate", startTime + " 00:00:00")
                .add("promiseEndDate", endTime + " 00:00:00")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PointsDataEntity.class);
    }

    public Observable<List<LorreVexTemplatesResp>> getStatSelfPlan(String promiseDate) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl()+"/api/kid/v5/self-discipline/stat-template")
                .addAllHeader(getHeader())
                .add("promiseDate", promiseDate)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(LorreVexTemplatesResp.class);
    }

    public Observable<List<StuExecTaskResp>> getStuExecTaskList(long uid) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // This calls a separate gateway host on its own port instead of getUrl(). The uid goes in
        // the path. Its tag names it "getStudyPlan", not the endpoint, which matters when looking
        // the request up by tag.
        return RxHttp.get("https://ai-class-api.kidnet.example:20443/ai-class-gateway/homework/stu/getStuExecTaskList/" + uid)
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StuExecTaskResp.class);
    }

    public Observable<StudentCardResp> getStudentCard() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/student-id-card")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentCardResp.class);
    }

    public Observable<StudentInfoResp> getStudentInfo() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/student-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentInfoResp.class);
    }

    public Observable<List<AiClassStudentEntity>> getStudentList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // This request authenticates with the value stored under "TokenAiclassParent", not
        // "Token". It is parsed with the AI-class response wrapper instead of the usual one, so
        // the two formats cannot be mixed.
        return RxHttp.get("https://stu.kidnet.example/answerterminal/external/api/get_my_child_info_list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenAiclassParent"))
                .toObservableAiClassResponseList(AiClassStudentEntity.class);
    }

    /**
     * This method has no connectivity guard. Offline errors reach the subscriber from RxHttp and
     * not as the string-resource message.
     */
    public Observable<StudentLoginInfo> getStudentLoginStatus(){
        return RxHttp.get(getUrl()+"/api/kid/v1/username-password/login-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentLoginInfo.class);
    }


}
