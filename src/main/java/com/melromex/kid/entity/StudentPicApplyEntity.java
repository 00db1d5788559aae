/*
 * Pairs an int approval status with a picture String in public fields, with no accessors.
 */
package com.melromex.kid.entity;

public class StudentPicApplyEntity {

    public int approvalStatus;
    public String studentPic;
}
