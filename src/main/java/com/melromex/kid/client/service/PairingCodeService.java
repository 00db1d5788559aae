package com.melromex.kid.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melromex.kid.constant.Config;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

/**
 * Stand-in for the wireless-debugging pairing service (Android 11+), which pairs with the device's
 * adbd to grant the write-settings permission: no adb engine here. It only keeps a pairing code
 * handed to it with Config.pairingAction under Config.pairing_code, then stops.
 */
public class PairingCodeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Config.pairingAction.equals(intent.getAction())) {
            SharedPreUtil.setStringValue(this, Config.pairing_code, intent.getStringExtra(Config.pairing_code));
        }
        LogUtils.e("PairingCodeService", "onStartCommand");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
