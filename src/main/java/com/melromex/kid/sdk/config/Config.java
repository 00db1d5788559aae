/*
 * Shared constants for the SDK: the content-provider authority and the info URI built from it,
 * fully qualified service and activity class names inside the manager package, and plain string
 * keys such as signature, appKey and secretKey.
 */
package com.melromex.kid.sdk.config;

import android.net.Uri;

public class Config {
    public final static String AUTHORITY = "com.melromex.phonemanager.client.database.userProvider";
    public final static Uri NOTIFY_URI = Uri.parse("content://" + AUTHORITY + "/info");//要监 听的uri
    public final static String initService = "com.melromex.phonemanager.client.service.HostService";
    public final static String managerPackageName = "com.melromex.phonemanager.client";
    public final static String permissionName = "com.melromex.phonemanager.client.ui.activity.WecomeActivity";
    public final static String agreenName = "com.melromex.phonemanager.client.ui.activity.WecomeActivity";
    public final static String initName = "com.melromex.phonemanager.client.ui.activity.InitializeActivity";
    public final static String callBackActivity = "callBackActivity";
    public final static String signature = "signature";
    public final static String appKey = "appKey";
    public final static String secretKey = "secretKey";
    public final static String fromPackage = "fromPackage";
    public final static String fromOther = "fromOther";

}
