/*
 * Holds one public int type, set by its only constructor.
 */
package com.melromex.kid.entity;

public class StudyEntity {
    public int type = 0;
    public StudyEntity(int type) {
        this.type = type;
    }
}
