package app.event.bridge;

/**
 * A named stream events go through (EventSink).
 */
public interface EventChannel {
}
