/*
 * An empty abstract class that declares no fields or methods.
 */
package com.melromex.kid.ui.activity.english;

public abstract class EnglishSectionBaseD {
}
