package com.melromex.kid.client.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;

import com.melromex.kid.constant.MyApplication;

/**
 * The app's device-admin component (policies in res/xml/device_admin.xml).
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {

    public static ComponentName getComponentName() {
        return new ComponentName(MyApplication.getInstance(), MyDeviceAdminReceiver.class);
    }

    public static ComponentName getAdminComponentName() {
        return getComponentName();
    }
}
