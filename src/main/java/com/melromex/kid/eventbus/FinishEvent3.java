package com.melromex.kid.eventbus;

/**
 * Closes the study-plan screens once a plan is created.
 */
public class FinishEvent3 {
    public String action;

    public FinishEvent3(String action) {
        this.action = action;
    }
}
