package com.melromex.kid.network;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.LoginInfoEntity;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.entity.PayRespEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.WechatPayCodeEntity;
import com.melromex.kid.network.response.ChildReadingReportResp;
import com.melromex.kid.network.response.ChildReadingSentenceReportResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.PayListResp;
import com.melromex.kid.network.response.PcConnectResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.QueryChargingResp;
import com.melromex.kid.network.response.ReadPlanPreviewResp;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.network.response.RegConfig;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.WifiRegConditions;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import connectivity.ConnectivityChecker;

/**
 * Builds one request per backend endpoint. Methods that return an Observable leave subscribing to
 * the caller, while postUa and pushAck subscribe themselves and return nothing. Kid endpoints
 * carry the "Token" value, parent order endpoints carry "TokenParent", and wifi endpoints send
 * only the getHeaderWifi() headers.
 */
public class NetServer {

 public Observable<DataNullResp> parentactionrewards() {
  // When offline no request is built. Subscribers receive onError with the localized no-network
  // message, so callers must handle onError. The other guarded methods repeat this check.
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .postJson(getUrl() + "/api/kid/v1/parentactionrewards/get")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class);
 }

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

 public Observable<PayRespEntity> payAli(int vipGoodsId, long deviceId) {
  // This boxed zero is sent for both shuyuCoin and balanceAmount.
  Integer zero = 0;
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  // Apart from appId, the body differs from payWechat only in payType, which is 2 here and 1
  // there.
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
  * page and limit are passed through unchanged in the body.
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
  * activityId is a Long and may be null. It is added to the body as given.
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
  * Same fields as payNew plus upgradeFlag, posted to the v4 submit endpoint.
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
  * Uses the same v2 orders endpoint as payAli, with payType 1 and an added appId field.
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
  * Posts to the v4 orders endpoint and parses a WechatPayCodeEntity. Unlike payWechat, it sends no
  * appId.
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
  * No connectivity check is made before this request.
  */
 public Observable<String> picApply(String studentPic) {
  return RxHttp
      .postJson("/api/kid/v1/StudentPicApply/save")
      .add("studentPic", studentPic)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(String.class);
 }

 public Observable<List<LorreVexTemplatesResp>> planListTemplate() {
  // Availability is checked through ConnectivityChecker here, not through NetworkUtils as the
  // other guarded calls do.
  if (!ConnectivityChecker.isAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  return RxHttp
      .get(getUrl() + "/api/kid/v5/self-discipline/promise-template")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponseList(LorreVexTemplatesResp.class);
 }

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
  * The fields of the json string are merged into the body. Headers come from deviceHeaders(false)
  * rather than getHeader().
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
  * Logs every argument, then sends the request without a token header. The result and any error
  * are only logged, so the caller gets no completion signal.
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

 public Observable<ReadPlanPreviewResp> previewReadPlan(Long gradeId) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  String url = "https://ai-class.service.example:20443/ai-class-gateway/app/reading/v1/preview?deviceId="
      + MyApplication.getMyApplication().getMyDeviceId();
  // gradeId is appended only when it is non-null and positive. A gradeId of 7 gives
  // "...preview?deviceId=<id>&gradeId=7", while null or 0 leaves deviceId as the only query
  // parameter.
  return RxHttp
      .get(gradeId != null && gradeId > 0L ? url + "&gradeId=" + gradeId : url)
      .tag("readPlan")
      .addAllHeader(getKidReadHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(ReadPlanPreviewResp.class);
 }

 public Observable<List<PriceResp>> priceList(String gwid) {
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/user/vipfee-template")
      .addAllHeader(getHeaderWifi())
      .add("gwid", gwid)
      .add("platform", "android")
      .toObservableResponseList(PriceResp.class);
 }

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

 /**
  * Fire-and-forget acknowledgement. When offline the ack is dropped rather than queued, and the
  * response is discarded.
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
  * code forms the last path segment of the URL.
  */
 public Observable<PcConnectResp> qrcode(String code) {
  return RxHttp
      .get("https://wifi.service.example/api/h5/pc-user/qrcode-info/" + code)
      .addAllHeader(getHeaderWifi())
      .tag("user-connect")
      .toObservableResponse(PcConnectResp.class);
 }

 public Observable<QueryChargingResp> queryCharging() {
  // The Rx timeout fails the stream with a TimeoutException if nothing arrives within 30 seconds,
  // independent of the HTTP client's own timeouts.
  return RxHttp
      .get("https://api.service.example:10443/kid/v27/api/charge/query-charging")
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservableResponse(QueryChargingResp.class)
      .timeout(30L, TimeUnit.SECONDS);
 }

 public Observable<DataNullResp> reauth() {
  // Turns off RxHttp's global parameter assembly for this request, so only the wifi headers added
  // here are sent.
  return RxHttp
      .postJson("https://wifi.service.example/api/v2/h5/sms/user/reauth")
      .setAssemblyEnabled(false)
      .addAllHeader(getHeaderWifi())
      .tag("reauth")
      .toObservable(DataNullResp.class);
 }

 public Observable<RecommendVideoResp> recommendVideo(int number) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  // Store a generated identifier the first time one is needed
  if (TextUtils.isEmpty(SharedPreUtil.getStringValue(MyApplication.getInstance(), "douyinId"))) {
   // This value is written only when the stored one is empty, so every later call keeps the first
   // generated value. It is not sent with this request.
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
  * planId goes into the URL path, not the body.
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

 public Observable<WifiRegConditions> regConditions(String gwid) {
  return RxHttp
      .postJson("https://wifi.service.example/api/h5/reg-conditions")
      .addAllHeader(getHeaderWifi())
      .add("gwid", gwid)
      .tag("reg-conditions")
      .toObservableResponse(WifiRegConditions.class);
 }

 /**
  * gwid forms the last path segment here, whereas regConditions sends it in the body.
  */
 public Observable<RegConfig> regConfig(String gwid) {
  return RxHttp
      .get("https://wifi.service.example/api/v2/h5/reg-conf/" + gwid)
      .addAllHeader(getHeaderWifi())
      .toObservableResponse(RegConfig.class);
 }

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
  * Same 30-second Rx timeout as queryCharging. protId forms the last path segment.
  */
 public Observable<DataNullResp> releaseChargeProt(String protId) {
  return RxHttp
      .get("https://api.service.example:10443/kid/v27/api/charge/release-prot/" + protId)
      .addAllHeader(getHeader())
      .addHeader("token", SharedPreUtil.getString("Token"))
      .toObservable(DataNullResp.class)
      .timeout(30L, TimeUnit.SECONDS);
 }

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

 public Observable<ChildReadingReportResp> reportReading(long recordId, String filePath, long audioTimeLength) {
  if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
   return Observable.error(new Throwable(MyApplication.getInstance().getString(R.string.netserver_network_text_001)));
  }
  // File.length() returns 0 for a path that does not exist. A missing recording still builds a
  // request, with a zero length field, instead of failing here.
  File file = new File(filePath);
  // This is a multipart form because the recording goes up as a file part. Read and connect
  // timeouts are raised to 30000 ms (30 s) for this request only.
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
  * Uses the same endpoint and tag as reportReading. detailId is the only extra field.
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
  * clockTime is a Long and may be null. It is added as given, alongside the promises list.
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

}
