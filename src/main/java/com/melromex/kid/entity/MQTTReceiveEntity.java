/*
 * Holds one public float and five public int fields, no methods.
 */
package com.melromex.kid.entity;

public class MQTTReceiveEntity {
    public float eq;
    public int kw;
    public int current;
    public int tag;
    public int cur;
    public int averageCurrent;
}
