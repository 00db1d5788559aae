package com.melromex.kid.entity;

import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * One launcher tile: an installed app (resolveInfo) or a school app still to download.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public String className;
    public String adminClassName;
    public String iconUrl;
    public String version;
    public String downloadUrl;
    public long fileSize;
    public int progress;
    public int type;
    public ResolveInfo resolveInfo;
    public List<ResolveInfo> resolveInfos;
}
