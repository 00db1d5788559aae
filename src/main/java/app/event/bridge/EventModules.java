package app.event.bridge;

/**
 * Holds the app's one event module.
 */
public final class EventModules {
    private static final EventModule DEFAULT = new EventModule() {
    };

    public static EventModule defaultModule() {
        return DEFAULT;
    }
}
