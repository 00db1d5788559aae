package app.event.bridge;

/**
 * Data carried by an event (EventSink).
 */
public interface EventPayload {
}
