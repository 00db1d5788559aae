/*
 * Pairs a public title with a public channel string, both set by the constructor.
 */
package com.melromex.kid.entity;

public class MineTestEntity {
    public String title;
    public String channel;

    public MineTestEntity(String title, String channel) {
        this.title = title;
        this.channel = channel;
    }
}
