/*
 * Holds one global, mutable on/off switch read by isEnabled; getConfig always returns null.
 */
package app.config;

public abstract class SwitchConfig {

    public static boolean allowFirstFlag = true;

    public static boolean isEnabled() {
        return allowFirstFlag;
    }

    public static TimeRangeEntity getConfig() {
        return null;
    }
}
