/*
 * Holds one public, mutable action string given at construction.
 */
package com.melromex.kid.eventbus;

public class TokenTimeoutEvent {
    public String action;

    public TokenTimeoutEvent(String action) {
        this.action = action;
    }
}
