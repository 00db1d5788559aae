package com.hivemq.client.mqtt.mqtt5.message.auth;

import com.hivemq.client.annotations.DoNotImplement;
import com.hivemq.client.internal.mqtt.message.auth.MqttSimpleAuthBuilder;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.NotNull;
import com.hivemq.client.mqtt.datatypes.MqttUtf8String;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Credentials to use the MQTT simple authentication: username and password.
 */
@DoNotImplement
public interface Mqtt5SimpleAuth {

    /**
     * Returns a new {@link Mqtt5SimpleAuthBuilder}.
     *
     * @return the builder.
     */
    static @NotNull Mqtt5SimpleAuthBuilder builder() {
        // Each call returns a new builder instance, so separate callers never share username or
        // password state.
        return new MqttSimpleAuthBuilder.Default();
    }

    /**
     * Returns the MQTT simple authentication password.
     *
     * @return the password.
     */
    @NotNull Optional<@NotNull ByteBuffer> getPassword();

    /**
     * Returns the MQTT simple authentication username.
     *
     * @return the username.
     */
    @NotNull Optional<@NotNull MqttUtf8String> getUsername();

}
