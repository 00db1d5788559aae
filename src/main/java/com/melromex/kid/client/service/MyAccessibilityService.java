package com.melromex.kid.client.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.melromex.kid.utils.LogUtils;

/**
 * The accessibility service the automation steps (app.automation, driven by StepEngine) work
 * through: AccessibilityNodeUtil reads its active window and performs its global actions.
 */
public class MyAccessibilityService extends AccessibilityService {
    private static MyAccessibilityService instance;

    public static MyAccessibilityService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        LogUtils.e("MyAccessibilityService", "connected");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }
}
