package com.melromex.kid.ui.activity.web;

import static com.melromex.kid.ui.activity.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.service.MQTTService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.VideoWebViewActivity;
import com.melromex.kid.ui.activity.wifi.WifiLoginAndRegActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Broker;
import standin.StandInServer;

/** Jobs 45, 60-61: the simulation lab page, the generic web page and the charging page with its MQTT reports. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Before
    public void setUp() {
        Screens.start();
        MyApplication.getMyApplication().setUserInfoResp(new Gson().fromJson("{\"memberId\":9}", UserInfoResp.class));
    }

    /** The system WebView inside the X5 one. */
    private static android.webkit.WebView web(android.app.Activity page) {
        return (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
    }

    @Test
    public void job60_theAgreementLinkOpensItsPageWhichKeepsToItsOwnSite() {
        SharedPreUtil.setValue(MyApplication.getMyApplication(), "agreen_status", false);
        WifiLoginAndRegActivity entry = Screens.open(WifiLoginAndRegActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrivate).performClick();
        WebviewActivity page = Screens.follow(entry, WebviewActivity.class);
        assertEquals("隐私条款", ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = "https://www.portal.example/app_resources/kid/kid_privacy_agreement_business.html";
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web(page)).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web(page), "https://m.portal.example/help.html"));
        assertTrue(client.shouldOverrideUrlLoading(web(page), "https://ads.other.example/"));
    }

    @Test
    public void job60_aPageKeepsToItsOwnHostNotToAnotherNamedInItsAddress() {
        String server = System.getProperty("kid.server");
        String start = server + "/h5/bind?school=No. 1 School&back=https://www.school.example/home";
        WebviewActivity page = Screens.open(WebviewActivity.class, new Intent().putExtra("title", "").putExtra("url", start));
        android.webkit.WebViewClient client = shadowOf(web(page)).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web(page), server + "/h5/next"));
        assertTrue(client.shouldOverrideUrlLoading(web(page), "https://www.school.example/home"));
    }

    @Test
    public void job60_backLeavesAFullScreenVideoBeforeThePage() {
        VideoWebViewActivity page = Screens.open(VideoWebViewActivity.class, new Intent().putExtra("url", "https://video.example/1"));
        boolean[] hidden = {false};
        android.webkit.WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onShowCustomView(new android.view.View(page), () -> hidden[0] = true);
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(hidden[0]);
        assertFalse(page.isFinishing());
    }

    @Test
    public void job61_aStartedChargeAnswersTheStationsCommandWithThePortsPower() throws Exception {
        String broker = Broker.start();
        StandInServer.respond("/api/v5/login", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        Context app = MyApplication.getMyApplication();
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1500000);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 60);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING).putExtra("level", 60));

        ActivityController<ChargeH5Activity> page = Robolectric.buildActivity(ChargeH5Activity.class,
                new Intent(app, ChargeH5Activity.class).putExtra("url", "http://charge.example/h5")).setup();
        ChargeH5Activity charge = page.get();
        shadowOf(web(charge)).getWebViewClient().onPageStarted(web(charge), "http://charge.example/h5", null);
        Intent started = shadowOf(charge).getNextStartedService();
        assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
        ServiceController<MQTTService> controller = Robolectric.buildService(MQTTService.class, started).create();
        MQTTService service = controller.get();
        MqttClient station = new MqttClient(broker, "station-" + System.nanoTime(), new MemoryPersistence());
        try {
            station.connect();
            List<String> reports = new CopyOnWriteArrayList<>();
            station.subscribe("device/D1", (topic, message) -> reports.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

            charge.startCharge(1, "D1", "31", "a1", "2");
            charge.getChargeStatus();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            await(() -> service.connected);
            assertTrue(service.connected);

            station.publish("app-D1-2", "{\"tag\":7}".getBytes(StandardCharsets.UTF_8), 1, false);
            await(() -> !reports.isEmpty());
            String report = reports.isEmpty() ? "" : reports.get(0);
            assertTrue(report, report.contains("\"sn\":\"D1\"") && report.contains("\"cp\":2")
                    && report.contains("\"tag\":7") && report.contains("\"curr\":1500") && report.contains("\"kw\":6000"));
        } finally {
            if (service.reconnectScheduler != null) {
                service.reconnectScheduler.shutdownNow();
            }
            controller.destroy();
            page.destroy();
            station.disconnect();
            station.close();
        }
    }

    @Test
    public void job61_aPageOfAnotherSiteCannotStartACharge() {
        StandInServer.respond("/api/v5/login", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        ChargeH5Activity charge = Screens.open(ChargeH5Activity.class, new Intent().putExtra("url", "http://charge.example/h5"));
        shadowOf(web(charge)).getWebViewClient().onPageStarted(web(charge), "https://ads.other.example/", null);
        charge.startCharge(1, "D1", "31", "a1", "2");
        assertEquals("", SharedPreUtil.getString("deviceNumber"));
    }

    private static SimulationWebViewActivity.JS lab(SimulationWebViewActivity page, String pageUrl) {
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), pageUrl, null);
        return (SimulationWebViewActivity.JS) shadowOf(web(page)).getJavascriptInterface("android");
    }

    @Test
    public void job45_onlyTheLabsOwnPagesGetTheTokenAndWriteSettings() {
        SimulationWebViewActivity page = Screens.open(SimulationWebViewActivity.class, new Intent().putExtra("url", "https://simulation-lab.example"));
        SimulationWebViewActivity.JS other = lab(page, "https://ads.other.example/");
        assertEquals("", other.getToken());
        other.saveData("Token", "x");
        assertEquals("token-1", lab(page, "https://simulation-lab.example/exp/1").getToken());
    }

    @Test
    public void job45_theCameraGoesOnlyToTheLabsOwnSite() {
        SimulationWebViewActivity page = Screens.open(SimulationWebViewActivity.class, new Intent().putExtra("url", "https://simulation-lab.example"));
        String[] answer = {""};
        shadowOf(web(page)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://ads.other.example/");
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        assertEquals("denied", answer[0]);
    }
}
