/*
 * Stand-in for the app's MQTT push servers: a served broker (Apache Artemis, MQTT 3.1.1 and 5) on
 * 127.0.0.1. start() also sets the system property "kid.mqtt", which HostRedirect reads to point
 * the app's MQTT clients here.
 */
package standin;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class Broker {

    private static EmbeddedActiveMQ broker;
    private static String uri;

    private Broker() {
    }

    /** Starts the broker once on a free port and points the app at it; returns its URI. */
    public static synchronized String start() {
        if (broker == null) {
            try {
                int port;
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
                ConfigurationImpl config = new ConfigurationImpl();
                config.setPersistenceEnabled(false);
                config.setSecurityEnabled(false);
                config.setJMXManagementEnabled(false);
                config.setCriticalAnalyzer(false);
                config.addAcceptorConfiguration("mqtt", "tcp://127.0.0.1:" + port + "?protocols=MQTT;useEpoll=false;useKQueue=false");
                broker = new EmbeddedActiveMQ();
                broker.setConfiguration(config);
                broker.start();
                uri = "tcp://127.0.0.1:" + port;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("kid.mqtt", uri);
        return uri;
    }

    /** Publishes one message (QoS 1), as the push server would. */
    public static void publish(String topic, String payload) throws Exception {
        MqttClient client = new MqttClient(start(), "stand-in-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }
}
