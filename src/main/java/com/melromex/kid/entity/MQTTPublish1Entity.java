/*
 * Holds two public int fields and no methods.
 */
package com.melromex.kid.entity;

public class MQTTPublish1Entity {

    public int t;
    public int cp;
}
