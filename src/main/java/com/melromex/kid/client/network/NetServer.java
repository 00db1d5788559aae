package com.melromex.kid.client.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.melromex.kid.client.http.ApiCallBackListener;
import com.melromex.kid.client.http.HttpUtils;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.http.response.StringResp;
import com.melromex.kid.client.http.response.UserResp;
import com.melromex.kid.client.network.httpNew.NetServerNew;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.PackageInfoEntityCtr;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UpdateVervisonUtil;

import java.util.List;

/**
 * 管控端接口：token、绑定状态、推送状态、时间策略、心跳。请求交给 HttpUtils / NetServerNew，
 * token 和 MAC 也由 HttpUtils 保存。heartbeat、lock-screen、wx-control 三个路径是本类自己的。
 */
public class NetServer extends NetworkBase {
    private static NetServer mNetServer;

    private NetServer() {
    }

    public static NetServer getInstance() {
        if (mNetServer == null) {
            mNetServer = new NetServer();
        }
        return mNetServer;
    }

    public String getMAC() {
        return HttpUtils.getInstance().getMAC();
    }

    public String getTokenText() {
        return HttpUtils.getInstance().getTokenText();
    }

    public void setToken(String token) {
        HttpUtils.getInstance().setToken(token);
    }

    /**
     * 获取token
     */
    public void getTokenR(ApiCallBackListener<StringResp> callBackListener) {
        JsonObject body = new JsonObject();
        body.addProperty("secret", "YOUR_LOGIN_SECRET");
        HttpUtils.getInstance().post("/api/kid/auth/login", "login", body.toString(), callBackListener);
    }

    /**
     * 获取token并保存
     */
    public void getToken() {
        getTokenR(new ApiCallBackListener<StringResp>() {
            @Override
            public void onSuccess(StringResp resp) {
                setToken(resp.getData());
                SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", resp.getData());
            }

            @Override
            public void onFailure(Response response, int errorCode) {
            }
        });
    }

    //获取用户登录状态
    public void getLoginStatus(ApiCallBackListener<UserResp> callBackListener) {
        HttpUtils.getInstance().get("/api/kid/v1/login-status", "login-status", callBackListener);
    }

    //解除设备绑定
    public void logout(ApiCallBackListener<StringResp> callBackListener) {
        HttpUtils.getInstance().post("/api/kid/v1/devices/unbind", "unbind", "", callBackListener);
    }

    /**
     * 推送通道状态，HttpUtils 收到 "1" 为正常；任何回复都会把 onlineStatus 置为在线
     */
    public void getPushStatus(Context context) {
        HttpUtils.getInstance().get("/api/kid/v1/push-status", "push-status");
    }

    //获取时间策略，保存后广播
    public void getTimePolicy(boolean isToUpdateAlarm, String tag) {
        NetServerNew.getInstance().get("/api/kid/v2/appexecs/time-policy", tag, getTokenText(), isToUpdateAlarm);
    }

    //心跳
    public void heartbeat(String content) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        HttpUtils.getInstance().post("/api/kid/v1/devices/heartbeat", "heartbeat", body.toString());
    }

    //定位关闭过久，请求锁屏
    public void lockScreen() {
        HttpUtils.getInstance().post("/api/kid/v1/devices/lock-screen", "lock-screen");
    }

    //微信管控
    public void getWxControl() {
        HttpUtils.getInstance().get("/api/kid/v1/wx-control", "wx-control");
    }

    /**
     * 上传尚未上传的应用记录（NetServerNew.saveAppUsing 同步请求，放到线程池）
     */
    public void getNotUploadApp(Context context) {
        MyApplication.getMyApplication().getThreadPoolUtils().execute(() -> {
            List<PackageInfoEntity> list = PackageInfoEntityCtr.queryEntites();
            if (list != null && !list.isEmpty()) {
                NetServerNew.getInstance().saveAppUsing(list);
            }
        });
    }

    //检查更新
    public void getAppVersion(Activity activity) {
        new UpdateVervisonUtil(activity).getVersion(true);
    }

    //检测服务器连接
    public void testService() {
        HttpUtils.getInstance().test("https://api.kidservice.example:10443/kid/v27");
    }

    //登录成功后拉取基础数据
    public void loginSuccessedInitData(Context context) {
        getTimePolicy(false, "time-policy");
        getNotUploadApp(context);
        getPushStatus(context);
    }
}
