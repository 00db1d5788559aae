/*
 * Declares an empty abstract class that has no members at all.
 */
package com.melromex.kid.ui.view;

public abstract class ViewMarker { }
