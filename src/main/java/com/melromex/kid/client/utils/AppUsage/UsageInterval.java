package com.melromex.kid.client.utils.AppUsage;

/**
 * One foreground interval of an app, in epoch milliseconds.
 */
public class UsageInterval {
    public String packageName;
    public String className;
    public String label;
    public String category;
    public long startTime;
    public long endTime;

    public UsageInterval() {
    }

    public UsageInterval(String packageName, String label, long startTime, long endTime) {
        this.packageName = packageName;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean overlaps(UsageInterval other) {
        return endTime >= other.startTime && other.endTime >= startTime;
    }

    public UsageInterval merge(UsageInterval other) {
        UsageInterval merged = new UsageInterval(packageName, label, Math.min(startTime, other.startTime), Math.max(endTime, other.endTime));
        merged.className = className;
        merged.category = category;
        return merged;
    }
}
