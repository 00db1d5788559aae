package com.hivemq.client.mqtt.mqtt5.message.publish;

import com.hivemq.client.annotations.DoNotImplement;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.NotNull;
import com.hivemq.client.mqtt.mqtt5.message.publish.puback.Mqtt5PubAck;
import com.hivemq.client.mqtt.mqtt5.message.publish.pubcomp.Mqtt5PubComp;
import com.hivemq.client.mqtt.mqtt5.message.publish.pubrec.Mqtt5PubRec;
import com.hivemq.client.mqtt.mqtt5.message.publish.pubrel.Mqtt5PubRel;

import java.util.Optional;

/**
 * Result of an MQTT 5 PUBLISH message. Contains the PUBLISH message and an error if present.
 */
@DoNotImplement
public interface Mqtt5PublishResult {

    /**
     * Result of an MQTT 5 PUBLISH message with QoS 1. Contains the PUBLISH and PUBACK message and an error if
     * present.
     */
    @DoNotImplement
    interface Mqtt5Qos1Result extends Mqtt5PublishResult {

        /**
         * Returns the MQTT 5 PUBACK message (response to a PUBLISH message).
         *
         * @return the MQTT 5 PUBACK message.
         */
        @NotNull Mqtt5PubAck getPubAck();
    }

    /**
     * Result of an MQTT 5 PUBLISH message with QoS 2. Contains the PUBLISH and PUBREC message and an error if
     * present.
     */
    @DoNotImplement
    interface Mqtt5Qos2Result extends Mqtt5PublishResult {

        /**
         * Returns the MQTT 5 PUBREC message (response to a PUBLISH message).
         *
         * @return the MQTT 5 PUBREC message.
         */
        @NotNull Mqtt5PubRec getPubRec();
    }

    /**
     * Result of an MQTT 5 PUBLISH message with QoS 2. Contains the PUBLISH, PUBREC, PUBREL and PUBCOMP message
     * and an error if present.
     */
    @DoNotImplement
    interface Mqtt5Qos2CompleteResult extends Mqtt5Qos2Result {

        /**
         * Returns the MQTT 5 PUBREL message.
         *
         * @return the MQTT 5 PUBREL.
         */
        @NotNull Mqtt5PubRel getPubRel();

        /**
         * Returns the MQTT 5 PUBCOMP message.
         *
         * @return the MQTT 5 PUBCOMP.
         */
        @NotNull Mqtt5PubComp getPubComp();
    }

    /**
     * Returns the original MQTT 5 PUBLISH message.
     *
     * @return the MQTT 5 PUBLISH message.
     */
    @NotNull Mqtt5Publish getPublish();

    /**
     * Returns the error for the publish.
     *
     * @return the error if present.
     */
    @NotNull Optional<Throwable> getError();
}
