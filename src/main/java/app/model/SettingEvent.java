package app.model;

/**
 * EventBus event that SettingActivity subscribes to.
 */
public class SettingEvent {
}
