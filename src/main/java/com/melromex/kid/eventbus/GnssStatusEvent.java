package com.melromex.kid.eventbus;

/**
 * Number of usable satellites reported by MotionLocationService.
 */
public class GnssStatusEvent {
    private final int satelliteCount;

    public GnssStatusEvent(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public int getSignalLevel() {
        return satelliteCount;
    }
}
