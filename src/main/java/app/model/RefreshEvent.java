package app.model;

/**
 * EventBus event asking the permission checklist to reload, or telling it the overlay row was
 * activated.
 */
public class RefreshEvent {
    public enum Event {
        EVENT_APP_CTRL_LIST, EVENT_REFRESH_APP_CTRL_LIST, EVENT_CLICK_ACTIVE
    }

    private final Event event;

    public RefreshEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
