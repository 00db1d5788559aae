/*
 * Mutable holder pairing a text title with an int icon identifier, with no validation.
 */
package com.melromex.kid.ui.model;

public class MineEntity {
    public String title;
    public int iconId;
}
