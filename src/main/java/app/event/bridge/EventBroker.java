/*
 * Static create returns whatever EventModules.defaultModule() supplies as the event module.
 */
package app.event.bridge;

public abstract class EventBroker {
    public static final EventModule create() {
        return EventModules.defaultModule();
    }
}
