package app.device;

import android.content.Context;

import com.melromex.kid.utils.NetworkUtils;

import java.util.UUID;

import app.rom.DeviceBrandUtil;

public abstract class DeviceUtil {

    public static String getMacAddress() {
        return NetworkUtils.getMac();
    }

    /**
     * 取不到MAC时的备用标识，12位十六进制
     */
    public static String generateRandomId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetAvailable(context);
    }

    /**
     * 华为、小米、三星以外的机型才装管控插件
     */
    public static boolean isSupported() {
        return DeviceBrandUtil.isOtherBrand();
    }
}
