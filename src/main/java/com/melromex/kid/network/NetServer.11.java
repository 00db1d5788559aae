package com.melromex.kid.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.network.response.StudentLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.entity.AppUsingEntity;
import com.melromex.kid.entity.LoginEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.StudentPicApplyEntity;
import com.melromex.kid.entity.UnionClockEntity;
import com.melromex.kid.network.req.IkuiAuthModel;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.network.req.UserConnectModel;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.IkuiAuthResp;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.SchoolVipInfo;
import com.melromex.kid.network.response.TrainReportResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import config.AppConfig;

import app.device.DeviceUtil;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;

/**
 * 网络请求集合类
 */
public class NetServer {

    /**
     * The connection check runs when this method is called, not when the result is subscribed.
     * When offline, no request is built and the caller gets an error Observable carrying the
     * localized network message. Methods that return an Observable send nothing until subscribed.
     * The whole list is sent as the JSON body.
     */
    public Observable<String> saveAppexec(List<AppUsingEntity> list){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v2/appexecs/save-appexec")
                .addAllHeader(getHeader())
                .setBody(list)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * This is fire-and-forget with global assembly disabled. The model is serialized with Gson and
     * its fields are added to the JSON body. The reply is discarded.
     */
    public void saveUserConnect(UserConnectModel model){
        RxHttp.postJson("https://manager.wifi.kidapp.example:4430/api/wifi/user-connect")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .addAll(new Gson().toJson(model))
                .tag("user-connect")
                .toObservable(DataNullResp.class)
                .subscribe(dataTResp-> {
                });
    }


    public Observable<DataNullResp> savedouyinlog(KidstudyvideohistorysReq req){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The path is relative; most calls here prefix getUrl() instead.
        return RxHttp.postBody("/api/kid/v1/kidstudyvideohistorys")
                .setBody(req)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * There is no connection check here, so offline failures come from the request itself. A null
     * schoolId is concatenated as the text "null".
     */
    public Observable<List<SchoolVipInfo>> schoolVipInfo(String schoolId){
        return RxHttp.get("https://api.wifi.kidapp.example/api/v2/h5/user/school-vip-info/" + schoolId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(SchoolVipInfo.class);
    }

    /**
     * There is no connection check; name is sent in the JSON body.
     */
    public Observable<List<SchoolGwidResp>> searchSchool(String name){
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/app/v4/user/search/school")
                .add("name", name)
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(SchoolGwidResp.class);
    }

    /**
     * The reply is ignored, and unlike sendEmail there is no connection check.
     */
    public void sendContact(String adaptation){
        RxHttp.postJson(getUrl() + "/api/kid/v1/adaptadaptations")
                .add("contact", adaptation)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    public void sendEmail(String title, String exceptionInfo){
        // When offline, the report is dropped without notice.
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        RxHttp.postJson(getUrl() + "/api/kid/v1/exception/sendEmail")
                .add("title", title)
                .add("exceptionInfo", exceptionInfo)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    public Observable<FamilyMessageEntity> sendFamilyMessage(int familyFlockId, String content){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The body is {"familyFlockId": n, "content": s}, built by hand rather than from an entity
        // class.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("familyFlockId", familyFlockId);
        jsonObject.addProperty("content", content);
        return RxHttp.postBody("/api/kid/v1/familyflockcontents")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .setBody(jsonObject)
                .toObservableResponse(FamilyMessageEntity.class);
    }

    public Observable<PromiseRecordDetailsEntity> sendPlan(Long clockTime, List<PromiseEntity> promises){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // promises is nested under "promises" in the JSON body. The path is relative, with no
        // getUrl() prefix.
        return RxHttp.postJson("/api/kid/v3/self-discipline/plan")
                .add("clockTime", clockTime)
                .add("promises", promises)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseRecordDetailsEntity.class);
    }

    public Observable<DataNullResp> signSelfPlan(long clockId){
        // This checks with DeviceUtil.isNetworkConnected, not the NetworkUtils check the other
        // methods use.
        if(!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The clockId argument is sent under the key planId.
        return RxHttp.postJson(getUrl() + "/api/kid/v5/self-discipline/sign")
                .add("planId", clockId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Timeouts are in milliseconds: 5000 here, or 5 s, against 30000 for the report uploads below.
     * fileLenght carries File.length(), which is 0 for a path that does not exist.
     */
    public Observable<Double> speechEvaluation(String wordName, String file){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file1 = new File(file);
        // The "getGradeTree" tag is shared with terminateStudyPlan and updateChileGrade, so
        // anything keyed on that tag covers all three requests.
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/dynamic/train/v2/speechEvaluation")
                .tag("getGradeTree")
                .add("wordName", wordName)
                .addFile("file", file1)
                .add("fileLenght", file1.length())
                .addAllHeader(getHeader())
                .readTimeout(5000)
                .connectTimeout(5000)
                .readTimeout(5000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Double.class);
    }

    public Observable<DataNullResp> stopPlan(long planId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // planId travels only in the path; the request adds no fields of its own.
        return RxHttp.postJson(getUrl() + "/api/kid/v5/self-discipline/apply/stopPlan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * There is no connection check. The stored token header is sent even on login, whatever it
     * holds at that moment.
     */
    public Observable<StudentLoginInfo> studentLogin(String username, String password){
        return RxHttp.postJson(getUrl() + "/api/kid/v1/username-password/login")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("password", password)
                .add("username", username)
                .toObservableResponse(StudentLoginInfo.class);
    }

    public Observable<DataNullResp> studentLogout(){
        // memberId is always sent as an empty string.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/username-password/logout")
                .addAllHeader(getHeader())
                .add("memberId", "")
                .addHeader("token",SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    public Observable<StudentPicApplyEntity> studentPicApply(){
        return RxHttp.get("/api/kid/v1/StudentPicApply")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentPicApplyEntity.class);
    }

    public Observable<Object> studentTaskOtherTypeReport(long taskId, long memberId, String text, String path, long taskType, long contentId, long contentDetailId, long isFullTextReport){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(path);
        // Each id goes as its own form field and the file goes under "file". The "report" tag is
        // shared with teacherSideEvaluation and trainReport.
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/aiTeacherSidePlanTask/student/studentTaskOtherTypeReport")
                .tag("report")
                .add("taskId", taskId)
                .add("memberId", memberId)
                .add("text", text)
                .addFile("file", file)
                .add("fileLenght", file.length())
                .add("taskType", taskType)
                .add("contentId", contentId)
                .add("isFullTextReport", isFullTextReport)
                .add("contentDetailId", contentDetailId)
                .addAllHeader(getHeader())
                .readTimeout(30000)
                .connectTimeout(30000)
                .readTimeout(30000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);

    }

    public Observable<LoginEntity> studyLogin(String phone, String code){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/registerParent")
                .add("phone", phone)
                .add("code", code)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(LoginEntity.class);
    }

    public Observable<DataNullResp> studyTask(int taskType, long finishCount){

        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/elasticTask/finish-school-task")
                .add("taskType", taskType)
                .add("finishCount", finishCount)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    public Observable<String> submitAdvices(int planId, String advice){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontroladvices/submitadvices")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planId", planId)
                .add("advice", advice)
                .toObservableResponse(String.class);
    }

    public Observable<String> sysMsg(){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/schoolnotice")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<Object> teacherSideEvaluation(String text, String path){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(path);
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/aiTeacherSidePlanTask/student/teacherSideEvaluation")
                .tag("report")
                .add("text", text)
                .addFile("file", file)
                .add("fileLenght", file.length())
                .addAllHeader(getHeader())
                .readTimeout(30000)
                .connectTimeout(30000)
                .readTimeout(30000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);

    }

    public Observable<Boolean> terminateReadPlan(long planId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // planId goes in the path and the device id in the query string. This is the only request
        // here built with getKidReadHeader().
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/terminate/"
                + planId + "?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Boolean.class);
    }

    public Observable<DataNullResp> terminateStudyPlan(){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This is a DELETE, and the only identifier sent is this device's id as the last path
        // segment; no plan id is passed.
        return RxHttp.deleteJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/terminateStudyPlan/"
                + MyApplication.getMyApplication().getMyDeviceId())
                .tag("getGradeTree")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * This is a GET, so every add() value goes into the query string. The token parameter is the
     * model's own field; the stored login token header is never set on this request. Global
     * request assembly is switched off. release_type is 2 on every call.
     */
    public Observable<IkuiAuthResp> toIkuaiType2(IkuiAuthModel authModel){
        return RxHttp.get("https://portal.ikuai8-wifi.com/Action/webauth-up")
                .tag("code")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .add("type", authModel.type)
                .add("custom_name", authModel.custom_name)
                .add("user_ip", authModel.user_ip)
                .add("timestamp", authModel.timestamp)
                .add("mac", authModel.mac)
                .add("upload", authModel.upload)
                .add("download", authModel.download)
                .add("token", authModel.token)
                .add("timeout", authModel.timeout)
                .add("release_type", 2)
                .toObservable(IkuiAuthResp.class);
    }


    public Observable<TrainReportResp> trainReport(long taskId, int articleId, long memberId, long trainTime, long audioTimeLength, String userReadFile){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(userReadFile);
        // The audio goes under userReadFile, not under "file" as in the other report uploads.
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/enarticle/train/report")
                .tag("report")
                .add("taskId", taskId)
                .add("articleId", articleId)
                .add("memberId", memberId)
                .add("trainTime", trainTime)
                .add("audioTimeLength", audioTimeLength)
                .addFile("userReadFile", file)
                .add("fileLenght", file.length())
                .addAllHeader(getHeader())
                .readTimeout(30000)
                .connectTimeout(30000)
                .readTimeout(30000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(TrainReportResp.class);
    }


    public Observable<String> unbind() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/unbind")
                .tag("unbind")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public Observable<String> unionClockin(UnionClockEntity unionClockEntity) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v2/clockins/union-clockin")
                .addAllHeader(getHeader())
                .setBody(unionClockEntity)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    public void updateCampusMobile(String phone, long memberId){
        // There is no connection check and the reply is ignored.
        RxHttp.postJson("/api/kid/wifi/student/updateCampusMobile")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .add("phone", phone)
                .add("memberId", memberId)
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    public Observable<Object> updateChileGrade(int gradeId, int score){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // deviceId goes in the body here, while terminateStudyPlan puts it in the path.
        return RxHttp.putJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/updateChileGrade")
                .tag("getGradeTree")
                .add("gradeId", gradeId)
                .add("score", score)
                .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Object.class);
    }



    // 上报管控状态，标志位以 1/0 传递
    public void updateCtrlMsg(Context context) {
        // When offline, the status report is dropped, not queued.
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        // Flags go out as 1/0 ints. isInstalledControlApp is 1 when either the SDK permission
        // status or the AppConfig installed flag is true. permissionStatus is passed through as
        // AppConfig returns it.
        JsonObject jsonObject = new JsonObject();
        if (DeviceBrandVerdict.isEnableInstall()) {
            jsonObject.addProperty("canInstallControlApp", 1);
        } else {
            jsonObject.addProperty("canInstallControlApp", 0);
        }
        if (SzManager.getInstance().getPermissonStatus()
                || AppConfig.getInstance().isControlAppInstalled()) {
            jsonObject.addProperty("isInstalledControlApp", 1);
        } else {
            jsonObject.addProperty("isInstalledControlApp", 0);
        }
        jsonObject.addProperty("permissionStatus",AppConfig.getInstance().getPermissionStatus());
        RxHttp.postBody("/api/kid/v1/control-status")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(jsonObject)
                .toObservableResponse(String.class)
                .subscribe(string -> {

                });
    }
    public void updateMessageTime(long memberId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        // memberId is a path segment; the reply is ignored.
        RxHttp.get(getUrl() + "/api/kid/v1/kids/" + memberId + "/readcontentTimes")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .toObservableResponse(String.class)
                .subscribe(string-> {
                });
    }
    public void updatePush(Context context){
        // The businessAppPackage header carries this app's package name from the given Context;
        // the request adds no fields. There is no connection check.
        RxHttp.putJson(getUrl() + "/api/kid/v1/update-businesstokens")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addHeader("businessAppPackage", context.getPackageName())
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    public Observable<String> updateVip(String phone, int pakageId){
        // There is no connection check. phone is sent as username and pakageId as
        // vipfeeTemplateId.
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/app/v4/user/zero/UpNetSpeed")
                .add("username", phone)
                .add("vipfeeTemplateId", pakageId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(String.class);
    }


}
