/*
 * Holds one public, mutable action string given at construction.
 */
package com.melromex.kid.eventbus;

public class UpdateDetailsFragmentEvent {
    public String action;

    public UpdateDetailsFragmentEvent(String action) {
        this.action = action;
    }
}
