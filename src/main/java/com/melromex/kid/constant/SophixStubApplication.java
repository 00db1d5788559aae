/*
 * Starts the Sophix hot-patch manager as soon as the application's base context is attached. The
 * nested stub class names the real application class through @SophixEntry. initSophix configures
 * the manager with an app version, the device brand as a tag and a status callback, then
 * initializes it. The callback logs every load result and broadcasts the patch version when a
 * patch has been preloaded.
 */
package com.melromex.kid.constant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

public class SophixStubApplication extends SophixApplication {
    public final String TAG = "SophixStubApplication";

    private void initSophix() {
        String appVersion = "2.3.6";
        SophixManager instance = SophixManager.getInstance();
        List<String> tags = new ArrayList<>();
        tags.add(Build.BRAND);
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_ID_SECRET", "YOUR_APP_SECRET", "YOUR_RSA_SECRET")
                .setEnableDebug(false)
                .setTags(tags)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    Log.i("MyApplication", "mode:" + mode + "\tcode:" + code + "\tinfo:" + info);
                    // Only codes 1 and 12 get extra handling; any other code is only logged by the
                    // line above.
                    if (code == 1) {
                        Log.i("MyApplication", "sophix load patch success!");
                    } else if (code == 12) {
                        // Patch is preloaded and takes effect after restart; tell the client about its version
                        Log.i("MyApplication", "sophix preload patch success. restart app to make effect.");
                        // The broadcast carries the patch version under the extra key
                        // handlePatchVersion, so a receiver registered for this action can read
                        // it.
                        Intent intent = new Intent("com.melromex.phonemanager.client.rta");
                        intent.putExtra("handlePatchVersion", handlePatchVersion);
                        getApplicationContext().sendBroadcast(intent);
                    }
                }).initialize();
    }

    @Keep
    @SophixEntry(MyApplication.class)
    public static class RealApplicationStub {
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // initSophix runs after super.attachBaseContext so that setContext(this) receives an
        // application whose base context is already set.
        initSophix();
    }
}
