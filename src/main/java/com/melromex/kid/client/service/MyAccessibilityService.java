package com.melromex.kid.client.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.melromex.kid.eventbus.HostServiceEvent;
import com.melromex.kid.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The accessibility service the automation steps (app.automation, driven by StepEngine) work
 * through: AccessibilityNodeUtil reads its active window and performs its global actions. When
 * another app's window comes to the front it has HostService check the policy for it.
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
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName() != null
                && !getPackageName().equals(event.getPackageName().toString())) {
            EventBus.getDefault().post(new HostServiceEvent("windowChanged"));
        }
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
