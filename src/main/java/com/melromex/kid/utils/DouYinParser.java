package com.melromex.kid.utils;

import android.text.TextUtils;

import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.network.response.DouyinSearchResp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Douyin share links: the video id, Douyin's web player for it, and the play address behind a
 * share link (read from the video's share page; call off the main thread).
 */
public class DouYinParser {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:/video/|/note/|modal_id=|vid=)(\\d+)");
    private static final Pattern PLAY_URL = Pattern.compile("\"play_addr\":\\{.*?\"url_list\":\\[\"([^\"]+)\"");
    private static final String USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Mobile/15E148 Safari/604.1";
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(HostRedirect.INSTANCE).followRedirects(false).build();

    public static String extractVideoId(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(link);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String toOfficialPlayerUrl(String link) {
        String videoId = extractVideoId(link);
        return TextUtils.isEmpty(videoId) ? link : "https://open.douyin.com/player/video?vid=" + videoId + "&autoplay=1";
    }

    public static Map<String, String> getPlayHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", USER_AGENT);
        headers.put("Referer", "https://www.douyin.com/");
        return headers;
    }

    public static DouyinSearchResp parseShareUrl(String link) throws IOException {
        DouyinSearchResp resp = new DouyinSearchResp();
        resp.setLink(link);
        String videoId = extractVideoId(link);
        if (videoId == null && !TextUtils.isEmpty(link)) {
            // A short share link redirects to the video page.
            try (Response response = get(link)) {
                videoId = extractVideoId(response.header("Location"));
            }
        }
        if (videoId == null) {
            return resp;
        }
        try (Response response = get("https://www.iesdouyin.com/share/video/" + videoId + "/")) {
            Matcher matcher = PLAY_URL.matcher(response.body().string());
            if (matcher.find()) {
                resp.setVideoUrl(matcher.group(1).replace("\\u002F", "/").replace("playwm", "play"));
            }
        }
        return resp;
    }

    private static Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).header("User-Agent", USER_AGENT).build()).execute();
    }
}
