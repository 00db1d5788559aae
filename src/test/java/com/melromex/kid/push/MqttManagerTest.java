package com.melromex.kid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melromex.kid.Uncaught;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import standin.Broker;
import standin.StandInServer;

/** Job 75: once HostService runs, a message pushed to the device's topic goes through MqttManager to PushUtils. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String ACK = "/kid/v27/api/kid/v1/pushes/ack-business";

    @Before
    public void setUp() throws Exception {
        Screens.start();
        Screens.answer("/v1/pushes/ack-business", "\"ok\"");
        Broker.start();
        // A fresh MqttManager: an earlier test's HostService may have tried to connect (10 s guard).
        Field instance = MqttManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void job75_aPushOnTheDeviceTopicIsAcknowledgedAndShown() throws Exception {
        MyApplication.getMyApplication().setUserInfoResp(
                new Gson().fromJson("{\"deviceId\":42,\"familyStatus\":\"1\"}", UserInfoResp.class));

        NotificationManager notifications = (NotificationManager)
                MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        ServiceController<HostService> host = Robolectric.buildService(HostService.class).create();
        String push = "{\"msgId\":\"m-1\",\"action\":\"notification\",\"content\":\"time to rest\"}";
        // Sent again until the client has subscribed and the message has been carried out.
        for (int i = 0; i < 40 && (StandInServer.lastRequest(ACK) == null || shadowOf(notifications).size() == 0); i++) {
            Broker.publish("control:42", push);
            Thread.sleep(250);
        }
        host.destroy();
        MqttManager.getInstance().closeMQTT();

        StandInServer.Recorded ack = StandInServer.lastRequest(ACK);
        assertNotNull(ack);
        JsonObject body = new Gson().fromJson(ack.body, JsonObject.class);
        assertEquals("m-1", body.get("msgId").getAsString());
        assertEquals("mqtt", body.get("pushWay").getAsString());
        assertEquals(1, shadowOf(notifications).size());
    }
}
