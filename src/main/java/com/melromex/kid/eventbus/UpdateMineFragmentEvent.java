/*
 * Holds one public, mutable action string given at construction.
 */
package com.melromex.kid.eventbus;

public class UpdateMineFragmentEvent {
    public String action;

    public UpdateMineFragmentEvent(String action) {
        this.action = action;
    }
}
