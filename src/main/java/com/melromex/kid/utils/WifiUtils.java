/*
 * Manages the device's Wi-Fi link to the network whose SSID, with quotes removed and upper-cased,
 * is SHUYUBANG, through one lazily created shared instance. init must run first: it fetches the
 * WifiManager and registers wifiReceiver, and several methods use wifiManager with no null check.
 * connectWifi(boolean) picks the strongest matching scan result. The private connectWifi then
 * either reuses a saved configuration or builds one with createWifiConfig, and may retry once on
 * the shared thread pool. wifiReceiver turns system Wi-Fi broadcasts into OnConnectListener calls,
 * using connectTime to drop repeated success reports, and onDestroy unregisters it.
 */
package com.melromex.kid.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melromex.kid.constant.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiUtils {
    /**
     * Labels produced by getWifiCipher and tested by createWifiConfig; they are only compared with
     * each other, so only their equality matters.
     */
    private static final String WIFICIPHER_NOPASS = "WIFICIPHER_NOPASS";
    private static final String WIFICIPHER_WEP = "WIFICIPHER_WEP";
    private static final String WIFICIPHER_WPA = "WIFICIPHER_WPA";
    private static final String WIFICIPHER_INVALID = "WIFICIPHER_INVALID";
    /**
     * Shared instance, created on the first getInstance call and then kept.
     */
    private static WifiUtils utils;
    /**
     * Null until init runs. closeWifi, openWifi, isWifiEnable, getWifiList and onDestroy check for
     * null; the other users do not.
     */
    private WifiManager wifiManager;
    /**
     * May be null; each callback site checks it first, and setOnConnectListener replaces any
     * earlier listener.
     */
    private OnConnectListener mOnConnectListener;
    /**
     * Signal buckets returned by getLevel: at least -66 dBm is nice, -67 to -72 is good, below -72
     * is poor.
     */
    public static final int net_nice = 1;
    public static final int net_good = 2;
    public static final int net_poor = 3;
    /**
     * Private so that instances come only from getInstance.
     */
    private WifiUtils() {

    }
    public static WifiUtils getInstance() {
        if (utils == null)
            utils = new WifiUtils();
        return utils;
    }
    /**
     * Returns true only when the current connection's SSID equals targetSsid, which must already be
     * quoted as getSSID() reports it. Side effects: a DISCONNECTED supplicant removes the current
     * saved network, and a different non-empty SSID gets its network disabled. Both return false.
     */
    private boolean checkWifiConnect(String targetSsid) {
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        if (null != wifiinfo) {
            SupplicantState supState = wifiinfo.getSupplicantState();
            if (SupplicantState.DISCONNECTED == supState) {
                // An id of -1 means the connection has no saved network, so nothing is removed.
                if (wifiinfo.getNetworkId() != -1) {
                    wifiManager.removeNetwork(wifiinfo.getNetworkId());
                }
                return false;
            }
            String SSID = wifiinfo.getSSID();
            // An empty SSID skips the disable branch, and the equality test below then fails for
            // the quoted target, so the method returns false.
            if (!TextUtils.isEmpty(SSID)) {
                if (!TextUtils.equals(targetSsid, SSID)) {
                    if (wifiinfo.getNetworkId() != -1) {
                        wifiManager.disableNetwork(wifiinfo.getNetworkId());
                    }
                    return false;
                }
            }
            if (TextUtils.equals(targetSsid, SSID)) {
                return true;
            }

        }
        return false;
    }
    /**
     * Builds an unsaved configuration for SSID from a label made by getWifiCipher. Every bit set
     * is cleared first, so only the bits chosen below are present. At most one label branch runs;
     * WIFICIPHER_INVALID matches none and leaves only the quoted SSID.
     */
    private WifiConfiguration createWifiConfig(String SSID, String wifiCipher) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // The framework reads an SSID wrapped in double quotes as plain text; for example, abc
        // becomes "abc".
        wifiConfig.SSID = "\"" + SSID + "\"";
        if (wifiCipher.equals(WIFICIPHER_NOPASS)) {
            // Open network: key management NONE and no authentication algorithm.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedAuthAlgorithms.clear();
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        }
        if (wifiCipher.equals(WIFICIPHER_WEP)) {
            // WEP uses key management NONE, allows OPEN and SHARED authentication, and puts the
            // key in slot 0.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // A key of 10, 26 or 58 hex digits is stored raw. Any other key is wrapped in quotes
            // as ASCII; the literal here is 18 characters long, so the quoted branch runs.
            if (isHexWepKey("YOUR_WIFI_PASSWORD"))
                wifiConfig.wepKeys[0] = "YOUR_WIFI_PASSWORD";
            else
                wifiConfig.wepKeys[0] = "\"".concat("YOUR_WIFI_PASSWORD").concat("\"");
            // Makes the framework transmit with slot 0, which was just filled.
            wifiConfig.wepTxKeyIndex = 0;
        }
        if (wifiCipher.equals(WIFICIPHER_WPA)) {
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

            // WPA and WPA2 are both allowed, with pre-shared key management.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            // Quotes around preSharedKey mark an ASCII passphrase rather than a 64-digit hex key.
            wifiConfig.preSharedKey = "\"".concat("YOUR_WIFI_PASSWORD").concat("\"");
        }
        return wifiConfig;
    }
    /**
     * Time in ms of the last reported success, reset to 0 when another network is seen;
     * wifiReceiver uses it to drop a success report that comes within 500 ms of the one before.
     */
    private long connectTime = 0;
    /**
     * Registered by init for five actions. Any exception while handling a broadcast is caught and
     * printed, so it does not propagate out of onReceive.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A broadcast with no action is ignored.
                if (TextUtils.isEmpty(action))
                    return;
                if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra counts as WIFI_STATE_UNKNOWN.
                    int wifiState = intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN);

                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            modifyWifi("", "WiFi关闭");
                            if (mOnConnectListener != null) {
                                mOnConnectListener.onClose();
                            }
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            modifyWifi("", "WiFi关闭中");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            modifyWifi("", "WiFi已开启");
                            // Once Wi-Fi is on, a scan is requested so that later getScanResult
                            // calls can find results; onOpen fires after that.
                            startScan();
                            if (mOnConnectListener != null) {
                                mOnConnectListener.onOpen();
                            }
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            modifyWifi("", "WiFi开启中");
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            modifyWifi("", "WiFi未知");
                            break;
                    }
                } else if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)){
                    // The flag is false when the scan produced no new results; it is only logged.
                    boolean scanResult = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    modifyWifi("", "SCAN_RESULTS_AVAILABLE_ACTION:"+scanResult);
                }else if(action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || action.equals("com.melromex.kid.connectStatus")){
                    WifiInfo info = getConnectionInfo();
                    LogUtils.e("CCCCCCC", "wifiReceiver："+info.getSSID() + "\t" + info.getBSSID());
                    if(isShuyubangWifi(info.getSSID())){
                        LogUtils.e("CCCCCCC", "ExampleNet WIFI："+connectTime);
                        // For example, after a success at t=1000 ms, a broadcast at t=1300 is 300
                        // ms later and is dropped. One at t=1600 is 600 ms later, so it fires
                        // onConnectSussess and becomes the new connectTime.
                        if(System.currentTimeMillis()-connectTime > 500) {
                            connectTime = System.currentTimeMillis();
                            if (mOnConnectListener != null) {
                                mOnConnectListener.onConnectSussess(info);
                            }
                        }
                    }else{
                        // For another network, onConnectOther fires unless a success was reported
                        // in the last 500 ms. connectTime is then set to 0, so the next matching
                        // broadcast is reported.
                        if(System.currentTimeMillis()-connectTime > 500) {
                            if (mOnConnectListener != null) {
                                mOnConnectListener.onConnectOther();
                            }
                        }
                        connectTime = 0;
                    }
                    // This part only logs progress text through modifyWifi and never calls the
                    // listener; a broadcast without this extra skips it.
                    Parcelable parcelableExtra = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.DetailedState state = networkInfo
                                .getDetailedState();

                        if (state != null) {

                            // The extra info is used as the SSID label, and an empty value skips
                            // logging.
                            String ssid = networkInfo.getExtraInfo();
                            if (!TextUtils.isEmpty(ssid)) {
                                if (state == NetworkInfo.DetailedState.IDLE) {
                                    // idle: nothing to report
                                } else if (state == NetworkInfo.DetailedState.SCANNING) {
                                    // scanning: nothing to report
                                } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
                                    modifyWifi(ssid, "身份验证中...");
                                } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                                    modifyWifi(ssid, "获取地址信息...");
                                } else if (state == NetworkInfo.DetailedState.CONNECTED) {
                                    modifyWifi(ssid, "已连接");
                                } else if (state == NetworkInfo.DetailedState.SUSPENDED) {
                                    modifyWifi(ssid, "连接中断");
                                } else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
                                    modifyWifi(ssid, "断开中...");
                                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                                    modifyWifi(ssid, "已断开");

                                } else if (state == NetworkInfo.DetailedState.FAILED) {
                                    modifyWifi(ssid, "连接失败");
                                } else if (state == NetworkInfo.DetailedState.BLOCKED) {
                                    modifyWifi(ssid, "wifi无效");
                                } else if (state == NetworkInfo.DetailedState.VERIFYING_POOR_LINK) {
                                    modifyWifi(ssid, "信号差");
                                } else if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
                                    modifyWifi(ssid, "强制登陆门户");
                                }
                            }
                        }
                    }

                } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                    // supplicant state changes are ignored
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the saved configuration whose SSID, with all double quotes removed, equals SSID
     * exactly (case matters), or null. Without fine location permission it returns null before
     * reading the list. Searching from the end means the last matching entry wins. An entry that
     * throws while being read, such as one with a null SSID, is printed and skipped.
     */
    private WifiConfiguration findConfigWork(String SSID) {
        if (MyApplication.getInstance()
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // 网络的SSID存在的时候，寻找网络的配置
        List<WifiConfiguration> configList = wifiManager
                .getConfiguredNetworks();
        for (int i = configList.size() - 1; i >= 0; i--) {
            try {
                WifiConfiguration config = configList.get(i);
                String cSSID = config.SSID.replaceAll("\"", "");
                LogUtils.e("CCCCC", "cSSID："+cSSID+"\tSSID:"+SSID);
                if (cSSID.equals(SSID)) {
                    return config;// 再次连接相同的WiFi热点的
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * True only for 10, 26 or 58 characters that are all hex digits of either case. For example,
     * 0123456789 passes, 01234567g9 fails at g, a 12-character key fails on length, and null is
     * false.
     */
    private boolean isHexWepKey(String key) {
        if (key == null)
            return false;
        int len = key.length();
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }
        for (int j = 0; j < len; j++) {
            char c = key.charAt(j);
            if (!((c >= '0') && (c <= '9')) && !((c >= 'a') && (c <= 'f'))
                    && !((c >= 'A') && (c <= 'F'))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Maps a ScanResult capabilities string to a label by substring. An empty string gives
     * INVALID. WEP is checked before WPA, and WPA, WPA2 or WPS then give WPA; anything else counts
     * as open. For example, [WPA2-PSK-CCMP][ESS] yields WIFICIPHER_WPA, while [ESS] yields
     * WIFICIPHER_NOPASS.
     */
    private String getWifiCipher(String capabilities) {
        if (capabilities.isEmpty()) {
            return WIFICIPHER_INVALID;
        }
        if (capabilities.contains("WEP")) {
            return WIFICIPHER_WEP;
        }
        if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")) {
            return WIFICIPHER_WPA;
        }
        return WIFICIPHER_NOPASS;
    }
    /**
     * Only writes a debug log; it changes no state.
     */
    private void modifyWifi(String ssid, String msg) {
        LogUtils.d("CCCCCCCC", "ssid:"+ssid+"\tmsg:"+msg);
    }
    public void closeWifi() {
        // Asks to turn Wi-Fi off only when init has run and Wi-Fi is on.
        if (wifiManager != null && isWifiEnable()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Public entry point. With reconnect true and no matching scan result, it schedules one more
     * attempt with reconnect false after 1 s and returns true. That second attempt returns false
     * if there is still no match. The flag only decides whether getScanResult reports
     * onConnectFail; the private connectWifi always gets false.
     */
    public boolean connectWifi(boolean reconnect) {
        ScanResult wifiScan = getScanResult(reconnect);
        LogUtils.d("CCCCCCCC", "开始连接WIFI");
        if(wifiScan == null){
            if(reconnect) {
                MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                    connectWifi(false);
                }, 1, TimeUnit.SECONDS);
            }
            return reconnect;
        }
        LogUtils.d("CCCCCCCC", "开始连接WIFI:"+wifiScan.BSSID);
        // Passes the SSID and the raw capabilities string of the strongest match.
        return connectWifi(wifiScan.SSID, wifiScan.capabilities, false);
    }
    /*断开当前连接的WiFi*/
    public void disableNetwork(){
        // Disables whatever network the current connection reports.
        wifiManager.disableNetwork(getConnectionInfo().getNetworkId());
    }
    public WifiInfo getConnectionInfo(){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo;
    }
    /**
     * Examples: -60 dBm gives net_nice, -70 and -72 give net_good, and -73 gives net_poor.
     */
    public int getLevel(){
        WifiInfo wifiInfo = getConnectionInfo();
        if(wifiInfo.getRssi() >= -66){
            return net_nice;
        }else if(wifiInfo.getRssi() < -66 && wifiInfo.getRssi() >= -72){
            return net_good;
        }
        return net_poor;
    }
    public int getRssi(){
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo.getRssi();
    }
    /**
     * Sorts the current scan results strongest first and returns the first one that passes
     * isShuyubangWifi, or null. With no results, it requests a new scan, whose results arrive
     * later as SCAN_RESULTS_AVAILABLE_ACTION. On a non-reconnect call it also fires onConnectFail.
     */
    public ScanResult getScanResult(boolean reconnect) {
        List<ScanResult> scanResult = wifiManager.getScanResults();
        LogUtils.i("CCCCCCC", "scanResults:"+scanResult.size());
        LogUtils.i("CCCCCCC", "again:"+reconnect);
        // No results yet: trigger a new scan
        if (scanResult.size() == 0) {
            wifiManager.startScan();
            if(!reconnect && mOnConnectListener != null) {
                mOnConnectListener.onConnectFail();
            }
        }
        // rearrange from stronger to weaker ones
        Collections.sort(scanResult, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                // Sorts by level in descending order. Less negative dBm is stronger, so -40 comes
                // before -70, because compare gives -70 - (-40) = -30, which is below 0.
                return rhs.level - lhs.level;
            }
        });
        for(ScanResult result : scanResult){
            LogUtils.i("CCCCCCC", "ssid:"+result.SSID+"\tbssid:"+result.BSSID);
            if(isShuyubangWifi(result.SSID)){
                return result;
            }
        }
        return null;
    }

    /**
     * Returns only the matching results, strongest first. The list is empty when init has not run,
     * Wi-Fi is off or nothing matches.
     */
    public List<ScanResult> getWifiList() {
        List<ScanResult> list = new ArrayList<>();
        if (wifiManager != null && isWifiEnable()) {
            List<ScanResult> scanResult = wifiManager.getScanResults();
            for(ScanResult result : scanResult){
                LogUtils.i("CCCCCCC", "ssid:"+result.SSID+"\tbssid:"+result.BSSID);
                if(isShuyubangWifi(result.SSID)){
                    list.add(result);
                }
            }
        }
        if(list.size() > 0)
            Collections.sort(list, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    return rhs.level - lhs.level;
                }
            });
        return list;
    }
    /**
     * A second call does nothing, because wifiManager is then set, so the receiver is registered
     * once. On Android 13 and later it is registered as not exported, so it accepts system
     * broadcasts and this app's own broadcasts only.
     */
    public void init() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) MyApplication.getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            IntentFilter filters = new IntentFilter();
            filters.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filters.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filters.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filters.addAction("com.melromex.kid.connectStatus");
            filters.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                MyApplication.getInstance().getApplicationContext().registerReceiver(wifiReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
            }else{
                MyApplication.getInstance().getApplicationContext().registerReceiver(wifiReceiver, filters);
            }
        }
    }
    /*判断WIFI是否自动分配地址*/
    public boolean isDhcp(){
        // A lease duration of 0 is taken to mean the address was not leased over DHCP.
        return wifiManager.getDhcpInfo().leaseDuration != 0;
    }
    public boolean isDoubleSignal(){
        // Reports whether the hardware supports 5 GHz, not which band the current connection uses.
        return wifiManager.is5GHzBandSupported();
    }
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) MyApplication.getMyApplication().getSystemService(Context.LOCATION_SERVICE);
        // Before Android 9 there is no single location switch, so the location counts as enabled
        // if either the GPS or the network provider is on.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }
    /**
     * Tests the current connection with the same SSID rule that is applied to scan results.
     */
    public boolean isShuyubang(){
        WifiInfo wifiInfo = getConnectionInfo();
        if(isShuyubangWifi(wifiInfo.getSSID()))
            return true;
        return false;
    }
    public boolean isShuyubangWifi(String SSID){
        // The match ignores case and quotes: "ShuYuBang" as getSSID reports it becomes SHUYUBANG
        // and matches, while ShuYuBang-5G does not.
        String name = SSID.toUpperCase().replaceAll("\"", "");
        if(name.equals("SHUYUBANG"))
            return true;
        return false;
    }
    /*判断WIFI是否打开*/
    public boolean isWifiEnable(){
        if(wifiManager != null)
            return wifiManager.isWifiEnabled();
        return false;
    }
    /**
     * Unregisters only if init has run. A second call makes unregisterReceiver throw, and the
     * exception is caught and printed. wifiManager stays set, so a later init will not register
     * the receiver again.
     */
    public void onDestroy() {
        try {
            if (wifiManager != null) {
                MyApplication.getInstance().getApplicationContext().unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*打开WIFI*/
    public boolean openWifi(){
        // Returns false without acting when init has not run or Wi-Fi is already on.
        if(wifiManager != null && !isWifiEnable())
            return wifiManager.setWifiEnabled(true);
        return false;
    }
    //重新连接
    public boolean reconnect(){
        // Asks the framework to reassociate with the current network, even if it is already
        // connected.
        return wifiManager.reassociate();
    }
    /**
     * Returns true at once if already joined to wifi; note that checkWifiConnect may remove or
     * disable the current network. With a saved configuration and reconnect false, it enables that
     * configuration, removes it if enabling fails, and 2 s later retries with reconnect true
     * unless connected to SHUYUBANG. The retry skips the saved configuration and adds a new one,
     * so there is at most one retry.
     */
    private boolean connectWifi(String wifi, String wifiCipher, boolean reconnect) {
        if (checkWifiConnect("\"" + wifi + "\"")) {
            return true;
        }
        WifiConfiguration tempConfig = this.findConfigWork(wifi);// 当前配置
        int netId = -1;
        boolean connectStatus = false;
        // {如果本次要连接的网络的配置已经存在 , 则不用再创建一个..反之 , 则新建一个}
        if (!reconnect && tempConfig != null) {
            netId = tempConfig.networkId;
            LogUtils.e("CCCCCCC", "mCurnentNetId:"+netId);
            // Passing true also asks the framework to disable all other configured networks during
            // this attempt.
            connectStatus= wifiManager.enableNetwork(netId, true);
            LogUtils.e("CCCCCCC", "connectStatus:"+connectStatus);
            //自动连接失败后，致当前WIFI失效，导致无法连接，去除无效网络
            if(!connectStatus) {
                wifiManager.removeNetwork(tempConfig.networkId);
            }
            MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                if (!isShuyubang()) {
                    connectWifi(wifi, wifiCipher, true);
                }
            }, 2, TimeUnit.SECONDS);
        } else {
            WifiConfiguration wifiConfig = this.createWifiConfig(wifi,
                    getWifiCipher(wifiCipher));
            // The configuration is built from the capabilities string, and the returned id is used
            // for enabling; updateNetwork is called only when the id is positive.
            netId = wifiManager.addNetwork(wifiConfig);
            LogUtils.e("CCCCCCC", "mCurnentNetId:"+netId);
            connectStatus= wifiManager.enableNetwork(netId, true);
            if (netId > 0)
                wifiManager.updateNetwork(wifiConfig);
        }
        return connectStatus;
    }

    //断开网络
    public void removeNetwork(){
        try {
            // findConfigWork compares with case, so only a saved SSID spelled exactly ShuYuBang is
            // removed.
            WifiConfiguration config = findConfigWork("ShuYuBang");
            if(config != null) {
                boolean removed = wifiManager.removeNetwork(config.networkId);
                LogUtils.d("CCCCCCCC", "断开连接："+config.networkId+"\tzz"+removed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setOnConnectListener(OnConnectListener onConnectListener){
        this.mOnConnectListener = onConnectListener;
    }
    public void startScan(){
        // Only requests a scan; the results come later through wifiReceiver and getScanResults.
        wifiManager.startScan();
    }
    /**
     * onConnectSussess and onConnectOther come from network broadcasts in wifiReceiver, and onOpen
     * and onClose from Wi-Fi state changes. onConnectFail comes only from getScanResult when the
     * scan list is empty.
     */
    public interface OnConnectListener{
        public void onConnectSussess(WifiInfo wifi);
        public void onConnectOther();
        public void onConnectFail();
        public void onOpen();
        public void onClose();
    }

}
