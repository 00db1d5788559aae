/*
 * Two public int counters with no accessors or logic; both are 0 until assigned.
 */
package com.melromex.kid.entity;

public class SelfStatusEntity {

    public int toBeOpenCount;
    public int toBeSignCount;
}
