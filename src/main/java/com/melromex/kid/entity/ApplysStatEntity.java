package com.melromex.kid.entity;

public class ApplysStatEntity {
    private int approvedCount;
    private int doingCount;
    private int refuseCount;
    private int undoCount;

    public int getApprovedCount() {
        return approvedCount;
    }

    public int getDoingCount() {
        return doingCount;
    }

    public int getRefuseCount() {
        return refuseCount;
    }

    public int getUndoCount() {
        return undoCount;
    }
}
