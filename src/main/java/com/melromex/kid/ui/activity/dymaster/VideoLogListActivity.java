package com.melromex.kid.ui.activity.dymaster;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;
import com.melromex.kid.ui.activity.shootquestions.VideoListActivity;

import java.util.List;

/**
 * The watch history (the "data" extra) in the video pager from the tapped "position": each
 * watched video plays again from its original address (its share link is kept as the link).
 */
public class VideoLogListActivity extends VideoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        List<KidstudyvideohistorysResp.VideoItem> items = new Gson().fromJson(getIntent().getStringExtra("data"),
                new TypeToken<List<KidstudyvideohistorysResp.VideoItem>>() {}.getType());
        JsonArray videos = new JsonArray();
        if (items != null) {
            for (KidstudyvideohistorysResp.VideoItem item : items) {
                JsonObject video = new JsonObject();
                video.addProperty("title", item.getTitle());
                video.addProperty("cover", item.getVideoCover());
                video.addProperty("link", item.getVideoUrl());
                video.addProperty("videoUrl", item.getVideoOriginalUrl());
                videos.add(video);
            }
        }
        getIntent().putExtra("mDyList", videos.toString());
        super.onCreate(savedInstanceState);
    }
}
