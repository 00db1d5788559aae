/*
 * Declares callbacks keyed by EventChannel: a start call that carries a payload, three
 * registrations of raw Kotlin Function1 handlers for data, error and completion, and a transfer of
 * a payload from a source channel to a target channel.
 */
package app.event.bridge;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface EventSink {
    void onStart(@NotNull EventChannel channel, @NotNull EventPayload payload);

    void onData(@NotNull EventChannel channel, @NotNull Function1 handler);

    void onError(@NotNull EventChannel channel, @NotNull Function1 handler);

    void onComplete(@NotNull EventChannel channel, @NotNull Function1 handler);

    void onTransfer(@NotNull EventChannel source, @NotNull EventChannel target, @NotNull EventPayload payload);
}
