package com.melromex.kid.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.utils.LogUtils;

/**
 * Saves one watched-video record ("req", a KidstudyvideohistorysReq as JSON) with its cover
 * ("imageUrl").
 */
public class UploadDyLogIntentService extends IntentService {

    public UploadDyLogIntentService() {
        super("UploadDyLogIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            KidstudyvideohistorysReq req = new Gson().fromJson(intent.getStringExtra("req"), KidstudyvideohistorysReq.class);
            String imageUrl = intent.getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                req.setVideoCover(imageUrl);
            }
            NetServer.getInstance().savedouyinlog(req).blockingFirst();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
