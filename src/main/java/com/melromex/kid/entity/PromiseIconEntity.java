/*
 * An icon string paired with a public isChecked flag that starts false.
 */
package com.melromex.kid.entity;

public class PromiseIconEntity {
    private String icon;

    public boolean isChecked;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
