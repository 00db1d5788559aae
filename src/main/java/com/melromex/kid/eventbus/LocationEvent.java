package com.melromex.kid.eventbus;

import android.location.Location;

/**
 * A location fix reported by MotionLocationService.
 */
public class LocationEvent {
    private final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
