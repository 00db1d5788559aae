/*
 * Holds two global mutable switches, enabled and verbose, as static fields.
 */
package app.flags;

public abstract class FeatureFlags {
    public static boolean enabled;
    public static boolean verbose = false;
}
