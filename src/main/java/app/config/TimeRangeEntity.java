package app.config;

/**
 * A time range setting; SwitchConfig has none to give yet.
 */
public class TimeRangeEntity {
}
