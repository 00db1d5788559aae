/*
 * Holds one public, mutable action string given at construction.
 */
package com.melromex.kid.eventbus;

public class InstallCtrlAppEvent {
    public String action;

    public InstallCtrlAppEvent(String action) {
        this.action = action;
    }
}
