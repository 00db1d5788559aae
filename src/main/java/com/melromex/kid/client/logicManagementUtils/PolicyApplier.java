package com.melromex.kid.client.logicManagementUtils;

import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SystemConfigurationEntity;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

/**
 * Maps server policy entries onto AppConfig flags. Each flag is set to whether the policy's
 * controlled period includes the current mode. A few flags are then overridden by app-level
 * switches.
 */
public abstract class PolicyApplier {

    /**
     * 应用策略，策略的管控时段包含当前模式时启用该策略
     */
    public static void  applyPolicies(List<SystemConfigurationEntity> systemConfigurations) {
        try {
            String modeId = SharedPreUtil.getString("modeId");
            boolean wifiAp = false;
            for (SystemConfigurationEntity systemConfiguration : systemConfigurations) {
                // The mode is matched as a comma-wrapped token, so id 1 does not match 11 or 21.
                // The period string must therefore start and end with a comma: ",1,3," contains
                // ",3,", but "1,3" does not contain ",1,". A null period throws and aborts the
                // rest of the method.
                boolean bol = systemConfiguration.getControlledPeriod().contains("," + modeId + ",");
                // Policy names match case-sensitively, and unknown names are ignored. A later
                // entry with the same name overwrites an earlier one. A null policy name throws
                // and stops all remaining processing.
                switch (systemConfiguration.getPolicy()) {
                    case "Wifi":
                        AppConfig.getInstance().setWifi(bol);//不允许启用Wifi
                        break;
                    // forceEnableWifi, SettingsApplication and MediaControl are accepted but set
                    // nothing here, so those flags keep their previous values.
                    case "forceEnableWifi":
                        break;
                    case "Bluetooth":
                        AppConfig.getInstance().setBluetooth(bol);//不允许打开蓝牙
                        break;
                    case "WifiAp":
                        AppConfig.getInstance().setWifiAp(bol);//不允许打开Wifi热点
                        // Remembered so the hotspot override after the loop can tell whether an
                        // active WifiAp entry was seen.
                        wifiAp = bol;
                        break;
                    case "NFCD":
                        AppConfig.getInstance().setNfcd(bol);//不允许打开NFC
                        break;
                    case "DataConnectivity":
                        AppConfig.getInstance().setDataConnectivity(bol);//不允许打开数据连接
                        break;
                    case "ExternalStorage":
                        AppConfig.getInstance().setExternalStorage(bol);//不允许访问外部存储卡
                        break;
                    case "USBOtg":
                        AppConfig.getInstance().setUsbOtg(bol);//不允许启用USB OTG功能
                        break;
                    case "Video":
                        AppConfig.getInstance().setVideo(bol);//不允许视频通话
                        break;
                    case "UnknownSourceAppInstall":
                        AppConfig.getInstance().setUnknownSourceAppInstall(bol);//不允许安装未知来源的应用程序
                        break;
                    case "WIFIedit":
                        AppConfig.getInstance().setWifiEdit(bol);//不允许编辑Wifi
                        break;
                    case "RestoreFactory":
                        AppConfig.getInstance().setRestoreFactory(bol);//不允许恢复出厂设置
                        break;
                    case "AddUser":
                        AppConfig.getInstance().setAddUser(bol);//不允许添加用户账号
                        break;
                    case "TimeAndDateSet":
                        AppConfig.getInstance().setTimeAndDateSet(bol);//不允许设置时间和日期
                        break;
                    case "Beam":
                        AppConfig.getInstance().setBeam(bol);//不允许通过NFC向其他设备发送数据
                        break;
                    case "LocationService":
                        AppConfig.getInstance().setLocationService(bol);//定位服务
                        break;
                    case "DevelopmentOption":
                        AppConfig.getInstance().setDevelopmentOption(bol);//不允许显示开发者选项
                        break;
                    case "SearchIndex":
                        AppConfig.getInstance().setSearchIndex(bol);//不允许建立全局搜索
                        break;
                    case "SMS":
                        AppConfig.getInstance().setSms(bol);//禁用发送信息
                        break;
                    case "Voice":
                        AppConfig.getInstance().setVoice(bol);//不允许语音呼出
                        // Voice is also mirrored into shared preferences as voicePermission; the
                        // other flags change only in AppConfig here.
                        SharedPreUtil.setValue(MyApplication.getInstance(), "voicePermission", bol);
                        break;
                    case "USBData":
                        AppConfig.getInstance().setUsbData(bol);//USB数据传输
                        break;
                    case "StatusBarExpandPanel":
                        AppConfig.getInstance().setStatusBarExpandPanel(bol);//不允许扩展状态栏面板
                        break;
                    case "TaskButton":
                        AppConfig.getInstance().setTaskButton(bol);//禁用任务按钮
                        break;
                    case "HomeButton":
                        AppConfig.getInstance().setHomeButton(bol);//禁用主页按钮
                        break;
                    case "BackButton":
                        AppConfig.getInstance().setBackButton(bol);//禁用后退按钮
                        break;
                    case "Clipboard":
                        AppConfig.getInstance().setClipboard(bol);//不允许拷贝剪贴板
                        break;
                    case "NavigationBar":
                        AppConfig.getInstance().setNavigationBar(bol);//禁用导航栏
                        break;
                    case "SettingsApplication":
                        break;
                    case "ScreenCapture":
                        AppConfig.getInstance().setScreenCapture(bol);//不允许屏幕截图
                        break;
                    case "SystemUpdate":
                        AppConfig.getInstance().setSystemUpdate(bol);  //禁用系统升级
                        break;
                    case "Microphone":
                        AppConfig.getInstance().setMicrophone(bol);  //不允许打开麦克风
                        break;
                    case "FileShare":
                        AppConfig.getInstance().setFileShare(bol);  //禁用文件共享
                        break;
                    case "VolumeAdjust":
                        AppConfig.getInstance().setVolumeAdjust(bol);  //不允许调整音量
                        break;
                    case "FloatTask":
                        AppConfig.getInstance().setFloatTask(bol);  //不允许悬浮任务
                        break;
                    case "Headphone":
                        AppConfig.getInstance().setHeadphone(bol);  //不允许使用耳机
                        break;
                    case "Youtube":
                        AppConfig.getInstance().setYoutube(bol);  //不允许使用Youtube
                        break;
                    case "BluetoothTethering":
                        AppConfig.getInstance().setBluetoothTethering(bol);  //不允许使用蓝牙共享
                        break;
                    case "AllTethering":
                        AppConfig.getInstance().setAllTethering(bol);  //禁用全部网络共享
                        break;
                    case "EchoPassword":
                        AppConfig.getInstance().setEchoPassword(bol);  //禁用密码回显
                        break;
                    case "Power":
                        AppConfig.getInstance().setPower(bol);  //禁用电源选择窗口
                        break;
                    case "UnlockByFingerprint":
                        AppConfig.getInstance().setUnlockByFingerprint(bol);  //禁用指纹功能
                        break;
                    case "USBTethering":
                        AppConfig.getInstance().setUsbTethering(bol);  //禁用USB 网络
                        break;
                    case "ScreenOff":
                        AppConfig.getInstance().setScreenOff(bol);  //强制屏幕常亮
                        break;
                    case "PhoneFind":
                        AppConfig.getInstance().setPhoneFind(bol);  //手机查找
                        break;
                    case "Notification":
                        AppConfig.getInstance().setNotification(bol);  //通知
                        break;
                    case "SDWriting":
                        AppConfig.getInstance().setSdWriting(bol);  //SD卡写入
                        break;
                    case "MediaControl":
                        break;
                    case "VoiceOutgoing":
                        AppConfig.getInstance().setVoiceOutgoing(bol);  //呼出
                        break;
                    case "VoiceIncoming":
                        AppConfig.getInstance().setVoiceIncoming(bol);  //呼入
                        break;

                }
            }

            // These overrides run after the loop on purpose, so they win over any policy entry.
            // When mobile_hotspot is in use, the hotspot flag is forced true whatever the list
            // says.
            if (MyApplication.getMyApplication().getFunctionUsed("mobile_hotspot")) {
                AppConfig.getInstance().setWifiAp(true);
            }
            //热点没有在规则中则重新赋值为false
            else if (!wifiAp){
                // Without an active WifiAp entry, this clears a true value left over from an
                // earlier call.
                AppConfig.getInstance().setWifiAp(false);
            }

            // In debug builds the RestoreFactory flag is always cleared, whatever the policy said.
            if (Config.isDebug) {
                AppConfig.getInstance().setRestoreFactory(false);//恢复出厂设置
            }

            // The LocationService value from the loop is always replaced here. The device_traces
            // force status alone decides it. deviceTraces itself is only ever set true, never
            // cleared, in this class.
            if (MyApplication.getMyApplication().getForceUsed("device_traces", "forceStatus")) {
                AppConfig.getInstance().setDeviceTraces(true);//设备轨迹
                AppConfig.getInstance().setLocationService(true);//定位服务
            } else {
                AppConfig.getInstance().setLocationService(false);//定位服务
            }
        } catch (Exception e) {
            // Any exception leaves the flags half-applied: entries already handled keep their new
            // values, and the rest keep their old ones.
            LogUtils.e(e);
        }
    }

    /**
     * 重置所有策略状态为默认状态
     */

    public static void resetPolicies() {
        // Sets every listed flag back to false and empties the controlled periods. deviceTraces
        // and the voicePermission preference are not reset here. settingsApplication and
        // mediaControl are reset here even though applyPolicies never sets them.
        try {
            // A fresh empty list, so nothing holding the old list sees it change.
            AppConfig.getInstance().setControlledPeriods(new ArrayList<>());
            AppConfig.getInstance().setWifi(false);
            AppConfig.getInstance().setBluetooth(false);
            AppConfig.getInstance().setWifiAp(false);
            AppConfig.getInstance().setNfcd(false);
            AppConfig.getInstance().setDataConnectivity(false);
            AppConfig.getInstance().setExternalStorage(false);
            AppConfig.getInstance().setUsbOtg(false);
            AppConfig.getInstance().setVideo(false);
            AppConfig.getInstance().setUnknownSourceAppInstall(false);
            AppConfig.getInstance().setWifiEdit(false);
            AppConfig.getInstance().setRestoreFactory(false);
            AppConfig.getInstance().setAddUser(false);
            AppConfig.getInstance().setTimeAndDateSet(false);
            AppConfig.getInstance().setBeam(false);
            AppConfig.getInstance().setLocationService(false);
            AppConfig.getInstance().setDevelopmentOption(false);
            AppConfig.getInstance().setSearchIndex(false);
            AppConfig.getInstance().setSms(false);
            AppConfig.getInstance().setVoice(false);
            AppConfig.getInstance().setUsbData(false);
            AppConfig.getInstance().setStatusBarExpandPanel(false);
            AppConfig.getInstance().setTaskButton(false);
            AppConfig.getInstance().setHomeButton(false);
            AppConfig.getInstance().setBackButton(false);
            AppConfig.getInstance().setClipboard(false);
            AppConfig.getInstance().setSettingsApplication(false);
            AppConfig.getInstance().setScreenCapture(false);
            AppConfig.getInstance().setSystemUpdate(false);
            AppConfig.getInstance().setMicrophone(false);
            AppConfig.getInstance().setPower(false);
            AppConfig.getInstance().setFileShare(false);  //功能管控，禁用文件共享
            AppConfig.getInstance().setVolumeAdjust(false);  //功能管控，禁通过机身按键、系统设置调节音量大小
            AppConfig.getInstance().setHeadphone(false);  //功能管控，耳机
            AppConfig.getInstance().setYoutube(false); //功能管控，Youtube
            AppConfig.getInstance().setFloatTask(false);  //功能管控，悬浮任务
            AppConfig.getInstance().setVoiceOutgoing(false);
            AppConfig.getInstance().setVoiceIncoming(false);
            AppConfig.getInstance().setAllTethering(false);
            AppConfig.getInstance().setBluetoothTethering(false);
            AppConfig.getInstance().setEchoPassword(false);
            AppConfig.getInstance().setUsbTethering(false);
            AppConfig.getInstance().setScreenOff(false);  //禁用通过电源关闭屏幕
            AppConfig.getInstance().setUnlockByFingerprint(false);
            AppConfig.getInstance().setNavigationBar(false);
            AppConfig.getInstance().setNotification(false);  // 通知栏
            AppConfig.getInstance().setPhoneFind(false); //手机查找
            AppConfig.getInstance().setSdWriting(false);
            AppConfig.getInstance().setMediaControl(false);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
