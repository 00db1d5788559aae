/*
 * Builds every HTTP request the kid app sends to its kid, parent, charging, AI-gateway and WiFi
 * backends, and returns each one as an RxJava Observable or subscribes to it directly to cache the
 * result. Most request methods follow one pattern: when NetworkUtils reports no connection they
 * return Observable.error with the localized no-network text; otherwise they build an RxHttp
 * request, attach a header map from getHeader, getHeaderWifi, getKidReadHeader or deviceHeaders,
 * add a token read from SharedPreUtil, and pick a parser. State is shared through SharedPreUtil
 * and MyApplication rather than fields: getToken, getParentToken and the other fire-and-forget
 * calls write tokens and cached replies there, and later calls read them when they are built, so a
 * token must be stored before the requests that need it are created. Kid-server URLs are formed
 * through getUrl, whose host depends on the stored rootFlag, while charging, AI, WiFi and parent
 * calls use fixed hosts or relative paths.
 */
package com.melromex.kid.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import app.device.DeviceUtil;
import app.rom.DeviceBrandUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.RxHttpJsonParam;
import com.melromex.kid.RxHttpNoBodyParam;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.client.network.response.ClassLoginInfo;
import com.melromex.kid.client.network.response.StudentLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.database.entity.ConnectWiFiEntity;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.database.entity.KeywordEntity;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.database.entity.ScreenOntimeEntity;
import com.melromex.kid.database.entity.UrlBaseEntity;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.entity.AdviceEntity;
import com.melromex.kid.entity.AppListEntity;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.entity.AppUseEntity;
import com.melromex.kid.entity.AppUsingEntity;
import com.melromex.kid.entity.ApplyEntity;
import com.melromex.kid.entity.ApplyListEntity;
import com.melromex.kid.entity.ApplysStatEntity;
import com.melromex.kid.entity.BannerEntity;
import com.melromex.kid.entity.BrowserControlEntity;
import com.melromex.kid.entity.ChargeGoodsEntity;
import com.melromex.kid.entity.ChargeOffEntity;
import com.melromex.kid.entity.ChargeOrderEntity;
import com.melromex.kid.entity.ChargeRuleEntity;
import com.melromex.kid.entity.ChargeSelectEntity;
import com.melromex.kid.entity.ChargingRecordEntity;
import com.melromex.kid.entity.ChatEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.ClockPolicyEntity;
import com.melromex.kid.entity.ClockRecordEntity;
import com.melromex.kid.entity.ClockUploadEntity;
import com.melromex.kid.entity.ContractDetailsEntity;
import com.melromex.kid.entity.ExchangeAvailableEntity;
import com.melromex.kid.entity.ExchangeDetailsEntity;
import com.melromex.kid.entity.ExchangeHistoryEntity;
import com.melromex.kid.entity.FamilyMemberEntity;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.IllegalClearEmtity;
import com.melromex.kid.entity.IllegalEntity;
import com.melromex.kid.entity.LoginEntity;
import com.melromex.kid.entity.LoginInfoEntity;
import com.melromex.kid.entity.MessageEntity;
import com.melromex.kid.entity.OrderEntity;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.entity.PayRespEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PlanEntity;
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.PlanTemplateCategoryEntity;
import com.melromex.kid.entity.PointsDataEntity;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.entity.ProductEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseDetailsEntityForUpload;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseIconEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.entity.PromiseTotalEntity;
import com.melromex.kid.entity.PunishmentEntity;
import com.melromex.kid.database.entity.QuestionChatEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.entity.SelfStatusEntity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.entity.StudentPicApplyEntity;
import com.melromex.kid.entity.UnionClockEntity;
import com.melromex.kid.entity.UseDataEntity;
import com.melromex.kid.entity.VipGoodEntity;
import com.melromex.kid.entity.WechatPayCodeEntity;
import com.melromex.kid.entity.WifiGoodsEntity;
import com.melromex.kid.entity.WifiInfoEntity;
import com.melromex.kid.entity.WifiStatusEntity;
import com.melromex.kid.network.req.ClockInReq;
import com.melromex.kid.network.req.IkuiAuthModel;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.network.req.MotionRecordsReq;
import com.melromex.kid.network.req.PromisesRecordReq;
import com.melromex.kid.network.req.UserConnectModel;
import com.melromex.kid.network.req.WifiAddressReq;
import com.melromex.kid.network.response.AnswerAnalysisAssistantResp;
import com.melromex.kid.network.response.AppUsingResp;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.network.response.ApplyChargeInfoResp;
import com.melromex.kid.network.response.AuthInfo;
import com.melromex.kid.network.response.ChargeAccoutInfoResp;
import com.melromex.kid.network.response.ChildCurrentDayTaskResp;
import com.melromex.kid.network.response.ChildReadingReportResp;
import com.melromex.kid.network.response.ChildReadingSentenceReportResp;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.ChildTaskStatusResp;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;
import com.melromex.kid.network.response.ClockStatAttendanceResp;
import com.melromex.kid.network.response.CompositionDetailsResp;
import com.melromex.kid.network.response.CompositionHomeDataResp;
import com.melromex.kid.network.response.CompositionListResp;
import com.melromex.kid.network.response.ConnectInfo;
import com.melromex.kid.network.response.CustomerResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.DeviceInfoResp;
import com.melromex.kid.network.response.DevicePortInfoResp;
import com.melromex.kid.network.response.DeviceStatusInfoResp;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.DouyinVideoDetailsResp;
import com.melromex.kid.network.response.DyMasterVideoResp;
import com.melromex.kid.network.response.ElasticTaskResp;
import com.melromex.kid.network.response.FeedbackResp;
import com.melromex.kid.network.response.GradeTreeResp;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.IkuiAuthResp;
import com.melromex.kid.network.response.KidInfoResp;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;
import com.melromex.kid.network.response.KnowledgeResp;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.MotionDevicesResp;
import com.melromex.kid.network.response.MotionplanRecordsDetailsResp;
import com.melromex.kid.network.response.MotionplanRecordsDetailsWeekResp;
import com.melromex.kid.network.response.MotionplanRecordsResp;
import com.melromex.kid.network.response.MyMotionDetailsResp;
import com.melromex.kid.network.response.NewPriceResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.OcrToTextResp;
import com.melromex.kid.network.response.ParentAppVersionResp;
import com.melromex.kid.network.response.ParentTaskGroupsResp;
import com.melromex.kid.network.response.PayListResp;
import com.melromex.kid.network.response.PcConnectResp;
import com.melromex.kid.network.response.PicAnswerAuthorizationResp;
import com.melromex.kid.network.response.PlanDetailResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.ProblemAnalysisRecirdResp;
import com.melromex.kid.network.response.ProblemAnalysisResp;
import com.melromex.kid.network.response.QueryChargingResp;
import com.melromex.kid.network.response.ReadPlanCurrentResp;
import com.melromex.kid.network.response.ReadPlanDetailResp;
import com.melromex.kid.network.response.ReadPlanPreviewResp;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.network.response.RegConfig;
import com.melromex.kid.client.network.response.RiskApp;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.network.response.SchoolMsgResp;
import com.melromex.kid.network.response.SchoolNetResp;
import com.melromex.kid.network.response.SchoolVipInfo;
import com.melromex.kid.network.response.SelfClockInListResp;
import com.melromex.kid.network.response.SelfPlanDataResp;
import com.melromex.kid.network.response.SelfPlanLogListResp;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.network.response.SportLogResp;
import com.melromex.kid.network.response.StuExecTaskResp;
import com.melromex.kid.network.response.StuHomeworkTaskResp;
import com.melromex.kid.network.response.StudentCardResp;
import com.melromex.kid.network.response.StudentInfoResp;
import com.melromex.kid.network.response.StudyControlResp;
import com.melromex.kid.network.response.StudyCurrentLearnPathResp;
import com.melromex.kid.network.response.StudyGrageResp;
import com.melromex.kid.network.response.StudyProgressResp;
import com.melromex.kid.network.response.StudyingPlanResp;
import com.melromex.kid.network.response.TrainReportResp;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.network.response.UploadFileResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.VideoPlayUrlResp;
import com.melromex.kid.network.response.ViolationRecordResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.network.response.Welfareresp;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.network.response.WifiDataNullResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.network.response.WifiRegConditions;
import com.melromex.kid.network.response.WordStatisticsResp;
import com.melromex.kid.network.response.aiclass.AiClassLoginEntity;
import com.melromex.kid.network.response.aiclass.AiClassStatusEntity;
import com.melromex.kid.network.response.aiclass.AiClassStudentEntity;
import com.melromex.kid.network.response.aiclass.WrongBookListEntity;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import app.config.AppConfig;
import com.melromex.kid.eventbus.BindEvent;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.eventbus.PayResultEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 网络接口统一管理
 * 网络请求集合类
 * Net请求
 * 需求接口
 */
// Builds the HTTP request headers and sends requests to the kid, charging, AI and WiFi backends.
public class NetServer {
    /**
     * Returns the one shared instance. The JVM initialises Holder only when it is first touched,
     * and class initialisation is thread-safe, so concurrent first calls still get a single
     * NetServer without any locking here.
     */
    public static NetServer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is public, so INSTANCE can also be read directly; its private constructor keeps the
     * holder itself from being instantiated.
     */
    public static class Holder {
        //静态类不会主动被加载，只会在被调用的时候才会去加载，节省资源
        static final NetServer INSTANCE = new NetServer();

        private Holder() {}
    }

    private Disposable tokenDisposable;

    /**
     * Reads the UMENG_CHANNEL meta-data entry of the package named com.melromex.kid, not the
     * running context's package name, and returns it. getHeader calls this on every header build,
     * so each request repeats the package-manager lookup and the preference write below. Only a
     * missing package is caught; in that case the channel is an empty string.
     */
    private static String getChannel() {
        try {
            PackageManager manager = MyApplication.getMyApplication().getPackageManager();
            ApplicationInfo appInfo = manager.getApplicationInfo("com.melromex.kid", PackageManager.GET_META_DATA);
            String chanelName = appInfo.metaData.getString("UMENG_CHANNEL");
            //保存渠道
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", chanelName);
            return chanelName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Copy of the common headers, optionally announcing the flow execution capability.
    private Map<String, String> deviceHeaders(boolean withFlowExecution) {
        Map<String, String> header = new HashMap<>(getHeader());
        // Only getDeviceDecision can pass true, forwarding its isRequestTimeOut argument;
        // getAccessibilityFlow, getDeveloperModeFlow, getDeviceConfig, getSettingsCapability,
        // postDeviceFeedback and warmupDeviceFlow all pass false, so the capability header appears
        // only on decision requests made with that flag set.
        if (withFlowExecution) {
            header.put("X-Client-Capabilities", "flow_execution");
        }
        return header;
    }

    /**
     * Header map for the reading-plan and study-task calls on the AI gateway. It starts from
     * getHeader and then always sets clientType and deviceId, overwriting what getHeader adds for
     * a bound device: deviceId here is this device's own id from getMyDeviceId rather than the id
     * inside the user info, and both keys are present even when the device is not bound.
     */
    private Map<String, String> getKidReadHeader() {
        Map<String, String> header = getHeader();
        header.put("clientType", "kid");
        header.put("deviceId", String.valueOf(MyApplication.getMyApplication().getMyDeviceId()));
        return header;
    }

    /**
     * Chooses the kid-server base from the integer rootFlag preference, read with a default of 0
     * on every call. Callers append the endpoint path to the result, so changing the stored flag
     * redirects every getUrl-based request built afterwards without a restart, while requests
     * built with fixed hosts or relative paths do not pass through here.
     */
    private String getUrl() {
        String url = "https://api.kidapp.example:10443/kid/v27";
        Integer i = SharedPreUtil.getValue(MyApplication.getMyApplication(), "rootFlag", 0);
        // Example: a stored flag of 1 or 2 each selects its own alternate host; 0, 3 or any other
        // value leaves the default base in place.
        if (i == 1) {
            url = "https://api32.kidapp.example:10443/kid/v27";
        } else if (i == 2) {
            url = "https://api22.kidapp.example:10443/kid/v27";
        }
        return url;
    }

    /**
     * Activates the device with a scanned QR code and returns the server's reply as a String. The
     * activate tag marks the request so other code can match it by that name, for instance to
     * cancel it.
     */
    public Observable<String> activateQrcode(String qrCode) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/activate")
                .tag("activate")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .toObservableResponse(String.class);
    }

    /**
     * Binds the device to a family account by posting the whole AccountEntity, serialized as JSON,
     * as the body through postBody. The path is relative, so the host is not chosen through
     * getUrl.
     */
    public Observable<String> FamilyAccountLogin(AccountEntity accountEntity) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v3/kiddevices/accountbinds")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(accountEntity)
                .toObservableResponse(String.class);
    }

    /**
     * Same request shape as FamilyAccountLogin, with the same headers, token and AccountEntity
     * body; the two differ only in the endpoint they post to.
     */
    public Observable<String> FamilyQRCodeLogin(AccountEntity accountEntity) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v3/kiddevices/qrcodebinds")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(accountEntity)
                .toObservableResponse(String.class);
    }

    //修改校园密码
    public Observable<String> changeSchoolPassword(String identifier, String oldPassword, String newPassword) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // identifier, oldPassword and newPassword are sent as JSON fields exactly as given;
        // nothing is checked locally, so empty or identical passwords reach the server unchanged.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/update-password")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("identifier", identifier)
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .toObservableResponse(String.class);
    }

    /**
     * Posts the MotionRecordsReq as the JSON body and parses the reply as a Long. The path is
     * relative, so the host is not taken from getUrl.
     */
    public Observable<Long> addMotionRecords(MotionRecordsReq body) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v1/motionrecords/add")
                .setBody(body)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Long.class);
    }

    /**
     * Applies for charging on a charging device and port, both embedded in the path. The base is a
     * fixed string rather than getUrl, so rootFlag does not redirect it, and there is no network
     * pre-check, so offline failures come from the request itself. The RxJava timeout operator
     * errors the stream with a TimeoutException when no reply arrives within 30 seconds.
     */
    public Observable<ApplyChargeInfoResp> applyCharging(long deviceId, long portId) {
        return RxHttp.postJson(
                "https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/v1/applied/device/" + deviceId + "/port/" + portId
        )
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ApplyChargeInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Checks a scanned charging-device serial together with an apply type; same fixed base, no
     * pre-check and 30-second RxJava timeout as the other charging calls.
     */
    public Observable<DeviceStatusInfoResp> checkChargingQrcode(String deviceSerialNumber, int applyType) {
        return RxHttp.postJson(
                "https://api.kidapp.example:10443/kid/v27"
                        + "/api/charge/check-qrcode"
        )
                .add("deviceSerialNumber", deviceSerialNumber)
                .add("applyType", applyType)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(DeviceStatusInfoResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Reports the result of a port check for a charging application; checkStatus is sent under the
     * key status. It uses toObservable, parsing the whole body into DataNullResp, rather than the
     * toObservableResponse path most methods use.
     */
    public Observable<DataNullResp> checkChargeProt(String chargingApplyId, int checkStatus) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/check-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("chargingApplyId", chargingApplyId)
                .add("status", checkStatus)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Starts charging for the given charging application id; fixed base, 30-second timeout and
     * whole-body DataNullResp parsing, as in checkChargeProt.
     */
    public Observable<DataNullResp> beginCharging(String chargingApplyId) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27"
                + "/api/charge/begin-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("chargingApplyId", chargingApplyId)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Binds a mobile number using an SMS code. There is no network pre-check, so an offline device
     * gets RxHttp's own error instead of the localized no-network message.
     */
    public Observable<String> bindPhone(String mobile, String code) {
        return RxHttp.postJson(getUrl() + "/api/kid/v1/bind/mobile")
                .add("mobile", mobile)
                .add("code", code)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Reached only through the public uploadChat overload when its orderId is 0; it posts the
     * reply type, content and URL to the work-order save path without any workOrderId, using
     * 90-second connect, read and write timeouts like the other overload.
     */
    private Observable<DataNullResp> uploadChat(int chatType, String replyContent, String url) {

        return RxHttp.postJson(getUrl() + "/api/charge/v1/chargeWorkOrder/save")
                .add("replyType", chatType)
                .add("replyContent", replyContent)
                .add("replyUrl", url)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(90000).readTimeout(90000).writeTimeout(90000)
                .toObservable(DataNullResp.class);
    }

    /**
     * Submits a charge order for a goods template and parses the reply into PayEntity. The path is
     * relative, so the host is not taken from getUrl.
     */
    public Observable<PayEntity> chargePay(long templateId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/charge/submit-order")
                .add("templateId", templateId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PayEntity.class);
    }

    /**
     * Buys a WiFi goods item; the id is sent as wifiGoodsId and the reply is parsed as PayEntity,
     * the same type returned by chargePay and the WiFi vip submit calls.
     */
    public Observable<PayEntity> buyWifiGoods(int templateWifiId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/buy-wifi")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("wifiGoodsId", templateWifiId)
                .toObservableResponse(PayEntity.class);
    }

    /**
     * Lists charge orders on a relative path; toObservableResponseList parses the payload as a
     * list of ChargeOrderEntity.
     */
    public Observable<List<ChargeOrderEntity>> chargeOrderList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/charge/order/list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ChargeOrderEntity.class);
    }

    /**
     * Cancels a join request identified by the notification id placed in the path. There is no
     * network pre-check.
     */
    public Observable<String> cancelApprove(long notifyId) {
        return RxHttp.postJson(getUrl() + "/api/kid/v1/cancel/join/" + notifyId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Applies to cancel the kid account; the kid id goes into the relative path and the POST
     * carries no body fields.
     */
    public Observable<String> applyCancel(int kidId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/kids/applyCancel/" + kidId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Updates a promise template and its execution days with a PUT; addPromise posts the same
     * fields to the same endpoint to create one. root must not be null, because its getters are
     * called while the body is being built, before anything is sent.
     */
    public Observable<String> changePromiseDetail(PromiseTitleEntity root, List<PromiseDetailsEntityForUpload> execDayList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("promiseId", root.getPromiseId())
                .add("name", root.getName())
                .add("icon", root.getIcon())
                .add("description", root.getDescription())
                .add("promiseTemplateExecDayList", execDayList)
                .toObservableResponse(String.class);
    }

    /**
     * Creates a promise template under a plan category: the body equals changePromiseDetail's plus
     * planTemplateCategoryId, and the verb is POST instead of PUT.
     */
    public Observable<String> addPromise(long planId, PromiseTitleEntity root, List<PromiseDetailsEntityForUpload> execDayList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planTemplateCategoryId", planId)
                .add("promiseId", root.getPromiseId())
                .add("name", root.getName())
                .add("icon", root.getIcon())
                .add("description", root.getDescription())
                .add("promiseTemplateExecDayList", execDayList)
                .toObservableResponse(String.class);
    }

    /**
     * Creates a self-control plan from a template. The promise list is added as one JSON field, so
     * RxHttp serializes the whole list into the body, and an empty list goes out as an empty
     * array. applySend and days are forwarded without checks.
     */
    public Observable<String> addPlan(String templateId, String name, String description, int applySend, String icon, String days, List<PromiseEntity> selfControlPromiseList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("templateId", templateId)
                .add("name", name)
                .add("applySend", applySend)
                .add("description", description)
                .add("icon", icon)
                .add("days", days)
                .add("selfControlPromiseList", selfControlPromiseList)
                .toObservableResponse(String.class);
    }

    /**
     * Edits a self-control plan with a PUT. changeSelfPlanV2s sends the same field names to the
     * same endpoint; the two differ only in the element type of the promise list,
     * SelfPlanPromiseEntity here and PromiseEntity there, which changes how each promise
     * serializes.
     */
    public Observable<String> changeSelfPlanV2(int planId, String planDescription, String planName, String planImg, int planDay, String advice, List<SelfPlanPromiseEntity> planPromise, int applySend) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planId", planId)
                .add("name", planName)
                .add("description", planDescription)
                .add("icon", planImg)
                .add("days", planDay)
                .add("selfControlPromiseList", planPromise)
                .add("advice", advice)
                .add("applySend", applySend)
                .toObservableResponse(String.class);
    }

    /**
     * Variant of changeSelfPlanV2 for callers that hold PromiseEntity items; field names and order
     * in the body match the other method.
     */
    public Observable<String> changeSelfPlanV2s(int planId, String planDescription, String planName, String planImg, int planDay, String advice, List<PromiseEntity> planPromise, int applySend) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v2/selfcontrolplans")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("planId", planId)
                .add("name", planName)
                .add("description", planDescription)
                .add("icon", planImg)
                .add("days", planDay)
                .add("selfControlPromiseList", planPromise)
                .add("advice", advice)
                .add("applySend", applySend)
                .toObservableResponse(String.class);
    }

    /**
     * Marks a self-control plan achieved with a PUT whose body carries the image as a base64
     * string; nothing is compressed here, so the body grows with the image.
     */
    public Observable<String> achieveSelfPlan(int id, String achieveImg) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + String.valueOf(id) + "/achieves")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("imageBase64", achieveImg)
                .toObservableResponse(String.class);
    }

    /**
     * Creates a self-discipline plan by posting the whole PromisesRecordReq as the body and
     * parsing the reply whole into DataNullResp with toObservable.
     */
    public Observable<DataNullResp> addSelfPlan(PromisesRecordReq promisesRecord) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.postBody(getUrl() + "/api/kid/v5/self-discipline/plan")
                .setBody(promisesRecord)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Saves the exercise list of the self-discipline plan under the single field
     * selfDisciplinePlan5ExerciseList; getSportPlan reads from the same path with GET.
     */
    public Observable<DataNullResp> addSportPlan(List<SelfSportEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfdisciplineplan5exercises")
                .add("selfDisciplinePlan5ExerciseList", list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Requests stopping a plan with a PUT on the v5 path; stopPlan and refuseStopPlan send POSTs
     * to related apply and refuse paths for the same plan id.
     */
    public Observable<DataNullResp> applyStopPlan(long planId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v5/self-discipline/stopPlan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Asks for the screen to be unlocked; the request carries only the common headers and the
     * token, with no body fields.
     */
    public Observable<DataNullResp> applyUnlockScreen() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v3/kids/applyUnlockScreen")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);

    }

    /**
     * Switches the kid's self-controlled state. state is placed into the relative path as-is, so
     * any integer is forwarded without a range check.
     */
    public Observable<String> changeModel(int state) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/kids/kidSelfControlled/" + state)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Logs an install attempt; activationCode is sent under activateStatus and result under
     * installUrl.
     */
    public Observable<DataNullResp> appInstallLog(String activationCode, String result) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/appInstallLog")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("activateStatus", activationCode)
                .add("installUrl", result)
                .toObservable(DataNullResp.class);
    }

    /**
     * Starts billing on a port of the charging device whose serial is the fixed literal sent with
     * every call, with a fixed chargeTime of 3600; the port code is the only caller input. Same
     * fixed base and 30-second timeout as end.
     */
    public Observable<DataNullResp> begin(String code) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/begin")
                .add("deviceSerialNumber", "ABCD")
                .add("portNumber", code)
                .add("chargeTime", 3600)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class).timeout(30, TimeUnit.SECONDS);

    }

    /**
     * Fetches the WiFi-service banner. getHeaderWifi already carries the WiFi token, so no
     * separate token header is added, and there is no network pre-check.
     */
    public Observable<BannerEntity> banner() {
        return RxHttp.get("https://api.wifi.kidapp.example/api/app/banana/show")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(BannerEntity.class);
    }

    /**
     * Reads the WiFi user's authentication info with the WiFi headers; the auth-info tag lets
     * other code match this request by name.
     */
    public Observable<AuthInfo> authInfo() {
        return RxHttp.get("https://api.wifi.kidapp.example/api/h5/user/auth-info")
                .tag("auth-info")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(AuthInfo.class);
    }

    /**
     * Uploads a local audio file as multipart form data for speech-to-text, with the device id in
     * the path. The file is added by path with no existence check, and the connect and read
     * timeouts are raised to 60 seconds for the upload.
     */
    public Observable<String> audioToText(String url) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/asr/audioToText/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000)
                .readTimeout(60000)
                .readTimeout(60000)
                .addFile("file", new File(url))
                .toObservableResponse(String.class);
    }

    /**
     * Uploads an audio file for text conversion and returns the parsed body as a plain Object, so
     * callers must inspect its shape themselves. Connect and read timeouts are 30 seconds.
     */
    public Observable<Object> chatAudioToText(String url) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // One File object feeds both the multipart part and the fileLenght field; File.length()
        // returns 0 when the file does not exist, so a bad path sends a length of 0.
        File file = new File(url);
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/textbook/en/student/task/audioToText")
                .tag("audioToText")
                .addFile("file", file)
                .add("fileLenght", file.length())
                .addAllHeader(getHeader())
                .readTimeout(30 * 1000)
                .connectTimeout(30 * 1000)
                .readTimeout(30 * 1000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);
    }

    /**
     * 校验手机号
     */
    public Observable<Integer> checkPhone(String mobile, String code, long schoolId) {
        // Uses the same endpoint and join-pwd tag as codeLogin but adds schoolId and parses an
        // Integer instead of a LoginInfoEntity. deviceNumber is always sent as an empty string.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/devices/mobile-code")
                .tag("join-pwd")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Checks a school name against its number and returns the server's string. The overload
        // taking only schoolName posts to the v2 path and returns the matching SchoolInfoEntity
        // list instead.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/check-school-num")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("schoolName", schoolName)
                .add("schoolNum", schoolNum)
                .toObservableResponse(String.class);
    }


    /**
     * 配对连云屏码
     */
    public Observable<String> checkSchoolQrcodeV2(String qrCode) {
        // Sends a scanned screen-pairing code on the v2 path and returns the server's string
        // reply; tagged check-qr-code.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v2/check-qr-code")
                .tag("check-qr-code")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("qrCode", qrCode)
                .toObservableResponse(String.class);
    }

    /**
     * 班牌登录
     */
    public Observable<ClassLoginInfo> classLogin(String account, String password) {   //班牌端登录
        // Logs in as the class device with account and password. There is no network pre-check,
        // and the current kid token is still attached alongside the common headers.
        return RxHttp.postJson(getUrl() + "/api/kid/v1/class-login")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("account", account)
                .add("password", password)
                .toObservableResponse(ClassLoginInfo.class);
    }

    /**
     * 清空消息列表
     */
    public Observable<String> clearDeviceNotifys() {
        // Clears the notification list with a DELETE that has no body fields; the reply is
        // returned as a String.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/empty-devicenotifys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 打卡------用于写字  计算卡   口算卡
     */
    public Observable<DataNullResp> clockIn(ClockInReq clockInReq) {
        // Posts the ClockInReq as the whole JSON body for card-type clock-ins. The no-argument
        // clockIn overload posts to a different clock endpoint with no body.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody(getUrl() + "/api/kid/v1/selfdisciplineplan5clockins")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(clockInReq)
                .toObservable(DataNullResp.class);
    }


    /**
     * 关闭自控计划
     */
    public Observable<String> closePlan(int planId) {
        // Closes a self-control plan with a PUT whose only input is the plan id in the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/closes")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 防止登录的人利用其他微信登录当前账号
     */
    public Observable<DataNullResp> closeWechatCode(String wechatCode) {
        // Sends the WeChat code on the parent API using the parent token stored under TokenParent,
        // not the kid token; getParentToken is the method here that stores that value, so it has
        // to have run for a current token to be sent.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://api.kidapp.example:10443/parent/v27/api/biz/v1/native/clase/" + wechatCode)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenParent"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 验证码登录
     */
    public Observable<LoginInfoEntity> codeLogin(String mobile, String code) {
        // Logs in with a mobile number and SMS code and parses a LoginInfoEntity; checkPhone posts
        // to the same endpoint with schoolId added and an Integer result. deviceNumber is always
        // empty.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.postJson(getUrl() + "/api/kid/v1/devices/mobile-code")
                .tag("join-pwd")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("mobile", mobile)
                .add("code", code)
                .add("deviceNumber", "")
                .toObservableResponse(LoginInfoEntity.class);
    }


    /**
     * 请假返校确认
     */
    public Observable<DataNullResp> confirmLeave(int type, int confirm) {
        // Confirms a leave or return scan; type and confirm are forwarded as integers without
        // checks on a relative path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/access-control/scan-confirm")
                .add("type", type)
                .add("confirm", confirm)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * 点击上网(连接wifi)
     */
    public Observable<ConnectInfo> connect(int isExp,String mac,String ip) {
        // Starts WiFi access for this device. The gateway id comes from the stored gwid preference
        // and falls back to the user info; that fallback dereferences getUserInfoResp(), so the
        // user info must be loaded whenever no gwid is stored.
        String gwid = SharedPreUtil.getString("gwid");
        if (TextUtils.isEmpty(gwid)) { //本地没有保存时，使用用户信息中的gwid
            gwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
        }
        // setAssemblyEnabled(false) skips RxHttp's global parameter-assembly step for this
        // request; the WiFi headers are added explicitly instead. mac and userIp are sent as
        // given.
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
        // Connects through the PC-side WiFi using the scanned QR string; assembly is disabled and
        // the WiFi headers are used, as in connect.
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
        // Reports the online state after joining WiFi, with the device MAC and IP; status is sent
        // under the key onlineState.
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
        // Signs a self-control plan with a PUT carrying a base64 signature image.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.putJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/signings")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("imageBase64", imageBase64)
                .toObservableResponse(String.class);
    }


    /**
     * 自律计划签约
     */

    public Observable<String> contractPlan(long planId) {
        // Signs a self-discipline plan on a relative v3 path; signSelfPlan performs the signing on
        // the v5 path through getUrl and returns DataNullResp instead of a String.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/self-discipline/sign")
                .add("planId", planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 当pad出现crash时，上传系统日志
     */
    public void crash(JsonArray jsonArray, boolean isCash) {
        // Uploads system log entries as a JSON array body and discards the reply; there is no
        // network pre-check, and the caller gets nothing back to observe.
        RxHttp.postBody(getUrl() + "/api/kid/v1/device-sys-log")
                .setBody(jsonArray)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Registers a student account with school, grade, class, building and personal fields in
        // one JSON body; trueName is sent as name, identity as identifier and loginPwd as
        // password.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/h5/v1/add-student")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Publishes an application with a start and end time and attachments; images is a single
        // string sent under urls, and the path is relative.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v2/applys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Generates an exchange code with a GET. Only the token header is attached, not the
        // getHeader map, so the model, version, device and channel headers are absent from this
        // call.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/kids/" + kidId + "/familyflockcontents/" + contentId + "/exchanges")
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // The device id is sent twice: in the query string and, through getKidReadHeader, as the
        // deviceId header. The reply is parsed as a Long.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/create?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .add("gradeId",gradeId)
                .add("targetAccuracy",targetAccuracy)
                .add("targetSpeed",targetSpeed)
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Long.class);
    }


    /**
     * 删除自控计划
     */
    public Observable<String> deletePlan(long planId) {
        // Deletes a self-discipline promise plan with a DELETE on a relative v3 path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson("/api/kid/v3/self-discipline/promise-plan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 删除我的承诺模板
     */
    public Observable<String> deletePromise(long kidId) {
        // Deletes one of my promise templates; the long argument becomes the template id segment
        // of the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/promisetemplates/" + kidId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 删除自控主题和计划 （连云屏）
     */
    public Observable<String> deleteSelfPlan(int planId) {
        // Deletes a self-control theme and plan by the plan id in the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }


    /**
     * 斗音item点击网络请求 (获取url)  /api/kid/v1/douyin/search
     */
    public Observable<List<DouyinSearchResp>> douyinSearch(String keyword, String from) {
        // Searches study videos by keyword. A per-install identifier is kept under the douyinId
        // preference and is created from the current time and the device id only when none is
        // stored, so the same value is reused on every later search, by the knowledge-point
        // overload of this method, and by recommendVideo, which creates it the same way.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        String deviceIds;
        deviceIds = SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId");
        if (TextUtils.isEmpty(deviceIds)) {   //生成抖音deviceId
            deviceIds = (System.currentTimeMillis() + MyApplication.getMyApplication().getMyDeviceId()) + "";
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "douyinId", deviceIds);
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/douyin/search")
                .addAllHeader(getHeader())
                .add("deviceId", deviceIds)
                .add("keyword", keyword)
                .add("from", from)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(DouyinSearchResp.class);

    }


    /**
     * -------kid/v1/kids/edit  的edit 接口
     *
     *
     */
    public Observable<DataNullResp> editKid(long parentId, String trueName,int sex,String birthday){
        // Edits the kid profile; parentId, name, sex and birthday are sent as given, with birthday
        // passed through as a preformatted string.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/kids/edit")
                .add("parentId", parentId)
                .add("name", trueName)
                .add("sex",sex)
                .add("birthday",birthday)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * -------结束计费
     */
    public Observable<DataNullResp> end(String port) {
        // Ends billing on a port of the same fixed-serial charging device that begin uses, sending
        // the same chargeTime field; fixed base and 30-second timeout, no pre-check.
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/end")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Confirms a points exchange for one exchange-detail id; the POST carries no body fields.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/exchangedetails/" + detailId + "/shoppings")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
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
        // Uploads an English reading recording with its record metadata as a multipart form.
        // workModes is sent under memberId, fileLenght carries File.length() (0 when the path does
        // not exist), and connect and read timeouts are 30 seconds. The parsed body is returned as
        // a plain Object.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(path);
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
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(Object.class);
    }



    /**
     * 反馈网络  feedback
     */
    public Observable<WifiDataNullResp> feedBack(int accountId, int type, String content, List<ActionEntity> logCollect,List<ConnectWiFiEntity> apLog,String address) {
        // Submits network feedback with operation and access-point logs. Both lists are serialized
        // as JSON arrays inside the body, so long logs make the request large, and the RxJava
        // timeout errors the stream if no reply arrives within 15 seconds.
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
     * Fetches one feedback item with a POST and parses the payload straight into the nested
     * FeedbackResp.DataBean type.
     */
    public Observable<FeedbackResp.DataBean> feedbackDetails(int feedbackId) {   //获取反馈详情
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/v2/h5/user/feedbackdetails/" + feedbackId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(FeedbackResp.DataBean.class);
    }

    /**
     * Pages the WiFi feedback list filtered by status; size is sent under the key limit.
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
        // Ends charging for a campus-card application id. finishChargingNew ends it for a device
        // and port pair on the newer applied-device path.
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/finish-charging")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("chargingApplyId", id)
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Marks the given port of a charging device as powerless; both ids go into the path, and like
     * applyCharging it uses a fixed base and a 30-second timeout with no pre-check.
     */
    public Observable<DataNullResp> finishChargingNew(long id,long portId) {
        return RxHttp.postJson("https://api.kidapp.example:10443/kid/v27/api/charge/v1/applied/device/"+id+"/powerless/port/"+portId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class)
                .timeout(30, TimeUnit.SECONDS);
    }


    /**
     * 激活运动计划
     */
    public Observable<DataNullResp> genPlanRecord() {
        // Activates the dynamic study plan record. Long.valueOf makes deviceId a Long, so it
        // serializes as a JSON number in the body.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable
                    .error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/genPlanRecord")
                .add("deviceId", Long.valueOf(MyApplication.getMyApplication().getMyDeviceId()))
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Generates a dynamic study plan from four integers plus this device's id; all values are
     * forwarded without validation.
     */
    public Observable<DataNullResp> genStudyPlan(int isDynamic, int studyWordNumber, int type, int isAi) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Requests accessibility flow data. addAll merges the fields of the given JSON text into
        // the body, so bean must be a JSON object string, and deviceHeaders(false) supplies the
        // headers without the capability entry.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists activation codes; useAccode redeems a code by its number on the same code path
        // group.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Looks up the account for a user id and returns it as a Long.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Checks the AI-class login with the TokenAiclassParent token instead of the kid token and
        // parses the whole body into AiClassStatusEntity. getStudentList requests the same path
        // with a list parser.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Requests an AI-class verification SMS. The phone number is concatenated into the query
        // string, and no token header is added, only the common headers.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Pages photo-answer records for this device with a fixed page size of 10 and 60-second
        // connect and read timeouts.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches the device's personal app list as one AppListEntity.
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
        // Fetches app-store business version info on a relative v3 path; getVersion and
        // getVersionV2 post to the v2 path through getUrl instead.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches one application by the id in the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/applys/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(ApplyEntity.class);
    }

    /**
     * Fetches one leave application; the reply is parsed straight into the nested
     * ApplyListEntity.DataBean.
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
     * Pages leave applications filtered by type, status and a statusList string, all sent as query
     * parameters.
     */
    public Observable<ApplyListEntity> getApplyLeaveManage(int type, int status, String statusList, int page, int limit) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists the kid's applications without any paging parameters, so the server decides how
        // many come back.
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
        // Pages applications for management by type and status; unlike getApplyLeaveManage it has
        // no statusList filter and returns a plain list.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches application counts for one type as an ApplysStatEntity.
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
     * Fetches photo-answer authorization for the kid id held in the user info. No token header is
     * sent, and a null user info throws while the URL is being built, before any Observable
     * exists.
     */
    public Observable<PicAnswerAuthorizationResp> getAuthorization() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches slides by name from an endpoint that takes no auth; name is concatenated into
        // the query string as given.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/names/slides/not-auth?name=" + name)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(AdEntity.class);
    }

    /**
     * 通过系统 PowerProfile 反射读取电池容量，失败时返回 0
     */
    public double getBatteryTotal(Context context){
        Object mPowerProfile_  = null;
        double batteryCapacity = 0;
        try {
            mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            // The reflective call returns a boxed Double that the cast unboxes. Any failure on the
            // way, such as the class or method being absent or the result having another type,
            // lands in the catch and leaves the 0 set above; uploadDeviceMsg sends this value as
            // batteryCapacity.
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * 获取浏览器管控信息
     * @return BrowserControlEntity
     */
    public Observable<BrowserControlEntity> getBrowserControl(){
        // Fetches the kid's website control settings as one BrowserControlEntity.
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
        // Pages the student's orders with limit and page sent as query parameters.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/list-student-order")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("limit", limit)
                .add("page", page)
                .toObservableResponse(OrderEntity.class);
    }

    /**
     * Reads the charging account on a fixed base with a 30-second timeout and no pre-check;
     * getChargeServiceStatus requests the same path relatively, with the pre-check and without a
     * timeout.
     */
    public Observable<ChargeAccoutInfoResp> getChargeAccoutInfo() {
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
        // Looks up a charging device by the id placed in the path as given; 30-second timeout.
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
        // Fetches the charge goods on a relative path as one ChargeGoodsEntity.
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
        // Fetches the devices available for charging selection on a relative path.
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
        // Lists the ports of a charging device, parsed as a list of DevicePortInfoResp; 30-second
        // timeout and no pre-check.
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
        // Fire-and-forget: fetches the charge rules and stores them as Gson JSON under the
        // chargeRule preference of the given context. Readers of that preference get the new rules
        // only after the reply arrives, and nothing is stored when the request fails.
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
        // Relative-path version of getChargeAccoutInfo that checks the network first and has no
        // RxJava timeout.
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
        // Pages work-order messages from startTime; no network pre-check, and the reply is parsed
        // as a list of ChatEntity.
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
        // Fetches today's tasks for a child id from the AI gateway; tagged getStudyPlan like
        // several other study calls.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches the grade recorded for this device, keyed by getMyDeviceId in the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists the selectable grades as StudyGrageResp items.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches task status for a child id; getStudentTaskStatus returns the same type from the
        // teacher-side path keyed by user id.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists classes for the given id; getGrades and getRoom return the same SchoolInfoEntity
        // list type for grades and buildings.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/h5/v1/get-classes/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolInfoEntity.class);
    }

    // 首页清除违规信息
    public Observable<IllegalClearEmtity> getClockClearDetails(long id) {
        // Fetches how the violations of one clock-in time record were erased.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/clockintimerecords/" + id + "/eraseviolations")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(IllegalClearEmtity.class);
    }

    // 获取上回打卡详情
    public Observable<ClockEntity> getClockDetails(long id) {
        // Fetches one clock-in time record by id.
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
        // Fetches calendar clock-in records for a school, grade and class starting from date.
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
        // Fetches attendance records for a class over a start and end date and a view type.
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
        // Takes the same parameters as getClockHistoryForDays but returns attendance statistics.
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
        // Lists attendance entries; viewType is sent under the key status.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // The two branches build the same request except that schoolScope is added only when
        // non-empty; TextUtils.isEmpty treats null and an empty string alike, so neither sends the
        // field.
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
        // Fetches the clock times of the self-discipline plans as PromiseRecordEntity items.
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
        // Fetches the current end-time window as one ClockEntity.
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
        // Fetches the current personalised clock-in entries for a class.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Same query parameters as getClockTimes, sent to the runs path.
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

    /**
     * Requests a kid-server SMS code with the phone number as part of the relative path; tagged
     * code. The three-argument getCode overload and getCodeWifi request codes from the WiFi
     * service instead.
     */
    public Observable<DataNullResp> getCode(String phone) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Requests a WiFi-service SMS code with the WiFi headers and assembly disabled; the
        // three-argument getCode sends the same fields to another host with no headers at all.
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
        // Fetches one composition analysis by id.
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
        // Sends a base64 image for layout parsing with the same option fields as ocrToText.
        // Connect timeout is 30 seconds while write and read are 30 * 1000 * 10 ms, i.e. 300
        // seconds, and the parsed body comes back as a plain Object.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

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
        // Fetches composition summary data for this device.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/ai/composition/homeData/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(CompositionHomeDataResp.class);
    }

    //创作列表
    public Observable<CompositionListResp> getCompositionList(int page) {
        // Pages this device's compositions with a fixed size of 10.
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
        // Fetches app-use data for one plan category over a date range with a POST; endtDate is
        // sent as endDate.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfcontrolplans/" + planId + "/categoryids/" + categoryId + "/datas")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("startDate", startDate)
                .add("endDate", endtDate)
                .toObservableResponseList(AppUseDataEntity.class);
    }

    //约定契约内容
    public Observable<List<ContractDetailsEntity>> getContractPromiseDetails(int id) {
        // Fetches the contract promises of a plan.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolplans/" + id + "/selfcontrolpromises/contracts")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ContractDetailsEntity.class);
    }

    //查看其他应用列表
    public Observable<List<PersonalAppEntity>> getControlAppList(int appId) {
        // Lists the apps under one family time-policy app id.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familytimepolicyapps/" + appId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PersonalAppEntity.class);
    }

    /**
     * Asks for the control-app version matching this device. A tag is derived from ROM checks in
     * order, each later check able to replace an earlier result: the isHuawei block may set honor,
     * an adb device with no tag yet gets 7, isMagicUI forces honor, and isHarmonyOs forces 1 last.
     * Without a tag the field is left out of the body. No token header is sent.
     */
    public Observable<AppVersionResp> getCtrlAppVersion(Context context) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        // An empty tag after all checks means the request goes out without the tag field.
        String tag = "";
        //华为
        if (DeviceBrandVerdict.isHuawei()) {
            try {
                // SystemProperties is not public SDK API, so it is reached by reflection;
                // get(String) is static, so the clazz argument passed to invoke is ignored.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                String turbo = (String) method.invoke(clazz, "ro.build.version.magic");
                // Fall back to the EMUI version when no Magic version is reported
                String s = TextUtils.isEmpty(turbo) ? (String) method.invoke(clazz, "ro.build.version.emui") : turbo;
                LogUtils.e("huawei", s);
                // Example: a property value containing MagicOS_ sets honor directly, without the
                // build-number test below.
                if (!TextUtils.isEmpty(s) && (s.contains("MagicUI_") || s.contains("MagicOS_"))) {
                    tag = "honor";
                }
                if (DeviceBrandVerdict.isHonor() && !"honor".equals(tag)) {
                    String vv = Build.VERSION.INCREMENTAL;
                    String[] split = vv.split("\\.");
                    if (split.length > 3) {
                        String substring = split[3].substring(0, 3);
                        LogUtils.e("huawei", "vv:" + substring);
                        if (Integer.parseInt(substring) >= 188) {
                            tag = "honor";
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        // Runs after the isHuawei block and only fills an empty tag, so a honor result found there
        // is kept.
        if (DeviceBrandVerdict.isAdb() && TextUtils.isEmpty(tag)) {
            tag = "7";
        }

        // Assigns unconditionally, replacing 7 or any earlier value.
        if (DeviceBrandVerdict.isMagicUI()) {
            tag = "honor";
        }

        // Checked last and assigned unconditionally, so it overrides every earlier result, honor
        // included.
        if (DeviceBrandVerdict.isHarmonyOs()) {
            tag = "1";
        }

        // Both branches send the uppercased BRAND|MODEL string, e.g. brand Foo and model Bar give
        // FOO|BAR; only the presence of the tag field differs.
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

    /**
     * Lists the currently running self-discipline templates, parsed as LorreVexTemplatesResp like
     * planListTemplate and getStatSelfPlan.
     */
    public Observable<List<LorreVexTemplatesResp>> getCurrRunSelfPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl() + "/api/kid/v5/self-discipline/currRun")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(LorreVexTemplatesResp.class);
    }

    /**
     * Fetches the current learn path for this device from the AI gateway.
     */
    public Observable<List<StudyCurrentLearnPathResp>> getCurrentLearnPath() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/api/children/dynamicplan/getCurrentLearnPath/" + MyApplication.getMyApplication().getMyDeviceId())
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StudyCurrentLearnPathResp.class);

    }

    /**
     * Fetches the active reading plan for this device with the kid-read headers, parsing with
     * toObservableReadPlanCurrent rather than toObservableResponse.
     */
    public Observable<ReadPlanCurrentResp> getCurrentReadPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get("https://ai-class-api.kidcloud.example:20443/ai-class-gateway/app/reading/v1/current?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableReadPlanCurrent(ReadPlanCurrentResp.class);
    }

    /**
     * Fetches the current self-discipline plan, parsing the whole body into SelfPlanDataResp with
     * toObservable.
     */
    public Observable<SelfPlanDataResp> getCurrplan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v5/self-discipline/currplan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(SelfPlanDataResp.class);
    }

    /**
     * Lists default promise templates for the device goal plan id placed in the path.
     */
    public Observable<List<PromiseEntity>> getDefaultPromise(String deviceGoalPlanId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/defaultpromises/" + deviceGoalPlanId + "/promisetemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseEntity.class);
    }

    /**
     * Same pattern as getAccessibilityFlow: s must be JSON object text whose fields are merged
     * into the body, and deviceHeaders(false) supplies the headers.
     */
    public Observable<JsonObject> getDeveloperModeFlow(String s) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/developer-mode-flow")
                .tag("developer-mode-flow")
                .addAll(s)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * 获取设备配置
     */
    public Observable<JsonObject> getDeviceConfig(String timeStamp) {
        // timeStamp is merged into the body by addAll, so it must hold JSON object text; headers
        // come from deviceHeaders(false).
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-config")
                .tag("device-config")
                .addAll(timeStamp)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    //设备决策
    public Observable<JsonElement> getDeviceDecision(String params, boolean isRequestTimeOut) {
        // Posts device-decision parameters, given as JSON object text merged into the body, and
        // returns a JsonElement, which may be an object, array or primitive. When isRequestTimeOut
        // is true the request also carries the flow_execution capability header through
        // deviceHeaders.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-decision")
                .tag("device-decision")
                .addAll(params)
                .addAllHeader(deviceHeaders(isRequestTimeOut))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonElement.class);
    }

    //获取设备二维码
    public Observable<String> getDeviceQRCode() {
        // Fetches this device's QR code string; there is no network pre-check.
        return RxHttp.get(getUrl() + "/api/kid/v1/device-qr-code")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    //获取通知消息列表
    public Observable<MessageEntity> getDeviceNotifysList(int limit, int page) {
        // Pages notifications with a GET; the overload taking searchType posts to a paged path
        // instead.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/devicenotifys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("limit", limit)
                .add("page", page)
                .toObservableResponse(MessageEntity.class);
    }

    //获取家庭群消息列表
    public Observable<List<FamilyMessageEntity>> getFamilyMessage(int id, String endTime) {
        // Lists a family group's messages, passing endTime as readContentTime.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familyflocks/" + id + "/familyflockcontents")
                .add("readContentTime", endTime)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(FamilyMessageEntity.class);
    }

    //获取家庭群单条消息
    public Observable<FamilyMessageEntity> getFamilyContents(int id) {
        // Fetches one family group message. The token header is added before the common map, which
        // is harmless because getHeader never puts a token key.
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
        // Lists the parents in a family group.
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
        // Lists a school's grades as SchoolInfoEntity items.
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
        // Fetches the family study-time policy info as one StudyControlResp.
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
        // Fetches the grade tree from the AI gateway; tagged getGradeTree, a tag several other AI
        // calls also use.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.vendor.example:20443/ai-class-gateway/api/children/task/getGradeTree")
                .tag("getGradeTree")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(GradeTreeResp.class);
    }

    //可兑换物品
    public Observable<List<ExchangeAvailableEntity>> getExchangeAvailable() {
        // Lists the items available for points exchange.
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
        // Lists points exchange records.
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
        // Lists the details of one exchange; exchange confirms a single detail by its id.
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
        // Fetches one exchange, parsed into the same ExchangeAvailableEntity type as the
        // available-items list.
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
        // Fetches a plan's execution records from a start day; it uses POST although it only
        // reads.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(id))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("startDate", day)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    //获取计划列表
    public Observable<List<SelfPlanDetailEntity>> getHistoryPlan(int status) {
        // Lists self-control plans filtered by status on the v2 path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches the home screen data set; the overload taking memberId adds it as a query
        // parameter on the same path.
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
        // Fetches the self-discipline notice for the home screen as a single PromiseEntity.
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
        // Fetches the current punishment details.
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
        // Lists homework assignments with the phase filter fixed to ongoing.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-homework.vendor.example/homework/student/assignments")
                .add("phase", "ongoing")
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StuHomeworkTaskResp.class);
    }

    //获取客服联系方式
    public Observable<CustomerResp> getKeFuMsg() {
        // Fetches customer-service contacts for the gateway id in the user info. There is no
        // pre-check, and a null user info throws while the URL is built.
        return RxHttp.get("https://api.wifi.vendor.example/api/v2/h5/user/school-op/" + MyApplication.getMyApplication().getUserInfoResp().getGwid())
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(CustomerResp.class);
    }

    //根据地址获取网关信息
    public Observable<GwidInfo> getGwid(String url) {
        // Fetches gateway info from a caller-supplied URL with no headers and parses the whole
        // body as GwidInfo.
        return RxHttp.get(url)
                .toObservable(GwidInfo.class);
    }

    //获取视频播放链接
    public Observable<DouyinVideoDetailsResp> getDouyinVideoDetails(String videoId) {
        // Requests an embeddable player for a video id from the video platform's open API; the kid
        // headers and token are sent along.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://open.douyin.com/api/douyin/v1/video/get_iframe_by_video?video_id=" + videoId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DouyinVideoDetailsResp.class);
    }

    //获取自律对话框列表
    public Observable<List<String>> getDialogList() {
        // Lists self-control dialog texts as plain strings.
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
        // Fetches the login state and user info for this device; getToken posts a MessageEvent
        // named getLoginStatus once it has stored a new token.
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
        // Lists knowledge points for a grade and subject on a relative path.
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
        // Lists flexible tasks; studyTask posts completion counts to the same elasticTask group.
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
        // Checks a keyword and returns its KeywordEntity.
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
     * Lists the kids of a school.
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
     * Pages the study-video history ten at a time. When isRecommendVideo is 1 the subject field is
     * sent as null, dropping the subject passed in; any other value sends subject as given.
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
     * Builds the common header map afresh on each call, so values always reflect the current
     * preferences and application state. Any exception stops the filling at that point and is only
     * printed, leaving the entries added so far; channel is added after the try and so is always
     * present.
     */
    public Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<>();
        try {
            headerMap.put("model", "" + (Build.BRAND + "|" + Build.MODEL).toUpperCase());
            headerMap.put("aVersion", String.valueOf(Build.VERSION.SDK_INT));
            headerMap.put("apkVersion", String.valueOf(635));
            headerMap.put("apkVersionName", "6.3.5");
            // Both branches send the same stored pushToken value; only the header name changes
            // with the push setting.
            if (AppConfig.getInstance().isPushEnabled()) {
                headerMap.put("pushToken", SharedPreUtil.getString("pushToken"));
            } else {
                headerMap.put("businessToken", SharedPreUtil.getString("pushToken"));
            }

            headerMap.put("aoid", SharedPreUtil.getString("aoid"));
            // mac and ctrlToken are always present, set to an empty string when the device data or
            // its value is missing, so the key is sent either way.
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
            // schoolId falls back to an empty string when no user info is loaded.
            if (MyApplication.getMyApplication().getUserInfoResp() != null) {
                headerMap.put("schoolId", String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getSchoolId()));
            } else {
                headerMap.put("schoolId", "");
            }
            headerMap.put("androidId", DeviceIdUtils.getAndroidId());
            // The serial headers are added only when the device data has a non-empty Android id,
            // though the values sent are its two serial fields.
            if (MyApplication.getMyApplication().dataEntity != null
                    && !TextUtils.isEmpty(MyApplication.getMyApplication().dataEntity.getAndroid_id())) {
                headerMap.put("serial", MyApplication.getMyApplication().dataEntity.getSerial());
                headerMap.put("serialNew", MyApplication.getMyApplication().dataEntity.getSerial_new());
            }

            // For a bound device the user info is read without a null check; if it is null the
            // NullPointerException is caught below and header building stops here, before the
            // Build serial step.
            if (MyApplication.getMyApplication().getBindStatus()) {
                headerMap.put("clientType", "kid");
                headerMap.put("deviceId", String.valueOf(MyApplication.getMyApplication().getUserInfoResp().getDeviceId()));
            }

            // Overwrites any serial set above with the platform serial. Build.getSerial can throw
            // a SecurityException when the app lacks the required permission; the catch absorbs it
            // and the serial header keeps its earlier value or stays absent.
            if (Config.isStudyOrCustom) {
                headerMap.put("serial", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so getChannel runs even after a failure above.
        headerMap.put("channel", getChannel());
        return headerMap;
    }

    /**
     * Minimal header map for the WiFi service: model and version fields plus the WiFi token from
     * Token_WIFI. None of the kid-server fields from getHeader are included, and because the token
     * travels in this map, WiFi calls add no separate token header.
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

    /**
     * Fire-and-forget: fetches a parent token with the kid token, stores it under TokenParent and
     * then posts a PayResultEvent named updateToken. closeWechatCode, getVipGoods, payAli,
     * payWechat and payWechatCode read TokenParent when they are built, so they see the new value
     * only after this event. Offline it returns without a request.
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
                    SharedPreUtil.setValue(MyApplication.getInstance(), "TokenParent", data);
                    EventBus.getDefault().post(new PayResultEvent("updateToken"));
                });
    }

    /**
     * 购后推荐商品
     */
    public Observable<ProductEntity> getProduct() {
        // Fetches slides with the name fixed to shopMobile on the v2 path, parsed as one
        // ProductEntity; getBanner takes the name from the caller and uses the v3 path.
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
        // Fetches the student mode lists with a POST that has no body fields, on a relative path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/get-student-mode")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PolicyEntity.class);
    }

    /**
     * 获取使用时间段
     */
    public Observable<List<PolicyEntity>> getPolicyList(long schoolId, long grade, long classId, String date) {
        // Fetches usage time slots for a class on a date; the grade argument is sent as gradeId,
        // and connect and read timeouts are 20 seconds.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches time policies as a list of ClockPolicyEntity.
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
        // Fetches the kid's points as a Double.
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
        // Fetches today's study reward points as an Integer.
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
        // Plain GET to a public search site with no app headers, token or pre-check; the body
        // comes back as a String, so subscribers learn reachability from success or error.
        return RxHttp.get("https://www.baidu.com")
                .toObservable(String.class);
    }

    /**
     * 获取网络单词
     */
    public Observable<String> getNetWord(String url) {
        // Fetches any caller-supplied URL as a String with no headers.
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
        // Fire-and-forget: fetches a user-agent string and stores it under RequestUserAgent. The
        // empty error callback drops failures, so the previously stored value stays in place.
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
        // Posts the QuestionChatEntity as the body to the photo-answer assistant with 60-second
        // connect and read timeouts.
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

    /**
     * Fetches the analysis results for one question id, with 60-second connect and read timeouts.
     */
    public Observable<List<ProblemAnalysisResp>> getProblemAnalysisRes(String qid) {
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

    /**
     * Fetches the dynamic plan detail for this device.
     */
    public Observable<PlanDetailResp> getPlanDetail() {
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
        // Lists the reading plan details for a study plan id; the device id is sent in the query
        // string and in the kid-read headers.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/detail/" + studyPlanId + "?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(ReadPlanDetailResp.class);
    }

    /**
     * Lists the motion devices for a device id on a relative path.
     */
    public Observable<List<MotionDevicesResp>> getMotionDevices(long deviceId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("/api/kid/v1/motiondevices/" + deviceId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(MotionDevicesResp.class);
    }

    //获取我的运动表
    public Observable<MotionplanRecordsResp> getMotionplanRecords() {
        // Fetches the kid's managed motion plans.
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
        // Fetches the running motion plan record by id.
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
        // Fetches a plan record's motion details over a window: startTime is the TimeUtils date
        // for offset -7 followed by 00:00:00 and endTime the date for offset -1 followed by
        // 23:59:59, so both bounds follow the device clock at call time.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Fetches one motion report by id.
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
        // Pages motion reports ten at a time; the page argument is sent under the key number.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/motionplanrecords/my-motion")
                .add("number", page)
                .add("size", 10)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SportLogResp.class);
    }

    //文明纪律
    public Observable<PlanEntity> getPlanList(int page, int limit) {
        // Pages self-discipline plans.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline")
                .add("page", page)
                .add("limit", limit)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PlanEntity.class);
    }

    //文明纪律详情
    public Observable<PromiseRecordDetailsEntity> getPlanDetails(long id) {
        // Fetches one self-discipline plan with its promise records.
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
        // Lists self-control plan icons; getPromiseIcons returns the same type for promise
        // templates.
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
        // Lists plan template categories; getPlanTemplateCategoryList fetches one category's
        // templates.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/plantemplatecategorys")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PlanTemplateCategoryEntity.class);
    }

    /**
     * Lists the promise templates of one plan template category.
     */
    public Observable<List<PlanTemplateCategoryDetailsEntity>> getPlanTemplateCategoryList(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/plantemplatecategorys/" + id + "/promisetemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PlanTemplateCategoryDetailsEntity.class);
    }

    /**
     * Lists promise template icons.
     */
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
        // day is sent as the day query parameter without range checks.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/executing")
                .add("day", day)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseEntity.class);
    }

    /**
     * Returns a promise count as an Integer; state is placed in the path as given.
     */
    public Observable<Integer> getPromiseNum(int state) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/selfcontrolplans/" + state + "/selfcontrolpromises/count")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Integer.class);
    }

    /**
     * Fetches execution days for several templates in one call by posting the id list as the JSON
     * array body.
     */
    public Observable<List<PromiseEntity>> getPromiseList(List<String> ids) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody(getUrl() + "/api/kid/v1/promisetemplateexecdays/batchs")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(ids)
                .toObservableResponseList(PromiseEntity.class);
    }

    /**
     * Lists the execution days of one promise template; the id is sent as promiseId.
     */
    public Observable<List<PromiseDetailsEntity>> getPromiseDetails(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/promisetemplateexecdays")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("promiseId", id)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    /**
     * Fetches the title fields of one promise template; changePromiseDetail and addPromise send
     * such an entity back.
     */
    public Observable<PromiseTitleEntity> getPromiseTitle(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/promisetemplates/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseTitleEntity.class);
    }

    /**
     * Fetches one promise's statistics for month, which is sent under the key date.
     */
    public Observable<PromiseTotalEntity> getPromiseTotal(long id,String month) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/self-discipline/promise/stat/" + id)
                .add("date", month)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseTotalEntity.class);
    }

    /**
     * Fetches daily tasks from the assistant service, authenticated by the caller's student token
     * in the x-student-token header instead of a stored token; the whole body is parsed.
     */
    public Observable<ParentTaskGroupsResp> getParentTaskGroups(String token) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get("https://ai-assistant.kidapp.example/api/v1/student/daily-tasks")
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("x-student-token", token)
                .toObservable(ParentTaskGroupsResp.class);
    }

    /**
     * Lists risky apps with assembly disabled and no token header, only the common headers.
     */
    public Observable<List<RiskApp>> getRiskapps() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/riskapps")
                .tag("riskapps")
                .setAssemblyEnabled(false)
                .addAllHeader(getHeader())
                .toObservableResponseList(RiskApp.class);
    }

    /**
     * Lists the buildings under an id.
     */
    public Observable<List<SchoolInfoEntity>> getRoom(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/building/list/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolInfoEntity.class);
    }

    /**
     * Lists school-provided apps.
     */
    public Observable<List<SchoolAppEntity>> getSchoolApp() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/upload-apps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolAppEntity.class);
    }

    /**
     * Lists regions of a type, returned as a raw JsonArray; type is concatenated into the query
     * string.
     */
    public Observable<JsonArray> getSchoolArea(int type) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/list-region?type="+type)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonArray.class);
    }

    /**
     * Looks up a school gateway id from coordinates and a MAC with the WiFi headers and assembly
     * disabled; no pre-check.
     */
    public Observable<SchoolGwidResp> getSchoolGwid(double lon, double lat, String mac) {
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

    /**
     * Fetches school notifications from the WiFi service with a POST that carries no body fields.
     */
    public Observable<SchoolMsgResp> getSchoolMsg() {
        return RxHttp.postJson("https://api.wifi.kidnet.example/api/h5/sms/user/notify")
                .addAllHeader(getHeaderWifi())
                .tag("notify")
                .toObservableResponse(SchoolMsgResp.class);
    }

    /**
     * Resolves school info from coordinates and returns it as a string.
     */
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

    /**
     * Resolves school info from nearby WiFi networks by posting the list as the JSON array body.
     */
    public Observable<String> getSchoolMsgByWifi(List<WifiInfoEntity> wifiInfoEntityList) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v1/wifi-name")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(wifiInfoEntityList)
                .toObservableResponse(String.class);
    }

    /**
     * Fetches the whitelist entries as SchoolNetResp items.
     */
    public Observable<List<SchoolNetResp>> getSchoolNet() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v3/name-list/whitelist")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SchoolNetResp.class);
    }

    /**
     * Lists execution record statuses as strings, with the status argument in the path.
     */
    public Observable<List<String>> getSelfControlExecRecordStatus(int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolplans/" + status + "/selfcontrolexecrecordstatuss")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(String.class);
    }

    /**
     * Lists execution records; the status argument is sent as the time query parameter.
     */
    public Observable<List<PromiseDetailsEntity>> getSelfControlExecRecords(int status) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolexecrecords")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("time", status)
                .toObservableResponseList(PromiseDetailsEntity.class);
    }

    /**
     * Fetches one execution record with only the token header; the common header map is not
     * attached.
     */
    public Observable<PromiseDetailsEntity> getSelfControlExecRecordsById(long id) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(id))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseDetailsEntity.class);
    }

    //查看是否有新的自我管理目标
    public Observable<List<SelfControlPlanTemplateEntity>> getSelfControlPlanTemplateV2() {
        // Lists self-management plan templates on the v2 path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v2/selfcontrolplantemplates")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SelfControlPlanTemplateEntity.class);
    }

    /**
     * Fetches one self-control plan template by id.
     */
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
        // Reads, with a GET, the advice list of a plan; submitAdvices is the PUT that adds one.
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
        // Fetches one self-control plan on the v2 path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v2/selfcontrolplans/" + String.valueOf(id))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfPlanDetailEntity.class);
    }

    /**
     * Pages self-discipline plans by status, ten per page, using a POST.
     */
    public Observable<SelfPlanLogListResp> getSelfPlanLog(int status, int page) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl()+"/api/kid/v5/self-discipline/page")
                .addAllHeader(getHeader())
                .add("status", status)
                .add("page",page)
                .add("limit", 10)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(SelfPlanLogListResp.class);
    }

    /**
     * Lists the promises of a self-control plan.
     */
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
        // Fetches the self-discipline tip on a relative path.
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
        return RxHttp.postJson(getUrl()+"/api/kid/v1/selfdisciplineplan5clockins/page")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("status", page)
                .add("page", status)
                .add("limit", 10)
                .toObservableResponse(SelfClockInListResp.class);
    }

    /**
     * Flow-style call: json must be JSON object text, merged into the body, and
     * deviceHeaders(false) supplies the headers.
     */
    public Observable<JsonObject> getSettingsCapability(String json) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.postJson(getUrl()+"/api/kid/v1/settings-capability")
                .tag("settings-capability")
                .addAll(json)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * Fire-and-forget version of getShowMsgAll. On success it caches the reply in the application
     * object and as Gson JSON under showMsgResp, then posts a BindEvent named showMsg; offline it
     * returns silently, and a failed request changes nothing.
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
                        // The caches are written before the event is posted, so subscribers
                        // reading the application object or the preference already see this reply.
                        MyApplication.getMyApplication().setShowMsgResp(data);
                        SharedPreUtil.setStringValue(MyApplication.getInstance(), "showMsgResp", new Gson().toJson(data));
                        EventBus.getDefault().post(new BindEvent("showMsg", data));
                    }
                });
    }

    /**
     * Same request as getShowMsg but returns the reply to the caller with none of the caching or
     * event side effects.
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

    /**
     * Lists personal apps from the shuyubang path, parsed as PersonalAppEntity items like
     * getControlAppList.
     */
    public Observable<List<PersonalAppEntity>> getShuyubangAppList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get(getUrl()+"/api/kid/v1/shuyubang/personalapps")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PersonalAppEntity.class);
    }

    /**
     * Fetches the exercise list from the path addSportPlan posts to.
     */
    public Observable<List<SelfSportEntity>> getSportPlan() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/selfdisciplineplan5exercises")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(SelfSportEntity.class);
    }

    /**
     * Fetches points statistics for a date range. Both bounds get 00:00:00 appended, so startTime
     * and endTime must be plain date strings.
     */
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

    /**
     * Fetches template statistics for one promise date.
     */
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

    /**
     * Lists a student's homework tasks by user id.
     */
    public Observable<List<StuExecTaskResp>> getStuExecTaskList(long uid) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get("https://ai-class-api.kidnet.example:20443/ai-class-gateway/homework/stu/getStuExecTaskList/" + uid)
                .tag("getStudyPlan")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(StuExecTaskResp.class);
    }

    /**
     * Fetches the student ID card data; leaveMsg parses into the same StudentCardResp type.
     */
    public Observable<StudentCardResp> getStudentCard() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/student-id-card")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentCardResp.class);
    }

    /**
     * Fetches the student profile.
     */
    public Observable<StudentInfoResp> getStudentInfo() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl()+"/api/kid/v1/student-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentInfoResp.class);
    }

    /**
     * Lists AI-class children with the TokenAiclassParent token, parsed with
     * toObservableAiClassResponseList rather than the kid-server list parser.
     */
    public Observable<List<AiClassStudentEntity>> getStudentList() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }

        return RxHttp.get("https://stu.kidnet.example/answerterminal/external/api/get_my_child_info_list")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("TokenAiclassParent"))
                .toObservableAiClassResponseList(AiClassStudentEntity.class);
    }

    /**
     * Fetches the username-password login info; there is no network pre-check.
     */
    public Observable<StudentLoginInfo> getStudentLoginStatus(){
        return RxHttp.get(getUrl()+"/api/kid/v1/username-password/login-info")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentLoginInfo.class);
    }

  /**
   * 获取学生信息
   */
  public Observable<List<StudentEntity>> getStudentMsg(
      long gradeId, long classId, long schoolId, String name) {
    // Searches the students of a class by name.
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
    // Fetches a student's task status by user id from the teacher-side path.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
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
    // Pages a user's study dynamics of one type, twenty per page.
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
    // Fetches the study task list for this device with includeReading=true in the query and the
    // kid-read headers.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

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
    // Chooses the endpoint by deviceId.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    String url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/studyProgress/"
        + MyApplication.getMyApplication().getMyDeviceId();
    // A positive id selects the v2 path keyed by that id; anything else keeps the older path keyed
    // by this device's own id. Example: 0 or -1 query this device, while 42 queries id 42.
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
    // Same rule as getStudyProgress: a positive deviceId uses the v2 path with that id, otherwise
    // the older path with this device's id.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    String url = "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/getStudyingPlan/"
        + MyApplication.getMyApplication().getMyDeviceId();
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
    // Lists knowledge subjects as strings on a relative path.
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
    // A positive deviceId picks the v2 path and is sent as the deviceId query value. Otherwise the
    // older path is used with this device's own id.
    return RxHttp.get(deviceId>0 ?
        "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/v2/taskDynamics" :
        "https://gateway.example:20443/ai-class-gateway/api/children/dynamicplan/taskDynamics")
        .add("deviceId", deviceId > 0 ? (Object) deviceId : MyApplication.getMyApplication().getMyDeviceId())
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
    // Fetches the class teacher's name for this device as a string.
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
    // Fire-and-forget login that stores the returned token under Token and posts a MessageEvent
    // named getLoginStatus; requests built after that carry the new token. Offline it returns
    // without a request.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return;
    // business-login is used when SzManager reports its install, or when standard login is off and
    // DeviceBrandUtil allows the brand; otherwise the regular login path is used.
    if (SzManager.getInstance().isInstall(MyApplication.getInstance())
        || (!AppConfig.getInstance().useStandardLogin() && DeviceBrandUtil.isAllowed())) {
      RxHttp.postJson(getUrl() + "/api/kid/auth/business-login")
          .add("secret", "YOUR_LOGIN_SECRET")
          .tag("login")
          .addAllHeader(getHeader())
          .addHeader("permissionStatus", AppConfig.getInstance().getPermissionStatus())
          .toObservableResponse(String.class)
          .subscribe(s -> {
            // Stored before the event, so handlers reacting to getLoginStatus already read this
            // token.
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
    // Same branch choice as getToken, but the token is returned to the caller and nothing is
    // stored or posted; the caller has to save it under Token for later calls to send it.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    if (SzManager.getInstance().isInstall(MyApplication.getInstance())
        || (!AppConfig.getInstance().useStandardLogin() && DeviceBrandUtil.isAllowed())) {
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
    // Counts a family group's latest unread messages.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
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
    // Generates a task for a unit and user and returns its id as an Integer.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));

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
    // Fetches the messages of one push by id, parsed as ChargeOffEntity items.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    return RxHttp.get("/api/kid/v3/pushes/" + pushId)
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponseList(ChargeOffEntity.class);
  }

  /**
   * 获取上传图片
   */
  public Observable<List<String>> getUploadImage(long selfControlExecRecordId) {
    // Lists the check-in image strings of an execution record; uploadImage posts them.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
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
    // Checks a URL; pk_name is sent as title.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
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
    // Fetches app usage between start and end on a relative path.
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
    // Fetches app usage records for a time range with platform fixed to kid.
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
   * Fetches the user's used WiFi welfare with the WiFi headers and a 30-second timeout;
   * usedWelfare adds entries.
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
    // Fetches version info for this model; the model string is the uppercased BRAND|MODEL pair.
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
    // updateType follows the bound statuses: school 1 with family 1 gives 0, school 1 with family
    // 0 gives 1, school 0 with family 1 gives 2; any other pair, or no user info, keeps 0. Calling
    // equals on the literals keeps null statuses from throwing.
    UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
    if (userInfoResp != null) {
      String schoolStatus = userInfoResp.getSchoolStatus();
      String familyStatus = userInfoResp.getFamilyStatus();
      if ("1".equals(schoolStatus) && "1".equals(familyStatus)) {
        updateType = 0;
      } else if ("1".equals(schoolStatus) && "0".equals(familyStatus)) {
        updateType = 1;
      } else if ("0".equals(schoolStatus) && "1".equals(familyStatus)) {
        updateType = 2;
      }
    }

    // appTag comes from MyApplication.getChannel, while getHeader separately sends the manifest
    // channel as a header.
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
    // Fetches a play URL for the video item id given in the query string.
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
    // Lists apps used in a segment between two dates; plan_id is sent as segmentRecordId and
    // grouping is fixed on.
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
    // Fetches how the violations of a segment record were erased.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance()))
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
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
    // Fetches one segment record, parsed as a ClockEntity.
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
    // Fetches one violation record from the v2 path as the nested ViolationRecordResp.DataBean.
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
    // Fetches how a position violation record was erased.
    if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
      return Observable.error(new Throwable(MyApplication.getInstance().getString(
          R.string.netserver_network_text_001)));
    }
    return RxHttp.get(getUrl() + "/api/kid/v1/violationpositionrecords/" + id + "/eraseviolations")
        .addAllHeader(getHeader())
        .addHeader("token", SharedPreUtil.getString("Token"))
        .toObservableResponse(IllegalClearEmtity.class);
  }

    /**
     * 获取违规、请假详情
     */
    public Observable<IllegalEntity.Data> getViolationLeaveDetails(long id) {
        // Fetches one violation or leave entry as the nested IllegalEntity.Data.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/violation/" + id)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(IllegalEntity.Data.class);
    }

    /**
     * Fetches erased phone-use violations for a class and date range with 20-second connect and
     * read timeouts.
     */
    public Observable<IllegalEntity> getViolationList(long schoolId, long gradeId, long classId, String startDate, String endDate) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Pages v2 violation records thirty per page with 20-second connect and read timeouts.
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
        // Lists parent-API vip goods for android with type fixed to 1, authenticated with
        // TokenParent.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists the plans waiting to be signed.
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
        // Fetches WiFi welfare for a user with the WiFi headers and a 30-second timeout.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/wifi/welfare")
                .add("platform", "android")
                .add("userId", userId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(Welfareresp.class)
                .timeout(30, TimeUnit.SECONDS);
    }

    /**
     * Resolves a position from the device MAC, nearby MACs and gateway ids. mac is uppercased
     * before sending, so it must not be null.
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
        // Serializes the request object with Gson and merges its fields into the body; Gson leaves
        // out null fields by default, so unset fields are not sent.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Lists WiFi goods; buyWifiGoods buys one by id.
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
        // Fetches the WiFi usage state.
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
        // Same id rule as getStudyProgress: a positive childId selects the v2 path keyed by it,
        // otherwise the older path keyed by this device's id.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        String url = "https://ai-class-api.kidservice.example:20443/ai-class-gateway/api/children/dynamicplan/wordStatistics/" + MyApplication.getMyApplication().getMyDeviceId();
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
        // Pages the AI-class wrong-answer book ten per page with TokenAiclassParent and whole-body
        // parsing.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
     * Asks for a free port on the fixed-serial charging device; it sends neither common headers
     * nor a token.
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
        // Joins a class with a code, device number, real name, type and member id; tagged
        // join-auto-activate like the v2 and v3 variants.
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

    public Observable<String> joinSchoolV2(String qrCode, String deviceNumber, String
            realname, String type, long memberId, long classId) {
        // Same as joinSchool on the v2 path with classId added.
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
        // Newest join variant: adds student account fields (identifier, password, school, mobile,
        // sex) and returns a LoginInfoEntity instead of a string.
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
        // Opens or closes flexible control.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        // overTime is 300 when isopen is true and 0 otherwise; studyBanControlType picks the
        // study-specific v3 path, else the general v2 path. Example: isopen false on the study
        // path posts overTime 0.
        int overTime = 300;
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
        // Closes flexible control with a POST that has no body fields.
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
        // Checks whether an access-control request of the given type is in progress; parsed as
        // StudentCardResp.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/access-control/hasin-process")
                .addAllHeader(getHeader())
                .add("type", type)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentCardResp.class);
    }
    /**
     * Fetches WiFi login info, resolving gwid with the same preference-then-user-info fallback as
     * connect.
     */
    public Observable<UserWifiInfo> loginInfo() {
        String gwid = SharedPreUtil.getString("gwid");
        if (TextUtils.isEmpty(gwid)) {
            gwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
        }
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
     * WiFi SMS login with no headers at all, neither the WiFi token nor device fields.
     */
    public Observable<WiFiLoginResp> loginSms(String phone, String code) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/login-sms")
                .tag("login")
                .add("phone", phone)
                .add("code", code)
                .toObservable(WiFiLoginResp.class);
    }

    /**
     * WiFi password login with the WiFi headers and assembly disabled; memberId is a boxed Long.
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

    /**
     * Cancels the kid account with a DELETE on a relative path.
     */
    public Observable<String> logout() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson("/api/kid/v1/kids/cancellation")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Changes the WiFi password using the old password and a verification code.
     */
    public Observable<DataNullResp> modifyPwd(String oldPwd,
                                              String verifyCode,
                                              String newPwd) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/h5/modify-pwd")
                .addAllHeader(getHeaderWifi())
                .tag("modify-pwd")
                .add("oldPwd", oldPwd)
                .add("code", verifyCode)
                .add("pwd", newPwd)
                .toObservable(DataNullResp.class);
    }

    /**
     * Posts to a message-queue login endpoint with no headers and ignores the reply; offline it
     * does nothing.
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
        // Requests charging on a port for chargeTime; same fixed base and 30-second timeout as the
        // other charging calls.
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
        // Lists v4 WiFi price templates for a gateway; vipTemplate and priceList return PriceResp
        // from older paths.
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/app/v4/user/vipfee-template")
                .add("gwid", gwid)
                .add("platform", "android")
                .add("orderChannel", "kid")
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(NewPriceResp.class);
    }

    /**
     * Fetches one WiFi notification by id.
     */
    public Observable<WifiMessageResp.DataBean> notifyDetails(int id) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notifydetails/" + id)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(WifiMessageResp.DataBean.class);
    }

    /**
     * Fetches the latest WiFi notification.
     */
    public Observable<NotifyResp> notifyLast() {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notifylast")
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(NotifyResp.class);
    }

    /**
     * Pages WiFi notifications.
     */
    public Observable<WifiMessageResp> notifyList(int page, int limit) {
        return RxHttp.postJson("https://api.wifi.kidservice.example/api/v2/h5/user/notify-list")
                .addAllHeader(getHeaderWifi())
                .add("page", page)
                .add("limit", limit)
                .toObservableResponse(WifiMessageResp.class);
    }

    /**
     * Sends image content for OCR with fixed layout options: detection and chart recognition on, a
     * 0.5 layout threshold, orientation classification and unwarping off.
     */
    public Observable<OcrToTextResp> ocrToText(String file) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
     * Fetches WiFi order records for a channel order number as a raw List, so the elements are
     * generic parsed values rather than typed entities.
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
        // Notifies the parent of a low balance with a POST that has no body fields.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/parent-balance/lack")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }


    /**
     * Sends the parent notification for the temporary study policy with a GET.
     */
    public Observable<DataNullResp> parentNotify() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/familytemporarytimepolicystudys/parentNotify")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

 /**
  * Posts to the study reward endpoint with no body fields.
  */
 public Observable<DataNullResp> parentactionrewards() {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v1/parentactionrewards/get")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

 /**
  * Submits a WiFi vip order with the WiFi headers; payNew and payNewNew post to newer paths and
  * add activityId and upgradeFlag.
  */
 public Observable<PayEntity> pay(int templateId, String username) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/user/vipfee-submit")
      .addAllHeader(getHeaderWifi())
      .add("username", username)
      .add("orderChannel", "kid")
      .add("vipfeeTemplateId", templateId)
      .add("phonePlatform", "android")
      .toObservableResponse(PayEntity.class);
 }

 /**
  * Creates a parent-API vip order with payType 2 and both shuyuCoin and balanceAmount fixed at
  * zero, authenticated with TokenParent.
  */
 public Observable<PayRespEntity> payAli(int vipGoodsId, long deviceId) {
  Integer zero = 0;
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("https://api.service.example:10443/parent/v27/api/biz/v2/viporders")
      .add("vipGoodsId", vipGoodsId)
      .add("deviceId", deviceId)
      .add("payType", 2)
      .add("shuyuCoin", zero)
      .add("balanceAmount", zero)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("TokenParent"))
      .toObservableResponse(PayRespEntity.class);
 }

 /**
  * Pages WiFi vip payment records.
  */
 public Observable<PayListResp> payList(int page, int limit) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/user/vipfee-record")
      .addAllHeader(getHeaderWifi())
      .add("page", page)
      .add("limit", limit)
      .toObservableResponse(PayListResp.class);
 }

 /**
  * WiFi vip submit with a boxed activityId.
  */
 public Observable<PayEntity> payNew(int templateId, String username, Long activityId) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/user/app/vipfee-submit")
      .add("username", username)
      .add("vipfeeTemplateId", templateId)
      .add("orderChannel", "kid")
      .add("phonePlatform", "android")
      .add("activityId", activityId)
      .addAllHeader(getHeaderWifi())
      .toObservableResponse(PayEntity.class);
 }

 /**
  * v4 WiFi vip submit that adds upgradeFlag to the payNew fields.
  */
 public Observable<PayEntity> payNewNew(int templateId, String username, Long activityId, int upgradeFlag) {
  return RxHttp
      .postJson("https://wifi.service.example/api/app/v4/user/vipfee-submit")
      .add("username", username)
      .add("vipfeeTemplateId", templateId)
      .add("orderChannel", "kid")
      .add("phonePlatform", "android")
      .add("activityId", activityId)
      .add("upgradeFlag", upgradeFlag)
      .addAllHeader(getHeaderWifi())
      .toObservableResponse(PayEntity.class);
 }

 /**
  * Same order body as payAli but with payType 1 and an appId field.
  */
 public Observable<PayRespEntity> payWechat(int vipGoodsId, long deviceId) {
  Integer zero = 0;
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("https://api.service.example:10443/parent/v27/api/biz/v2/viporders")
      .add("vipGoodsId", vipGoodsId)
      .add("deviceId", deviceId)
      .add("payType", 1)
      .add("shuyuCoin", zero)
      .add("balanceAmount", zero)
      .add("appId", "WECHAT_APP_ID")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("TokenParent"))
      .toObservableResponse(PayRespEntity.class);
 }

 /**
  * v4 parent-API order with payType 1 returning a WechatPayCodeEntity instead of PayRespEntity; no
  * appId is sent.
  */
 public Observable<WechatPayCodeEntity> payWechatCode(int vipGoodsId, long deviceId) {
  Integer zero = 0;
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("https://api.service.example:10443/parent/v27/api/biz/v4/viporders")
      .add("vipGoodsId", vipGoodsId)
      .add("deviceId", deviceId)
      .add("payType", 1)
      .add("shuyuCoin", zero)
      .add("balanceAmount", zero)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("TokenParent"))
      .toObservableResponse(WechatPayCodeEntity.class);
 }

 /**
  * Submits a student photo string for approval; studentPicApply reads the application back. There
  * is no network pre-check.
  */
 public Observable<String> picApply(String studentPic) {
  return RxHttp
      .postJson("/api/kid/v1/StudentPicApply/save")
      .add("studentPic", studentPic)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(String.class);
 }

 /**
  * Reads the same path as promiseListTemplate but parses the items as LorreVexTemplatesResp
  * instead of PromiseEntity.
  */
 public Observable<List<LorreVexTemplatesResp>> planListTemplate() {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .get(getUrl() + "/api/kid/v5/self-discipline/promise-template")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponseList(LorreVexTemplatesResp.class);
 }

 /**
  * Submits a composition for analysis; gradeName is read from preferences when the request is
  * built.
  */
 public Observable<DataNullResp> postComposition(String compositionName, String compositionContent, long wordCount) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("https://ai-class.service.example:20443/ai-class-gateway/api/ai/composition/analysis")
      .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
      .add("compositionName", compositionName)
      .add("compositionContent", compositionContent)
      .add("wordCount", wordCount)
      .add("gradeName", SharedPreUtil.getString("gradeName"))
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

 /**
  * Submits a follow-up training text for a composition id, with the same stored gradeName.
  */
 public Observable<DataNullResp> postConsolidationTrain(String compositionName, String compositionContent, long id) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("https://ai-class.service.example:20443/ai-class-gateway/api/ai/composition/consolidationTrain")
      .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
      .add("id", id)
      .add("compositionName", compositionName)
      .add("compositionContent", compositionContent)
      .add("gradeName", SharedPreUtil.getString("gradeName"))
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

 /**
  * Flow-style call: json object text merged into the body, with deviceHeaders(false).
  */
 public Observable<JsonObject> postDeviceFeedback(String json) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v1/device-feedback")
      .tag("device-feedback")
      .addAll(json)
      .addAllHeader(deviceHeaders(false))
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(JsonObject.class);
 }

 /**
  * Reports an action with user agent, IP, IMEI and OAID after logging all fields; no token header
  * is sent, and both the result and any error are only logged.
  */
 public void postUa(String channel, String actionType, String ua, String clientIp, String imei, String oaid) {
  LogUtils.e("AdvertisementUtils",
      "channel:" + channel + ",\nactionType:" + actionType + "\nua:" + ua + ",\nclientIp:" + clientIp
          + "\nimei:" + imei + ",\noaid:" + oaid);
  RxHttp
      .postJson(getUrl() + "/api/kid/v1/user/action")
      .add("clientIp", clientIp)
      .add("ua", ua)
      .add("channel", channel)
      .add("actionType", actionType)
      .add("imei", imei)
      .add("oaid", oaid)
      .addAllHeader(getHeader())
      .toObservable(Object.class)
      .subscribe(result -> LogUtils.e("AdvertisementUtils", result),
          error -> LogUtils.e("AdvertisementUtils", error.getMessage()));
 }

 /**
  * Previews a reading plan with the kid-read headers.
  */
 public Observable<ReadPlanPreviewResp> previewReadPlan(Long gradeId) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  String url = "https://ai-class.service.example:20443/ai-class-gateway/app/reading/v1/preview?deviceId="
      + MyApplication.getMyApplication().getMyDeviceId();
  // gradeId is appended only when non-null and positive; for 3 the URL ends with &gradeId=3 after
  // the deviceId parameter, while null or 0 previews without a grade.
  return RxHttp
      .get(gradeId != null && gradeId > 0L ? url + "&gradeId=" + gradeId : url)
      .tag("readPlan")
      .addAllHeader(getKidReadHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(ReadPlanPreviewResp.class);
 }

 /**
  * Lists WiFi price templates for a gateway.
  */
 public Observable<List<PriceResp>> priceList(String gwid) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/user/vipfee-template")
      .addAllHeader(getHeaderWifi())
      .add("gwid", gwid)
      .add("platform", "android")
      .toObservableResponseList(PriceResp.class);
 }

 /**
  * Lists promise templates as PromiseEntity items; planListTemplate reads the same path with
  * another element type.
  */
 public Observable<List<PromiseEntity>> promiseListTemplate() {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .get(getUrl() + "/api/kid/v3/self-discipline/promise-template")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponseList(PromiseEntity.class);
 }

 //轮询推送消息（绑定页每10秒一次，收到的消息逐条 pushAck）
 public Observable<List<com.melromex.kid.client.network.response.PushMsgResp>> getPushStatus() {
  return RxHttp.get(getUrl() + "/api/kid/v1/push-status")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponseList(com.melromex.kid.client.network.response.PushMsgResp.class);
 }

 /**
  * Acknowledges one push message with its id and delivery way; offline it returns silently and the
  * reply is discarded.
  */
 public void pushAck(String msgId, String pushWay) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return;
  }
  RxHttp
      .postJson(getUrl() + "/api/kid/v1/pushes/ack-business")
      .tag("ack")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .add("msgId", msgId)
      .add("pushWay", pushWay)
      .toObservableResponse(String.class)
      .subscribe(result -> {});
 }

 /**
  * Logs in with mobile and password; deviceNumber is sent empty, as in codeLogin.
  */
 public Observable<LoginInfoEntity> pwdLogin(String mobile, String password) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v1/devices/mobile-password")
      .tag("join-pwd")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .add("mobile", mobile)
      .add("password", password)
      .add("deviceNumber", "")
      .toObservableResponse(LoginInfoEntity.class);
 }

 /**
  * Fetches PC connection info for a scanned code; connectpc then connects with the QR string.
  */
 public Observable<PcConnectResp> qrcode(String code) {
  return RxHttp
      .get("https://wifi.service.example/api/h5/pc-user/qrcode-info/" + code)
      .addAllHeader(getHeaderWifi())
      .tag("user-connect")
      .toObservableResponse(PcConnectResp.class);
 }

 /**
  * Queries the ongoing charge with a 30-second timeout.
  */
 public Observable<QueryChargingResp> queryCharging() {
  return RxHttp
      .get("https://api.service.example:10443/kid/v27/api/charge/query-charging")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(QueryChargingResp.class)
      .timeout(30L, TimeUnit.SECONDS);
 }

 /**
  * Re-authenticates the WiFi user with a POST carrying no body fields.
  */
 public Observable<DataNullResp> reauth() {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/sms/user/reauth")
      .setAssemblyEnabled(false)
      .addAllHeader(getHeaderWifi())
      .tag("reauth")
      .toObservable(DataNullResp.class);
 }

 /**
  * Pages recommended videos not yet played, ten per page. It makes sure a douyinId is stored,
  * creating one on first use as douyinSearch does, but the request itself does not send it.
  */
 public Observable<RecommendVideoResp> recommendVideo(int number) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  // Store a generated identifier the first time one is needed
  if (TextUtils.isEmpty(SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId"))) {
   String douyinId = "" + (System.currentTimeMillis() + MyApplication.getMyApplication().getMyDeviceId());
   SharedPreUtil.setStringValue(MyApplication.getInstance(), "douyinId", douyinId);
  }
  return RxHttp
      .postJson("/api/kid/v1/recommendVideo/page")
      .add("isAlreadyPlayed", 0)
      .add("number", number)
      .add("size", 10)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(RecommendVideoResp.class);
 }

 /**
  * Refuses a stop-plan request for planId on the v5 path.
  */
 public Observable<DataNullResp> refuseStopPlan(long planId) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v5/self-discipline/refuse/stopPlan/" + planId)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

 /**
  * Fetches WiFi registration conditions for a gateway.
  */
 public Observable<WifiRegConditions> regConditions(String gwid) {
  return RxHttp
      .postJson("https://wifi.service.example/api/h5/reg-conditions")
      .addAllHeader(getHeaderWifi())
      .add("gwid", gwid)
      .tag("reg-conditions")
      .toObservableResponse(WifiRegConditions.class);
 }

 /**
  * Fetches WiFi registration configuration for a gateway.
  */
 public Observable<RegConfig> regConfig(String gwid) {
  return RxHttp
      .get("https://wifi.service.example/api/v2/h5/reg-conf/" + gwid)
      .addAllHeader(getHeaderWifi())
      .toObservableResponse(RegConfig.class);
 }

 /**
  * Registers a WiFi account with an SMS code and password for a gateway.
  */
 public Observable<DataNullResp> registerWifi(String realname, String phone, String code, String pwd, String gwid) {
  return RxHttp
      .postJson("https://wifi.service.example/api/h5/reg")
      .addAllHeader(getHeaderWifi())
      .tag("reg")
      .add("realname", realname)
      .add("phone", phone)
      .add("code", code)
      .add("pwd", pwd)
      .add("gwid", gwid)
      .toObservable(DataNullResp.class);
 }

 /**
  * Releases a charging port via GET with a 30-second timeout.
  */
 public Observable<DataNullResp> releaseChargeProt(String protId) {
  return RxHttp
      .get("https://api.service.example:10443/kid/v27/api/charge/release-prot/" + protId)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class)
      .timeout(30L, TimeUnit.SECONDS);
 }

 /**
  * Releases study control for a task date with a score and study type.
  */
 public Observable<DataNullResp> releasecontrol(String taskDate, int score, int studyType) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v1/familytemporarytimepolicystudys/releasecontrol")
      .add("taskDate", taskDate)
      .add("score", score)
      .add("studyType", studyType)
      .tag("releasecontrol")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

 /**
  * Uploads a whole-text reading recording as a multipart form with the kid-read headers;
  * fileLenght is File.length(), 0 for a missing file, and connect and read timeouts are 30
  * seconds.
  */
 public Observable<ChildReadingReportResp> reportReading(long recordId, String filePath, long audioTimeLength) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  File file = new File(filePath);
  return RxHttp
      .postForm("https://ai-class.service.example:20443/ai-class-gateway/app/reading/v1/report")
      .tag("report")
      .add("recordId", recordId)
      .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
      .add("audioTimeLength", audioTimeLength)
      .addFile("file", file)
      .add("fileLenght", file.length())
      .addAllHeader(getKidReadHeader())
      .readTimeout(30000L)
      .connectTimeout(30000L)
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(ChildReadingReportResp.class);
 }

 /**
  * Same upload and endpoint as reportReading plus detailId, parsed into the sentence report type.
  */
 public Observable<ChildReadingSentenceReportResp> reportReadingSentence(long recordId, long detailId, String filePath, long audioTimeLength) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  File file = new File(filePath);
  return RxHttp
      .postForm("https://ai-class.service.example:20443/ai-class-gateway/app/reading/v1/report")
      .tag("report")
      .add("recordId", recordId)
      .add("detailId", detailId)
      .add("deviceId", MyApplication.getMyApplication().getMyDeviceId())
      .add("audioTimeLength", audioTimeLength)
      .addFile("file", file)
      .add("fileLenght", file.length())
      .addAllHeader(getKidReadHeader())
      .readTimeout(30000L)
      .connectTimeout(30000L)
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(ChildReadingSentenceReportResp.class);
 }

 /**
  * Resends a self-discipline plan with clock time and promises; the overload taking kidId also
  * sends the kid id.
  */
 public Observable<PromiseRecordDetailsEntity> resendPlan(long planId, Long clockTime, List<PromiseEntity> promises) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson("/api/kid/v3/self-discipline/plan")
      .add("planId", planId)
      .add("clockTime", clockTime)
      .add("promises", promises)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(PromiseRecordDetailsEntity.class);
 }

 /**
  * Resets the WiFi password with an SMS code.
  */
 public Observable<DataNullResp> resetPwd(String phone, String code, String pwd) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/reset-pwd")
      .addAllHeader(getHeaderWifi())
      .tag("reset-pwd")
      .add("phone", phone)
      .add("code", code)
      .add("pwd", pwd)
      .toObservable(DataNullResp.class);
 }

    /**
     * Posts app usage entries as a JSON array body on a relative path.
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
     * Fire-and-forget: merges the Gson form of model into the body and posts it to the WiFi
     * manager with assembly disabled; the reply is ignored and there is no pre-check.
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


    /**
     * Saves one study-video history entry as the body.
     */
    public Observable<DataNullResp> savedouyinlog(KidstudyvideohistorysReq req){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody("/api/kid/v1/kidstudyvideohistorys")
                .setBody(req)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Lists WiFi vip info for a school id.
     */
    public Observable<List<SchoolVipInfo>> schoolVipInfo(String schoolId){
        return RxHttp.get("https://api.wifi.kidapp.example/api/v2/h5/user/school-vip-info/" + schoolId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(SchoolVipInfo.class);
    }

    /**
     * Searches schools by name on the WiFi service.
     */
    public Observable<List<SchoolGwidResp>> searchSchool(String name){
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/app/v4/user/search/school")
                .add("name", name)
                .addAllHeader(getHeaderWifi())
                .toObservableResponseList(SchoolGwidResp.class);
    }

    /**
     * Fire-and-forget: posts a contact string to the adaptations endpoint; the reply is ignored
     * and there is no pre-check.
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

    /**
     * Fire-and-forget exception report by title and text; offline it does nothing.
     */
    public void sendEmail(String title, String exceptionInfo){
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

    /**
     * Builds the body as a Gson JsonObject, so exactly familyFlockId and content are sent.
     */
    public Observable<FamilyMessageEntity> sendFamilyMessage(int familyFlockId, String content){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("familyFlockId", familyFlockId);
        jsonObject.addProperty("content", content);
        return RxHttp.postBody("/api/kid/v1/familyflockcontents")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .setBody(jsonObject)
                .toObservableResponse(FamilyMessageEntity.class);
    }

    /**
     * Sends a new self-discipline plan; resendPlan adds planId on the same path.
     */
    public Observable<PromiseRecordDetailsEntity> sendPlan(Long clockTime, List<PromiseEntity> promises){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v3/self-discipline/plan")
                .add("clockTime", clockTime)
                .add("promises", promises)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(PromiseRecordDetailsEntity.class);
    }

    /**
     * Signs a plan on the v5 path, sending clockId as planId; the offline check here is
     * DeviceUtil.isNetworkConnected rather than NetworkUtils.isNetAvailable.
     */
    public Observable<DataNullResp> signSelfPlan(long clockId){
        if(!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v5/self-discipline/sign")
                .add("planId", clockId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Scores a spoken word from an audio file and returns the score as a Double; connect and read
     * timeouts are only 5 seconds.
     */
    public Observable<Double> speechEvaluation(String wordName, String file){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File speechFile = new File(file);
        return RxHttp.postForm("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/dynamic/train/v2/speechEvaluation")
                .tag("getGradeTree")
                .add("wordName", wordName)
                .addFile("file", speechFile)
                .add("fileLenght", speechFile.length())
                .addAllHeader(getHeader())
                .readTimeout(5000)
                .connectTimeout(5000)
                .readTimeout(5000)
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Double.class);
    }

    /**
     * Applies to stop a plan; refuseStopPlan posts the refusal for the same plan id.
     */
    public Observable<DataNullResp> stopPlan(long planId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v5/self-discipline/apply/stopPlan/" + planId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Logs in with username and password; getStudentLoginStatus reads the login info and
     * studentLogout ends the session.
     */
    public Observable<StudentLoginInfo> studentLogin(String username, String password){
        return RxHttp.postJson(getUrl() + "/api/kid/v1/username-password/login")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("password", password)
                .add("username", username)
                .toObservableResponse(StudentLoginInfo.class);
    }

    /**
     * Logs out; memberId is always sent as an empty string.
     */
    public Observable<DataNullResp> studentLogout(){
        return RxHttp.postJson(getUrl() + "/api/kid/v1/username-password/logout")
                .addAllHeader(getHeader())
                .add("memberId", "")
                .addHeader("token",SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Fetches the student photo application.
     */
    public Observable<StudentPicApplyEntity> studentPicApply(){
        return RxHttp.get("/api/kid/v1/StudentPicApply")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(StudentPicApplyEntity.class);
    }

    /**
     * Uploads a task report with text and a file; fileLenght is File.length(), 0 for a missing
     * file, and the timeouts are 30 seconds.
     */
    public Observable<Object> studentTaskOtherTypeReport(long taskId, long memberId, String text, String path, long taskType, long contentId, long contentDetailId, long isFullTextReport){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(path);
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

    /**
     * Registers a parent by phone and code, returning a LoginEntity.
     */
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

    /**
     * Reports how many items of a task type were finished.
     */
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

    /**
     * Submits advice for a plan with a PUT.
     */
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

    /**
     * Fetches the school notice as a string.
     */
    public Observable<String> sysMsg(){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v1/schoolnotice")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Uploads text and audio for evaluation; fileLenght is File.length(), and the timeouts are 30
     * seconds.
     */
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

    /**
     * Ends a reading plan and returns the server's Boolean.
     */
    public Observable<Boolean> terminateReadPlan(long planId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/app/reading/v1/terminate/"
                + planId + "?deviceId=" + MyApplication.getMyApplication().getMyDeviceId())
                .tag("readPlan")
                .addAllHeader(getKidReadHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(Boolean.class);
    }

    /**
     * Ends this device's dynamic study plan with a DELETE.
     */
    public Observable<DataNullResp> terminateStudyPlan(){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.deleteJson("https://ai-class-api.kidapp.example:20443/ai-class-gateway/api/children/dynamicplan/terminateStudyPlan/"
                + MyApplication.getMyApplication().getMyDeviceId())
                .tag("getGradeTree")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservable(DataNullResp.class);
    }

    /**
     * Calls a router portal's web-auth endpoint with authModel's fields as query parameters and
     * release_type fixed to 2; assembly is disabled and the WiFi headers are sent.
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


    /**
     * Uploads an article reading under the userReadFile form field; fileLenght is File.length(),
     * the timeouts are 30 seconds, and the whole body is parsed into TrainReportResp.
     */
    public Observable<TrainReportResp> trainReport(long taskId, int articleId, long memberId, long trainTime, long audioTimeLength, String userReadFile){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        File file = new File(userReadFile);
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


    /**
     * Unbinds the device.
     */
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

    /**
     * Posts a union clock-in entity as the body.
     */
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

    /**
     * Fire-and-forget campus mobile update; there is no pre-check and the reply is ignored.
     */
    public void updateCampusMobile(String phone, long memberId){
        RxHttp.postJson("/api/kid/wifi/student/updateCampusMobile")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .add("phone", phone)
                .add("memberId", memberId)
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    /**
     * Updates the device's grade and score with a PUT on the AI gateway.
     */
    public Observable<Object> updateChileGrade(int gradeId, int score){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // canInstallControlApp mirrors DeviceBrandVerdict.isEnableInstall.
        if (DeviceBrandVerdict.isEnableInstall()) {
            jsonObject.addProperty("canInstallControlApp", 1);
        } else {
            jsonObject.addProperty("canInstallControlApp", 0);
        }
        // isInstalledControlApp is 1 when either SzManager reports permission or AppConfig reports
        // the control app installed; permissionStatus is copied as is.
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
    /**
     * Fire-and-forget GET that marks the read-content time for a member.
     */
    public void updateMessageTime(long memberId){
        if(!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
        RxHttp.get(getUrl() + "/api/kid/v1/kids/" + memberId + "/readcontentTimes")
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addAllHeader(getHeader())
                .toObservableResponse(String.class)
                .subscribe(string-> {
                });
    }
    /**
     * Fire-and-forget: updates business tokens, sending the caller's package name in the
     * businessAppPackage header; there is no pre-check.
     */
    public void updatePush(Context context){
        RxHttp.putJson(getUrl() + "/api/kid/v1/update-businesstokens")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addHeader("businessAppPackage", context.getPackageName())
                .toObservableResponse(String.class)
                .subscribe(string -> {
                });
    }

    /**
     * Upgrades WiFi speed for a phone and template id with the WiFi headers.
     */
    public Observable<String> updateVip(String phone, int pakageId){
        return RxHttp.postJson("https://api.wifi.kidapp.example/api/app/v4/user/zero/UpNetSpeed")
                .add("username", phone)
                .add("vipfeeTemplateId", pakageId)
                .addAllHeader(getHeaderWifi())
                .toObservableResponse(String.class);
    }

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private NetServer() {
    }

    /**
     * 获取验证码
     *
     * @param phoneNum 手机号
     */
    public Observable<DataNullResp> getCode(String phoneNum, int type, String from) {
        // WiFi-service SMS code request with no headers; getCodeWifi sends the same fields with
        // the WiFi headers to another host.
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
        // Fetches WiFi vip info for a params type and operation type.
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
        // Lists app vip templates for a gateway on the kid order channel.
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
        // Holds a vip template for a user on a gateway and returns it.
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
        // Applies for a WiFi trial on a relative path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/wifi-trial")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * 上传手机信息
     */
    public void uploadDeviceMsg(Context context) {
        // Fire-and-forget: reports brand, model, SDK level and the battery capacity from
        // getBatteryTotal, which is 0 when reflection fails; there is no pre-check.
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
        // Fire-and-forget crash report; offline the text is dropped, not queued.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return;
        }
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
        // Uploads an ID-card image file for WiFi registration on a gateway.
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
        // Looks up schools by name on the v2 path and returns the list; the two-argument overload
        // checks a name against a number.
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
        // AI-class parent login sent as form fields; the reply is parsed whole.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Redeems a pass code by the number in the path.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Submits a complaint with a contact phone.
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
        // Searches study videos by knowledge point, grade and subject, reusing or creating the
        // stored douyinId like the keyword search; knowledgeId is boxed and passed as given.
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        String deviceId = SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId");
        // 首次使用时生成并保存设备标识
        if (TextUtils.isEmpty(deviceId)) {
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
        // Fetches access-point info from the WiFi service, but with the kid headers and kid token
        // rather than getHeaderWifi.
        return RxHttp.postJson("https://api.wifi.vendor.example/api/v2/h5/user/wifi/apinfo")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .add("wifiHighMac", wifiHighMac)
                .add("gwid", gwid)
                .toObservableResponse(String.class);
    }

    /**
     * Sends a reply in a charge work order.
     */
    public Observable<DataNullResp> uploadChat(long orderId, int type, String content, String url) {
        // orderId 0 routes to the private overload, which posts to the work-order save path; any
        // other id posts to the interaction path with workOrderId set. Both use 90-second
        // timeouts.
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

    /**
     * Uploads clock upload entries as a JSON array body.
     */
    public Observable<String> uploadAppData(List<ClockUploadEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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
        // Uploads charging records and, only on success, clears the chargingRecord preference to
        // an empty string; on failure the stored records are kept.
        RxHttp.postBody(getUrl() + "/api/charge/chargingData/student")
                .setBody(list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class)
                .subscribe(result -> SharedPreUtil.setStringValue(context, "chargingRecord", ""));
    }

    /**
     * Uploads one file to chat storage with 90-second timeouts; there is no pre-check.
     */
    public Observable<UploadFileResp> uploadFile(String path) {
        return RxHttp.postForm(getUrl() + "/sys/oss/chat/upload")
                .addFile("file", new File(path))
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(90000L)
                .readTimeout(90000L)
                .writeTimeout(90000L)
                .toObservable(UploadFileResp.class);
    }

    /**
     * Uploads several files; map keys become the form field names. Write timeout is 300 seconds,
     * connect and read 60.
     */
    public Observable<String> uploadFileMore(Map<String, File> map) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        LogUtils.e("AAAAAAA", "uploadPicMore");
        return RxHttp.postForm("/api/kid/v1/multipart-upload/file")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .addFiles(map)
                .connectTimeout(60000L)
                .readTimeout(60000L)
                .writeTimeout(300000L)
                .toObservableResponse(String.class);
    }

    /**
     * Uploads first-time app usage after binding.
     */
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

    /**
     * Posts a list of image strings for an execution record's clock-ins with 60-second read and
     * write timeouts.
     */
    public Observable<String> uploadImage(long recordId, List<String> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postBody(getUrl() + "/api/kid/v1/selfcontrolexecrecords/" + String.valueOf(recordId) + "/clocks")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .setBody(list)
                .readTimeout(60000L)
                .writeTimeout(60000L)
                .toObservableResponse(String.class);
    }

    /**
     * Uploads a problem image for photo answers with 60-second timeouts.
     */
    public Observable<String> uploadImageFile(String path) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postForm("https://ai-class-api.vendor.example:20443/ai-class-gateway/picAnswer/uploadProImage")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .connectTimeout(60000L)
                .readTimeout(60000L)
                .writeTimeout(60000L)
                .addFile("file", new File(path))
                .toObservableResponse(String.class);
    }

    /**
     * Uploads several pictures and returns a list of strings, using default timeouts.
     */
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

    /**
     * Uploads one picture with 60-second timeouts.
     */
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

    /**
     * Uploads several pictures and returns a single string, using default timeouts.
     */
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

    /**
     * Reports a location trace; otherMsg is an org.json JSONObject added as one field.
     */
    public Observable<String> uploadPosition(double latitude, double longitude, float accuracy, String address,
                                             int reportType, JSONObject otherMsg) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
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

    /**
     * Uploads screen on/off entries and receives promise records in reply.
     */
    public Observable<List<PromiseRecordEntity>> uploadScreen(List<ScreenOntimeEntity> list) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/screenonoffs")
                .add("screenonoffs", list)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponseList(PromiseRecordEntity.class);
    }

    /**
     * Uploads the packages to be ignored for violations.
     */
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
     * Adds used welfare ids for a user and activity; 30-second timeout.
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

    /**
     * Flow-style warmup call: json object text merged into the body, with deviceHeaders(false).
     */
    public Observable<JsonObject> warmupDeviceFlow(String json) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson(getUrl() + "/api/kid/v1/device-flow-warmup")
                .tag("device-flow-warmup")
                .addAll(json)
                .addAllHeader(deviceHeaders(false))
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(JsonObject.class);
    }

    /**
     * Clocks in by WiFi with address, type, scope and coordinates.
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

    /**
     * Plain clock-in with no body fields; the overload taking a ClockInReq posts to the
     * self-discipline clock-in path.
     */
    public Observable<String> clockIn() {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.postJson("/api/kid/v1/clockins/clock")
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(String.class);
    }

    /**
     * Same path as the no-argument getHomeMessage with memberId added as a query parameter.
     */
    public Observable<HomeDataEntity> getHomeMessage(long memberId) {
        if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
            return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
        }
        return RxHttp.get(getUrl() + "/api/kid/v3/kids/datas")
                .add("memberId", memberId)
                .addAllHeader(getHeader())
                .addHeader("token", SharedPreUtil.getString("Token"))
                .toObservableResponse(HomeDataEntity.class);
    }

    /**
     * Paged notifications via POST with searchType; a null Integer is passed through to the body.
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
     * Same request as the three-argument resendPlan with kidId added to the body.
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
}
