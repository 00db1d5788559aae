package com.melromex.kid.utils;

import com.melromex.kid.entity.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a GPS track: each pass replaces every inner point by the mean of it and its two
 * neighbours (the ends stay); the intensity is the number of passes.
 */
public class PathSmoothTool {
    private int intensity = 3;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public List<LatLng> pathOptimize(List<LatLng> points) {
        List<LatLng> path = new ArrayList<>(points);
        for (int pass = 0; pass < intensity && path.size() > 2; pass++) {
            List<LatLng> next = new ArrayList<>(path.size());
            next.add(path.get(0));
            for (int i = 1; i < path.size() - 1; i++) {
                LatLng a = path.get(i - 1), b = path.get(i), c = path.get(i + 1);
                next.add(new LatLng((a.latitude + b.latitude + c.latitude) / 3, (a.longitude + b.longitude + c.longitude) / 3));
            }
            next.add(path.get(path.size() - 1));
            path = next;
        }
        return path;
    }
}
