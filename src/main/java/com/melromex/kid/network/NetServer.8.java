package com.melromex.kid.network;
import android.os.Build;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.UrlBaseEntity;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.entity.ChargeOffEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.IllegalClearEmtity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.entity.UseDataEntity;
import com.melromex.kid.network.response.AppUsingResp;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.ChildTaskStatusResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StudyProgressResp;
import com.melromex.kid.network.response.StudyingPlanResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.VideoPlayUrlResp;
import com.melromex.kid.network.response.ViolationRecordResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;

import config.AppConfig;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rom.DeviceBrandUtil;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NetServer {
  /**
   * 获取学生信息
   */
  public Observable<List<StudentEntity>> getStudentMsg(
      long gradeId, long classId, long schoolId, String name) {
    // Every network call here starts with this check. When offline, the caller gets an error
    // carrying the localized message and no request is built. Subscribers therefore need an error
    // path even when nothing was sent.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/get-students")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .add("classId", classId)
        .add("schoolId", schoolId)
        .add("gradeId", gradeId)
        .add("name", name)
        .toObservableResponseList(StudentEntity.class);
  }

  /**
   * 获取学生任务状态
   */
  public Observable<ChildTaskStatusResp> getStudentTaskStatus(long userId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // Gateway endpoints use an absolute address and do not depend on getUrl(). userId is appended
    // as the last path segment.
    return RxHttp.get(
            "https://gateway.example:20443/ai-class-gateway/aiTeacherSidePlanTask/student/getStuTaskStatus/"
                + userId)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(ChildTaskStatusResp.class);
  }

  /**
   * 获取学习计划列表
   */
  public Observable<List<ChildStudyDynamicListResp.DataBean>> getStudyPlanList(
      long userId, int dynamicType, int pageNum) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

    return RxHttp.get(
            "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/getChildStudyDynamicByPage")
        .add("userId", userId)
        .add("dynamicType", dynamicType)
        .add("pageNum", pageNum)
        .add("pageSize", 20)
        .tag("getStudyPlan")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(ChildStudyDynamicListResp.DataBean.class);
  }

  /**
   * 获取学习计划列表2
   */
  public Observable<List<ChildStudyDynamicListResp>> getStudyPlanWithReading() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

    // Reading tasks are requested through a query fixed in the URL itself. This call also uses the
    // kid-read header set rather than the default one.
    return RxHttp.get(
            "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/getStudyTaskList/"
                + MyApplication.getMyApplication().getMyDeviceId() + "?includeReading=true")
        .tag("getStudyPlan")
        .addAllHeader(getKidReadHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(ChildStudyDynamicListResp.class);
  }

  /**
   * 获取学生进度
   */
  public Observable<StudyProgressResp> getStudyProgress(long deviceId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    String url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/studyProgress/"
        + MyApplication.getMyApplication().getMyDeviceId();
    // A positive deviceId switches to the v2 path for that device. Zero or a negative id falls
    // back to this device's own id on the older path.
    if (deviceId > 0) {
      url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/v2/studyProgress/" + deviceId;
    }
    return RxHttp.get(url)
        .tag("studyProgress")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(StudyProgressResp.class);
  }

  /**
   * 获取正在学习的计划
   */
  public Observable<StudyingPlanResp> getStudyingPlan(long deviceId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    String url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/getStudyingPlan/"
        + MyApplication.getMyApplication().getMyDeviceId();
    // Same rule as getStudyProgress: only a positive deviceId selects the v2 path with that id,
    // otherwise this device's own id is used.
    if (deviceId > 0) {
      url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/v2/getStudyingPlan/" + deviceId;
    }
    return RxHttp.get(url)
        .tag("getGradeTree")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(StudyingPlanResp.class);
  }

  /**
   * 获取知识点
   */
  public Observable<List<String>> getSubject() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get("/api/kid/v1/kidStudyKnowledge/list")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(String.class);
  }

  /**
   * 获取动态学习任务
   */
  public Observable<List<ChildStudyDynamicListResp.DataBean>> getTaskDynamics(int pageNum, int recordStatus, long deviceId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // deviceId only picks the v2 or the older path here. The deviceId query value is always this
    // device's own id, never the argument.
    return RxHttp.get(deviceId>0 ?
        "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/v2/taskDynamics" :
        "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/taskDynamics")
        .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
        .add("pageNum", pageNum)
        .add("recordStatus", recordStatus)
        .add("pageSize", 20)
        .tag("getStudyPlan")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(ChildStudyDynamicListResp.DataBean.class);
  }

  /**
   * 获取老师姓名
   */
  public Observable<String> getTeacherName() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(getUrl() + "/api/kid/v1/classteachers/devices")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(String.class);
  }

  /***
   * 获取token
   */
  public void getToken() {
    // With no network this returns without reporting anything, so callers get no token and no
    // event. getTokenR reports the same case as an error instead.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return;
    // Business login is used when the SzManager component is installed, or when standard login is
    // off and the brand is supported. Every other device uses the plain login endpoint. getTokenR
    // applies the same choice.
    if (SzManager.getInstance().isInstall(MyApplication.getInstance())
        || (!AppConfig.getInstance().useStandardLogin() && DeviceBrandUtil.isSupportedBrand())) {
      RxHttp.postJson(getUrl() + "/api/kid/auth/business-login")
          .add("secret", "YOUR_LOGIN_SECRET")
          .tag("login")
          .addAllHeader(getHeader())
          .addHeader("permissionStatus", AppConfig.getInstance().getPermissionStatus())
          .toObservableResponse(String.class)
          .subscribe(s -> {
            // The token is stored under "Token", the key every other request here reads for its
            // token header. It is saved before the event is posted, so listeners reacting to
            // "getLoginStatus" read the new value.
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", s);
            EventBus.getDefault().post(new MessageEvent("getLoginStatus"));
          });
    } else {
      RxHttp.postJson(getUrl() + "/api/kid/auth/login")
          .add("secret", "YOUR_LOGIN_SECRET")
          .tag("login")
          .addAllHeader(getHeader())
          .addHeader("permissionStatus", AppConfig.getInstance().getPermissionStatus())
          .toObservableResponse(String.class)
          .subscribe(s -> {
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", s);
            EventBus.getDefault().post(new MessageEvent("getLoginStatus"));
          });
    }
  }

  /***
   * 获取token
   */
  public Observable<String> getTokenR() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // getTokenR returns the request instead of subscribing, so nothing is stored and no event is
    // posted. The caller has to save the token itself.
    if (SzManager.getInstance().isInstall(MyApplication.getInstance())
        || (!AppConfig.getInstance().useStandardLogin() && DeviceBrandUtil.isSupportedBrand())) {
      return RxHttp.postJson(getUrl() + "/api/kid/auth/business-login")
          .add("secret", "YOUR_LOGIN_SECRET")
          .tag("login")
          .addAllHeader(getHeader())
          .toObservableResponse(String.class);
    } else {
      return RxHttp.postJson(getUrl() + "/api/kid/auth/login")
          .add("secret", "YOUR_LOGIN_SECRET")
          .tag("login")
          .addAllHeader(getHeader())
          .addHeader("permissionStatus", AppConfig.getInstance().getPermissionStatus())
          .toObservableResponse(String.class);
    }
  }

  /**
   * 获取未读消息数量
   */
  public Observable<Integer> getUnReadFamilyMessage(int familyId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // familyId becomes a path segment, so the count is per family group.
    return RxHttp.get(getUrl() + "/api/kid/v1/familyflocks/" + familyId
            + "/familyflockcontents/latestunreadcontentcounts")
        .addHeader("token", SharedPreUtil.getString("Token"))
        .addAllHeader(getHeader())
        .toObservableResponse(Integer.class);
  }

  /**
   * 获取单元任务id
   */
  public Observable<Integer> getUnitTaskId(String taskName, long unitId, long userId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

    // Posts a task-generation request and reads the reply as an Integer id.
    return RxHttp.postJson(
            "https://gateway.example:20443/ai-class-gateway/api/children/task/genTask")
        .add("userId", userId)
        .add("unitId", unitId)
        .add("taskName", taskName)
        .tag("getGradeTree")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(Integer.class);
  }

  /**
   * 获取未读消息
   */
  public Observable<List<ChargeOffEntity>> getUnreadMsg(String pushId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // pushId is appended to the path as given, with no base URL prefix.
    return RxHttp.get("/api/kid/v3/pushes/" + pushId)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(ChargeOffEntity.class);
  }

  /**
   * 获取上传图片
   */
  public Observable<List<String>> getUploadImage(long selfControlExecRecordId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // The record id is a path segment, and the reply is a list of strings.
    return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolexecrecords/"
            + String.valueOf(selfControlExecRecordId) + "/promisecheckins")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(String.class);
  }

  /**
   * 检查URL状态
   */
  public Observable<UrlBaseEntity> getUrlStatus(String url, String pk_name) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // pk_name is sent as the "title" field, not under its own name.
    return RxHttp.postJson(getUrl() + "/api/kid/v1/check-url")
        .add("url", url)
        .add("title", pk_name)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(UrlBaseEntity.class);
  }

  /**
   * 获取使用数据
   */
  public Observable<UseDataEntity> getUseData(String start, String end) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.postJson("/api/kid/v1/app-use")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .add("start", start)
        .add("end", end)
        .toObservableResponse(UseDataEntity.class);
  }

  /**
   * 获取使用数据
   */
  public Observable<AppUsingResp> getUseDatav2(String startTime, String endTime) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(getUrl() + "/api/kid/v2/appexecs/appusing-record")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .add("startTime", startTime)
        .add("endTime", endTime)
        .add("platform", "kid")
        .toObservableResponse(AppUsingResp.class);
  }

  /**
   * This is the only request without the connectivity check and without the token header. It uses
   * the wifi header set instead. Offline failures come from the request itself, and no reply
   * within 30 seconds ends the stream with a timeout error.
   */
  public Observable<DataNullResp> getUserdWelfare() {
    return RxHttp
        .get("https://wifi-api.example/api/v2/h5/user/wifi/user-welfare/android")
        .addAllHeader(getHeaderWifi())
        .toObservable(DataNullResp.class)
        .timeout(30, TimeUnit.SECONDS);
  }

  /**
   * 获取版本信息
   */
  public Observable<AppVersionResp> getVersion() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.postJson(getUrl() + "/api/kid/v2/app-business-version")
        .add("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase())
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(AppVersionResp.class);
  }

  /**
   * 获取版本信息，附带系统位数、平台、渠道和更新类型
   */
  public Observable<AppVersionResp> getVersionV2() {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

    // 当前设备是32位还是64位
    int systemBit = DeviceBrandVerdict.is64bit() ? 64 : 32;
    // 按学校/家庭绑定状态确定更新类型，默认为 0
    int updateType = 0;
    UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
    if (userInfoResp != null) {
      String schoolStatus = userInfoResp.getSchoolStatus();
      String familyStatus = userInfoResp.getFamilyStatus();
      // Both statuses "1" give 0, school only gives 1 and family only gives 2. Any other pair, or
      // no cached user info, leaves the default 0. For example, schoolStatus "1" with familyStatus
      // "0" sends updateType 1.
      if ("1".equals(schoolStatus) && "1".equals(familyStatus)) {
        updateType = 0;
      } else if ("1".equals(schoolStatus) && "0".equals(familyStatus)) {
        updateType = 1;
      } else if ("0".equals(schoolStatus) && "1".equals(familyStatus)) {
        updateType = 2;
      }
    }

    // Same endpoint and model string as getVersion, plus bitness, platform, channel tag and update
    // type.
    return RxHttp.postJson(getUrl() + "/api/kid/v2/app-business-version")
        .add("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase())
        .add("systemBit", systemBit)
        .add("platform", "android")
        .add("appTag", MyApplication.getMyApplication().getChannel())
        .add("updateType", updateType)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(AppVersionResp.class);
  }

  /**
   * 获取视频播放URL
   */
  public Observable<VideoPlayUrlResp> getVideoPlayUrl(String itemId) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(getUrl() + "/api/kid/v1/kidstudyvideo/play-url?itemId=" + itemId)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(VideoPlayUrlResp.class);
  }

  /**
   * 获取违规app列表
   */
  public Observable<List<AppUseDataEntity>> getViolationAppList(
      long plan_id, String start, String end) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(getUrl() + "/api/kid/v1/appexecs")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .add("segmentRecordId", plan_id)
        .add("startDate", start)
        .add("endDate", end)
        .add("isGroupBy", 1)
        .toObservableResponseList(AppUseDataEntity.class);
  }

  /**
   * 获取违规清理详情
   */
  public Observable<IllegalClearEmtity> getViolationClearDetails(long id) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    // Uses the same segment record id as getViolationDetails, with the eraseviolations sub-path.
    return RxHttp.get(
            getUrl() + "/api/kid/v1/segmentrecords/" + id + "/eraseviolations")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(IllegalClearEmtity.class);
  }

  /**
   * 获取违规详情
   */
  public Observable<ClockEntity> getViolationDetails(long id) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(getUrl() + "/api/kid/v1/segmentrecords/" + id)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(ClockEntity.class);
  }

  /**
   * 获取违规记录详情
   */
  public Observable<ViolationRecordResp.DataBean> getViolationDetailsv2(long id) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get(
            getUrl() + "/api/kid/v2/appexecs/violation-record/" + id)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(ViolationRecordResp.DataBean.class);
  }

  /**
   * 获取位置违规清理详情
   */
  public Observable<IllegalClearEmtity> getViolationLeaveClearDetails(long id) {
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    }
    // Same shape as getViolationClearDetails, but keyed by a position record id.
    return RxHttp.get(getUrl() + "/api/kid/v1/violationpositionrecords/" + id + "/eraseviolations")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(IllegalClearEmtity.class);
  }

}
