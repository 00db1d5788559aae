/*
 * Callbacks for a device's reports: software and hardware version strings, which mode it is in
 * along with that mode's count or time, and live data readings.
 */
package app.device.listener;

public interface DeviceEventListener {
    /**
     * 软件版本回调
     */
    void onReceiveSoftwareVersion(String version);

    /**
     * 硬件版本回调
     */
    void onReceiveHardwareVersion(String version);

    /**
     * 自由模式回调
     */
    void onReceiveFreeMode();

    /**
     * 计数模式回调
     */
    void onReceiveCountMode(int count);

    /**
     * 计时模式回调
     */
    void onReceiveTimeMode(int time);

    /**
     * 实时数据回调
     */
    void onReceiveRealData(int teachType, int songId, int count, int time);
}
