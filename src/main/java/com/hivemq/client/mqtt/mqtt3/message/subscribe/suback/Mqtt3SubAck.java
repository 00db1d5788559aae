package com.hivemq.client.mqtt.mqtt3.message.subscribe.suback;

import com.hivemq.client.annotations.DoNotImplement;
import com.hivemq.client.internal.shaded.org.jetbrains.annotations.NotNull;
import com.hivemq.client.mqtt.mqtt3.message.Mqtt3Message;
import com.hivemq.client.mqtt.mqtt3.message.Mqtt3MessageType;

import java.util.List;

/**
 * SUBACK MQTT 3 control packet sent from the MQTT broker to the MQTT client in response to a SUBSCRIBE
 * MQTT 3 control packet.
 */
@DoNotImplement
public interface Mqtt3SubAck extends Mqtt3Message {

    /**
     * Every SUBACK reports the same type, so implementations need not override this and callers
     * can branch on it.
     */
    @Override
    @NotNull
    default Mqtt3MessageType getType() {
        return Mqtt3MessageType.SUBACK;
    }

    /**
     * Returns the {@link Mqtt3SubAckReturnCode} for every topic filter of the original SUBSCRIBE MQTT 3 control packet.
     *
     * @return the returnCodes.
     */
    @NotNull List<@NotNull Mqtt3SubAckReturnCode> getReturnCodes();
}
