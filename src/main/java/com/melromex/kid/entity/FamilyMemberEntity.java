/*
 * Holds a membership label and two int codes, parent role and sex, through plain accessors; both
 * ints read 0 until their setters run.
 */
package com.melromex.kid.entity;

public class FamilyMemberEntity {

    private String membership;
    private int parentRole;
    private int sex;

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public int getParentRole() {
        return parentRole;
    }

    public void setParentRole(int parentRole) {
        this.parentRole = parentRole;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
