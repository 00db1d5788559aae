package com.melromex.kid.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.ClockRecordEntity;
import com.melromex.kid.entity.ContractDetailsEntity;
import com.melromex.kid.entity.IllegalClearEmtity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;
import com.melromex.kid.network.response.ClockStatAttendanceResp;
import com.melromex.kid.network.response.CompositionDetailsResp;
import com.melromex.kid.network.response.CompositionHomeDataResp;
import com.melromex.kid.network.response.CompositionListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.ReadPlanCurrentResp;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.SelfPlanDataResp;
import com.melromex.kid.network.response.StudyCurrentLearnPathResp;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;
import java.lang.reflect.Method;
import java.util.List;

/**
 * These methods build RxHttp requests for the kid endpoints and return them as cold Observables.
 * Nothing is sent until a caller subscribes. Most paths are appended to getUrl(), while the
 * composition, learn-path and read-plan calls use absolute hosts.
 */
public class NetServer {

    // 首页清除违规信息
    public Observable<IllegalClearEmtity> getClockClearDetails(long id) {
        // If the network is unavailable, the method returns an error Observable instead of
        // throwing. Subscribers get the localized message in onError, and no request is built.
        // Every method below that starts with this check behaves the same way.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The id is the record id placed in the path. This is a GET that asks the server to erase
        // the violations recorded for that entry.
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/" + id + "/eraseviolations")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(IllegalClearEmtity.class);
    }

    // 获取上回打卡详情
    public Observable<ClockEntity> getClockDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ClockEntity.class);
    }

    // 打卡记录
    public Observable<List<ClockEntity>> getClockHistoryForDate(long schoolId, long gradeId, long classId, String date) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/calendar")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .add("startDate", date)
                .toObservableResponseList(ClockEntity.class);
    }

    // 打卡记录
    public Observable<ClockRecordEntity> getClockHistoryForDays(long scoolId, long gradeId, long classId, String clockDate, String clockEndDate, int viewType) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/attendance")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", scoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .add("startDate", clockDate)
                .add("endDate", clockEndDate)
                .add("viewType", viewType)
                .toObservableResponse(ClockRecordEntity.class);
    }

    /**
     * 出勤统计
     */
    public Observable<ClockStatAttendanceResp> getClockStat(long scoolId, long gradeId, long classId, String clockDate, String clockEndDate, int viewType) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/statAttendance")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", scoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .add("startDate", clockDate)
                .add("endDate", clockEndDate)
                .add("viewType", viewType)
                .toObservableResponse(ClockStatAttendanceResp.class);
    }

    // 打卡记录 列表
    public Observable<List<ClockStatAttendanceListResp>> getClockStatList(long scoolId, long gradeId, long classId, String clockDate, String clockEndDate, int viewType, String schoolScope) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // Both branches send the same request. The only difference is that an empty or null
        // schoolScope is omitted instead of sent. Note that viewType goes out here under the name
        // "status", not "viewType" as in the other attendance calls.
        if (TextUtils.isEmpty(schoolScope)) {
            return RxHttp.get("/api/kid/v1/clockintimerecords/statAttendanceList")
                    .addAllHeader(getHeader())
                    .addHeader("token", SharedPreUtil.getString("Token"))
                    .add("schoolId", scoolId)
                    .add("gradeId", gradeId)
                    .add("classId", classId)
                    .add("startDate", clockDate)
                    .add("endDate", clockEndDate)
                    .add("status", viewType)
                    .toObservableResponseList(ClockStatAttendanceListResp.class);
        } else {
            return RxHttp.get("/api/kid/v1/clockintimerecords/statAttendanceList")
                    .addAllHeader(getHeader())
                    .addHeader("token", SharedPreUtil.getString("Token"))
                    .add("schoolId", scoolId)
                    .add("gradeId", gradeId)
                    .add("classId", classId)
                    .add("startDate", clockDate)
                    .add("endDate", clockEndDate)
                    .add("status", viewType)
                    .add("schoolScope", schoolScope)
                    .toObservableResponseList(ClockStatAttendanceListResp.class);
        }
    }

    // 获取学生打卡时间
    public Observable<List<PromiseRecordEntity>> getClockTime() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/clock")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseRecordEntity.class);
    }

    // 获取当前打卡时间
    public Observable<ClockEntity> getClockTimeNow() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/appexecs/nowendtimes")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ClockEntity.class);
    }

    // 个性化打卡
    public Observable<List<ClockEntity>> getClockTimes(long schoolId, long gradeId, long classId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // "now" returns the periods current at call time, while getClockTimesRun queries "runs"
        // with the same school, grade and class ids.
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/now")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .toObservableResponseList(ClockEntity.class);
    }

    // 个性化打卡时段
    public Observable<List<ClockEntity>> getClockTimesRun(long schoolId, long gradeId, long classId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/runs")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolId", schoolId)
                .add("gradeId", gradeId)
                .add("classId", classId)
                .toObservableResponseList(ClockEntity.class);
    }

    public Observable<DataNullResp> getCode(String phone) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The phone number becomes part of the path, so it is sent as given with no extra
        // formatting. This call and getCodeWifi share the request tag "code".
        return RxHttp.postJson("/api/kid/v1/sms-code/" + phone)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .tag("code")
                .toObservable(DataNullResp.class);
    }

    /**
     * @param phone 手机号
     * @param type  验证码类型
     */
    public Observable<DataNullResp> getCodeWifi(String phone, int type, String from) {
        // This request turns off RxHttp's global parameter assembly and sends the Wi-Fi header set
        // instead of getHeader(). It also has no connectivity pre-check, so a missing network
        // surfaces as a request error rather than the localized message.
        return RxHttp.postJson("https://api.wifi.kidcloud.example/api/v2/h5/sms/code")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeaderWifi())
                .tag("code")
                .add("phone", phone)
                .add("type", type)
                .add("from", from)
                .add("platform", "android")
                .add("app", "kid")
                .toObservable(DataNullResp.class);
    }

    //创作详情
    public Observable<CompositionDetailsResp> getCompositionDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/ai/composition/detail/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(CompositionDetailsResp.class);
    }

    // getCompositionDetailsBase 提交作文识别base64 使用层级分析
    public Observable<Object> getCompositionDetailsBase(String base64) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // The response is left untyped as Object, so callers must read the structure themselves.
        return RxHttp.postJson("http://192.168.100.101:8080/layout-parsing")
                .connectTimeout(30 * 1000L)
                .writeTimeout(30 * 1000 * 10L)
                .readTimeout(30 * 1000 * 10L)
                .add("fileType", 1)
                .add("useLayoutDetection", true)
                .add("useChartRecognition", true)
                .add("layoutThreshold", 0.5)
                .add("useDocOrientationClassify", false)
                .add("useDocUnwarping", false)
                .add("file", base64)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);

    }

    //创作列表首页
    public Observable<CompositionHomeDataResp> getCompositionHomeData() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The device id from the application object is appended as the last path segment, so every
        // call reads the current device's data.
        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/ai/composition/homeData/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(CompositionHomeDataResp.class);
    }

    //创作列表
    public Observable<CompositionListResp> getCompositionList(int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/ai/composition/page")
                .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
                .add("page", page)
                .add("size", 10)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(CompositionListResp.class);
    }

    //确认计划
    public Observable<List<AppUseDataEntity>> getConfirmPlanDetail(int planId, int categoryId, String startDate, String endtDate) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This is a POST even though it returns data. The plan and category ids go in the path and
        // the date range goes in the JSON body.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/categoryids/" + categoryId + "/datas")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("startDate", startDate)
                .add("endDate", endtDate)
                .toObservableResponseList(AppUseDataEntity.class);
    }

    //约定契约内容
    public Observable<List<ContractDetailsEntity>> getContractPromiseDetails(int id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The plan id in the path selects whose contracts are returned. The result is a list,
        // which may be empty.
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolplans/" + id + "/selfcontrolpromises/contracts")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ContractDetailsEntity.class);
    }

    //查看其他应用列表
    public Observable<List<PersonalAppEntity>> getControlAppList(int appId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The app id forms the last path segment. The reply is a list of personal app entries.
        return RxHttp.get(getUrl() + "/api/kid/v1/familytimepolicyapps/" + appId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PersonalAppEntity.class);
    }

    public Observable<AppVersionResp> getCtrlAppVersion(Context context) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        String tag = "";
        //华为
        if (DeviceBrandVerdict.isHuawei()) {
            try {
                // This reads system properties through reflection on the hidden
                // SystemProperties.get(String). The method is static, so the receiver passed to
                // invoke is ignored. Any lookup or invocation failure falls to the catch below and
                // leaves the tag empty.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                String turbo = (String) method.invoke(clazz, "ro.build.version.magic");
                // Fall back to the EMUI version when no Magic version is reported
                String s = TextUtils.isEmpty(turbo) ? (String) method.invoke(clazz, "ro.build.version.emui") : turbo;
                LogUtils.e("huawei", s);
                // Only a non-empty version string containing "MagicUI_" or "MagicOS_" marks the
                // device as "honor". Any other Huawei string leaves the tag untouched.
                if (!TextUtils.isEmpty(s) && (s.contains("MagicUI_") || s.contains("MagicOS_"))) {
                    tag = "honor";
                }
                // This fallback runs only while the tag is not already "honor". It reads the
                // fourth dot-separated part of Build.VERSION.INCREMENTAL and uses its first three
                // digits. For example, "x.y.z.1885" gives "188", and since 188 >= 188 the tag
                // becomes "honor". A part shorter than three characters or not numeric throws, and
                // the catch below leaves the tag as it was.
                if (DeviceBrandVerdict.isHonor() && !"honor".equals(tag)) {
                    String vv = Build.VERSION.INCREMENTAL;
                    String[] split = vv.split("\\.");
                    if (split.length > 3) {
                        String substring = split[3].substring(0, 3);
                        LogUtils.e("huawei", "vv:" + substring);
                        int i = Integer.parseInt(substring);
                        if (i >= 188) {
                            tag = "honor";
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        // The tag checks run in a fixed order and later ones overwrite earlier ones. "7" is set
        // only if nothing has set a tag yet, MagicUI then forces "honor", and HarmonyOS finally
        // forces "1" over any earlier value. Reordering these blocks changes which tag the server
        // receives.
        if (DeviceBrandVerdict.isAdb() && TextUtils.isEmpty(tag)) {
            tag = "7";
        }

        if (DeviceBrandVerdict.isMagicUI()) {
            tag = "honor";
        }

        if (DeviceBrandVerdict.isHarmonyOs()) {
            tag = "1";
        }

        // With no tag, the field is left out of the body entirely rather than sent as an empty
        // string.
        if (TextUtils.isEmpty(tag)) {
            return RxHttp.postJson(getUrl() + "/api/kid/v1/app-version-model")
                    .addAllHeader(getHeader())
                    .add("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase())
                    .toObservableResponse(AppVersionResp.class);
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/app-version-model")
                .addAllHeader(getHeader())
                .add("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase())
                .add("tag", tag)
                .toObservableResponse(AppVersionResp.class);
    }

    public Observable<List<LorreVexTemplatesResp>> getCurrRunSelfPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl() + "/api/kid/v5/self-discipline/currRun")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(LorreVexTemplatesResp.class);
    }

    public Observable<List<StudyCurrentLearnPathResp>> getCurrentLearnPath() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/children/dynamicplan/getCurrentLearnPath/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StudyCurrentLearnPathResp.class);

    }

    public Observable<ReadPlanCurrentResp> getCurrentReadPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // Unlike the other calls, this one passes the device id straight into the query string,
        // uses the reading header set, and parses the body through the read-plan-specific
        // converter. The request is tagged "readPlan".
        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/app/reading/v1/current?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableReadPlanCurrent(ReadPlanCurrentResp.class);
    }

    public Observable<SelfPlanDataResp> getCurrplan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // This parses the whole body as SelfPlanDataResp through toObservable, without the
        // response-wrapper unwrapping the neighbouring calls use.
        return RxHttp.get(getUrl() + "/api/kid/v5/self-discipline/currplan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(SelfPlanDataResp.class);
    }

    public Observable<List<PromiseEntity>> getDefaultPromise(String deviceGoalPlanId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // deviceGoalPlanId is a String concatenated into the path as is.
        return RxHttp.get(getUrl() + "/api/kid/v1/defaultpromises/" + deviceGoalPlanId + "/promisetemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseEntity.class);
    }

    public Observable<JsonObject> getDeveloperModeFlow(String s) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // The string s is added as the body through addAll, and the headers come from
        // deviceHeaders(false) rather than getHeader(). The reply is unwrapped into a raw
        // JsonObject.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/developer-mode-flow")
                .tag("developer-mode-flow")
                .addAll(s)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }
}
