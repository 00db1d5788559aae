package app.event.bridge;

/**
 * A set of event sinks, as handed out by EventBroker.
 */
public interface EventModule {
}
