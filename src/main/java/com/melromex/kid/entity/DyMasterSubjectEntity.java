package com.melromex.kid.entity;

public class DyMasterSubjectEntity {
    private boolean checked;
    private String title;

    public DyMasterSubjectEntity(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }
}
