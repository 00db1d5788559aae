package com.melromex.kid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melromex.kid.Uncaught;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;
import standin.StandInServer;

/** NetServer's requests go through RxHttp and HostRedirect to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class NetServerTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String LOGIN_STATUS = "/kid/v27/api/kid/v1/login-status";
    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        context = MyApplication.getInstance();
        SharedPreUtil.setStringValue(context, "Token", "token-1");
    }

    @Test
    public void loginStatusSendsTheTokenAndParsesTheUser() {
        StandInServer.respond(LOGIN_STATUS,
                "{\"code\":200,\"msg\":\"\",\"data\":{\"deviceId\":42,\"schoolStatus\":\"1\"}}");

        UserInfoResp user = NetServer.getInstance().getLoginStatus().blockingFirst();

        assertEquals(42, user.getDeviceId());
        assertEquals("1", user.getSchoolStatus());
        StandInServer.Recorded request = StandInServer.lastRequest(LOGIN_STATUS);
        assertEquals("GET", request.method);
        assertEquals("token-1", request.header("token"));
    }

    @Test
    public void anErrorCodeReachesOnErrorAndA401FetchesANewToken() throws Exception {
        StandInServer.respond(LOGIN_STATUS, "{\"code\":401,\"msg\":\"expired\"}");
        String fresh = "{\"code\":200,\"msg\":\"\",\"data\":\"token-2\"}";
        StandInServer.respond("/kid/v27/api/kid/auth/login", fresh);
        StandInServer.respond("/kid/v27/api/kid/auth/business-login", fresh);

        ParseException error = (ParseException) NetServer.getInstance().getLoginStatus()
                .materialize().blockingFirst().getError();

        assertEquals("401", error.getErrorCode());
        assertEquals("expired", error.getMessage());
        for (int i = 0; i < 100 && !"token-2".equals(SharedPreUtil.getString("Token")); i++) {
            Thread.sleep(50);
        }
        assertEquals("token-2", SharedPreUtil.getString("Token"));
    }

    @Test
    public void changingTheWifiPasswordSendsTheOldOneAndTheCode() {
        NetServer.getInstance().modifyPwd("old-1", "4321", "new-1").blockingFirst();
        String body = StandInServer.lastRequest("/api/h5/modify-pwd").body;
        assertTrue(body, body.contains("\"oldPwd\":\"old-1\"") && body.contains("\"code\":\"4321\""));
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressOnTheMainThread() throws Exception {
        StandInServer.respond("/apk/kid_700.apk", "apk-bytes");
        File file = new File(context.getCacheDir(), "apk/kid_700.apk");
        List<Integer> progress = new ArrayList<>();

        String path = RxHttp.get("https://cdn.kidapp.example/apk/kid_700.apk")
                .toDownloadObservable(file.getPath())
                .onMainProgress(p -> progress.add(p.getProgress()))
                .blockingFirst();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(file.getPath(), path);
        assertEquals("apk-bytes", new String(Files.readAllBytes(file.toPath())));
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }
}
