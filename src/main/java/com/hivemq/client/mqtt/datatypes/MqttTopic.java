package com.hivemq.client.mqtt.datatypes;

import com.hivemq.client.annotations.DoNotImplement;
import com.hivemq.client.internal.mqtt.datatypes.MqttTopicImpl;
import com.hivemq.client.internal.mqtt.datatypes.MqttTopicImplBuilder;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Topic used to publish MQTT messages to.
 * <p>
 * An instance can be created using {@link #builder()} or {@link #of(String)}.
 */
@DoNotImplement
public interface MqttTopic extends MqttUtf8String {

    /**
     * Separator between the levels of a topic.
     */
    char TOPIC_LEVEL_SEPARATOR = '/';

    /**
     * Returns a new {@link MqttTopicBuilder}.
     *
     * @return the builder.
     */
    static @NotNull MqttTopicBuilder builder() {
        // Each call returns a fresh builder, so builder state is never shared between callers.
        return new MqttTopicImplBuilder.Default();
    }

    /**
     * Creates a {@link MqttTopic} from the given {@code topic}.
     *
     * @param topic UTF-8 encoded character sequence used as topic.
     * @return the topic.
     */
    static @NotNull MqttTopic of(final @NotNull String topic) {
        // Building the topic and checking the string are left to MqttTopicImpl.of.
        return MqttTopicImpl.of(topic);
    }

    /**
     * Extends this {@link MqttTopic} and returns the builder to add more levels.
     *
     * @return the builder.
     */
    MqttTopicBuilder.Complete extend();

    /**
     * Returns the {@link MqttTopicFilter} which equals this {@link MqttTopic}.
     *
     * @return the topic filter.
     */
    @NotNull MqttTopicFilter filter();

    /**
     * Returns the levels of this {@link MqttTopic} as Strings.
     *
     * @return the levels of this topic.
     */
    @NotNull List<String> getLevels();

}
