package com.hivemq.client.mqtt.mqtt5.message.auth;

import com.hivemq.client.annotations.CheckReturnValue;
import com.hivemq.client.annotations.DoNotImplement;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.NotNull;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.Nullable;
import com.hivemq.client.mqtt.datatypes.MqttUtf8String;
import com.hivemq.client.mqtt.mqtt5.datatypes.Mqtt5UserProperties;
import com.hivemq.client.mqtt.mqtt5.datatypes.Mqtt5UserPropertiesBuilder;

import java.nio.ByteBuffer;

/**
 * Mutable builder for a {@link Mqtt5Auth MQTT 5 AUTH packet}.
 */
@DoNotImplement
public interface Mqtt5AuthBuilder extends Mqtt5EnhancedAuthBuilder {

    /**
     * Sets the authentication data of the AUTH packet.
     *
     * @param authData the authentication data to set.
     * @return the builder.
     */
    @Override
    @NotNull Mqtt5AuthBuilder data(@Nullable ByteBuffer authData);

    /**
     * Sets the authentication data of the AUTH packet.
     *
     * @param authData the authentication data to set.
     * @return the builder.
     */
    @Override
    @NotNull Mqtt5AuthBuilder data(byte @Nullable [] authData);

    /**
     * Sets the MQTT 5 reason string of the built packet.
     *
     * @param reasonString the reason string to set.
     * @return the builder.
     */
    @NotNull Mqtt5AuthBuilder reasonString(@Nullable MqttUtf8String reasonString);

    /**
     * Sets the MQTT 5 reason string of the built packet.
     *
     * @param reasonString the reason string to set.
     * @return the builder.
     */
    @NotNull Mqtt5AuthBuilder reasonString(@Nullable String reasonString);

    /**
     * Creates and returns the MQTT 5 user properties builder to add user properties to the built packet. A user property
     * is a key-value-pair of UTF-8 encoded strings.
     *
     * @return the MQTT 5 user properties builder.
     */
    @CheckReturnValue
    Mqtt5UserPropertiesBuilder.Nested<? extends Mqtt5AuthBuilder> userProperties();

    /**
     * Sets MQTT 5 user properties of the built packet. A user property is a key-value-pair of UTF-8 encoded strings.
     *
     * @param userProperties the MQTT 5 user properties created from an {@link Mqtt5UserPropertiesBuilder}.
     * @return the builder.
     */
    @NotNull Mqtt5AuthBuilder userProperties(
            @NotNull Mqtt5UserProperties userProperties);
}
