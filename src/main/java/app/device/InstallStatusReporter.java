/*
 * Stores an install step's status in shared preferences under its key, then sends it, with device
 * and user details, as one analytics event.
 */
package app.device;

import com.melromex.kid.utils.LogUtils;

import android.content.Context;
import android.os.Build;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装状态上报工具类
 */
public abstract class InstallStatusReporter {

    public static void reportInstallStatus(Context context, String key, int status, String message) {
        try {
            // The count is read before the key is overwritten and is one more than whatever the
            // key held. From the second call on, that is the previous status: a first call gives
            // 1, and after status 2 was stored the next gives 3.
            Integer count = SharedPreUtil.getValue(key, 0) + 1;
            SharedPreUtil.setValue(context, key, status);

            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_Time", DateUtils2.getCurrentDateTime());
            map.put("Um_Key_Try_Count", count);
            map.put("Um_Key_Status", status);
            map.put("Um_Key_Location", key);
            map.put("Um_Key_Message", message);
            map.put("Um_Key_Sys_Version", Build.VERSION.SDK_INT);
            map.put("Um_Key_Parent_Phone", MyApplication.getMyApplication().getUserInfoResp().getParentPhone());
            map.put("Um_Key_Model", Build.MODEL);
            map.put("Um_Key_DeviceID", MyApplication.getMyApplication().getUserInfoResp().getDeviceId());
            map.put("Um_Key_UserID", MyApplication.getMyApplication().getUserInfoResp().getKidId());
            //上报
            MobclickAgent.onEventObject(context, "Um_Key_Install_Status", map);
        } catch (Exception e) {
            // Any failure, such as missing user info, is logged, and the event is not sent.
            LogUtils.e(e);
        }
    }
}
