package lib.kid.core.view.map;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * Info window of the clock-in map. Returning no view keeps AMap's own window, which shows the
 * marker's title and snippet (the location accuracy).
 */
public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
